/*
 * Shows a praise and reply bar for a post. onCreateView inflates the layout and loads upNum,
 * subTotal, userId and subjectId from the "moreReply" preferences, then initView shows the two
 * counts and makes the fragment the click listener for four targets. onClick maps each tap to a
 * ToolAction and forwards it to the listener set through setOnActionClickListener, if there is
 * one. setPraiseCount sends a praise request for the stored subjectId and userId and, when the
 * reply's success field is "true", raises the shown count by one and disables both praise targets.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;
import com.renlalix.app.hoist.api.HoistApi;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailMoreReplyToolbar extends BaseFragment {

    private View mRootView;

    private LinearLayout ll_praise;
    private ImageButton ib_praise;
    private TextView tv_praise;
    private LinearLayout ll_replay;
    private ImageButton ib_replay;
    private TextView tv_replay;
    /**
     * Counts are kept as the raw stored strings and shown unchanged; a missing key gives the empty
     * string.
     */
    private String upNum;
    private String subTotal;
    private String userId;
    private String subjectId;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.dc_forum_detail_more_reply_tool_bar, container, false);
        // Read every time the view is created, so the bar shows whatever was last stored under
        // these keys.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("moreReply", Context.MODE_PRIVATE);
        upNum = sharedPreferences.getString("upNum", "");
        subTotal = sharedPreferences.getString("subTotal", "");
        userId = sharedPreferences.getString("userId", "");
        subjectId = sharedPreferences.getString("subjectId", "");
        System.out.println(upNum + "====" + subTotal);

        // Must follow the preference reads, since initView puts upNum and subTotal into the text
        // views.
        initView(mRootView);
        return mRootView;
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void initData() {

    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnActionClickListener(OnActionClickListener listener) {
        mActionListener = listener;
    }

    public void setPraiseCount() {
        // The view changes only when the reply arrives; onFailure is empty, so a failed request
        // leaves the bar as it was.
        HoistApi.AddPraise(subjectId, userId, "1", new AsyncHttpResponseHandler() {
            private String success;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String respon = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(respon);
                    success = jsonObject.getString("success");
                    // getString throws JSONException when the field is missing, which the catch
                    // below prints; any value other than the exact string "true" leaves the view
                    // unchanged.
                    if (success.equals("true")) {
                        // Adds one to the shown count, e.g. "12" becomes "13"; a blank or
                        // non-numeric count is left as it is.
                        int value = Integer.parseInt(tv_praise.getText().toString()) + 1;
                        tv_praise.setText(String.valueOf(value));
                        // With both targets unclickable, further praise taps no longer reach
                        // onClick.
                        ll_praise.setClickable(false);
                        ib_praise.setClickable(false);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });

    }

    @Override
    public void initView(View view) {
        ll_praise = (LinearLayout) view.findViewById(R.id.ll_praise);
        // Each of the four targets uses this fragment's onClick, which tells them apart by view
        // id.
        ll_praise.setOnClickListener(this);
        ib_praise = (ImageButton) view.findViewById(R.id.ib_praise);
        ib_praise.setOnClickListener(this);
        tv_praise = (TextView) view.findViewById(R.id.tv_praise);
        tv_praise.setText(upNum);
        ll_replay = (LinearLayout) view.findViewById(R.id.ll_replay);
        ll_replay.setOnClickListener(this);
        ib_replay = (ImageButton) view.findViewById(R.id.ib_replay);
        ib_replay.setOnClickListener(this);
        tv_replay = (TextView) view.findViewById(R.id.tv_replay);
        tv_replay.setText(subTotal);
    }

    @Override
    public void onClick(View v) {
        ToolAction action = null;
        // The layout and its icon give the same action, so a tap on either works; onClick produces
        // no ACTION_SHARE.
        if (v.getId() == R.id.ll_praise || v.getId() == R.id.ib_praise) {
            action = ToolAction.ACTION_PRAISE;
        } else if (v.getId() == R.id.ll_replay || v.getId() == R.id.ib_replay) {
            action = ToolAction.ACTION_REPLAY;
        }
        // Taps made before a listener is set, or on other ids, are dropped.
        if (action != null && mActionListener != null) {
            mActionListener.onActionClick(action);
        }
    }

    public interface OnActionClickListener {
        public void onActionClick(ToolAction action);
    }

    private OnActionClickListener mActionListener;

    public enum ToolAction {
        ACTION_PRAISE,
        ACTION_REPLAY,
        ACTION_SHARE,
    }

}
