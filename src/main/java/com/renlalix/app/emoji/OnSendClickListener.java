package com.renlalix.app.emoji;

import android.text.Editable;

/**
 * 发送按钮监听
 *
 */
public interface OnSendClickListener {
	/**
	 * 点击发送按钮的回调方法
	 */
	void onClickSendButton(Editable text);

	/**
	 * 点击表情按钮的回调方法: 控制显示表情布局或软键盘
	 */
	void onClickFlagButton();

}
