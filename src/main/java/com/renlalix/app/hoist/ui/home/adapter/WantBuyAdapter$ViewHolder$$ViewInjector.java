/*
 * Binds the seven TextView fields of a WantBuyAdapter.ViewHolder to views of the buy item layout,
 * and later clears them; inject and reset cover the same fields.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class WantBuyAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each id in source and casts the result; a missing id raises an error naming the
   * quoted field, so buy_list_item must hold all seven ids as TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final WantBuyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_item_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_length, "field 'length'");
    target.length = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_brands, "field 'brands'");
    target.brands = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_item_salary, "field 'salary'");
    target.salary = (TextView) view;
  }

  /**
   * Nulls every bound field, releasing the holder's references to the row's views.
   */
  public static void reset(WantBuyAdapter.ViewHolder target) {
    target.title = null;
    target.address = null;
    target.length = null;
    target.time = null;
    target.type = null;
    target.brands = null;
    target.salary = null;
  }
}
