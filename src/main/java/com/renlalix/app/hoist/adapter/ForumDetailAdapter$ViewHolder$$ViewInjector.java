/*
 * Binds each view field of ForumDetailAdapter.ViewHolder to its view in a row layout, and clears
 * those fields again. inject looks up ten ids through the ButterKnife finder and casts each result
 * to the field's declared type. reset sets the same ten fields back to null, so the holder stops
 * referencing the row's views.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class ForumDetailAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required. If an id is absent from source, findRequiredView fails and its
   * message carries the quoted field name. A view of the wrong class fails at the cast that
   * follows it.
   */
  public static void inject(ButterKnife.Finder finder, final ForumDetailAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_group_nickname, "field 'parent_nikeName'");
    target.parent_nikeName = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_group_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_comment_txt, "field 'comment_text'");
    target.comment_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_fraise, "field 'praise'");
    target.praise = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_fraise_txt, "field 'praise_text'");
    target.praise_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_listview_reply_content, "field 'parent_content'");
    target.parent_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_group_ieye, "field 'lou'");
    target.lou = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_comment, "field 'comment'");
    target.comment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_group_portrait, "field 'parent_portrait'");
    target.parent_portrait = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.forum_expandablelist_group_gradename, "field 'grade_name'");
    target.grade_name = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, so a new holder field must be added in both
   * methods.
   */
  public static void reset(ForumDetailAdapter.ViewHolder target) {
    target.parent_nikeName = null;
    target.time = null;
    target.comment_text = null;
    target.praise = null;
    target.praise_text = null;
    target.parent_content = null;
    target.lou = null;
    target.comment = null;
    target.parent_portrait = null;
    target.grade_name = null;
  }
}
