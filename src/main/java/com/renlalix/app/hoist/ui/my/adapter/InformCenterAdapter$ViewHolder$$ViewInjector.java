/*
 * Binds the six views of a forum-message row to the fields of InformCenterAdapter.ViewHolder, and
 * clears them again. ButterKnife.inject in the holder's constructor reaches inject, which looks
 * each view up by id inside the source view.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class InformCenterAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformCenterAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks the id,
    // so every id here must exist in that layout.
    view = finder.findRequiredView(source, R.id.inform_comment_nickname, "field 'nickname'");
    target.nickname = (TextView)view;
    view = finder.findRequiredView(source, R.id.inform_comment_title, "field 'title'");
    target.title = (TextView)view;
    view = finder.findRequiredView(source, R.id.inform_comment_time, "field 'time'");
    target.time = (TextView)view;
    view = finder.findRequiredView(source, R.id.inform_comment_flag, "field 'flag'");
    target.flag = (TextView)view;
    view = finder.findRequiredView(source, R.id.inform_comment_portrait, "field 'portrait'");
    target.portrait = (RoundedImageView)view;
    view = finder.findRequiredView(source, R.id.inform_comment_content, "field 'content'");
    target.content = (TextView)view;
  }

  /**
   * Nulls every bound field so the holder stops referencing the row's views.
   */
  public static void reset(InformCenterAdapter.ViewHolder target) {
    target.nickname = null;
    target.title = null;
    target.time = null;
    target.flag = null;
    target.portrait = null;
    target.content = null;
  }
}
