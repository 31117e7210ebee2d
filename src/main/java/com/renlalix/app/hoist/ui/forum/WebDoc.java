/*
 * Shows a web page whose address and action-bar title arrive as the intent extras "url" and
 * "title". onCreate hides the first WebView and the extra name, phone, button and question
 * widgets, then configures the second WebView with JavaScript, plugins, file access and
 * wide-viewport settings and loads the url. A WebViewClient keeps followed links inside that
 * WebView, and the inner WebChromeClient feeds load progress into the progress bar until it
 * reaches 100. Pausing the activity reloads the page.
 */
package com.renlalix.app.hoist.ui.forum;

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

/** 
 * 加载网页的活动
 * */
public class WebDoc extends BaseActivity{
	private WebView myWebView,myWebView1;
	protected LinearLayout linear1,name_linear,phone_linear;
	protected TextView nickname,que_txt;
	protected Button btn;
	private ImageButton menu;
	private String outphone;
	protected ImageView que_img;
	//进度条
	protected ProgressBar progressBar;
	private SharedPreferences sharedPreferences; 
	/**
	 * Filled in onCreate from the "userInfo" preferences under "id"; stays empty when no id is
	 * stored.
	 */
	private String theId = "";
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		myWebView = (WebView) findViewById(R.id.webView1);
		myWebView1 = (WebView) findViewById(R.id.webView2);
		myWebView.setVisibility(View.GONE);
		myWebView1.setVisibility(View.VISIBLE);
		
		
		sharedPreferences = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
       theId = sharedPreferences.getString("id", "");
     // 进度条
 		progressBar = (ProgressBar) findViewById(R.id.webView_pb);
 		// The maximum matches the 0–100 range that WebChromeClient reports in onProgressChanged.
 		progressBar.setMax(100);      // 设置进度条的总长度
 		//其他
 		linear1 = (LinearLayout) findViewById(R.id.webview_linear1);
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
 		
          myWebView1.getSettings().setJavaScriptEnabled(true);
          myWebView1.getSettings().setPluginState(WebSettings.PluginState.ON);
          myWebView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
          myWebView1.getSettings().setAllowFileAccess(true);
          myWebView1.getSettings().setDefaultTextEncodingName("UTF-8");
    
          myWebView1.getSettings().setLoadWithOverviewMode(true);
          myWebView1.getSettings().setUseWideViewPort(true);
          myWebView1.addJavascriptInterface(new DemoJavaScriptInterface(),"asdasd");
          myWebView1.setVisibility(View.VISIBLE);
          // The WebViewClient set just after this call still handles the links the page opens
          // later, because loading proceeds asynchronously.
          myWebView1.loadUrl(getIntent().getStringExtra("url"));
  		
          // 将WebViewClient链接到我们的WebView上，从而使页面在WebView中打开
          myWebView1.setWebViewClient(new WebViewClient() {
	        	@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//重写父类方法，所以页面在WebView控件上打开
				view.loadUrl(url);
				// Loading the url in the same view and returning true keeps every followed link
				// inside this WebView instead of handing it to another app.
				return true;
			}
       });
  		myWebView1.setWebChromeClient(new WebviewClient());
	}
	/**
	 * Inner, non-static class that writes to the activity's progressBar, so it is installed only
	 * after that field has been assigned in onCreate.
	 */
	protected class WebviewClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			progressBar.setProgress(newProgress);
			// Once hidden at 100 the bar is not shown again, so later loads, such as the reload in
			// onPause, run without a visible bar.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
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
	
	final class DemoJavaScriptInterface {
	}
	
	@Override
	protected boolean hasBackButton() {
		return true;
	}
	@Override
	protected String getActionBarTitle1() {
		// The title comes from the "title" extra, which is null when the caller did not set it.
		return getIntent().getStringExtra("title");
	}
	
	@Override
	protected void onPause() {
		// Reloading on pause restarts the page every time the activity leaves the foreground, so
		// anything entered or scrolled in the page is lost on return.
		myWebView1.reload();
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// finish() marks the activity to close and then the default handling runs, so a single
		// back press leaves the page rather than stepping back through the WebView's history.
		finish();
		super.onBackPressed();
	}
}
