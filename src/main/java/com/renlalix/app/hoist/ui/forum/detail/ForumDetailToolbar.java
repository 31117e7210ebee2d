package com.renlalix.app.hoist.ui.forum.detail;

import com.renlalix.app.base.BaseFragment;

/**
 * Adds nothing to BaseFragment and inherits all its behaviour.
 */
public class ForumDetailToolbar extends BaseFragment {
}
