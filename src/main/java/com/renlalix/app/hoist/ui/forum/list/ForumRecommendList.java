/*
 * Shows a refreshable list of Forum items by filling in the hooks of BaseRefreshListLayout: the
 * layout, the ForumRecommendAdapter, the cache key, and how a ForumList is built from an XML
 * stream or restored from a cached Serializable. The base class drives loading and caching and
 * calls these hooks.
 */
package com.renlalix.app.hoist.ui.forum.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.base.BaseRefreshListLayout;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.home.list.HomeSubmitList;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.XmlUtils;

import java.io.InputStream;
import java.io.Serializable;

public class ForumRecommendList extends BaseRefreshListLayout<Forum> implements
        OnTabReselectListener {
    protected final static String TAG = HomeSubmitList.class.getSimpleName();
    private final static String CACHE_KEY_PREFIX = "forumrecommendlist_";
    protected Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.dc_fragment_refresh_listview;
    }



    /**
     * Both shorter constructors delegate to the three-argument one, which calls super and stores
     * context, so context is already set when they assign it again.
     */
    public ForumRecommendList(Context context) {							// 默认构造
        this(context, null);
        this.context = context;

    }


    public ForumRecommendList(Context context, AttributeSet attrs) {		// 构造初始化
        this(context, attrs, 0);
        this.context = context;

    }

    public ForumRecommendList(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;


    }

    /**
     * 返回ForumRecommendAdapter对象
     * */
    @Override
    protected ForumRecommendAdapter getListAdapter() {
        return new ForumRecommendAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Appending mCatalog keeps each catalog's cached list under its own key, e.g. catalog 2
        // becomes "forumrecommendlist_2".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected ForumList parseList(InputStream is) throws Exception {
        ForumList list = null;
        // A NullPointerException from XmlUtils.toBean yields an empty ForumList instead of an
        // error; other exceptions still propagate to the caller.
        try {
            list = XmlUtils.toBean(ForumList.class, is);
        } catch (NullPointerException e) {
            list = new ForumList();
        }
        return list;
    }

    @Override
    protected ForumList readList(Serializable seri) {
        // Assumes the cached object was stored as a ForumList; anything else fails with
        // ClassCastException.
        return (ForumList) seri;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Forum forum = mAdapter.getItem(position);
    }

    @Override
    protected long getAutoRefreshTime() {
        return super.getAutoRefreshTime();
    }

    @Override
    public void onTabReselect() {
    }
}
