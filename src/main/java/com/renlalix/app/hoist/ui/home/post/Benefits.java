/*
 * Reuses the Certification multi-choice flow with a fixed list. items builds one map per name with
 * the id equal to the name, and save stores only the joined names.
 */
package com.renlalix.app.hoist.ui.home.post;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择福利待遇（招聘的发布与修改页）：可多选，点“确定”后把名称（逗号分隔）写入偏好 benefits 的 name。
 */
public class Benefits extends Certification {

	private static final String[] NAMES = { "包吃", "包住", "五险一金", "加班补助", "交通补助", "话费补助",
			"年底双薪", "节日福利" };

	@Override
	protected String getActionBarTitle1() {
		return "福利待遇";
	}

	@Override
	protected List<Map<String, String>> items() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (String name : NAMES) {
			Map<String, String> map = new HashMap<String, String>();
			// Because id equals name, the ids string passed to save would duplicate the names, so
			// it is not stored.
			map.put("id", name);
			map.put("name", name);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void save(String ids, String names) {
		getSharedPreferences("benefits", MODE_PRIVATE).edit().putString("name", names).commit();
	}
}
