/* Stand-in for the Youzan shop SDK: the page client the bridge installs; pages load in place. */
package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

public class YouzanWebClient extends WebViewClient {
}
