/*
 * An UploadDialog that the user can cancel with the back key.
 */
package com.renlalix.app.ui.dialog;

import android.content.Context;

/**
 * 等待对话框：带提示文字的进度框，与上传对话框相同的样子，但可以取消。
 */
public class WaitDialog extends UploadDialog {

	public WaitDialog(Context context) {
		super(context);
		setCancelable(true);
	}
}
