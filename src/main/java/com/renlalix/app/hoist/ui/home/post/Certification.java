/*
 * Base multi-choice picker. initView gets the entries from items and shows their names with
 * checkboxes. The confirm button collects the checked entries in list order and passes their ids
 * and names to save before closing. Subclasses such as Benefits replace items, save and the title
 * to reuse the same flow.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择证书（招聘、求职的发布与修改页共用）：可多选，列表来自 extras 的 "cer"（每项 id、name）。
 * 点“确定”后把选中的 id 与名称（逗号分隔）写入偏好 certification，然后关闭。
 */
public class Certification extends BaseActivity {

	protected ListView list;
	/** 每项 id、name */
	protected List<Map<String, String>> items;

	@Override
	protected int getLayoutId() {
		return R.layout.multi_choice;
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
		return "选择证书";
	}

	@Override
	public void initView() {
		// items() is called only here, and onClick indexes this same list, so row positions line
		// up with entries.
		items = items();
		List<String> names = new ArrayList<String>();
		for (Map<String, String> item : items) {
			names.add(item.get("name"));
		}
		list = (ListView) findViewById(R.id.multi_choice_list);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		TextView certain = (TextView) findViewById(R.id.text_certain);
		certain.setOnClickListener(this);
	}

	@SuppressWarnings("unchecked")
	protected List<Map<String, String>> items() {
		// No extras, or no "cer" entry, gives an empty list instead of null.
		Object cer = getIntent().getExtras() == null ? null : getIntent().getExtras().get("cer");
		// The cast is unchecked, so the value must be a list of maps holding id and name.
		return cer == null ? new ArrayList<Map<String, String>>() : (List<Map<String, String>>) cer;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_certain) {
			StringBuilder ids = new StringBuilder(), names = new StringBuilder();
			for (int i = 0; i < items.size(); i++) {
				// Nothing checked still reaches save, which then stores empty strings for both
				// keys.
				if (list.isItemChecked(i)) {
					// A comma goes only before the second and later entries; for example, ids 3
					// and 7 give "3,7".
					ids.append(ids.length() == 0 ? "" : ",").append(items.get(i).get("id"));
					names.append(names.length() == 0 ? "" : ",").append(items.get(i).get("name"));
				}
			}
			save(ids.toString(), names.toString());
			finish();
		}
	}

	protected void save(String ids, String names) {
		SharedPreferences.Editor editor = getSharedPreferences("certification", MODE_PRIVATE).edit();
		editor.putString("id", ids);
		editor.putString("name", names);
		// commit writes synchronously, so the values are stored before finish closes the screen.
		editor.commit();
	}
}
