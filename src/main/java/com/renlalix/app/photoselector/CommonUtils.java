package com.renlalix.app.photoselector;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开选图界面的入口。
 */
public class CommonUtils {

	/**
	 * 打开 cls（PhotoSelectorActivity），最多选 maxCount 张；tag 是拍照时存图用的文件名。
	 * 结果在 onActivityResult(requestCode, RESULT_OK, data) 里，data 的 "photos" 是 List&lt;PhotoModel&gt;。
	 */
	public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode,
			String maxCount, String tag) {
		Intent intent = new Intent(activity, cls);
		// maxCount travels as a string. PhotoSelectorActivity parses it and falls back to 1 when
		// it is missing or not a number.
		intent.putExtra(PhotoSelectorActivity.KEY_MAX, maxCount);
		intent.putExtra(PhotoSelectorActivity.KEY_TAG, tag);
		activity.startActivityForResult(intent, requestCode);
	}
}
