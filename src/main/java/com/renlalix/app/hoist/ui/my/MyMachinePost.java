/*
 * Post-management tabs: four labels, each paired in order with one of the four list fragments
 * passed to the tab base.
 */
package com.renlalix.app.hoist.ui.my;

/**
 * 发布管理：求租、求职、招聘、求购四个标签，各显示我发布的列表。
 */
public class MyMachinePost extends MyTabsFragment {

	public MyMachinePost() {
		super(new String[] { "求租", "求职", "招聘", "求购" }, new MyRent(), new MyTactor(), new MyRecruit(), new MyWantBuy());
	}
}
