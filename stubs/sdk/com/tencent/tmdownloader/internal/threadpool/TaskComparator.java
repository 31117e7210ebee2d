/*
 * Stand-in for the Tencent downloader's queue order, for DownloadThreadPool: higher priority
 * first, then lower id.
 */
package com.tencent.tmdownloader.internal.threadpool;

import java.util.Comparator;

public class TaskComparator implements Comparator<DownloadTask> {
	TaskComparator(DownloadThreadPool pool) {
	}

	@Override
	public int compare(DownloadTask a, DownloadTask b) {
		if (a.getPriority() != b.getPriority()) {
			return a.getPriority() > b.getPriority() ? -1 : 1;
		}
		return a.getId() < b.getId() ? -1 : (a.getId() == b.getId() ? 0 : 1);
	}
}
