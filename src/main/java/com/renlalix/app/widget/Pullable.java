package com.renlalix.app.widget;

/**
 * 实现此接口，表明该View可以上拉加载/下拉回弹
 */
public interface Pullable
{
	/**
	 * 判断是否可以下拉
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 */
	boolean canPullUp();
}
