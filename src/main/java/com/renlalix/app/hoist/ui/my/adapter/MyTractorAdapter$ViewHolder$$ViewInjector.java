/*
 * Binds and unbinds the thirteen view fields of MyTractorAdapter.ViewHolder. inject looks each
 * field up by its resource id in the source view and casts it to that field's widget type, and
 * reset sets every field back to null. ViewHolder's constructor calls ButterKnife.inject, which
 * binds the holder through this class's inject.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class MyTractorAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with the given id, and names the field from
   * the quoted text, so a layout without any one of these ids fails here instead of leaving a null
   * field. Each cast must match the widget type in the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final com.renlalix.app.hoist.ui.my.adapter.MyTractorAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt2, "field 'txt2'");
    target.txt2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt1, "field 'txt1'");
    target.txt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tractor_trangel, "field 'trangel'");
    target.trangel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tractor_hint, "field 'hint'");
    target.hint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_tractor_tons, "field 'tons'");
    target.tons = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox1, "field 'box1'");
    target.box1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_station, "field 'station'");
    target.station = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_switch, "field 'rent_switch'");
    target.rent_switch = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox2, "field 'box2'");
    target.box2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checkbox3, "field 'box3'");
    target.box3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_tractor_inTime, "field 'inTime'");
    target.inTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_tractor_checktxt3, "field 'txt3'");
    target.txt3 = (TextView) view;
  }

  /**
   * Clears exactly the thirteen fields that inject sets, so a field added to one method must be
   * added to the other. After this call the holder references no views, and any later use of a
   * field throws NullPointerException.
   */
  public static void reset(com.renlalix.app.hoist.ui.my.adapter.MyTractorAdapter.ViewHolder target) {
    target.txt2 = null;
    target.txt1 = null;
    target.trangel = null;
    target.hint = null;
    target.tons = null;
    target.box1 = null;
    target.station = null;
    target.rent_switch = null;
    target.box2 = null;
    target.title = null;
    target.box3 = null;
    target.inTime = null;
    target.txt3 = null;
  }
}
