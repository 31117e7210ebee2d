/*
 * Two-step plate prefix picker in one list. The first tap stores a province abbreviation from
 * LisenceAdapter.PLATES and swaps the adapter to the letters A to Z. The second tap saves province
 * plus letter and closes the screen.
 */
package com.renlalix.app.hoist.ui.car;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.ui.home.secondhand.LisenceAdapter;

/**
 * 卖车时选车牌前缀：先选省简称，再选字母，如“京A”，写入 lisence1 的 name 后返回。
 */
public class LisencePlate1 extends BaseActivity {

	private ListView listView;
	/**
	 * Null until the first tap; whether it is set decides which step a tap belongs to.
	 */
	private String province;

	@Override
	protected int getLayoutId() {
		return R.layout.choose_list;
	}

	@Override
	protected String getActionBarTitle1() {
		return "选择车牌";
	}

	@Override
	public void initView() {
		listView = (ListView) findViewById(R.id.choose_list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, LisenceAdapter.PLATES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getItemAtPosition(position);
				if (province == null) {
					province = item;
					String[] letters = new String[26];
					for (int i = 0; i < 26; i++) {
						// Adding i to 'A' walks the alphabet; for example, i = 1 gives B and i =
						// 25 gives Z.
						letters[i] = String.valueOf((char) ('A' + i));
					}
					listView.setAdapter(new ArrayAdapter<String>(LisencePlate1.this, android.R.layout.simple_list_item_1, letters));
				} else {
					// commit writes synchronously, so the prefix is stored before finish closes
					// the screen.
					getSharedPreferences("lisence1", MODE_PRIVATE).edit().putString("name", province + item).commit();
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
