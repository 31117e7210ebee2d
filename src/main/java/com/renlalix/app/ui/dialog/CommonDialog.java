/*
 * A dialog with a title, a message or an item list, and two buttons, all taken from the
 * dialog_common layout. Each setter fills its view and makes it visible, so parts never set keep
 * the visibility the layout gives them. Button clicks go to the caller's listener with the
 * matching which constant, or close the dialog when there is no listener.
 */
package com.renlalix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 通用对话框：标题、提示内容或选项列表，以及两个按钮（Negative 为确认，Positive 为取消）。
 */
public class CommonDialog extends Dialog {

	private final TextView title;
	private final TextView message;
	private final ListView list;
	private final Button negative;
	private final Button positive;

	public CommonDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_common);
		title = (TextView) findViewById(R.id.dialog_common_title);
		message = (TextView) findViewById(R.id.dialog_common_message);
		list = (ListView) findViewById(R.id.dialog_common_list);
		negative = (Button) findViewById(R.id.dialog_common_negative);
		positive = (Button) findViewById(R.id.dialog_common_positive);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int resId) {
		// Resolves the resource and goes through the CharSequence overload, so the title view is
		// shown.
		setTitle(getContext().getString(resId));
	}

	public void setMessage(String text) {
		message.setText(text);
		message.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}

	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		// The listener gets BUTTON_NEGATIVE as which, whatever the button's label says.
		setButton(negative, text, listener, DialogInterface.BUTTON_NEGATIVE);
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setButton(positive, text, listener, DialogInterface.BUTTON_POSITIVE);
	}

	/** 不带勾选框的选项列表 */
	public void setItemsWithoutChk(String[] items, AdapterView.OnItemClickListener listener) {
		list.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.dialog_common_item, items));
		// Tapping an item calls only this listener; the dialog stays open unless the listener
		// dismisses it.
		list.setOnItemClickListener(listener);
		list.setVisibility(View.VISIBLE);
	}

	/** 无监听时按钮只关闭对话框 */
	private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When a listener is given, the dialog does not close by itself; the listener has
				// to call dismiss.
				if (listener != null) {
					listener.onClick(CommonDialog.this, which);
				} else {
					dismiss();
				}
			}
		});
	}
}
