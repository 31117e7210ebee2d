/*
 * Base screen that wraps each subclass layout in a vertical LinearLayout below the base_actionbar
 * title bar. Overridable hooks choose the back button, the confirm text, the post button and the
 * title. onCreate registers with AppManager, sets the layout when getLayoutId is non-zero, then
 * calls initView before initData, so the views exist before data is loaded. onDestroy dismisses
 * both dialogs and unregisters. The wait and upload dialogs are created lazily and dropped on
 * hide, so each show after a hide builds a new one.
 */
package com.renlalix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlalix.app.AppManager;
import com.renlalix.app.R;
import com.renlalix.app.interf.BaseViewInterface;
import com.renlalix.app.ui.dialog.DialogControl;
import com.renlalix.app.ui.dialog.UploadDialog;
import com.renlalix.app.ui.dialog.WaitDialog;

/**
 * 界面基类：每个布局上方加上标题栏（返回、标题、确定、发布按钮），并提供等待与上传对话框。
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener,
		BaseViewInterface, DialogControl {

	/** 标题栏 */
	protected View view;
	protected Context context;
	private WaitDialog waitDialog;
	private UploadDialog uploadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		AppManager.getAppManager().addActivity(this);
		// A zero layout id skips setContentView, which leaves view null, so setActionBarTitle does
		// nothing until a subclass sets the content itself.
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		hideWaitDialog();
		hideUploadDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated with a null parent, so the View overload below supplies its
		// layout params.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}

	/** 把内容放在标题栏下方 */
	@Override
	public void setContentView(View content) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		view = LayoutInflater.from(this).inflate(R.layout.base_actionbar, root, false);
		root.addView(view);
		// A height of 0 with weight 1 makes the content fill whatever height the title bar leaves.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		View back = view.findViewById(R.id.btn_back);
		back.setVisibility(hasBackButton() ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		view.findViewById(R.id.text_certain).setVisibility(haveTextCertain() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.btn_forum_post).setVisibility(haveforumPost() ? View.VISIBLE : View.GONE);
		// A non-zero string resource from getActionBarTitle wins; otherwise the plain-string hook
		// is used, and that hook returns null by default.
		if (getActionBarTitle() != 0) {
			setActionBarTitle(getString(getActionBarTitle()));
		} else {
			setActionBarTitle(getActionBarTitle1());
		}
	}

	public void setActionBarTitle(String title) {
		if (view != null) {
			((TextView) view.findViewById(R.id.actionbar_title)).setText(title);
		}
	}

	protected int getLayoutId() {
		return 0;
	}

	protected boolean hasBackButton() {
		return false;
	}

	protected boolean haveTextCertain() {
		return false;
	}

	protected boolean haveforumPost() {
		return false;
	}

	protected int getActionBarTitle() {
		return 0;
	}

	protected String getActionBarTitle1() {
		return null;
	}

	@Override
	public void initView() {
	}

	@Override
	public void initData() {
	}

	public void showUploadDialog(String message) {
		if (uploadDialog == null) {
			uploadDialog = new UploadDialog(this);
		}
		uploadDialog.setMessage(message);
		uploadDialog.show();
	}

	public void hideUploadDialog() {
		if (uploadDialog != null) {
			uploadDialog.dismiss();
			uploadDialog = null;
		}
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog("");
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		if (waitDialog == null) {
			waitDialog = new WaitDialog(this);
		}
		waitDialog.setMessage(message);
		waitDialog.show();
		return waitDialog;
	}

	@Override
	public void hideWaitDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}
}
