/*
 * Keeps a process-wide static stack of live activities, so code can find the newest one or one of
 * a given class.
 */
package com.renlalix.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：各界面在 onCreate 时加入，在 onDestroy 时移除。
 */
public class AppManager {

	private static final Stack<Activity> activityStack = new Stack<Activity>();
	private static final AppManager instance = new AppManager();

	private AppManager() {
	}

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 当前（最后加入的）Activity */
	public Activity currentActivity() {
		// Returns null rather than throwing when the stack is empty.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** 取得栈中该类的 Activity，没有则返回 null */
	public static Activity getActivity(Class<?> cls) {
		for (Activity activity : activityStack) {
			// This is an exact class match, so a subclass instance does not match; if several
			// match, the one added first is returned.
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}
}
