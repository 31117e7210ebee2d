/*
 * Multi-choice picker over LisenceAdapter.PLATES. The confirm button joins the checked plates in
 * array order with commas. If none is checked it shows a toast and stays open; otherwise it stores
 * the result and closes.
 */
package com.renlalix.app.hoist.ui.home.post;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.ui.home.secondhand.LisenceAdapter;

/**
 * 求购时选想要的车牌（可多选），以逗号连起写入 lisence 的 name 后返回。
 */
public class LisencePlate extends BaseActivity {

	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.choose_list;
	}

	@Override
	protected String getActionBarTitle1() {
		return "选择车牌";
	}

	@Override
	protected boolean haveTextCertain() {
		return true;
	}

	@Override
	public void initView() {
		findViewById(R.id.text_certain).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.choose_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, LisenceAdapter.PLATES));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_certain) {
			StringBuilder name = new StringBuilder();
			SparseBooleanArray checked = listView.getCheckedItemPositions();
			// The loop runs over PLATES, not the adapter, and relies on the adapter showing that
			// same array in the same order.
			for (int i = 0; i < LisenceAdapter.PLATES.length; i++) {
				// SparseBooleanArray.get returns false for positions never touched, so unchecked
				// rows are skipped.
				if (checked.get(i)) {
					name.append(name.length() == 0 ? "" : ",").append(LisenceAdapter.PLATES[i]);
				}
			}
			if (name.length() == 0) {
				AppContext.showToast("请选择车牌");
				return;
			}
			// Only the name key is written; no id is stored for plates.
			getSharedPreferences("lisence", MODE_PRIVATE).edit().putString("name", name.toString()).commit();
			finish();
		}
	}
}
