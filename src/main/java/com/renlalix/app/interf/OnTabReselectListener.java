package com.renlalix.app.interf;

/**
 * 再次点击Tab监听
 */
public interface OnTabReselectListener {

    /**
     * 再次选中Tab触发动作
     */
    void onTabReselect();

}
