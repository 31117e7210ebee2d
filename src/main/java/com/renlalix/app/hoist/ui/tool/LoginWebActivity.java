/*
 * Hosts the Youzan shop page and signs the app user into it. ToolsFragment fills the content area,
 * and a UserLoginEvent added to its bridge answers the page's user-info request. A logged-in user
 * is synced at once, while others go to the Login screen first, whose result decides between
 * syncing and leaving.
 */
package com.renlalix.app.hoist.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.UserInfoEvent;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.reg_login.Login;

public class LoginWebActivity extends BaseActivity {
    static final int REQUEST_LOGIN = 0x10;
    ToolsFragment tool;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tool = new ToolsFragment();
        // The bridge exists once the fragment view has been created, which happens in onStart, so
        // the fragment is attached here and getYzBridge is read in onPostCreate. Replacing keeps one
        // fragment in the container when a recreated screen has restored the old one.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tool).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        tool.getYzBridge().add(new UserLoginEvent());
    }

    private class UserLoginEvent extends UserInfoEvent {
        @Override
        public void call(IBridgeEnv env) {
            // When the user is not logged in, nothing is returned to the page here; the sync
            // happens later from onActivityResult once Login reports RESULT_OK.
            if (User.getInstance().isLogin()) {
                syncYzUser();
            } else {
                Intent intent = new Intent(LoginWebActivity.this, Login.class);
                startActivityForResult(intent, REQUEST_LOGIN);
            }
        }
    }

    /**
     * Builds a Youzan user from the app user id, with the other profile fields fixed in code, and
     * registers it synchronously against the fragment's WebView, so the fragment view must already
     * exist.
     */
    private void syncYzUser() {
        YouzanUser user = new YouzanUser();
        user.setUserId(User.getInstance().getUserId());
        user.setGender(1);
        user.setNickName("小明的昵称");
        user.setTelephone("12345678901");
        user.setUserName("小明");

        YouzanSDK.syncRegisterUser(tool.getWebView(),user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_LOGIN){
            if(resultCode==RESULT_OK){
                syncYzUser();
            }else{
                // A cancelled or failed login closes the screen rather than showing the page
                // without a user.
                onBackPressed();
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
