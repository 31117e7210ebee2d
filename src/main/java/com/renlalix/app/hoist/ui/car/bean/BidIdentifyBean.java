/*
 * Groups request fields as public strings in a nested param class. Each field starts as the empty
 * string, except cardtype, which defaults to "1".
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class BidIdentifyBean extends Entity {


  public static class param{
    public String eqIdlist="";
    public String userId="";
    public String name="";
    public String cardtype="1";
    public String card="";

    public String provinceId="";
    public String cityId="";
    public String area="";
    public String phone="";

  }

}
