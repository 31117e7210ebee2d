/*
 * Binds the eight TextView fields of a WantRentAdapter.ViewHolder to views of the rent item
 * layout, and later nulls them; inject and reset must name the same fields.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class WantRentAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source and casts the result; an absent id raises an error naming the
   * quoted field, so rent_list_item must supply all eight as TextViews. The gongqi field takes the
   * rent_item_projecttime view.
   */
  public static void inject(ButterKnife.Finder finder, final WantRentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rent_item_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_area, "field 'area'");
    target.area = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_projecttime, "field 'gongqi'");
    target.gongqi = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_salary, "field 'salary'");
    target.salary = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_length, "field 'length'");
    target.length = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.rent_item_time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Clears each bound field so the holder no longer refers to the row's views.
   */
  public static void reset(WantRentAdapter.ViewHolder target) {
    target.address = null;
    target.area = null;
    target.gongqi = null;
    target.salary = null;
    target.type = null;
    target.length = null;
    target.title = null;
    target.time = null;
  }
}
