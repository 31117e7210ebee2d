package com.renlalix.app.widget;

/**
 * wheel适配器
 * 
 */

public interface WheelAdapter {
    /**
     * text 的数量
     * 
     * @return 对应的text的数量
     * 
     */
    public int getItemsCount();
    
    /**
     * 获取 item 接口
     * 
     * @param index item 的位置
     * @return the wheel item text or null
     */
    public String getItem(int index);
    
    /**
     * 获取最大的长度
     * 
     * @return 最长长度
     */
    public int getMaximumLength();
}
