/*
 * Shared base for the second-hand equipment list screens. It inflates the market list layout and
 * creates off-layout value holders and the brand lookup. It points the region filter at label r3
 * and copies a picked province and city into param before the parent handles the pick. The refresh
 * button's animation is stopped whenever a load finishes, whether the load succeeds or fails.
 */
package com.renlalix.app.hoist.ui.car;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.ui.car.bean.SecondHoistList;
import com.renlalix.app.hoist.ui.home.recruit.BaseApplyFragment;
import com.renlalix.app.sql.MachineBrand;
import com.renlalix.app.widget.PopMenu4;

import java.util.List;

/**
 * 二手设备列表的基类：上方 market_radio0/1（个人 / 认证），筛选栏 market_r0 类型（标签 r1）、
 * market_r1 品牌（r2）、market_r2 区域（r3）、market_r3 更多条件（r4），右下角 market_refresh 刷新。
 * 筛选值都记在 param 里；区域面板选中后写 param.provinceId / cityId。
 * ptype、tons、plate、year、paifang、price、brand 是不显示的取值框（多列菜单写入 id / 值）。
 * 子类点击 market_r3 时自建的 widget.PopMenu4 加入构建时在这里加上 {@code protected PopMenu4 pop_menu2;}。
 */
public abstract class BaseHoistListFragment<T extends Entity> extends BaseApplyFragment<T> {

	protected SecondHoistList.param param = new SecondHoistList.param();
	protected TextView ptype, tons, plate, year, paifang, price;
	protected MachineBrand machineBrand;
	protected View refresh;
	protected Animation rotate;
	protected PopMenu4 pop_menu2;

	@Override
	protected int getLayoutId() {
		return R.layout.dc_fragment_market_list;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		// These TextViews are never attached to the layout and only hold the values the filter
		// menus write. initView must run before anything writes to them, or they are still null.
		ptype = new TextView(getActivity());
		tons = new TextView(getActivity());
		plate = new TextView(getActivity());
		year = new TextView(getActivity());
		paifang = new TextView(getActivity());
		price = new TextView(getActivity());
		machineBrand = new MachineBrand(getActivity());
		// findViewById returns null when the layout has no market_refresh, which is why
		// stopRefreshButton checks refresh first.
		refresh = view.findViewById(R.id.market_refresh);
		rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
	}

	@Override
	protected TextView regionLabel() {
		return r3;
	}

	@Override
	protected void onRegionPicked(String provinceId, String cityId, String name) {
		// The ids are stored before calling super, so param already holds the new region while the
		// parent handles the pick.
		param.provinceId = provinceId;
		param.cityId = cityId;
		super.onRegionPicked(provinceId, cityId, name);
	}

	@Override
	protected void executeOnLoadDataSuccess(List<T> data) {
		super.executeOnLoadDataSuccess(data);
		// Called after super, so the button reappears only once the parent has handled the result.
		// The error path below does the same.
		stopRefreshButton();
	}

	@Override
	protected void executeOnLoadDataError() {
		super.executeOnLoadDataError();
		stopRefreshButton();
	}

	/** 刷新按钮停止转动并重新显示 */
	private void stopRefreshButton() {
		if (refresh != null) {
			refresh.clearAnimation();
			refresh.setVisibility(View.VISIBLE);
		}
	}
}
