/*
 * Hosts five bottom tabs and, under the forum tab, four forum sub-tabs. Each tab id maps in
 * contents to its content, which is created on first show and afterwards only hidden or shown. The
 * home content is an inflated view tree; every other tab is a fragment placed in main_content, or
 * in main_forum_content for the forum sub-tabs. Reselect and back-key events go to the content of
 * the current tab, or to the current sub-tab's content while the forum tab is shown. The four
 * static forum menus are recreated in each onCreate and filled from one server list.
 */
package com.renlalix.app.hoist.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.bean.Data;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.service.InformService;
import com.renlalix.app.hoist.ui.car.SecondHandHoist;
import com.renlalix.app.hoist.ui.forum.AccidentWarningFragment;
import com.renlalix.app.hoist.ui.forum.AnecdoteFragment;
import com.renlalix.app.hoist.ui.forum.HoistBBSFragment;
import com.renlalix.app.hoist.ui.forum.RecommendFragment;
import com.renlalix.app.hoist.ui.home.post.ChoosePostActivity;
import com.renlalix.app.hoist.ui.my.MyFragment;
import com.renlalix.app.hoist.ui.tool.ToolsFragment;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.widget.PopMenu;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面：首页、二手、论坛、我的、商城五个标签，以及发布按钮。
 */
public class MainActivity extends BaseActivity implements RxBus.Subscriber {

	/** 论坛四个版块的分类菜单（推荐、吊车论坛、事故预警、奇闻趣事），条目顺序相同 */
	public static PopMenu popMenu, popMenu1, popMenu2, popMenu3;

	/** 首页各列表按所选城市与位置请求 */
	public String cityId = "";
	public String longitude = "";
	public String latitude = "";

