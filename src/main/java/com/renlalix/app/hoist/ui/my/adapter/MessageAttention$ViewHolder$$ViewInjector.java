/*
 * Binds the four views of a follow-notice row to MessageAttention.ViewHolder by id when
 * ButterKnife.inject runs in the holder's constructor, and nulls them again in reset.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class MessageAttention$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageAttention.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks the id. The
    // praise view is cast to Button and the portrait to RoundedImageView.
    view = finder.findRequiredView(source, R.id.inform_attention_praise, "field 'iv_praise'");
    target.iv_praise = (Button)view;
    view = finder.findRequiredView(source, R.id.inform_attention_portrait, "field 'iv_portrait'");
    target.iv_portrait = (RoundedImageView)view;
    view = finder.findRequiredView(source, R.id.inform_attention_time, "field 'tv_time'");
    target.tv_time = (TextView)view;
    view = finder.findRequiredView(source, R.id.inform_attention_nickname, "field 'tv_nickName'");
    target.tv_nickName = (TextView)view;
  }

  public static void reset(MessageAttention.ViewHolder target) {
    target.iv_praise = null;
    target.iv_portrait = null;
    target.tv_time = null;
    target.tv_nickName = null;
  }
}
