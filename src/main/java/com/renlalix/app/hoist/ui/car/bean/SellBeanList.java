/*
 * A nested param class holds eighteen public string fields, among them price, location ids,
 * regionName and saleId. Each starts as the empty string rather than null.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class SellBeanList extends Entity {

  public static class param{
    public String userId = "";
    public String price = "";
    public String attrList = "";
    public String ptype = "";
    public String brandId = "";
    public String tons = "";
    public String provinceId = "";
    public String cityId = "";
    public String area = "";
    public String models = "";
    public String paifan = "";
    public String factoryOut = "";
    public String licensePlate = "";
    public String cname = "";
    public String cphone = "";
    public String remark = "";
    public String regionName = "";
    public String saleId = "";
  }

}
