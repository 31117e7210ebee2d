/*
 * Sends a feedback entry. initView relabels the confirm text as submit and binds the category
 * group and text box. onClick rejects empty text, then sends the "theId" extra, a 1-based category
 * code, the category label and the text. When the server reports success, it opens MyFeedBack with
 * the same "theId" and closes this page.
 */
package com.renlalix.app.hoist.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 提意见：选类别、写内容，提交后回到意见反馈列表
 */
public class FeedBackPub extends BaseActivity {

	private RadioGroup codes;
	private EditText content;

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@Override
	protected String getActionBarTitle1() {
		return "提意见";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.feedback_pub;
	}

	@Override
	public void initView() {
		TextView send = (TextView) findViewById(R.id.text_certain);
		send.setText("提交");
		send.setOnClickListener(this);
		codes = (RadioGroup) findViewById(R.id.feedback_pub_codes);
		content = (EditText) findViewById(R.id.feedback_pub_content);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.text_certain) {
			return;
		}
		String text = content.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty.
		if (text.equals("")) {
			AppContext.showToastShort("请填写意见内容");
			return;
		}
		RadioButton code = (RadioButton) findViewById(codes.getCheckedRadioButtonId());
		// The code is the checked button's 1-based place in the group: the third button sends "3"
		// along with its label text.
		HoistApi.sendFeedBack(getIntent().getStringExtra("theId"), String.valueOf(codes.indexOfChild(code) + 1),
				code.getText().toString(), text, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							// The body is read as JSON, and its "msg" is shown whether or not the
							// submit succeeded.
							JSONObject json = new JSONObject(new String(responseBody));
							AppContext.showToastShort(json.getString("msg"));
							// Only the string "true" counts as success; any other value leaves the
							// page open so the user can retry.
							if (json.getString("success").equals("true")) {
								Intent intent = new Intent(FeedBackPub.this, MyFeedBack.class);
								intent.putExtra("theId", getIntent().getStringExtra("theId"));
								startActivity(intent);
								finish();
							}
						} catch (Exception e) {
							// Bad JSON or a missing key is only logged, so the page stays open.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						AppContext.showToastShort("操作失败，请重试");
					}
				});
	}
}
