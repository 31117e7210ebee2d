/*
 * Lists recommended forum posts in a BaseMoreListFragment, with a notice box and a slideshow shown
 * above the list. Three values drive each page request in sendRequestData: ptype from the category
 * pop-up menu, orders from the three radio buttons, and mCurrentPage from the base class. Changing
 * a filter empties the adapter and calls requestData(true). Picking a category also posts a Data
 * event on RxBus that carries the chosen name and index. Tapping a row opens ForumDetailActivity
 * with the post's title and subjectId.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Data;
import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseMoreListFragment;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.RxBus;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.forum.detail.FroumDetailTest;
import com.renlalix.app.hoist.ui.forum.list.ForumNoticeList1;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu;
import com.renlalix.app.widget.PullToRefreshView;
import com.renlalix.app.widget.SlideShow.ImageCycleActivity1;

import java.io.Serializable;
import java.util.List;

public class RecommendFragment extends BaseMoreListFragment<Forum> implements OnTabReselectListener, View.OnClickListener {
    protected static final String TAG = RecommendFragment.class.getSimpleName();
    /**
     * Holds the page most recently parsed by parseList, and is replaced on every parse.
     */
    private ForumList list = null;
    private final static String CACHE_KEY_PREFIX = "recomm";
    public MainActivity mainActivity = new MainActivity();
    /**
     * Empty until a category is picked. Index 0 sets it to "1" and every other index uses the menu
     * item's "id".
     */
    private String ptype = "";
    /**
     * Sort order sent with each request, switched by radio0, radio1 and radio2 to "new", "reftime"
     * and "hot".
     */
    private String orders = "new";
    public boolean isRecomm = true;

    protected FroumDetailTest test;
    protected SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // boxlistView1 and slideshowView1 are inherited fields. They are bound from this layout
        // and forced visible.
        View setView = inflater.inflate(getLayoutId(), container, false);
        test = new FroumDetailTest(getActivity().getApplicationContext());

        boxlistView1 = (ForumNoticeList1) setView.findViewById(R.id.boxlistView1);
        slideshowView1 = (ImageCycleActivity1) setView.findViewById(R.id.slideshowView1);
        boxlistView1.setVisibility(View.VISIBLE);
        slideshowView1.setVisibility(View.VISIBLE);
        // MainActivity.popMenu1 is a static field and must be non-null when this view is created.
        MainActivity.popMenu1.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 0 maps to a fixed ptype of "1" instead of its item id. For example, index
                // 3 sends itemList.get(3).get("id").
                if (index == 0) {
                    ptype = "1";
                } else {
                    ptype = MainActivity.popMenu1.itemList.get(index).get("id");
                }
                // The event carries code 100000, the item's "name" as data and the picked index as
                // position.
                Data data = new Data();
                data.code = 100000;
                data.data = MainActivity.popMenu1.itemList.get(index).get("name");
                data.position = index;
                RxBus.getInstance().post(data);
                // The adapter is emptied and notified right away, so the old rows vanish before
                // the new response arrives.
                mAdapter.clear();
                requestData(true);
                mAdapter.notifyDataSetChanged();
            }
        });

        return setView;
    }

    @Override
    protected ForumRecommendAdapter getListAdapter() {
        return new ForumRecommendAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, catalog 1 gives the cache key "recomm1".
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected ForumList parseList(byte[] datas) throws Exception {
        // A NullPointerException from JsonUtils.forumList yields an empty ForumList instead of
        // failing the load.
        try {
            list = JsonUtils.forumList(datas);
        } catch (NullPointerException e) {
            list = new ForumList();
        }
        return list;
    }

    @Override
    protected ListEntity<Forum> readList(Serializable seri) {
        return (ListEntity<Forum>) seri;
    }

    @Override
    public void sendRequestData() {
        ForumList.param param = new ForumList.param();
        param.ptype = ptype;
        param.orders = orders;
        // The type is always "recomm". Only ptype, orders and pageNo vary between requests.
        param.type = "recomm";
        param.pageNo = mCurrentPage;
        HoistApi.getForumList(param, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Forum data = mAdapter.getItem(position);
        // The last position and a null item never open a detail page.
        if (position == mAdapter.getCount() - 1 || data == null)
            return;
        // 跳转到帖子详情页面

        Intent intent = new Intent(view.getContext(), ForumDetailActivity.class);
        // The detail screen gets the post through the "title" and "subjectId" extras.
        intent.putExtra("title", data.getTitle());
        intent.putExtra("subjectId", data.getSubjectId());
        getActivity().startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each radio case does the same steps with its own order: empty the list, set orders,
            // reset to page 1, reload. For example, radio2 requests page 1 sorted by "hot".
            case R.id.radio0:
                mAdapter.clear();
                orders = "new";
                mCurrentPage = 1;
                requestData(true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.radio1:
                mAdapter.clear();
                orders = "reftime";
                mCurrentPage = 1;
                requestData(true);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.radio2:
                mAdapter.clear();
                orders = "hot";
                mCurrentPage = 1;
                requestData(true);
                mAdapter.notifyDataSetChanged();
                break;
        }
        // Runs for every click, including ids that match no case.
        super.onClick(v);
    }

    @Override
    protected void executeOnLoadDataSuccess(List<Forum> data) {
        super.executeOnLoadDataSuccess(data);
    }


    @Override
    public void onTabReselect() {

    }


    @Override
    protected long getAutoRefreshTime() {
        return super.getAutoRefreshTime();
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 3000 ms it resets to page 1 and sends the request. Both refresh indicators are
        // marked complete right after sending, without waiting for the response.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData();
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 3000);
    }

}