	private static final int[] TABS = { R.id.main_tab_home, R.id.main_tab_market, R.id.main_tab_forum,
			R.id.main_tab_my, R.id.main_tab_tools };
	private static final int[] FORUM_TABS = { R.id.main_forum_tab1, R.id.main_forum_tab2, R.id.main_forum_tab3,
			R.id.main_forum_tab4 };
	/**
	 * Keys are top-level tab ids or forum sub-tab ids. Values are the home View tree or a
	 * Fragment.
	 */
	private final Map<Integer, Object> contents = new HashMap<Integer, Object>();
	/**
	 * Stays -1 until onCreate calls selectTab for home.
	 */
	private int currentTab = -1;
	/**
	 * Only ever set to an id from FORUM_TABS, which forumMenu depends on.
	 */
	private int currentForumTab = FORUM_TABS[0];
	private View forumTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// City and position are read before super.onCreate, so they are already set for anything
		// run from it.
		SharedPreferences chooseCity = getSharedPreferences("chooseCity", MODE_PRIVATE);
		cityId = chooseCity.getString("cityId", "");
		longitude = chooseCity.getString("longitude", "");
		latitude = chooseCity.getString("latitude", "");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// New menus replace any static menus left by an earlier instance of this activity.
		popMenu = new PopMenu(this);
		popMenu1 = new PopMenu(this);
		popMenu2 = new PopMenu(this);
		popMenu3 = new PopMenu(this);
		forumTabs = findViewById(R.id.main_forum_tabs);
		for (int id : TABS) {
			findViewById(id).setOnClickListener(this);
		}
		for (int id : FORUM_TABS) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.main_tab_post).setOnClickListener(this);
		TextView type = (TextView) findViewById(R.id.text_certain);
		type.setText("分类");
		type.setOnClickListener(this);
		RxBus.getInstance().register(this);
		loadForums();
		selectTab(R.id.main_tab_home);
		// The service starts only when the userInfo preferences hold a non-empty id.
		if (!getSharedPreferences("userInfo", MODE_PRIVATE).getString("id", "").equals("")) {
			startService(new Intent(this, InformService.class));
		}
	}

	@Override
	protected void onDestroy() {
		// Paired with register in onCreate, so the bus stops delivering events to a destroyed
		// activity.
		RxBus.getInstance().unregister(this);
		super.onDestroy();
	}

	/** 论坛分类菜单的数据 */
	private void loadForums() {
		HoistApi.getBBS(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Parsing finishes before any menu is cleared, so a malformed reply leaves the
					// menus as they were.
					JSONArray obj = new JSONObject(new String(responseBody)).getJSONArray("obj");
					List<Map<String, String>> list = new ArrayList<Map<String, String>>();
					for (int i = 0; i < obj.length(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("id", obj.getJSONObject(i).getString("id"));
						map.put("name", obj.getJSONObject(i).getString("name"));
						list.add(map);
					}
					for (PopMenu menu : new PopMenu[] { popMenu, popMenu1, popMenu2, popMenu3 }) {
						// Clearing first keeps a repeated load from duplicating entries. All four
						// menus receive the same list.
						menu.itemList.clear();
						menu.addList(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/** 论坛里选了分类：标题显示版块名 */
	@Override
	public void onEvent(Object event) {
		// Only Data events with code 100000 change the title; all other events are ignored.
		if (event instanceof Data && ((Data) event).code == 100000) {
			setActionBarTitle(((Data) event).data);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.main_tab_post) {
			startActivity(new Intent(this, ChoosePostActivity.class));
		} else if (id == R.id.text_certain) {
			forumMenu().showAsDropDown(v);
		} else if (id == currentTab || id == currentForumTab && currentTab == R.id.main_tab_forum) {
			reselect(id == currentTab ? currentTab : currentForumTab);
		} else if (indexOf(FORUM_TABS, id) >= 0) {
			currentForumTab = id;
			show(id, R.id.main_forum_content);
		} else {
			selectTab(id);
		}
	}

	private void selectTab(int id) {
		currentTab = id;
		for (int tab : TABS) {
			findViewById(tab).setSelected(tab == id);
		}
		// The cast requires each tab view to be a TextView; its label becomes the title.
		setActionBarTitle(((TextView) findViewById(id)).getText().toString());
		boolean forum = id == R.id.main_tab_forum;
		forumTabs.setVisibility(forum ? View.VISIBLE : View.GONE);
		findViewById(R.id.text_certain).setVisibility(forum ? View.VISIBLE : View.GONE);
		findViewById(R.id.main_forum_content).setVisibility(forum ? View.VISIBLE : View.GONE);
		findViewById(R.id.main_content).setVisibility(forum ? View.GONE : View.VISIBLE);
		// The forum tab shows the sub-tab chosen last time, so returning to the forum restores the
		// same sub-tab.
		if (forum) {
			show(currentForumTab, R.id.main_forum_content);
		} else {
			show(id, R.id.main_content);
		}
	}

	/** 在容器中显示该标签的内容，第一次显示时创建 */
	private void show(int id, int container) {
		// Sub-tab highlights are refreshed on every show, because they depend only on
		// currentForumTab.
		for (int i = 0; i < FORUM_TABS.length; i++) {
			findViewById(FORUM_TABS[i]).setSelected(FORUM_TABS[i] == currentForumTab);
		}
		ViewGroup group = (ViewGroup) findViewById(container);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (Map.Entry<Integer, Object> e : contents.entrySet()) {
			// A fragment's getId is the id of the container it was added to, so only fragments in
			// the target container are hidden.
			if (e.getValue() instanceof Fragment && ((Fragment) e.getValue()).getId() == container) {
				ft.hide((Fragment) e.getValue());
			}
		}
		if (container == R.id.main_content) {
			// The home content is not a fragment, so its view is made visible only when home is
			// the target and hidden otherwise.
			group.findViewById(R.id.main_home).setVisibility(id == R.id.main_tab_home ? View.VISIBLE : View.GONE);
		}
		Object content = contents.get(id);
		if (content == null) {
			// With attachToRoot set to true, inflate returns the main_home group. That group is
			// what contents stores and what reselectViews walks.
			if (id == R.id.main_tab_home) {
				// 首页各列表在创建时读取本界面的城市与位置
				content = LayoutInflater.from(this).inflate(R.layout.main_home, (ViewGroup) group.findViewById(R.id.main_home), true);
			} else {
				content = newTabFragment(id);
				// A null result means the id has no fragment. Nothing is stored, so the next show
				// tries again.
				if (content != null) {
					ft.add(container, (Fragment) content);
				}
			}
			if (content != null) {
				contents.put(id, content);
			}
		} else if (content instanceof Fragment) {
			ft.show((Fragment) content);
		}
		// The switch is committed even if state has already been saved; in that case the switch
		// can be lost when the activity is restored.
		ft.commitAllowingStateLoss();
	}

	/** 各标签的内容 */
	private Fragment newTabFragment(int id) {
		switch (id) {
		case R.id.main_tab_market:
			return new SecondHandHoist();
		case R.id.main_forum_tab1:
			return new RecommendFragment();
		case R.id.main_forum_tab2:
			return new HoistBBSFragment();
		case R.id.main_forum_tab3:
			return new AccidentWarningFragment();
		case R.id.main_forum_tab4:
			return new AnecdoteFragment();
		case R.id.main_tab_my:
			return new MyFragment();
		case R.id.main_tab_tools:
			return new ToolsFragment();
		default:
			return null;
		}
	}

	/** 再次点击当前标签：通知其内容 */
	private void reselect(int id) {
		Object content = contents.get(id);
		// Fragment content is notified directly, while the home view tree is searched for
		// listeners.
		if (content instanceof OnTabReselectListener) {
			((OnTabReselectListener) content).onTabReselect();
		} else if (content instanceof View) {
			reselectViews((View) content);
		}
	}

	private void reselectViews(View view) {
		if (view instanceof OnTabReselectListener) {
			((OnTabReselectListener) view).onTabReselect();
		}
		if (view instanceof ViewGroup) {
			// Walks depth-first, notifying each view that implements the listener, parents before
			// their children.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				reselectViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private PopMenu forumMenu() {
		PopMenu[] menus = { popMenu1, popMenu, popMenu2, popMenu3 };
		// The menu is chosen by the current sub-tab's position in FORUM_TABS. That position is
		// never -1, because currentForumTab only holds ids from FORUM_TABS.
		return menus[indexOf(FORUM_TABS, currentForumTab)];
	}

	private static int indexOf(int[] ids, int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		// Returns -1 when the id is not in the array.
		return -1;
	}

	/** 返回键交给当前标签的碎片处理 */
	@Override
	public void onBackPressed() {
		// Forum content is stored under sub-tab ids, so the current sub-tab is looked up while the
		// forum tab is shown. Home, or a tab with no content yet, falls back to the default back
		// handling.
		Object content = contents.get(currentTab == R.id.main_tab_forum ? currentForumTab : currentTab);
		if (content instanceof BaseFragment) {
			((BaseFragment) content).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}
}
