/*
 * Shows a Youzan shop page in a WebView wired to the Youzan bridge. onCreateView builds the
 * WebView, attaches it and creates the bridge with share and pay events, then reads a cached login
 * JSON from preferences. If that JSON is present, the user is parsed and registered with Youzan
 * asynchronously and the page opens only on success; otherwise the page opens at once.
 */
package com.renlalix.app.hoist.ui.tool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;
import com.youzan.sdk.web.plugin.YouzanChromeClient;
import com.youzan.sdk.web.plugin.YouzanWebClient;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 有赞微小店
 *
 */
public class ToolsFragment extends BaseFragment implements View.OnKeyListener {
    /**
     * webUrl
     */
    public static final String SIGN_URL = "URL";

    /**
     * Created in initBridge during onCreateView, so getYzBridge returns null before the view
     * exists.
     */
    private YouzanBridge bridge;

    private WebView web;
    private String success = "";
    private String attributes = "";
    private String userEntity = "";
    private String alias = "";
    private String headPic = "";
    private String gender = "";
    private String userName = "";
    private String id = "";
    /**
     * editor holds the raw JSON string read from the "myFragment" preferences, or "" when nothing
     * was saved.
     */
    String editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dc_fragment_tool, container, false);

        SharedPreferences share = getActivity().getSharedPreferences(
                "myFragment", 0);
        editor = share.getString("json", "");
        AppContext.mobclickAgent();
        /*** 初始化web页面*/
        iniView();
        ((ViewGroup) view).addView((View) web.getParent());
        // The bridge is built after the WebView exists and before any URL loads, so its clients
        // and events are in place for the first page.
        initBridge();
        if (!editor.equals("")) {
            addUser();
        } else {
            openWebview();
        }

        return view;
    }

    /**
     * Parses the cached response in three nested levels: success must be the string "true", then
     * attributes, then userEntity, each held as a JSON string. A missing key throws JSONException,
     * which is caught, leaving later fields empty, and registration still runs with whatever was
     * read.
     */
    public void addUser() {

        try {
            JSONObject jsonObject = new JSONObject(editor);
            success = jsonObject.getString("success");
            if (success.equals("true")) {
                attributes = jsonObject.getString("attributes");
                JSONObject jsonObject2 = new JSONObject(attributes);
                userEntity = jsonObject2.getString("userEntity");
                JSONObject json_entity = new JSONObject(userEntity);
                alias = json_entity.getString("alias");
                headPic = json_entity.getString("headPic");
                gender = json_entity.getString("sex");
                // userName is optional, since isNull is true for an absent or null key and leaves
                // it empty; alias, headPic, sex and id are read with getString, which throws when
                // they are missing.
                if (!json_entity.isNull("userName")) {
                    userName = json_entity.getString("userName");
                }
                id = json_entity.getString("id");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String picPath = "";
        // A headPic that already starts with http is used as is; a relative path such as "a/b.jpg"
        // is appended to the picture host prefix.
        if (headPic.startsWith("http")) {
            picPath = headPic;
        } else {
            picPath = "http://pic.app-host.example:8080/" + headPic;
        }

        String tele = "";
        // The username doubles as the telephone, so an empty userName gives an empty telephone.
        if (!userName.equals("")) {
            tele = userName;
        }
        int sex = 0;
        if (!gender.equals("")) {
            // A non-numeric sex value is ignored and leaves sex at 0.
            try {
                sex = Integer.parseInt(gender);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        YouzanUser user = new YouzanUser();
        user.setUserId(id);
        user.setAvatar(picPath);
        user.setGender(sex);
        user.setNickName(alias);
        user.setTelephone(tele);
        user.setUserName(userName);

        // Registration runs in the background and the page loads only from onSuccess, so on
        // failure a toast appears and the WebView stays blank.
        YouzanSDK.asyncRegisterUser(user, new OnRegister() {
            @Override
            public void onFailed(QueryError queryError) {
                Toast.makeText(getActivity(),queryError.getMsg(),Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess() {
                openWebview();

            }
        });

    }


    // 初始化控件
    private void iniView() {
        LinearLayout rootView;
        // The LinearLayout is not attached here; onCreateView reaches it through web.getParent()
        // and adds it to the fragment view.
        rootView = new LinearLayout(getActivity());
        web = new WebView(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(web, new LinearLayout.LayoutParams(-1, -1));
    }

    private void openWebview() {
        String url = "https://wap.koudaitong.com/v2/feature/1bksx1xs5?ps=760";
        if (web != null && !TextUtils.isEmpty(url)) {
            web.loadUrl(url);
            web.setOnKeyListener(this);
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; returning false on the first page
        // lets the host handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return false;
    }


    private void initBridge() {
        bridge = YouzanBridge.build(getActivity(), web)
                .setWebClient(new WebClient())
                .setChromeClient(new ChromeClient())
                .create();
        bridge.hideTopbar(true);
        // 分享相关
        bridge.add(new ShareEvent()).add(new AppPayEvent());
    }

    public YouzanBridge getYzBridge() {
        return bridge;
    }

    public WebView getWebView() {
        return web;
    }

    public void onBackPressed() {
        // pageGoBack is asked first; only when the bridge is absent or declines does the fragment
        // step the WebView back and call the base handler.
        if (bridge == null || !bridge.pageGoBack()) {
            web.goBack();
            super.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 交给有赞桥接处理网页文件选择的返回结果
        if (bridge.isReceiveFileForWebView(requestCode, data)) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ChromeClient extends YouzanChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class WebClient extends YouzanWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for analytics are paired between onResume and onPause under the same
        // page name, so the two must change together.
        MobclickAgent.onPageStart("ShopFragment"); //统计页面
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopFragment");
        MobclickAgent.onPause(getActivity());
    }

}
