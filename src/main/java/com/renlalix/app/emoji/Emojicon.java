package com.renlalix.app.emoji;

/**
 * 表情面板中的一个表情（OnEmojiClickListener 的参数类型）
 */
public class Emojicon {
}
