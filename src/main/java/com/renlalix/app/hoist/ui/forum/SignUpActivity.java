/*
 * Hosts the sign-in screen. onCreate sets the activity layout, puts one SignUpManager fragment
 * into the container on a first start, and then sets up an action-bar button that opens
 * SignRecord. The methods required by BaseActivity and OnSendClickListener have empty bodies.
 */
package com.renlalix.app.hoist.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.bean.User;

public class SignUpActivity extends BaseActivity implements OnSendClickListener {

    public User user;
    /**
     * Created with every activity instance but attached only on a first start, so after recreation
     * this instance stays detached and the fragment manager's restored copy is the one shown.
     */
    public SignUpManager signUpManager = new SignUpManager();


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "签到";
    }

    /**
     * Turns the inherited action-bar view's tv_actionbar_pub text into a visible link to
     * SignRecord, passing the user id as the string extra userId; nothing happens while that
     * inherited view is null.
     */
    public void updateMenuState() {
        // action bar button that opens the sign record
        if (null != view) {
            TextView pub = (TextView) view.findViewById(R.id.tv_actionbar_pub);
            pub.setText("签到记录");
            pub.setVisibility(View.VISIBLE);
            pub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SignUpActivity.this, SignRecord.class);
                    intent.putExtra("userId", "1");
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_forum_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId returns the same layout, and it must contain R.id.container for the
        // transaction below.
        setContentView(R.layout.my_forum_activity);

        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        // a recreated screen keeps the restored manager, whose view holds the restored pages
        if (savedInstanceState == null) {
            trans.replace(R.id.container, signUpManager);
        }
        // Commits even when nothing was added; allowing state loss means the commit does not throw
        // if the state has already been saved.
        trans.commitAllowingStateLoss();

        // Runs after the fragment transaction so the action-bar link is set up whether the
        // fragment was just added or restored.
        updateMenuState();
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

    @Override
    public void onClickSendButton(Editable text) {

    }

    @Override
    public void onClickFlagButton() {

    }
}
