package com.renlalix.app.hoist.ui.forum.detail;

import android.support.v4.app.Fragment;

import com.renlalix.app.emoji.SoftKeyboardStateHelper;

/**
 * Registers for soft-keyboard open and close events but does nothing when either happens.
 */
public class ForumDetailReplyToolbar extends Fragment implements SoftKeyboardStateHelper.SoftKeyboardStateListener {


    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

    }

    @Override
    public void onSoftKeyboardClosed() {

    }
}
