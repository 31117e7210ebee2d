/*
 * Multi-choice brand picker. initView reads the brand list and shows the names with checkboxes.
 * The confirm button joins the checked names and ids in list order, refusing to close while
 * nothing is checked.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 求购时选想要的品牌（可多选）：列表来自 Bundle "brand"（name、id），名称与编号各以逗号连起写入 brand 的 name、id 后返回。
 */
public class Brand extends BaseActivity {

	private ListView listView;
	private List<HashMap<String, String>> list;

	@Override
	protected int getLayoutId() {
		return R.layout.choose_list;
	}

	@Override
	protected String getActionBarTitle1() {
		return "选择品牌";
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initView() {
		// Precondition: the intent carries extras. Only a missing "brand" entry is tolerated, and
		// it becomes an empty list below.
		list = (List<HashMap<String, String>>) (List<?>) getIntent().getExtras().getParcelableArrayList("brand");
		if (list == null) {
			list = new ArrayList<HashMap<String, String>>();
		}
		findViewById(R.id.text_certain).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.choose_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new SimpleAdapter(this, list, android.R.layout.simple_list_item_multiple_choice,
				new String[] { "name" }, new int[] { android.R.id.text1 }));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_certain) {
			StringBuilder names = new StringBuilder(), ids = new StringBuilder();
			// Positions map directly to list indices, because the adapter shows list in order. For
			// example, checks at rows 0 and 2 join the names of rows 0 and 2 with a comma.
			SparseBooleanArray checked = listView.getCheckedItemPositions();
			for (int i = 0; i < list.size(); i++) {
				if (checked.get(i)) {
					names.append(names.length() == 0 ? "" : ",").append(list.get(i).get("name"));
					ids.append(ids.length() == 0 ? "" : ",").append(list.get(i).get("id"));
				}
			}
			// With nothing checked, a toast asks for a choice and the screen stays open, so
			// earlier preferences are left as they were.
			if (names.length() == 0) {
				AppContext.showToast("请选择品牌");
				return;
			}
			getSharedPreferences("brand", MODE_PRIVATE).edit().putString("name", names.toString())
					.putString("id", ids.toString()).commit();
			finish();
		}
	}
}
