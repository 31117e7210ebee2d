/*
 * Holds one picked image as a local file path plus a checked flag. It is Serializable, so an
 * ArrayList of these can travel as the picker's "photos" Intent extra.
 */
package com.renlalix.app.photoselector;

import java.io.Serializable;

/**
 * 选中的一张图片：本地文件路径。
 */
public class PhotoModel implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String originalPath;
	private boolean isChecked;

	public PhotoModel() {
	}

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
