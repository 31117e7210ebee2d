package com.renlalix.app.hoist.ui.forum.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.view.View;

import com.renlalix.app.R;
import com.renlalix.app.base.BaseActivity;
import com.renlalix.app.emoji.OnSendClickListener;
import com.renlalix.app.hoist.bean.User;

/**
 * Hosts the praise list under a back button and a fixed title. onCreate sets the my_forum_activity
 * layout and places its MorePraiseFragment in R.id.container. The send, flag, click, view setup
 * and data load callbacks are all empty. The fragment reads "subjectId" from this activity's
 * intent, so whatever starts this activity must supply that extra.
 */
public class MorePraiseList extends BaseActivity implements OnSendClickListener {

    /**
     * Created together with the activity, so each new activity instance places a new fragment.
     */
    public MorePraiseFragment repply = new MorePraiseFragment();

    public FragmentTransaction trans;
    public User user;
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected String getActionBarTitle1() {
        return "点赞人数";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_forum_activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_forum_activity);

        // replace removes whatever fragment the container already holds before adding this one.
        trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.container,repply);
        trans.commitAllowingStateLoss();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickSendButton(Editable text  ) {

    }

    @Override
    public void onClickFlagButton() {

    }

    @Override
    public void onClick(View v) {

    }
}
