package com.renlalix.app.hoist.ui.forum.detail;

import android.view.View;

import com.renlalix.app.base.BaseActivity;

/**
 * Activity whose click, view setup and data load hooks are all empty, so it adds nothing beyond
 * BaseActivity.
 */
public class MoreReplyActivity extends BaseActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
