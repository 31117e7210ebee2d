/*
 * Builds a CommonDialog that closes on the back key or on a touch outside its window.
 */
package com.renlalix.app.ui.dialog;

import android.content.Context;

/**
 * 对话框工厂
 */
public class DialogHelper {

	/** 可取消的通用对话框 */
	public static CommonDialog getPinterestDialogCancelable(Context context) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
}
