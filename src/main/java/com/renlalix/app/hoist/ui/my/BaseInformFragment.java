/*
 * Base for the inform-center list tabs: it adds a second page handler, mHandler1, made by the same
 * newPageHandler factory as mHandler.
 */
package com.renlalix.app.hoist.ui.my;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.bean.Entity;
import com.renlalix.app.hoist.base.BaseMyFragment;

/**
 * 消息中心各标签（评论、关注、点赞、系统消息）的列表基类：
 * 分页列表之外多一个处理器 mHandler1，做法与 mHandler 相同。
 */
public abstract class BaseInformFragment<T extends Entity> extends BaseMyFragment<T> {

	/**
	 * Built by a field initializer, so it exists as soon as the fragment is constructed.
	 */
	protected AsyncHttpResponseHandler mHandler1 = newPageHandler();
}
