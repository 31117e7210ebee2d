/*
 * Shows an auction item's web page in a WebView, with buttons that lead to the bidding or deposit
 * screens. The page address is the intent's "url" extra followed by its "id" extra. The "flag"
 * extra decides whether the bid button row and the question icon and text stay visible. A
 * WebChromeClient subclass drives a progress bar. onClick opens MachineEnrolled or AuctionBidding
 * with the same id and finishes this screen. Analytics page timing is reported in onResume and
 * onPause.
 */
package com.renlalix.app.hoist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.renlalix.app.AppContext;
import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.hoist.ui.car.AuctionBidding;
import com.renlalix.app.hoist.ui.car.MachineEnrolled;

/**
 * 类功能描述:展示Url的WebView页面
 */
public class BidDetail extends BaseActivity{
	protected ProgressBar progressBar;
	protected LinearLayout linear1;
	protected Button btn;
	protected ImageView que_img;
	protected TextView que_txt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		AppContext.mobclickAgent();
		
		WebView myWebView = (WebView) findViewById(R.id.webView1);
		progressBar = (ProgressBar) findViewById(R.id.webView_pb);
		// A max of 100 matches the 0 to 100 progress values the WebView reports.
		progressBar.setMax(100);
		linear1 = (LinearLayout) findViewById(R.id.webview_linear1);
		btn = (Button) findViewById(R.id.webview_btn);
		btn.setOnClickListener(this);
		que_img = (ImageView) findViewById(R.id.webview_que_img);
		que_img.setVisibility(View.VISIBLE);
		que_img.setOnClickListener(this);
		que_txt = (TextView) findViewById(R.id.webview_que_img_txt);
		que_txt.setVisibility(View.VISIBLE);
		
		// The caller must supply "flag". Any value other than "1" hides the bid row, the question
		// icon and its text, so only the page is shown.
		if(!getIntent().getStringExtra("flag").equals("1")){
			linear1.setVisibility(View.GONE);
			que_img.setVisibility(View.GONE);
			que_txt.setVisibility(View.GONE);
		}
		
		//允许使用JS
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		//允许js弹出窗口
		myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		myWebView.getSettings().setAllowFileAccess(true);//允许文件，图片显示（app）
		myWebView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
		myWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        myWebView.getSettings().setUseWideViewPort(true);//支持viewport
        myWebView.setVisibility(View.VISIBLE);
        
		// The two extras are joined with no separator. For example, a url ending in "id=" plus id
		// "42" loads an address ending in "id=42".
		myWebView.loadUrl(getIntent().getStringExtra("url")+getIntent().getStringExtra("id"));
		// Loading each clicked link into the same view and returning true keeps navigation inside
		// this WebView instead of handing it to another app.
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		myWebView.setWebChromeClient(new WebviewClient());
	}
	
	@Override
	protected boolean hasBackButton() {
		// Asks the base activity to show a back button in the action bar.
		return true;
	}
	
	protected class WebviewClient extends WebChromeClient {     
         @Override                  
         public void onProgressChanged(WebView view, int newProgress) {     
            // Activity和Webview根据加载程度决定进度条的进度大小  
             // 当加载到100%的时候 进度条自动消失
             progressBar.setProgress(newProgress);
             // Once the bar is hidden at 100, nothing here shows it again, so later page loads
             // inside the view show no progress.
             if(newProgress==100){
            	 progressBar.setVisibility(View.GONE);
             }
             super.onProgressChanged(view, newProgress);                    
         }     
     }
	@Override
	protected String getActionBarTitle1() {
		return "\u62cd\u54c1\u8be6\u60c5";
	}
	@Override
	public void initView() {
		
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The question icon opens the deposit flow for the same item with "deposit" set to "true".
		// finish removes this page from the back stack.
		case R.id.webview_que_img:
			Intent it = new Intent(this,MachineEnrolled.class);
			it.putExtra("id", getIntent().getStringExtra("id"));
			it.putExtra("title", "\u4fdd\u8bc1\u91d1");
			it.putExtra("deposit", "true");
			startActivity(it);
			finish();
			break;
		// The bid button opens AuctionBidding for the same item id and also closes this page.
		case R.id.webview_btn:
			Intent it1 = new Intent(this,AuctionBidding.class);
			it1.putExtra("id", getIntent().getStringExtra("id"));
			startActivity(it1);
			finish();
			break;
		}
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BidDetail"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BidDetail"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent. onPause(this);
	}
}
