package com.renlalix.app.hoist.ui.home.rent;

import android.support.v4.app.Fragment;

/**
 * 求租、出租、二手设备页面各持有一个，但从未放进界面（页面里放的是 WantRent / LeaseLIst 等列表）。
 */
public class WantRentFragment extends Fragment {
}
