/*
 * Holds a page of SecondHoistBean items for ListEntity users. A nested param class carries paging
 * numbers and string filters.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class SecondHoistList extends Entity implements ListEntity<SecondHoistBean> {

  public List<SecondHoistBean> list;

  public void setList(List<SecondHoistBean> list) {
    this.list = list;
  }
  @Override
  public List<SecondHoistBean> getList() {
    return list;
  }

  public static class param{
    /**
     * pageNo and pageSize are ints that stay 0 unless the caller sets them. The string filters
     * below default to empty instead.
     */
    public int pageNo;
    public int pageSize;

    public String auth = "";
    public String tons= "";
    public String provinceId = "";
    public  String ptype = "";
    public String brandId = "";
    public String cityId = "";
    public String paifan = "";
    public String licensePlate = "";
    public String factoryOut = "";
    public String price = "";



  }

}
