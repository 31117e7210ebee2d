/*
 * Stand-in for the Tencent downloader's worker thread, for DownloadThreadPool: once started it
 * takes the first pending task, keeps it in the running list while it runs, and waits on the
 * pool's notify lock when nothing is pending.
 */
package com.tencent.tmdownloader.internal.threadpool;

public class PoolWorker extends Thread {
	private final DownloadThreadPool pool;

	PoolWorker(DownloadThreadPool pool, int index) {
		super("DownloadThreadPool-worker-" + index);
		this.pool = pool;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			DownloadTask task;
			synchronized (pool.lock) {
				task = pool.pendingQueue.poll();
				if (task != null) {
					pool.runningTasks.add(task);
				}
			}
			if (task == null) {
				synchronized (pool.notifyLock) {
					try {
						pool.notifyLock.wait(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
				continue;
			}
			try {
				task.run();
			} finally {
				synchronized (pool.lock) {
					pool.runningTasks.remove(task);
				}
			}
		}
	}
}
