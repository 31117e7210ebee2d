/*
 * Assigns the four view fields of ForumMorePraiseAdapter.ViewHolder from a row and clears them
 * again. inject fetches each id with findRequiredView, so a missing id fails with the quoted field
 * name, and then casts the view; the praise control must be a Button. reset nulls the same four
 * fields.
 */
package com.renlalix.app.hoist.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class ForumMorePraiseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForumMorePraiseAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_praise_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_praise_nickName, "field 'tv_nickName'");
    target.tv_nickName = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
    target.iv_praise = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_praise_portrait, "field 'iv_portrait'");
    target.iv_portrait = (RoundedImageView) view;
  }

  public static void reset(ForumMorePraiseAdapter.ViewHolder target) {
    target.iv_sex = null;
    target.tv_nickName = null;
    target.iv_praise = null;
    target.iv_portrait = null;
  }
}
