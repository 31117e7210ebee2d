/*
 * Reports a wheel's item index change from oldValue to newValue.
 */
package com.renlalix.app.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
