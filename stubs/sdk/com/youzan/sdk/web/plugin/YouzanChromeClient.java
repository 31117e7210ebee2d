/*
 * Stand-in for the Youzan shop SDK: the chrome client the bridge installs; it hands the page's
 * file picks to the bridge.
 */
package com.youzan.sdk.web.plugin;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.youzan.sdk.YouzanBridge;

public class YouzanChromeClient extends WebChromeClient {
	private YouzanBridge bridge;

	/** Called by the bridge that installs this client. */
	public void attach(YouzanBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
		return bridge != null && bridge.chooseFile(callback);
	}
}
