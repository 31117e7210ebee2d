/*
 * Schedules download tasks across a fixed set of PoolWorker objects and holds the tasks in three
 * collections guarded by lock. pendingQueue and pausedQueue are both ordered by TaskComparator,
 * and runningTasks is a plain list. addTask queues a task, may pause one lower-priority running
 * task into pausedQueue, and wakes threads waiting on notifyLock. removeTask cancels a task
 * wherever it sits, while hasTasks and findTaskByUrl query the collections. getInstance creates
 * the single instance lazily.
 */
package com.tencent.tmdownloader.internal.threadpool;

import com.tencent.tmassistantbase.util.TMLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

public class DownloadThreadPool {
	protected static DownloadThreadPool instance = null;
	protected final Comparator comparator;
	final PriorityQueue<DownloadTask> pendingQueue;
	final ArrayList<DownloadTask> runningTasks;
	final PriorityQueue<DownloadTask> pausedQueue;
	final ArrayList workers;
	final Object notifyLock;
	/**
	 * Guards all three task collections. addTask takes notifyLock while holding this lock, so code
	 * that needs both must take them in that order.
	 */
	final Object lock;

	private DownloadThreadPool() {
		this.comparator = new TaskComparator(this);
		this.pendingQueue = new PriorityQueue(16, this.comparator);
		this.runningTasks = new ArrayList();
		this.pausedQueue = new PriorityQueue(16, this.comparator);
		this.workers = new ArrayList();
		this.notifyLock = new Object();
		this.lock = new Object();
		int i = 0;

		int threadCount = DownloadConfig.getInstance().getThreadCount();

		// Creates one worker per configured thread, indexed 0 to threadCount-1.
		while (i < threadCount)
			this.workers.add(new PoolWorker(this, i++));
	}

	public static DownloadThreadPool getInstance() {
		if (instance == null) 
			instance = new DownloadThreadPool();
		return instance;
	}

	int addTask(DownloadTask paramDownloadTask) {
		synchronized (this.lock) {
			this.pendingQueue.add(paramDownloadTask);
			// When all threads are busy, a high-priority task pauses one lower-priority running task
			if ((paramDownloadTask.getPriority() < 2)
					|| (this.runningTasks.size() < DownloadConfig.getInstance().getThreadCount()))
				;
			else
				for (DownloadTask localDownloadTask : this.runningTasks) {

					// Only a strictly lower priority is preempted, and only the first such task
					// found in list order. With two threads running priorities 3 and 1 in that
					// order, a new priority-2 task pauses the priority-1 task, while a new
					// priority-1 task never preempts.
					if (localDownloadTask.getPriority() >= paramDownloadTask.getPriority()) {
						continue;
					}
						TMLog.i("DownloadThreadPool",
								"pause Task url: " + localDownloadTask.getPriority());
						TMLog.i("DownloadThreadPool",
								"add Task url: " + paramDownloadTask.getPriority());

						localDownloadTask.pause();
						this.pausedQueue.add(localDownloadTask);
						break;
					
				}
			synchronized (this.notifyLock) {
				this.notifyLock.notifyAll();
			}

			return paramDownloadTask.getId();
		}

	}

	/**
	 * Searches running, then pending, then paused tasks; the first match by id is cancelled and
	 * removed, and an unknown id changes nothing.
	 */
	void removeTask(int paramInt) {
		synchronized (this.lock) {
			DownloadTask localDownloadTask = null;
			for (DownloadTask download : this.runningTasks)
				if (download.getId() == paramInt) {
					localDownloadTask = download;
					break;
				}
			if (localDownloadTask != null) {
				localDownloadTask.cancel();
				this.runningTasks.remove(localDownloadTask);
				return;
			}

			for (DownloadTask download : this.pendingQueue)
				if (download.getId() == paramInt) {
					localDownloadTask = download;
					break;
				}
			if (localDownloadTask != null) {
				localDownloadTask.cancel();
				this.pendingQueue.remove(localDownloadTask);
				return;
			}

			for (DownloadTask download : this.pausedQueue)
				if (download.getId() == paramInt) {
					localDownloadTask = download;
					break;
				}
			if (localDownloadTask != null) {
				localDownloadTask.cancel();
				this.pausedQueue.remove(localDownloadTask);
				return;
			}
		}
	}

	boolean hasTasks() {
		synchronized (this.lock) {
			// Running tasks are not counted, so with only running tasks this returns false.
			if ((this.pendingQueue.size() <= 0) && (this.pausedQueue.size() <= 0))
				return false;

			return true;
		}

	}

	/**
	 * Matches the url exactly against running and then pending tasks; paused tasks are not
	 * searched, and null is returned when nothing matches.
	 */
	public DownloadTask findTaskByUrl(String paramString) {
		synchronized (this.lock) {
			Iterator localIterator = this.runningTasks.iterator();
			while (localIterator.hasNext()) {
				DownloadTask localDownloadTask = (DownloadTask) localIterator.next();
				if (localDownloadTask.getUrl().equals(paramString))
					return localDownloadTask;
			}
			localIterator = this.pendingQueue.iterator();
			while (localIterator.hasNext()) {
				DownloadTask localDownloadTask = (DownloadTask) localIterator.next();
				if (localDownloadTask.getUrl().equals(paramString))
					return localDownloadTask;
			}
			return null;
		}
	}

}
