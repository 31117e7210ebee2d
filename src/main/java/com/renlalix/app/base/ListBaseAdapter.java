/*
 * Holds the items of a paged list in mDatas, plus a footer state that decides whether a footer row
 * is added and what it says. setPage is the normal entry point: it replaces or appends a page and
 * works out the state from the page sizes. setState and setFooterViewLoading let callers switch
 * the footer directly. getView passes data positions to getRealView and draws the footer itself,
 * and it reports two view types so recycled footer rows and data rows are not mixed.
 */
package com.renlalix.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器基类：数据行之后总有一行“底部状态”（加载更多 / 没有更多 / 暂无数据 / 加载失败），
 * 所以最后一个位置（getCount()-1）不是数据，getItem 在那里返回 null。
 * 子类只实现 getRealView 画数据行。
 */
public class ListBaseAdapter<T extends Entity> extends BaseAdapter {

	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_NO_DATA = 3;
	public static final int STATE_LESS_ONE_PAGE = 4;
	public static final int STATE_NETWORK_ERROR = 5;
	public static final int STATE_LOADING = 6;

	/**
	 * STATE_EMPTY_ITEM and STATE_LESS_ONE_PAGE show no footer; every other state adds one footer
	 * row.
	 */
	protected int state = STATE_EMPTY_ITEM;
	protected List<T> mDatas = new ArrayList<T>();
	/** getView 时取自 parent.getContext() */
	protected Context context;
	/** 列表正在滑动时为 true，子类可据此推迟加载图片 */
	public boolean scrollState;
	private LayoutInflater mInflater;
	/** 第一页的条数：后面的页少于它就说明到底了 */
	private int firstPageSize;

	protected LayoutInflater getLayoutInflater(Context context) {
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
		return mInflater;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	/** 底部行显示“加载中” */
	public void setFooterViewLoading() {
		setState(STATE_LOADING);
	}

	public int getDataSize() {
		return mDatas.size();
	}

	public List<T> getData() {
		return mDatas;
	}

	public void setData(List<T> data) {
		mDatas.clear();
		// addData still notifies when given null, so setData(null) just empties the list.
		addData(data);
	}

	public void addData(List<T> data) {
		if (data != null) {
			mDatas.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addItem(T item) {
		mDatas.add(item);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		// Going back to the empty state also removes the footer row.
		state = STATE_EMPTY_ITEM;
		notifyDataSetChanged();
	}

	/**
	 * 放入第 page 页（从 1 起）的结果：第 1 页替换原有数据，后面的页追加；再据条数定底部状态。
	 */
	public void setPage(List<T> data, int page) {
		if (data == null) {
			data = new ArrayList<T>();
		}
		if (page <= 1) {
			mDatas.clear();
			// Only page 1 records the page size; a null page counts as size 0.
			firstPageSize = data.size();
		}
		mDatas.addAll(data);
		if (mDatas.isEmpty()) {
			state = STATE_NO_DATA;
		} else if (data.isEmpty() || (page > 1 && data.size() < firstPageSize)) {
			state = STATE_NO_MORE;
		} else {
			state = STATE_LOAD_MORE;
		}
		notifyDataSetChanged();
	}

	/** 还有下一页可取 */
	public boolean canLoadMore() {
		// A failed page still counts as loadable, so pulling up again retries it.
		return state == STATE_LOAD_MORE || state == STATE_NETWORK_ERROR;
	}

	private boolean hasFooter() {
		return state != STATE_EMPTY_ITEM && state != STATE_LESS_ONE_PAGE;
	}

	@Override
	public int getCount() {
		return mDatas.size() + (hasFooter() ? 1 : 0);
	}

	@Override
	public T getItem(int position) {
		if (position >= 0 && position < mDatas.size()) {
			return mDatas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is for data rows and type 1 for the footer, matching the two types reported by
		// getViewTypeCount.
		return position < mDatas.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		context = parent.getContext();
		if (position < mDatas.size()) {
			return getRealView(position, convertView, parent);
		}
		// A recycled view reaching this point is a footer, because the footer has its own view
		// type.
		if (convertView == null) {
			convertView = getLayoutInflater(context).inflate(R.layout.list_cell_footer, parent, false);
		}
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.progressbar);
		TextView text = (TextView) convertView.findViewById(R.id.text);
		progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		switch (state) {
		case STATE_LOAD_MORE:
			text.setText(R.string.list_footer_load_more);
			break;
		case STATE_LOADING:
			text.setText(R.string.list_footer_loading);
			break;
		case STATE_NO_DATA:
			text.setText(R.string.list_footer_no_data);
			break;
		case STATE_NETWORK_ERROR:
			text.setText(R.string.list_footer_error);
			break;
		// NO_MORE and any unlisted state fall through to the no-more text.
		default:
			text.setText(R.string.list_footer_no_more);
			break;
		}
		return convertView;
	}

	/** 画第 position 条数据 */
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
