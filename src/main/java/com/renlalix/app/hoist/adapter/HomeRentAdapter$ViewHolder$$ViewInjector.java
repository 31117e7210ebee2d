/*
 * Connects the rent row holder's five text fields to their child views and clears them again.
 * inject finds each id with findRequiredView, labelled by field name, and casts the view to
 * TextView. reset nulls the same fields. Ids and names must match HomeRentAdapter.ViewHolder's
 * annotations.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class HomeRentAdapter$ViewHolder$$ViewInjector {
  /**
   * Invoked by ButterKnife.inject in HomeRentAdapter.ViewHolder's constructor.
   */
  public static void inject(ButterKnife.Finder finder, final HomeRentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_rent_custom, "field 'tv_custom'");
    target.tv_custom = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_rent_entry, "field 'tv_entry'");
    target.tv_entry = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_rent_position, "field 'tv_position'");
    target.tv_position = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_rent_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_rent_duration, "field 'tv_duration'");
    target.tv_duration = (TextView) view;
  }

  /**
   * Releases the view references stored by inject.
   */
  public static void reset(HomeRentAdapter.ViewHolder target) {
    target.tv_custom = null;
    target.tv_entry = null;
    target.tv_position = null;
    target.tv_title = null;
    target.tv_duration = null;
  }
}
