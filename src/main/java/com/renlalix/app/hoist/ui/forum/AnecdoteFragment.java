/*
 * Shows a paged forum list on top of BaseMoreListFragment, requesting posts with type "3" plus the
 * current ptype filter, sort order and page number. The static MainActivity.popMenu3 sets the
 * filter, and radio buttons set the order. Each change empties the adapter and calls
 * requestData(true) on the base class. Data comes back through parseList, and the cache key joins
 * "3" with mCatalog. Tapping a row stores its counters in the "replyNum" preferences, then opens
 * ForumDetailActivity. A pull-down refresh waits three seconds before reloading page one.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renlalix.app.R;
import com.renlalix.app.bean.Data;
import com.renlalix.app.hoist.adapter.ForumRecommendAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseMoreListFragment;
import com.renlalix.app.hoist.bean.Forum;
import com.renlalix.app.hoist.bean.ForumList;
import com.renlalix.app.hoist.ui.MainActivity;
import com.renlalix.app.hoist.ui.RxBus;
import com.renlalix.app.hoist.ui.forum.detail.ForumDetailActivity;
import com.renlalix.app.hoist.ui.forum.list.ForumNoticeList4;
import com.renlalix.app.interf.OnTabReselectListener;
import com.renlalix.app.util.JsonUtils;
import com.renlalix.app.widget.PopMenu;
import com.renlalix.app.widget.PullToRefreshView;
import com.renlalix.app.widget.SlideShow.ImageCycleActivity4;

import java.io.Serializable;
import java.util.List;

public class AnecdoteFragment extends BaseMoreListFragment<Forum> implements OnTabReselectListener {

    protected static final String TAG = AnecdoteFragment.class.getSimpleName();

    private static final String CACHE_KEY_PREFIX = "3";
    protected SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    private ForumList list = null;
    public MainActivity mainActivity = new MainActivity();
    private String ptype = "";
    private String orders = "new";
    public boolean isNews = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the base class layout and makes the carousel widgets boxlistView4 and
        // slideshowView4 visible. Neither is declared in this class.
        View view = inflater.inflate(getLayoutId(), container, false);

        //轮播
        boxlistView4 = (ForumNoticeList4) view.findViewById(R.id.boxlistView4);
        slideshowView4 = (ImageCycleActivity4) view.findViewById(R.id.slideshowView4);
        boxlistView4.setVisibility(View.VISIBLE);
        slideshowView4.setVisibility(View.VISIBLE);
        // The listener goes on the static MainActivity.popMenu3, which must be non-null by the
        // time this view is built, or this line throws.
        MainActivity.popMenu3.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Index 0 selects ptype "1". Any other index reads that entry's "id", so index 3
                // uses itemList.get(3).get("id").
                if (position == 0) {
                    ptype = "1";
                } else {
                    ptype = MainActivity.popMenu3.itemList.get(position).get("id");
                }
                // The RxBus event has code 100000, the position, and a name taken from popMenu1's
                // list at the same index.
                Data data = new Data();
                data.code = 100000;
                data.data = MainActivity.popMenu1.itemList.get(position).get("name");
                data.position = position;
                RxBus.getInstance().post(data);
                // Emptying the adapter before the reload keeps rows from the previous filter out
                // of the new results.
                mAdapter.clear();
                requestData(true);
                mAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }
    @Override
    protected ForumRecommendAdapter getListAdapter() {
        return new ForumRecommendAdapter();
    }
    @Override
    protected ForumList parseList(byte[] is) throws Exception {
        try {
            list = JsonUtils.forumList(is);
        } catch (NullPointerException e) {
            list = new ForumList();
        }
        return list;
    }
    @Override
    protected ForumList readList(Serializable seri) {
        return ((ForumList) seri);
    }

    @Override
    public void sendRequestData() {
        ForumList.param obj = new ForumList.param();
        obj.ptype = ptype;
        obj.orders = orders;
        obj.type = "3";
        obj.pageNo = mCurrentPage;
        HoistApi.getForumList(obj, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is fetched before the position check. A tap on the last index, count - 1, skips
        // both the preference writes and the navigation.
        Forum data = mAdapter.getItem(position);
            if (position != mAdapter.getCount()-1) {
                // The four values are written with a synchronous commit() before the detail
                // activity launches.
                sharedPreferences = getActivity().getSharedPreferences("replyNum",Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("upNum",String.valueOf(data.getUpNumber()));
                editor.putString("subTotal",String.valueOf(data.getSubTotal()));
                editor.putString("subjectId",data.getSubjectId());
                editor.putString("isup",data.getIsup());
                editor.commit();

            if (data != null) {
                // Only the title and subjectId are passed to the detail screen, as intent extras.
                Intent intent = new Intent(view.getContext(),ForumDetailActivity.class);
                intent.putExtra("title",data.getTitle());
                intent.putExtra("subjectId",data.subjectId);
                getActivity().startActivity(intent);

            }
        }
    }
    @Override
    protected String getCacheKeyPrefix() {
        // Prefix "3" plus mCatalog: a catalog of 5 gives "35", apart from the "25" used by the
        // fragment with prefix "2".
        return CACHE_KEY_PREFIX + mCatalog;
    }
    @Override
    public void onClick(View v) {
      // radio0 sets "new", radio2 sets "hot" and radio1 sets "reftime". Each resets to page 1 and
      // reloads. Unknown ids change nothing, and super.onClick runs for every click.
      switch (v.getId()) {
        case R.id.radio0:
          mAdapter.clear();
          orders = "new";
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
        case R.id.radio1:
          mAdapter.clear();
          orders = "reftime";
          mCurrentPage = 1;
          requestData(true);
          mAdapter.notifyDataSetChanged();
          break;
        default:
          break;
      }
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
        // After a three-second delay this scrolls to the top, clears the rows, sets page 1 and
        // calls sendRequestData directly. Both indicators close as soon as the request is sent,
        // before any response arrives.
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
