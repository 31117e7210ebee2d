/*
 * Answers the Youzan bridge's user-info request by registering a user with a fixed id and fixed
 * profile values, synchronously against the WebView that made the request.
 */
package com.renlalix.app.hoist.ui.tool;

import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.UserInfoEvent;

public final class UserEvent extends UserInfoEvent {

    @Override
    public void call(IBridgeEnv env) {

        YouzanUser user = new YouzanUser();
        user.setUserId("11101");
        user.setGender(1);
        user.setNickName("小明的昵称");
        user.setTelephone("12345678901");
        user.setUserName("小明");

        YouzanSDK.syncRegisterUser(env.getWebView(),user);
    }
}
