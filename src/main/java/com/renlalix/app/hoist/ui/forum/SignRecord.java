/*
 * Activity listing the user's sign-in records, built on BaseRecordActivity, which owns paging,
 * caching, the adapter, the list and the pull-to-refresh view. onCreate reads the user id from the
 * "userInfo" preferences and requests the first page through HoistApi.signRecord. Responses come
 * back through mHandler and are decoded by parseList into a RecordList. With no stored id, no
 * request is sent. Pull-down reloads from page 1 after a delay.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renlalix.app.bean.ListEntity;
import com.renlalix.app.hoist.adapter.SignRecordAdapter;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.base.BaseRecordActivity;
import com.renlalix.app.hoist.bean.RecordList;
import com.renlalix.app.hoist.bean.SignRecordBean;
import com.renlalix.app.util.XmlUtils;
import com.renlalix.app.widget.PullToRefreshView;

import java.io.InputStream;
import java.io.Serializable;

public class SignRecord extends BaseRecordActivity<SignRecordBean> {
    protected static final String TAG = SignRecord.class.getSimpleName();
    /**
     * For example, catalog 0 caches under "attentionuser0".
     */
    private final static String CACHE_KEY_PREFIX = "attentionuser";
    protected SharedPreferences sharedPreferences;
    private String theId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // theId has to be read before sendRequestData, which sends nothing while it is empty.
        theId = sharedPreferences.getString("id", "");

        sendRequestData();
    }

    @Override
    public void initView() {
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "签到记录";
    }

    @Override
    protected SignRecordAdapter getListAdapter() {
        return new SignRecordAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected RecordList parseList(InputStream is) throws Exception {

        RecordList list = null;

        try {
            // XmlUtils.JsonToRecord reads the stream into a RecordList. A NullPointerException
            // from it yields an empty list, and other exceptions go to the caller.
            list = XmlUtils.JsonToRecord(RecordList.class, is);
        } catch (NullPointerException e) {
            list = new RecordList();
        }
        return list;
    }

    @Override
    protected ListEntity<SignRecordBean> readList(Serializable seri) {
        // The cast holds only if the cache stored a ListEntity of SignRecordBean.
        return (ListEntity<SignRecordBean>) seri;
    }

    @Override
    protected void sendRequestData() {
        if (!theId.equals("")) {
            RecordList.param param = new RecordList.param();
            param.userId = theId;
            // The page number is sent as text. For example, page 2 is sent as "2".
            param.pageNo = String.valueOf(mCurrentPage);
            HoistApi.signRecord(param, mHandler);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected long getAutoRefreshTime() {
        return super.getAutoRefreshTime();
    }

    public void onTabReselect() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 3000 ms the list scrolls to the top, empties, resets to page 1 and requests again,
        // so the new first page replaces the old rows.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
                mAdapter.clear();
                mCurrentPage = 1;
                sendRequestData();
            }
        }, 3000);
    }
}
