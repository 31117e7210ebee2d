/* Stand-in for the Tencent downloader's settings, for DownloadThreadPool: how many downloads run at once. */
package com.tencent.tmdownloader.internal.threadpool;

public final class DownloadConfig {
	private static final DownloadConfig instance = new DownloadConfig();

	private DownloadConfig() {
	}

	public static DownloadConfig getInstance() {
		return instance;
	}

	public int getThreadCount() {
		return 2;
	}
}
