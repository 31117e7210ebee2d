/*
 * Exposes a list of BidListBean rows through the ListEntity interface. A nested param class
 * carries bid and userId strings, which default to empty.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;
import com.renlalix.app.bean.ListEntity;

import java.util.List;

public class BidList extends Entity implements ListEntity<BidListBean> {

  public List<BidListBean> list;

  public static class param{

    public String bid="";
    public String userId="";

  }


  public void setList(List<BidListBean> list) {
    this.list = list;
  }

  @Override
  public List<BidListBean> getList() {
    return list;
  }
}
