/*
 * Shows one machine sale listing as a web page and adds a share-or-favorite menu and a tap-to-dial
 * row for the seller. onCreate binds the views and starts getSell, which asynchronously fills the
 * device-code label and outphone. It then configures the WebView and loads the page named by the
 * "url" and "id" extras. displayMessage favorites through addFavor, which needs the user id read
 * from the "userInfo" preferences, or shares the same page address. onClick routes the menu button
 * to that dialog and the phone row to the dialer. onResume and onPause bracket the page for
 * analytics.
 */
package com.renlalix.app.hoist.ui.car;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.api.HoistApi;
import com.renlalix.app.reg_login.Login_WX;
import com.renlalix.app.ui.dialog.CommonDialog;
import com.renlalix.app.ui.dialog.DialogHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondHoistDetail extends BaseActivity {

    protected LinearLayout linear1, name_linear, phone_linear;

    protected ImageView que_img;

    protected TextView que_txt, nickname;

    protected Button btn;

    protected ProgressBar progressBar;

    /**
     * Seller phone number, assigned only inside getSell's success callback; it stays null until
     * that response is parsed.
     */
    private String outphone;

    private ImageButton menu;

    private SharedPreferences sharedPreferences;

    /**
     * Logged-in user id from the "userInfo" preferences key "id"; an empty string is how addFavor
     * recognises a user who is not logged in.
     */
    private String theId = "";

    /**
     * Created once in onCreate and reused for every share; each share call sets its own text,
     * media, title, target address and callback before opening.
     */
    private ShareAction shareAction;

    // 以 "asdasd" 名称注入到页面的 JavaScript 接口
    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {

        }

    }


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview);
    shareAction = new ShareAction(this);
    AppContext.mobclickAgent();
    WebView myWebView = (WebView) findViewById(R.id.webView1);
    sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    // Read only here, so a login finished after this screen was created is not seen until the
    // activity is created again.
    theId = sharedPreferences.getString("id", "");
    menu = (ImageButton) this.findViewById(R.id.btn_forum_post);
    // Menu taps reach onClick, which opens the favorite/share dialog.
    menu.setOnClickListener(this);
    progressBar = (ProgressBar) findViewById(R.id.webView_pb);
    progressBar.setMax(100);//设置进度条最大值
    linear1 = (LinearLayout) findViewById(R.id.webview_linear1);
    name_linear = (LinearLayout) findViewById(R.id.webview_name_linear);
    name_linear.setVisibility(View.VISIBLE);
    name_linear.setOnClickListener(this);
    nickname = (TextView) findViewById(R.id.webview_nickName);
    phone_linear = (LinearLayout) findViewById(R.id.webview_phone_linear);
    phone_linear.setVisibility(View.VISIBLE);
    phone_linear.setOnClickListener(this);
    btn = (Button) findViewById(R.id.webview_btn);
    btn.setVisibility(View.GONE);
    que_img = (ImageView) findViewById(R.id.webview_que_img);
    que_img.setVisibility(View.VISIBLE);
    // The second call wins, so the question image ends up hidden together with its caption below.
    que_img.setVisibility(View.GONE);
    que_txt = (TextView) findViewById(R.id.webview_que_img_txt);
    que_txt.setVisibility(View.GONE);
    // 获取设备编号和联系电话
    this.getSell();
    // The getSell request above runs asynchronously, so this WebView setup and the page load do
    // not wait for the listing data.
    myWebView.getSettings().setJavaScriptEnabled(true);
    myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    myWebView.getSettings().setAllowFileAccess(false);
    myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
    // 设置webview自适应屏幕
    myWebView.getSettings().setLoadWithOverviewMode(true);
    myWebView.getSettings().setUseWideViewPort(true);
    // Registered before loadUrl so the page loaded next sees the object under this name.
    myWebView.addJavascriptInterface(new DemoJavaScriptInterface(),
            "asdasd");
    myWebView.setVisibility(View.VISIBLE);
    // The page address is the "url" extra with the "id" extra appended as plain text, e.g.
    // "…detail?id=" + "42" gives "…detail?id=42"; the share target in displayMessage is built the
    // same way.
    myWebView.loadUrl(getIntent().getStringExtra("url") + getIntent().getStringExtra("id"));
    myWebView.setWebViewClient(new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link followed inside the page is loaded in this same WebView, and returning
            // true stops the system from handing it to another app.
            view.loadUrl(url);
            return true;
        }
    });
    // Feeds load progress to the progress bar; see WebviewClient.
    myWebView.setWebChromeClient(new WebviewClient());
}


/**
 * 得到出售信息
 */
