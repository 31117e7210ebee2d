/*
 * Declares only a listener interface for the soft keyboard opening, with its height in pixels, and
 * closing.
 */
package com.renlalix.app.emoji;

/**
 * 软键盘开合的通知
 */
public class SoftKeyboardStateHelper {

	public interface SoftKeyboardStateListener {
		void onSoftKeyboardOpened(int keyboardHeightInPx);

		void onSoftKeyboardClosed();
	}
}
