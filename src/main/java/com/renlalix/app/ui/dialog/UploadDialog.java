/*
 * A dialog with no title and no cancel, inflated from dialog_upload, that shows an upload message
 * and a progress bar. The static helpers either pass the call to a host context that implements
 * DialogControl or act on an UploadDialog instance. The instance helpers return true only when the
 * instance is null. On tablets the window is narrowed to 360dp when the screen is wider than that.
 */
package com.renlalix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.util.TDevice;

public class UploadDialog extends Dialog {

	private TextView _messageTv;
	private ProgressBar _progressBar;

	/**
	 * Returns false after dismissing a non-null dialog and true when there was nothing to dismiss;
	 * the hide and show overloads that take a dialog follow the same rule.
	 */
	public static boolean dismiss(UploadDialog dialog) {
		if (dialog != null) {
			dialog.dismiss();
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The dialog is made non-cancelable in init, so the default back handling does not cancel
		// it; this explicit dismiss is what closes it.
		dismiss();
	}

	/**
	 * Does nothing unless the context implements DialogControl; show(Context) works the same way
	 * but calls showWaitDialog.
	 */
	public static void hide(Context context) {
		if (context instanceof DialogControl) {
			((DialogControl) context).hideWaitDialog();
		}
	}

	public static boolean hide(UploadDialog dialog) {
		if (dialog != null) {
			dialog.hide();
			return false;
		}
		return true;
	}

	public UploadDialog(Context context) {
		super(context);
		init(context);
	}

	public UploadDialog(Context context, int defStyle) {
		super(context, defStyle);
		init(context);
	}

	protected UploadDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	private void init(Context context) {
		// Runs after super, so the dialog ends up non-cancelable even when the protected
		// constructor passes cancelable as true.
		setCancelable(false);
		// Must come before setContentView, because window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload,
				null);
		_messageTv = (TextView) view.findViewById(R.id.tv_upload);
		_progressBar = (ProgressBar) view.findViewById(R.id.pb_upload);
		setContentView(view);
	}

	public static void show(Context context) {
		if (context instanceof DialogControl) {
			((DialogControl) context).showWaitDialog();
		}
	}

	public static boolean show(UploadDialog dialog) {
		if (dialog != null) {
			dialog.show();
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Example: if 360dp converts to 720px and the screen is 1200px wide, the window becomes
		// 720px wide; on a 700px screen it keeps its default width.
		if (TDevice.isTablet()) {
			int width = (int) TDevice.dpToPixel(360);
			if (width < TDevice.getScreenWidth()) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.width = width;
				getWindow().setAttributes(params);
			}
		}
	}

	/** 设置提示内容 */
	public void setMessage(int resid) {
		_messageTv.setText(resid);
	}

	/** 设置进度 */
	public void setProgress(int progress) {
		// The value is read against the bar's maximum, which comes from the layout or defaults to
		// 100.
		_progressBar.setProgress(progress);
	}

	/** 设置提示信息 */
	public void setMessage(String message) {
		_messageTv.setText(message);
	}

	/** 隐藏提示信息 */
	public void hideMessage() {
		// GONE also frees the text's space in the layout, and nothing in this class makes it
		// visible again.
		_messageTv.setVisibility(View.GONE);
	}
}
