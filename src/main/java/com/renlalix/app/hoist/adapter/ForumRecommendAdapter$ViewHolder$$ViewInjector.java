/*
 * Connects each view field of the forum row holder to its child view in a source, and clears those
 * fields again. inject looks up each id through the ButterKnife Finder's findRequiredView, casts
 * the result to the field's declared type and stores it in the holder. The text passed with each
 * lookup names the field, so a missing id can be reported by field. reset sets the same thirteen
 * fields back to null. The ids and field names here must match the @InjectView annotations on
 * ForumRecommendAdapter.ViewHolder.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class ForumRecommendAdapter$ViewHolder$$ViewInjector {
  /**
   * Called when ForumRecommendAdapter.ViewHolder's constructor runs ButterKnife.inject; if a found
   * view has a different class than the field, the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final ForumRecommendAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_item_hots, "field 'iv_hots'");
    target.iv_hots = (ImageView) view;
    view = finder.findRequiredView(source, R.id.forum_list_header, "field 'linear_title'");
    target.linear_title = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_item_hot, "field 'iv_hot'");
    target.iv_hot = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_eye, "field 'tv_eye'");
    target.tv_eye = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'praise'");
    target.praise = (TextView) view;
    view = finder.findRequiredView(source, R.id.forum_list_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.pic_num, "field 'pic_num'");
    target.pic_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'portrait'");
    target.portrait = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, so the holder no longer points at views of the row it was
   * bound to.
   */
  public static void reset(ForumRecommendAdapter.ViewHolder target) {
    target.iv_pic = null;
    target.iv_hots = null;
    target.linear_title = null;
    target.tv_reply = null;
    target.iv_hot = null;
    target.tv_eye = null;
    target.nickName = null;
    target.praise = null;
    target.tv_title = null;
    target.pic_num = null;
    target.portrait = null;
    target.tv_content = null;
    target.time = null;
  }
}
