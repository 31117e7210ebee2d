/*
 * A nested param class holds a saleId plus three fields, card, drive and reg, each with a matching
 * _ext field. All of them default to empty.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class SellAuthenBean extends Entity {

  public static class param{

    public String saleId="";
    public String card="";
    public String card_ext="";
    public String drive="";
    public String drive_ext="";
    public String reg="";
    public String reg_ext="";
  }
}
