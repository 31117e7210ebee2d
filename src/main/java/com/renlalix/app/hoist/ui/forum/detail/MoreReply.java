package com.renlalix.app.hoist.ui.forum.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout subclass whose three constructors pass straight through to LinearLayout and keep
 * the given Context in a public field; it adds no layout or drawing of its own.
 */
public class MoreReply extends LinearLayout {
    /**
     * Set by every constructor to the same object that getContext() returns.
     */
    public Context context;

    public MoreReply(Context context) {
        super(context);
        this.context = context;
    }

    public MoreReply(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MoreReply(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

}
