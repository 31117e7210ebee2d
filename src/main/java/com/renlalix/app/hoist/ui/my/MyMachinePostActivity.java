/*
 * Hosts a single MyMachinePost fragment in the container view of my_forum_activity under the title
 * 发布管理; the send and flag callbacks and the click handler do nothing.
 */
package com.renlalix.app.hoist.ui.my;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;

public class MyMachinePostActivity extends BaseActivity implements OnSendClickListener {
    public MyMachinePost myMachinePost=new MyMachinePost();
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "发布管理";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_forum_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_forum_activity);
        getSupportFragmentManager().beginTransaction();
        FragmentTransaction trans=getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in the container. commitAllowingStateLoss
        // lets the commit go through even after state was saved, though that change may then be
        // lost on restore.
        trans.replace(R.id.container,myMachinePost);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
    @Override
    public void onClickSendButton(Editable text) {

    }

    @Override
    public void onClickFlagButton() {


    }



    @Override
    public void onClick(View v) {

    }
}
