/*
 * Shared constants for custom emoji: the bracket markers around an emoji token, grid sizes per
 * page, and the delete-key drawable.
 */
package com.renlalix.app.emoji;

import com.renlalix.app.R;

public class KJEmojiConfig {

	public static final String flag_Start = "["; // 自定义的表情的开头
	public static final String flag_End = "]"; // 自定义的表情的结束

	public static final int COLUMNS = 7; // 每行显示表情的列数
	/**
	 * Twenty emoji in seven columns take three rows, the last holding six.
	 */
	public static final int COUNT_IN_PAGE = 20; // 每页显示表情数量

	public static final int DELETE_EMOJI_ID = R.drawable.btn_del; // 表情删除按钮的id

}
