/*
 * Shared static constants: empty QQ and WeChat login keys, and the action strings for the app's
 * broadcast intents, which all share one "com.renlalix.action." prefix.
 */
package com.renlalix.app.bean;

/**
 * 全局公用常量类
 */
public class Constants {

    /**
     * QQ登录
     */
    public static final String QQ_APPID = "";
    public static final String QQ_APPKEY = "";

    /**
     * weichat登录
     */
    public static final String WEICHAT_APPID = "";
    public static final String WEICHAT_SECRET = "";

    /**
     * 广播消息
     */
    public static final String INTENT_ACTION_LOGOUT = "com.renlalix.action.LOGOUT";                             //注销登录
    public static final String INTENT_ACTION_USER_CHANGE = "com.renlalix.action.USER_CHANGE";                   //用户信息变更
    /**
     * Receivers must filter on this exact value, which ends in APPWIDGET_UPDATE and not NOTICE.
     */
    public static final String INTENT_ACTION_NOTICE = "com.renlalix.action.APPWIDGET_UPDATE";                   //消息提醒
    /**
     * Sent and received under this exact string.
     */
    public static final String INTENT_ACTION_COMMENT_CHANGED = "com.renlalix.action.COMMENT_CHANGED";

}
