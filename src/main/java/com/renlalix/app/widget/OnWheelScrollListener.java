/*
 * Marks the start and the end of a wheel's scrolling.
 */
package com.renlalix.app.widget;

public interface OnWheelScrollListener {
	
	void onScrollingStarted(WheelView wheel);
	
	void onScrollingFinished(WheelView wheel);
}
