/*
 * A nested param class holds five string fields, eqid, pic, sort, wh and ext, each starting empty
 * rather than null.
 */
package com.renlalix.app.hoist.ui.car.bean;

import com.renlalix.app.bean.Entity;

public class SellPostImg extends Entity {

  public static class param{

    public String eqid ="";
    public String pic ="";
    public String sort ="";
    public String wh ="";
    public String ext ="";

  }

}
