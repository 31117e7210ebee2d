/*
 * Binds each of the seven TextView fields of a RepplyAdapter.ViewHolder to its view in an item
 * layout, and later clears them. inject looks each id up in the given source and casts the result,
 * and reset sets the same fields back to null, so the two methods must list the same fields.
 */
package com.renlalix.app.hoist.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class RepplyAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is absent
   * from source, so the item layout must contain all seven ids, and the casts require each of them
   * to be a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final RepplyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recuit_item_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_salary, "field 'salary'");
    target.salary = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_station, "field 'station'");
    target.station = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_length, "field 'length'");
    target.length = (TextView) view;
    view = finder.findRequiredView(source, R.id.recruit_item_company, "field 'company'");
    target.company = (TextView) view;
  }

  /**
   * Drops the holder's references to the row's views so they can no longer be reached through it.
   */
  public static void reset(RepplyAdapter.ViewHolder target) {
    target.type = null;
    target.address = null;
    target.title = null;
    target.salary = null;
    target.station = null;
    target.length = null;
    target.company = null;
  }
}
