/*
 * Binds the single title text view of a system-message row to MessageSystem.ViewHolder by id,
 * failing if the layout lacks that id, and nulls it in reset.
 */
package com.renlalix.app.hoist.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renlalix.app.R;

public class MessageSystem$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageSystem.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_system_text, "field 'title'");
    target.title = (TextView)view;
  }

  public static void reset(MessageSystem.ViewHolder target) {
    target.title = null;
  }
}
