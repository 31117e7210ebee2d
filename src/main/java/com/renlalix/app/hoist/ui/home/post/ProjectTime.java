/*
 * Lets the user enter a project duration and pick its unit. initView binds the number field and
 * unit group and routes the text_certain view to onClick. onClick checks the number, turns the
 * checked button into a unit label, writes both to the project preferences and finishes. Only that
 * path writes anything.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

/**
 * 选择工期（求租的发布与修改页）：填数字、选单位（年 / 月 / 天），点“确定”后写入偏好 project 的
 * time（数字）与 timecode（单位），然后关闭。
 */
public class ProjectTime extends BaseActivity {

	private EditText number;
	private RadioGroup unit;

	@Override
	protected int getLayoutId() {
		return R.layout.project_time;
	}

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
		return "工期";
	}

	@Override
	public void initView() {
		number = (EditText) findViewById(R.id.project_time_number);
		unit = (RadioGroup) findViewById(R.id.project_time_unit);
		findViewById(R.id.text_certain).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.text_certain) {
			return;
		}
		String time = number.getText().toString().trim();
		// Accepts 1 to 9999 with no leading zero: "365" passes, while "0", "012" and "10000" show
		// the toast and keep the page open.
		if (!time.matches("[1-9]\\d{0,3}")) {
			AppContext.showToastShort("请填写工期");
			return;
		}
		// Month is the fallback, so it is also used when no button is checked (id -1).
		String code = unit.getCheckedRadioButtonId() == R.id.project_time_year ? "年"
				: unit.getCheckedRadioButtonId() == R.id.project_time_day ? "天" : "月";
		// commit writes synchronously, so the values are stored before finish closes the page.
		getSharedPreferences("project", MODE_PRIVATE).edit().putString("time", time).putString("timecode", code).commit();
		finish();
	}
}