public void getSell() {
    // Posts the "userId" and "id" extras. A "success" of "true" unwraps three levels: "obj" holds
    // a JSON string, its "info" holds another, and that one's "code" becomes the label, e.g. code
    // "A12" shows "设备编号：A12". "outphone" is read from the middle level. Any other success value, a
    // network failure or a JSON error leaves the label and outphone unchanged; parse errors are
    // only printed.
    HoistApi.SellPostEdit(getIntent().getStringExtra("userId"),
            getIntent().getStringExtra("id"), new AsyncHttpResponseHandler() {
                private String obj;
                private String info;

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(
                                responseBody));
                        if (jsonObject.getString("success").equals("true")) {
                            obj = jsonObject.getString("obj");
                            JSONObject jsonObject2 = new JSONObject(obj);
                            info = jsonObject2.getString("info");
                            JSONObject json_info = new JSONObject(info);
                            nickname.setText("设备编号：" + json_info.getString("code"));
                            outphone = jsonObject2.getString("outphone");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
}

@Override
protected boolean haveforumPost() {
    return true;
}

/**
 * 显示收藏和分享对话框
 */
private void displayMessage() {
    // Shows the choices from forum_detail_choose. Position 0 favorites and 1 shares; any other
    // position does nothing. The dialog is dismissed before either action runs.
    final CommonDialog dialog = DialogHelper
            .getPinterestDialogCancelable(this);
    dialog.setNegativeButton(R.string.cancle, null);
    dialog.setItemsWithoutChk(
            getResources().getStringArray(R.array.forum_detail_choose),
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    dialog.dismiss();
                    switch (position) {
                        case 0:
                            addFavor();
                            break;
                        case 1:
                            String pic;
                            // A "pic" extra that starts with "http" is used as the image address;
                            // anything else, such as "img/a.jpg", is treated as a path on the
                            // app's picture server and gets its base prefixed.
                            if (getIntent().getStringExtra("pic").startsWith(
                                    "http")) {
                                pic = getIntent().getStringExtra("pic");
                            } else {
                                pic = "http://pic.hoist-app.example:8080/"
                                        + getIntent().getStringExtra("pic");
                            }
                            UMImage image = new UMImage(SecondHoistDetail.this,
                                    pic);
                            // Limits the share panel to two QQ targets and two WeChat targets; the
                            // shared link is the same page address loaded in onCreate.
                            shareAction.setDisplayList(SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE);

                            shareAction
                                    .withText(
                                            getIntent().getStringExtra("title"))
                                    .withMedia(image).withTitle("吊车之家")
                                    .withTargetUrl(getIntent().getStringExtra("url")+getIntent().getStringExtra("id"))
                                    .setCallback( umShareListener)
                                    .open();


                            break;
                        default:
                            break;
                    }


                }
            });

    dialog.show();
}

/**
 * Reports the outcome of a share with a short toast naming the platform: success, failure or
 * cancel.
 */
private UMShareListener umShareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {
       Toast.makeText(SecondHoistDetail.this, platform + "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(SecondHoistDetail.this, platform + "分享失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(SecondHoistDetail.this, platform + "分享取消", Toast.LENGTH_SHORT).show();
    }
};


/**
 * 收藏
 */
protected void addFavor() {
    // Without a user id the login screen is opened with "first" = "no" and no request is sent.
    if (theId.equals("")) {
        Intent intent = new Intent(this, Login_WX.class);
        intent.putExtra("first", "no");
        startActivity(intent);
        return;
    }
    // Sends the user id and the listing "id" extra. A "true" success toasts "已收藏", and any other
    // result toasts the server's "msg"; network failures produce no message.
    HoistApi.addFavorite(theId, getIntent().getStringExtra("id"),
            new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    try {
                        JSONObject jsonObject = new JSONObject(new String(
                                responseBody));
                        if (jsonObject.getString("success").equals("true")) {
                            AppContext.showToast("已收藏");
                        } else {
                            AppContext.showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {

                }
            });
}


@Override
protected boolean hasBackButton() {
    return true;
}

@Override
protected String getActionBarTitle1() {
    return "设备详情";
}

@Override
public void initView() {

}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.btn_forum_post:
            displayMessage();
            break;

        case R.id.webview_phone_linear:
            // ACTION_DIAL only opens the dialer prefilled with the number and does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + outphone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        default:
            break;
    }

}

/**
 * Mirrors WebView load progress (0–100, matching setMax) on the bar and hides it at 100; nothing
 * makes it visible again, so later page loads show no progress.
 */
protected class WebviewClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);//加载完网页进度条消失
        }
        super.onProgressChanged(view, newProgress);
    }
}

@Override
public void onBackPressed() {
    // Closes this screen before the default back handling runs.
    finish();
    super.onBackPressed();
}

@Override
public void initData() {

}


@Override
protected void onResume() {
    super.onResume();
    // Starts the named page timer here and ends it in onPause, so each visible period is counted
    // once.
    MobclickAgent.onPageStart("SecondHoistDetail");
    MobclickAgent.onResume(this);
}

@Override
protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("SecondHoistDetail");
    MobclickAgent.onPause(this);
}

}
