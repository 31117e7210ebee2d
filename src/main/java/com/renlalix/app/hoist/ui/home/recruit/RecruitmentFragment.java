package com.renlalix.app.hoist.ui.home.recruit;

import android.support.v4.app.Fragment;

/**
 * 求职页面持有一个，但从未放进界面（页面里放的是 Apply 列表）。
 */
public class RecruitmentFragment extends Fragment {
}
