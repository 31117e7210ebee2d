/*
 * Routes the app's REST calls through one shared static AsyncHttpClient, so every request carries
 * the same headers, user agent and cookie. Each request helper builds an absolute URL by inserting
 * the caller's path into one of the %s templates with String.format. It then passes that URL, any
 * RequestParams and the handler to the client, which runs the request asynchronously and reports
 * to the handler. Requests sent before setHttpClient use the initially created client, which lacks
 * the headers and user agent that method adds. A cookie string is cached in appCookie and loaded
 * from the app's stored properties when needed.
 */
package com.renlalix.app.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renlalix.app.AppContext;

import java.util.Locale;

public class ApiHttpClient {

    public static final String HOST = "https://api-host.example/";
    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    /**
     * Each API_* template holds one %s, which String.format replaces with the caller's path. These
     * fields are not final, and of them only API_URL has a setter here.
     */
    public static String API_URL_ADVER = "https://api-host.example/inter/advert/%s";
    public static String API_URL2 = "https://api-host.example/inter/subject/%s";

    public static String API_URL = "https://api-host.example/inter/forum/%s";

    public static String API_URL_USER = "https://api-host.example/inter/user/%s";

    public static String API_URL_VERSION = "https://api-host.example/inter/versions/%s";

    public static String API_URL_ATTENTION = "https://api-host.example/inter/userview/%s";
    public static String API_URL_SIGN = "https://api-host.example/inter/signin/%s";
    public static String API_URL_RENT = "https://api-host.example/inter/post/%s";
    public static String API_LEASE = "https://api-host.example/inter/lease/%s";
    public static String API_URL_BRAND = "https://api-host.example/inter/common/%s";
    public static String API_URL_RECRUIT = "https://api-host.example/inter/job/recruit/%s";
    public static String API_INDEX = "https://api-host.example/inter/index/%s";
    public static String API_INFORM = "https://api-host.example/inter/tips/%s";
    public static String API_MARKET = "https://api-host.example/inter/market/%s";
    public static String API_FAVOR = "https://api-host.example/inter/favorite/%s";
    public static String API_AddEQUI = "https://api-host.example/inter/equipment/%s";

    public static String API_BID = "https://api-host.example/inter/bid/%s";

    /**
     * Cache for getCookie. It starts null and is emptied by cleanCookie, and both of those states
     * make getCookie reload it.
     */
    private static String appCookie;
    /**
     * Every helper reads this field at call time, so after setHttpClient or a direct assignment
     * all later requests use the new instance.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();

    public static AsyncHttpClient getHttpClient() {
        return client;
    }

    /**
     * Passing true lets requests that are already running be interrupted, not only those still
     * waiting to start.
     */
    public static void cancelAll(Context context) {
        client.cancelRequests(context, true);
    }

    public static void clearUserCookies(Context context) {

    }

    public static void delete(String url, AsyncHttpResponseHandler handler) {
        client.delete(getAbsoluteApiUrl(url), handler);
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(getAbsoluteApiUrl(url), handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getAbsoluteApiUrl(url), params, handler);
    }

