/*
 * Declares the two setup hooks a screen implements, with no arguments: building its views and
 * loading its data.
 */
package com.renlalix.app.interf;

public interface BaseViewInterface {

    public void initView();

    public void initData();
}
