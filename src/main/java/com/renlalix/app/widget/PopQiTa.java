package com.renlalix.app.widget;

/**
 * 发布二手设备时“其他”选项的弹出框（表单里只保留这一类型的字段）。
 */
public class PopQiTa {
}
