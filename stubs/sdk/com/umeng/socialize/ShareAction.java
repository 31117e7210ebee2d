/*
 * Stand-in for the Umeng social SDK's share panel. open() shows a plain list of the platforms
 * given to setDisplayList; picking one shares there, as share() does for the platform given to
 * setPlatform (the share is kept as the last share, which a test can read) and reports onResult
 * for that platform. Nothing leaves the device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private static ShareAction lastShare;

	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;
	private UMShareListener callback;
	private SHARE_MEDIA platform;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	/** The last share made on any panel, or null. */
	public static synchronized ShareAction getLastShare() {
		return lastShare;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		displayList = platforms.clone();
		return this;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public void share() {
		shareTo(platform);
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		final SHARE_MEDIA[] choices = displayList.clone();
		CharSequence[] names = new CharSequence[choices.length];
		for (int i = 0; i < choices.length; i++) {
			names[i] = choices[i].toString();
		}
		new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				shareTo(choices[which]);
			}
		}).show();
	}

	/**
	 * This reports onResult at once and never calls onError or onCancel, whereas the Umeng SDK
	 * reports only after the platform answers.
	 */
	private void shareTo(SHARE_MEDIA target) {
		ShareAction done = new ShareAction(activity);
		done.text = text;
		done.title = title;
		done.targetUrl = targetUrl;
		done.media = media;
		done.platform = target;
		synchronized (ShareAction.class) {
			lastShare = done;
		}
		if (callback != null) {
			callback.onResult(target);
		}
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getMedia() {
		return media;
	}
}
