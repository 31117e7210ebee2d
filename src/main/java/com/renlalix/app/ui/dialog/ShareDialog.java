/*
 * Shows three platform tiles and passes the id of the clicked tile to the caller's
 * OnSharePlatformClick listener. The listener compares that id with the three R.id constants to
 * choose a platform. The dialog never closes itself on a tile click, and with no listener set,
 * taps do nothing.
 */
package com.renlalix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 分享平台选择对话框：QQ、微信、新浪微博（id ly_share_qq / ly_share_weichat / ly_share_sina_weibo），
 * 点击后把该 id 交给 OnSharePlatformClick（是否关闭由调用方决定）。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	public interface OnSharePlatformClick {
		void onPlatformClick(int id);
	}

	private OnSharePlatformClick listener;
	private final TextView title;

	public ShareDialog(Context context) {
		super(context);
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_dialog);
		title = (TextView) findViewById(R.id.share_dialog_title);
		findViewById(R.id.ly_share_qq).setOnClickListener(this);
		findViewById(R.id.ly_share_weichat).setOnClickListener(this);
		findViewById(R.id.ly_share_sina_weibo).setOnClickListener(this);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int titleId) {
		// getText keeps any styling in the resource text, unlike getString.
		setTitle(getContext().getText(titleId));
	}

	public void setOnPlatformClickListener(OnSharePlatformClick listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Passes the clicked view's id, which is one of the three tile ids registered in the
			// constructor.
			listener.onPlatformClick(v.getId());
		}
	}
}
