/*
 * Holds one picture: the largeImg and thumbnail strings default to empty, the Bitmap and ImageView
 * start null, and isupload starts false.
 */
package com.renlalix.app.hoist.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renlalix.app.bean.Entity;

public class Photo extends Entity {
	public String largeImg = "";
	public String thumbnail = "";
	public Bitmap image = null;
	public ImageView imageObj = null;
	// 图片是否上传
	public boolean isupload = false;
}
