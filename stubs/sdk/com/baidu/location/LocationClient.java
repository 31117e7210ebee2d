/*
 * Stand-in for the Baidu location SDK's client, acting as the device's locator. The device's
 * current fix is set by the run or a test through setFix; a started client delivers it to its
 * listeners on the main thread on start() and on requestLocation(). With no fix, nothing is
 * delivered. The address is left out unless the option asked for it.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private static BDLocation fix;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/**
	 * This stub ignores the context; the Baidu client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	/** Sets the device's current fix; null means the device has none. */
	public static synchronized void setFix(BDLocation location) {
		fix = location;
	}

	private static synchronized BDLocation currentFix() {
		return fix;
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		deliver();
	}

	private void deliver() {
		main.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = currentFix();
				if (!started || location == null) {
					return;
				}
				if (!option.isNeedAddress()) {
					location = location.withoutAddress();
				}
				List<BDLocationListener> targets;
				synchronized (listeners) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
