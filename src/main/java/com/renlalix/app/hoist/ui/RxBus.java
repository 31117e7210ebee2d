/*
 * A single shared event bus: post calls onEvent on every registered subscriber, in registration
 * order, on the posting thread.
 */
package com.renlalix.app.hoist.ui;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 简单的事件总线：post 的事件交给每个已注册的订阅者。
 */
public class RxBus {

	public interface Subscriber {
		void onEvent(Object event);
	}

	private static final RxBus instance = new RxBus();
	private final CopyOnWriteArrayList<Subscriber> subscribers = new CopyOnWriteArrayList<Subscriber>();

	public static RxBus getInstance() {
		return instance;
	}

	public void register(Subscriber subscriber) {
		subscribers.add(subscriber);
	}

	public void unregister(Subscriber subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		// The copy-on-write list iterates a snapshot, so a subscriber may unregister itself during
		// onEvent without disturbing the loop.
		for (Subscriber subscriber : subscribers) {
			subscriber.onEvent(event);
		}
	}
}
