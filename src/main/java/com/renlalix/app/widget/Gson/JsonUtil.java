package com.renlalix.app.widget.Gson;

import com.google.gson.Gson;

/**
 * Gson 的简单封装
 */
public class JsonUtil {

	/**
	 * One shared instance serves all calls.
	 */
	private static final Gson GSON = new Gson();

	/** 把 json 文本解析为 cls 对象；json 为 null 或空时返回 null，格式错误抛 JsonSyntaxException */
	public static <T> T fromJson(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}
}
