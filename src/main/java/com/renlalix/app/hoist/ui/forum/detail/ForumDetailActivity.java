/*
 * Shows one forum post and lets the user reply to it or share it. onCreate reads the "title" and
 * "subjectId" intent extras, puts a new ForumDetailFragment into R.id.container and keeps the
 * signed-in User from AppContext. onClickSendButton later combines subjectId, that User's location
 * and the stored user id into an AddRely.param and posts it through HoistApi.AddRely, keeping a
 * wait dialog open until the asynchronous reply returns. handleShare opens a ShareDialog whose
 * platform choice drives shareAction with getShareTitle and getShareUrl. onResume and onPause
 * bracket each visit with analytics page start and end calls.
 */
package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.api.ApiHttpClient;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.hoist.bean.AddRely;
import com.renlalix.app.hoist.bean.User;
import com.renlalix.app.ui.dialog.ShareDialog;
import com.renlalix.app.util.TDevice;
import com.renlalix.app.widget.Gson.JsonUtil;

import org.apache.http.Header;

public class ForumDetailActivity extends BaseActivity implements OnSendClickListener {

    /**
     * Replaced by a new instance on every onCreate and placed into R.id.container there.
     */
    public ForumDetailFragment forumDetailFragment;
    /**
     * Post id from the "subjectId" intent extra, or null when the extra is absent;
     * onClickSendButton sends it as the reply target and getShareUrl builds the share link from
     * it.
     */
    public String subjectId;
    /**
     * Read from the "replyNum" preferences in onCreate, with the empty string when the key is
     * missing.
     */
    protected String isup;
    /**
     * Bound to this activity in onCreate and reused for every platform chosen in handleShare.
     */
    private ShareAction shareAction;
    /**
     * Taken once in onCreate, so a reply sends the location the user had when the screen opened.
     */
    private User user;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean haveforumPost() {
        return false;
    }

    @Override
    protected String getActionBarTitle1() {
        // The same "title" extra also becomes the action bar title in onCreate and the share text
        // in handleShare.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dc_activity_forum_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dc_activity_forum_detail);

        shareAction = new ShareAction(this);
        AppContext.mobclickAgent();
        forumDetailFragment = new ForumDetailFragment();

        // MODE_MULTI_PROCESS makes the file be reloaded on this call, so a value written by
        // another process is picked up.
        final SharedPreferences sharedPreferences = getSharedPreferences("replyNum", Context.MODE_MULTI_PROCESS);
        isup = sharedPreferences.getString("isup", "");
        String actionBarTitle = getIntent().getStringExtra("title");
        setActionBarTitle(actionBarTitle);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.commitAllowingStateLoss();


        // replace removes whatever fragment R.id.container already holds; commitAllowingStateLoss
        // lets the commit go ahead even after the activity state has been saved, at the cost of
        // that change being lost on restore.
        trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container, forumDetailFragment);
        trans.commitAllowingStateLoss();

        subjectId = getIntent().getStringExtra("subjectId");
        user = AppContext.getInstance().getUserInformation();

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    protected void addPraise() {

    }

    @Override
    public void onClickFlagButton() {
    }

    public void onClickReplyButton(String username, String userid) {
    }

    @Override
    public void onClickSendButton(Editable text) {
        // Both checks return before showWaitDialog, so a rejected send leaves no dialog to hide.
        if (!TDevice.hasInternet()) {
            AppContext.showToastShort(R.string.tip_network_error);
            return;
        }
        // isEmpty is true only for null or zero length, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(text)) {
            AppContext.showToastShort(R.string.tip_comment_content_empty);
            return;
        }
        // From here every path closes the dialog: directly on an OK or rejected result, and
        // through onFailure on a network error or on any exception while reading the reply.
        showWaitDialog(R.string.progress_submit);
        AddRely.param obj = new AddRely.param();
        // The reply is sent under the signed-in user's id; the location comes from the stored user.
        obj.userId = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", "");
        obj.subjectId = subjectId;
        obj.content = text.toString();
        obj.province = user.province;
        obj.city = user.city;
        obj.area = user.area;
        HoistApi.AddRely(obj, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideWaitDialog();
                AppContext.showToastShort(R.string.tip_network_error);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Any exception in decoding, parsing or checking the reply ends in onFailure
                    // with a null error, which hides the dialog and shows the network-error toast.
                    String responseString = new String(responseBody, "UTF-8");
                    AddRely addRely = JsonUtil.fromJson(responseString, AddRely.class);
                    if (addRely.OK()) {
                        hideWaitDialog();
                    } else {
                        hideWaitDialog();
                        // msg carries the server's own text for the rejection.
                        AppContext.showToastShort(addRely.msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, responseBody, null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForumDetailActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume, so each page start has a matching end.
        MobclickAgent.onPageEnd("ForumDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Each platform choice shows a toast naming it, shares the post's title and link there through
     * shareAction and then closes the dialog.
     */
    public void handleShare() {
        ShareDialog dialog = new ShareDialog(this);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_to);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int res) {
                // Stays null for any other id, so such a choice only closes the dialog.
                SHARE_MEDIA platform = null;
                switch (res) {
                    case R.id.ly_share_qq:
                        AppContext.showToastShort("QQ分享");
                        platform = SHARE_MEDIA.QQ;
                        break;
                    case R.id.ly_share_weichat:
                        AppContext.showToastShort("微信朋友圈分享");
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case R.id.ly_share_sina_weibo:
                        AppContext.showToastShort("新浪微博分享");
                        platform = SHARE_MEDIA.SINA;
                        break;

                    default:
                        break;
                }
                if (platform != null) {
                    // The share text is the raw intent title, while the share title is the fixed
                    // resource text.
                    shareAction.setPlatform(platform).withText(getIntent().getStringExtra("title"))
                            .withTitle(getShareTitle()).withTargetUrl(getShareUrl()).share();
                }
                // Runs whether or not a platform was chosen, right after share() is started.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    protected String getShareUrl() {
        // API_URL2 must hold one %s placeholder, which is filled with the article page path and the post's id.
        return String.format(ApiHttpClient.API_URL2, "forum/forum_article.html?id=" + subjectId);
    }

    /**
     * Same text for every post; the post's own title goes into the share text instead.
     */
    protected String getShareTitle() {
        return getString(R.string.share_title_forum);
    }
}
