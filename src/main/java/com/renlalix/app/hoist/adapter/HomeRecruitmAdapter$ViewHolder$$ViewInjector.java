/*
 * Connects the recruitment row holder's five text fields to their child views and clears them
 * again. inject finds each id with findRequiredView, labelled by field name, and casts the view to
 * TextView. reset nulls the same five fields. Ids and names must match
 * HomeRecruitmAdapter.ViewHolder's annotations.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class HomeRecruitmAdapter$ViewHolder$$ViewInjector {
  /**
   * Invoked by ButterKnife.inject in HomeRecruitmAdapter.ViewHolder's constructor.
   */
  public static void inject(ButterKnife.Finder finder, final HomeRecruitmAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recruit_lenth, "field 'tv_lenth'");
    target.tv_lenth = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_recruit_salary, "field 'tv_salary'");
    target.tv_salary = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_recruit_position, "field 'tv_position'");
    target.tv_position = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_recruit_company, "field 'tv_company'");
    target.tv_company = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_recruit_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
  }

  /**
   * Releases the view references stored by inject.
   */
  public static void reset(HomeRecruitmAdapter.ViewHolder target) {
    target.tv_lenth = null;
    target.tv_salary = null;
    target.tv_position = null;
    target.tv_company = null;
    target.tv_title = null;
  }
}
