/*
 * Binds each view field of MyWantBuyAdapter.ViewHolder to the view with the matching resource id
 * inside source, and clears those fields again. inject asks the finder for every view in turn and
 * casts each result to the field's declared type. reset undoes that binding without any lookups.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class MyWantBuyAdapter$ViewHolder$$ViewInjector {
  /**
   * Every field is required, so each id must exist in the row layout. A view under one of these
   * ids whose class differs from the field's type makes its cast throw ClassCastException. The
   * order of the lookups has no effect on the result.
   */
  public static void inject(ButterKnife.Finder finder, final MyWantBuyAdapter.ViewHolder target, Object source) {
    View view;
    // The third argument only names the field for the error the finder raises when no view has
    // that id; txt3 is bound to my_rent_checktxt3, matching its annotation in the holder.
    view = finder.findRequiredView(source, R.id.my_rent_checktxt3, "field 'txt3'");
    target.txt3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.want_buy, "field 'want_buy'");
    target.want_buy = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox1, "field 'box1'");
    target.box1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.rent_trangel, "field 'trangel'");
    target.trangel = (ImageView) view;
    view = finder.findRequiredView(source, R.id.my_rent_switch, "field 'rent_switch'");
    target.rent_switch = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_hint, "field 'hint'");
    target.hint = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.my_rent_station, "field 'station'");
    target.station = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checktxt2, "field 'txt2'");
    target.txt2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox3, "field 'box3'");
    target.box3 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_checkbox2, "field 'box2'");
    target.box2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.my_rent_tons, "field 'tons'");
    target.tons = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_checktxt1, "field 'txt1'");
    target.txt1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_inTime, "field 'inTime'");
    target.inTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_rent_address, "field 'address'");
    target.address = (TextView) view;
  }

  /**
   * Sets all sixteen bound fields back to null so the holder no longer references the row's views;
   * it needs no finder or source.
   */
  public static void reset(MyWantBuyAdapter.ViewHolder target) {
    target.txt3 = null;
    target.want_buy = null;
    target.box1 = null;
    target.trangel = null;
    target.rent_switch = null;
    target.title = null;
    target.hint = null;
    target.station = null;
    target.txt2 = null;
    target.time = null;
    target.box3 = null;
    target.box2 = null;
    target.tons = null;
    target.txt1 = null;
    target.inTime = null;
    target.address = null;
  }
}