    /**
     * Despite the get_ prefix, this sends a POST to the user template, the same request post_user
     * makes.
     */
    public static void get_user(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getUserApiUrl(url), params, handler);
    }

    public static void get_adver(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getAdverApiUrl(url), params, handler);
        log("GET " + url + params);
    }

    public static void get_attention(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getAttentionUrl(url), params, handler);
        log("GET " + url + params);
    }

    public static void get_sign(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getSignUrl(url), params, handler);
    }

    public static void get_home(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getHomePageUrl(url), params, handler);
    }

    public static void get_inform(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(getMyInformUrl(url), params, handler);
    }

    /**
     * The URL is sent unchanged, so callers must pass a complete address rather than a path.
     */
    public static void getDirect(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        client.post(getAbsoluteApiUrl(url), handler);
    }

    public static void post_market_url(String url, AsyncHttpResponseHandler handler) {
        client.post(getMarketUrl(url), handler);
    }

    public static void post_favorite_url(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getFavoriteUrl(url), params, handler);
    }

    /**
     * Unlike post(url, handler), this overload builds on API_URL2 through getAbsoluteUrl. The same
     * path therefore reaches a different endpoint depending on whether params are passed: 'list'
     * becomes .../inter/subject/list here but .../inter/forum/list without params.
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getAbsoluteUrl(url), params, handler);
    }

    public static void post_bid(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getBidUrl(url), params, handler);
    }

    public static void post_market(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getMarketUrl(url), params, handler);
    }

    public static void post_market1(String url, AsyncHttpResponseHandler handler) {
        client.post(getMarketUrl(url), handler);
    }

    public static void post_addEqui(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getAddEqui(url), params, handler);
        log("POST " + url + "?" + params);
    }

    public static void post_rent(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getRentUrl(url), params, handler);
        log("GET " + url + params);
    }

    public static void post_lease(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getLeaseUrl(url), params, handler);
    }

    public static void post_brand(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getBrandUrl(url), params, handler);
    }

    public static void post_recruit(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getRecruitUrl(url), params, handler);
    }

    public static void post_user(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getUserApiUrl(url), params, handler);
    }

    public static void post_version(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(getVersionUrl(url), params, handler);
    }

    public static void postDirect(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    public static void put(String url, AsyncHttpResponseHandler handler) {
        client.put(getAbsoluteApiUrl(url), handler);
    }

    public static void put(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.put(getAbsoluteApiUrl(url), params, handler);
    }

    public static String getAbsoluteApiUrl(String relativeUrl) {
        String url = "";
        if (relativeUrl.contains("action/api")) {
            url = String.format(API_URL, relativeUrl);
        } else
            url = String.format(API_URL, relativeUrl);
        return url;
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        String url = "";
        if (relativeUrl.contains("action/api")) {
            url = String.format(API_URL2, relativeUrl);
        } else
            url = String.format(API_URL2, relativeUrl);
        return url;
    }

    public static String getAttentionUrl(String url) {
        return String.format(API_URL_ATTENTION, url);
    }

    public static String getSignUrl(String url) {
        return String.format(API_URL_SIGN, url);
    }

    public static String getRentUrl(String url) {
        return String.format(API_URL_RENT, url);
    }

    public static String getLeaseUrl(String url) {
        return String.format(API_LEASE, url);
    }

    public static String getBrandUrl(String url) {
        return String.format(API_URL_BRAND, url);
    }

    public static String getRecruitUrl(String url) {
        return String.format(API_URL_RECRUIT, url);
    }

    public static String getHomePageUrl(String url) {
        return String.format(API_INDEX, url);
    }

    public static String getBidUrl(String url) {
        return String.format(API_BID, url);
    }

    public static String getMyInformUrl(String url) {
        return String.format(API_INFORM, url);
    }

    public static String getMarketUrl(String url) {
        return String.format(API_MARKET, url);
    }

    public static String getFavoriteUrl(String url) {
        return String.format(API_FAVOR, url);
    }

    public static String getAddEqui(String url) {
        return String.format(API_AddEQUI, url);
    }

    /**
     * There is no contains call here, so a null path does not throw; String.format writes it as
     * the text null.
     */
    public static String getAdverApiUrl(String relativeUrl) {
        String url;
        url = String.format(API_URL_ADVER, relativeUrl);
        return url;
    }

    public static String getUserApiUrl(String relativeUrl) {
        String url = "";
        if (relativeUrl.contains("action/api")) {
            url = String.format(API_URL_USER, relativeUrl);
        } else
            url = String.format(API_URL_USER, relativeUrl);
        return url;
    }

    public static String getVersionUrl(String relativeUrl) {
        String url;
        url = String.format(API_URL_VERSION, relativeUrl);
        return url;
    }

    public static String getApiUrl() {
        return API_URL;
    }

    /**
     * Replaces the template behind getAbsoluteApiUrl, and with it get, delete, put and the post
     * without params. The new value needs a %s where the path belongs, because String.format
     * ignores an unused argument and every call would then hit the same URL.
     */
    public static void setApiUrl(String apiUrl) {
        API_URL = apiUrl;
    }

    public static void log(String url) {
    }

    /**
     * The field is assigned first because each of the following calls configures whichever client
     * the field currently holds. Accept-Language records the default locale at this moment, for
     * example en_US, and is not updated if the locale changes later.
     */
    public static void setHttpClient(AsyncHttpClient c) {
        client = c;
        client.addHeader("Accept-Language", Locale.getDefault().toString());
        client.addHeader("Connection", "Keep-Alive");
        // 支持跳转
        client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
        // This runs after the new client is installed, so setUserAgent applies to it and not to
        // the old one.
        setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
    }

    public static void setUserAgent(String userAgent) {
        // Acts on the current client only, so a client installed later by setHttpClient gets its
        // user agent from that method instead.
        client.setUserAgent(userAgent);
    }

    /**
     * Adds the Cookie header at client level, so it goes with every later request on this client.
     * It leaves appCookie untouched, and a client installed later by setHttpClient does not
     * receive it from here.
     */
    public static void setCookie(String cookie) {
        client.addHeader("Cookie", cookie);
    }

    /**
     * Only empties the cache. Any Cookie header already added to the client stays, and the next
     * getCookie reloads the value from the stored property.
     */
    public static void cleanCookie() {
        appCookie = "";
    }

    /**
     * Returns the cached value, rereading the 'cookie' property whenever the cache is null or
     * empty. If the property yields nothing either, the next call tries again.
     */
    public static String getCookie(AppContext appContext) {
        if (appCookie == null || appCookie.isEmpty()) {
            appCookie = appContext.getProperty("cookie");
        }
        return appCookie;
    }
}
