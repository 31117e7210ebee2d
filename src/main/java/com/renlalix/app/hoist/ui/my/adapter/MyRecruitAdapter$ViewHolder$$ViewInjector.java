/*
 * Looks up thirteen views by resource id in the given source and assigns each to the matching
 * MyRecruitAdapter.ViewHolder field, cast to that field's widget type; reset sets the same
 * thirteen fields back to null. The ids and fields match the @InjectView annotations on
 * ViewHolder, whose constructor calls ButterKnife.inject to fill them.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class MyRecruitAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when the id is not found, and the quoted
   * field name goes into that error message; a view of another widget type makes the cast throw
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, MyRecruitAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tractor_trangel, "field 'trangel'");
    target.trangel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt1, "field 'txt1'");
    target.txt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_switch, "field 'rent_switch'");
    target.rent_switch = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_inTime, "field 'inTime'");
    target.inTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_station, "field 'station'");
    target.station = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox1, "field 'box1'");
    target.box1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tractor_hint, "field 'hint'");
    target.hint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt3, "field 'txt3'");
    target.txt3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox2, "field 'box2'");
    target.box2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox3, "field 'box3'");
    target.box3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_tons, "field 'tons'");
    target.tons = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt2, "field 'txt2'");
    target.txt2 = (TextView) view;
  }

  /**
   * Drops every view reference the inject method set, so the holder no longer keeps those views
   * reachable.
   */
  public static void reset(MyRecruitAdapter.ViewHolder target) {
    target.trangel = null;
    target.txt1 = null;
    target.rent_switch = null;
    target.inTime = null;
    target.title = null;
    target.station = null;
    target.box1 = null;
    target.hint = null;
    target.txt3 = null;
    target.box2 = null;
    target.box3 = null;
    target.tons = null;
    target.txt2 = null;
  }
}
