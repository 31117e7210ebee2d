/*
 * Base fragment whose hooks do nothing by default; it passes wait-dialog calls on to its host
 * activity when the host implements DialogControl.
 */
package com.renlalix.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renlalix.app.interf.BaseFragmentInterface;
import com.renlalix.app.ui.dialog.DialogControl;
import com.renlalix.app.ui.dialog.WaitDialog;

/**
 * 碎片基类：各钩子默认什么都不做。
 */
public class BaseFragment extends Fragment implements View.OnClickListener, BaseFragmentInterface {

	protected int mState;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView(View view) {
	}

	@Override
	public void initData() {
	}

	/** 宿主把返回键交给碎片；碎片不处理时关闭宿主 */
	public void onBackPressed() {
		getActivity().finish();
	}

	protected WaitDialog showWaitDialog(int resid) {
		// If the host is not a DialogControl, showing returns null and hiding does nothing, so
		// callers must allow for a null dialog.
		if (getActivity() instanceof DialogControl) {
			return ((DialogControl) getActivity()).showWaitDialog(resid);
		}
		return null;
	}

	protected void hideWaitDialog() {
		if (getActivity() instanceof DialogControl) {
			((DialogControl) getActivity()).hideWaitDialog();
		}
	}
}
