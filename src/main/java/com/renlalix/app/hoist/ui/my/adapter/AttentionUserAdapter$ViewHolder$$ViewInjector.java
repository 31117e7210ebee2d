/*
 * Binds the four row views of an AttentionUserAdapter.ViewHolder by resource id. inject fills the
 * holder's fields, and reset nulls them again so the holder no longer refers to the views.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;
import com.renlalix.app.widget.roundedimageview.RoundedImageView;

public class AttentionUserAdapter$ViewHolder$$ViewInjector {
  /**
   * Each required lookup gets a string naming the target field, which is used in the error raised
   * when the id is missing. The found view is cast to the field's declared type, so the layout
   * must hold a matching view under each id.
   */
  public static void inject(ButterKnife.Finder finder, AttentionUserAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'iv_praise'");
    target.iv_praise = (Button) view;
    view = finder.findRequiredView(source, R.id.iv_praise_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_praise_portrait, "field 'iv_portrait'");
    target.iv_portrait = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_praise_nickName, "field 'tv_nickName'");
    target.tv_nickName = (TextView) view;
  }

  public static void reset(AttentionUserAdapter.ViewHolder target) {
    target.iv_praise = null;
    target.iv_sex = null;
    target.iv_portrait = null;
    target.tv_nickName = null;
  }
}
