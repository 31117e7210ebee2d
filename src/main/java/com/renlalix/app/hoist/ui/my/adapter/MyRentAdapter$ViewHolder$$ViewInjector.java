/*
 * Binds the named views of one rent-list row to the matching fields of a MyRentAdapter.ViewHolder,
 * and clears those fields again. inject looks up each view by its resource id in the source and
 * casts it to the field's type. reset sets every one of those fields back to null. The adapter's
 * holder constructor reaches inject through ButterKnife.inject.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class MyRentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a missing id makes the finder fail at once, and the quoted
   * description names the field that could not be filled. A view whose type differs from its field
   * fails at the cast instead. The lookups only read the view tree, so their order does not
   * matter.
   */
  public static void inject(final ButterKnife.Finder finder, final com.renlalix.app.hoist.ui.my.adapter.MyRentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_rent_tons, "field 'tons'");
    target.tons = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox2, "field 'box2'");
    target.box2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox3, "field 'box3'");
    target.box3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_inTime, "field 'inTime'");
    target.inTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_switch, "field 'rent_switch'");
    target.rent_switch = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_station, "field 'station'");
    target.station = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_trangel, "field 'trangel'");
    target.trangel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rent_hint, "field 'hint'");
    target.hint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_rent_checktxt2, "field 'txt2'");
    target.txt2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox1, "field 'box1'");
    target.box1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_checktxt1, "field 'txt1'");
    target.txt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checktxt3, "field 'txt3'");
    target.txt3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Nulls the same fifteen fields that inject fills, so the holder stops referencing the row's
   * views. After this call the holder cannot be used until inject runs again.
   */
  public static void reset(com.renlalix.app.hoist.ui.my.adapter.MyRentAdapter.ViewHolder target) {
    target.tons = null;
    target.address = null;
    target.box2 = null;
    target.box3 = null;
    target.inTime = null;
    target.rent_switch = null;
    target.station = null;
    target.trangel = null;
    target.hint = null;
    target.txt2 = null;
    target.box1 = null;
    target.txt1 = null;
    target.txt3 = null;
    target.title = null;
    target.time = null;
  }
}
