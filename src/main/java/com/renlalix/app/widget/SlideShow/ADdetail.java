/*
 * Displays a web page inside a WebView, taking the URL and the action bar title from the starting
 * intent's "url" and "title" extras. onCreate hides the extra panels, button and text of the
 * shared webview layout, turns on JavaScript, file access and wide-viewport settings, and loads
 * the page. Tapped links load in the same WebView, and a WebChromeClient subclass drives the
 * progress bar until loading reaches 100. The stored user id is read from the "userInfo"
 * preferences at start.
 */
package com.renlalix.app.widget.SlideShow;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;

public class ADdetail extends BaseActivity {
    protected ProgressBar progressBar;
    protected LinearLayout linear1;
    protected LinearLayout phone_linear;
    protected LinearLayout name_linear;
    protected TextView nickname;
    protected Button btn;
    protected ImageView que_img;
    protected TextView que_txt;
    private WebView myWebView;
    private ImageButton menu;
    private String outphone;
    private SharedPreferences sharedPreferences;
    private String theId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        myWebView = (WebView) findViewById(R.id.webView1);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // getString falls back to the empty default when no "id" has been stored, so theId is
        // never null after this line.
        theId = sharedPreferences.getString("id", "");

        progressBar = (ProgressBar) findViewById(R.id.webView_pb);
        // WebChromeClient reports progress on a 0 to 100 scale, so with this maximum
        // onProgressChanged can pass its value straight to the bar.
        progressBar.setMax(100);

        linear1 = (LinearLayout) findViewById(R.id.webview_linear1);
        // The name, phone, button and question views of the layout are all hidden, which leaves
        // only the WebView and the progress bar on screen.
        linear1.setVisibility(View.GONE);

        name_linear = (LinearLayout) findViewById(R.id.webview_name_linear);
        name_linear.setVisibility(View.GONE);
        name_linear.setOnClickListener(this);

        nickname = (TextView) findViewById(R.id.webview_nickName);

        phone_linear = (LinearLayout) findViewById(R.id.webview_phone_linear);
        phone_linear.setVisibility(View.GONE);
        phone_linear.setOnClickListener(this);

        btn = (Button) findViewById(R.id.webview_btn);
        btn.setVisibility(View.GONE);

        que_img = (ImageView) findViewById(R.id.webview_que_img);
        que_img.setVisibility(View.VISIBLE);
        que_img.setVisibility(View.GONE);

        que_txt = (TextView) findViewById(R.id.webview_que_img_txt);
        que_txt.setVisibility(View.GONE);

        // JavaScript must be on for script in the loaded pages to run and to reach the object
        // registered below.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Overview mode together with a wide viewport zooms the page out so its full width fits
        // the screen.
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);


        // Exposes an instance of the inner class to page script under the given name; that class
        // declares no members, so script sees an empty object.
        myWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "asdasd");

        myWebView.setVisibility(View.VISIBLE);

        // getStringExtra returns null when the extra is absent, and the value is passed to loadUrl
        // unchanged.
        String url = getIntent().getStringExtra("url");
        myWebView.loadUrl(url);

        myWebView.setWebViewClient(new WebViewClient() {
            // Loading the link in this same view and returning true keeps navigation inside the
            // activity instead of handing the URL to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        myWebView.setWebChromeClient(new WebviewClient());
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        // Read from the intent on every call, so the title is null when no "title" extra was
        // supplied.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onPause() {
        // The page reloads every time the activity leaves the foreground, before the base class
        // pause runs.
        myWebView.reload();
        super.onPause();
    }

    /**
     * Back always closes the screen, without first stepping back through the WebView's own
     * history.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    final class DemoJavaScriptInterface {

    }

    /**
     * Mirrors page load progress into progressBar; as a WebChromeClient it receives progress
     * callbacks rather than navigation ones.
     */
    protected class WebviewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // A report of 40 sets the bar to 40 of 100, while 100 removes the bar from the layout.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
