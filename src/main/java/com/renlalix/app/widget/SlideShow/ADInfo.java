/*
 * Holds one slide's image URL, link and title; each starts as an empty string, so getters return
 * non-null until a setter is given null.
 */
package com.renlalix.app.widget.SlideShow;

/**
 * 轮播图的一条广告：图片地址、跳转链接、标题
 */
public class ADInfo {

	private String url = "";
	private String link = "";
	private String title = "";

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
