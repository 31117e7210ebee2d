/*
 * Answers the Youzan web bridge's WeChat-pay event by copying the order fields of a WxPayModel
 * into a WeChat PayReq and sending it to the WeChat app. call passes the model and host activity
 * on, and the client is built and registered before the request is sent.
 */
package com.renlalix.app.hoist.ui.tool;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.youzan.sdk.model.trade.WxPayModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.WXAppPayEvent;

public final class AppPayEvent extends WXAppPayEvent {

    private IWXAPI wxApi;

    @Override
    public void call(IBridgeEnv env, WxPayModel model) {
        if (null != model) {
            goToWeixinPayMoney(env.getActivity(), model);
        }
    }

    /**
     * 唤起微信APP付款
     *
     * @param context 上下文
     */
    private void goToWeixinPayMoney(Activity context, WxPayModel model) {
        if (null != model) {
            initWxPay(context);
            PayReq requestObj = new PayReq();
            requestObj.appId = model.getAppId();
            requestObj.partnerId = model.getPartnerId();
            requestObj.prepayId = model.getPrepayId();
            requestObj.timeStamp = String.valueOf(model.getTimestamp()); // 转换为String类型
            requestObj.nonceStr = model.getNoncestr();
            requestObj.packageValue = model.getPacKage();
            requestObj.sign = model.getSign();
            wxApi.sendReq(requestObj);
        }
    }

    private void initWxPay(Activity context) {
        // A new client is created and registered on every payment, replacing wxApi, so sendReq
        // always uses the client built for the current activity.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

}
