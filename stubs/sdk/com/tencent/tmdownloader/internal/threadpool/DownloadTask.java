/*
 * Stand-in for the Tencent downloader's task, for DownloadThreadPool: one download with an id, a
 * URL and a priority (higher runs first). Subclasses do the transfer in run() and stop when
 * paused or cancelled.
 */
package com.tencent.tmdownloader.internal.threadpool;

public abstract class DownloadTask implements Runnable {
	private final int id;
	private final String url;
	private final int priority;
	protected volatile boolean paused;
	protected volatile boolean cancelled;

	protected DownloadTask(int id, String url, int priority) {
		this.id = id;
		this.url = url;
		this.priority = priority;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public int getPriority() {
		return priority;
	}

	public void pause() {
		paused = true;
	}

	public void cancel() {
		cancelled = true;
	}
}
