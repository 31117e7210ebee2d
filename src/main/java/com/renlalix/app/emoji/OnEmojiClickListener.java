/*
 * Callbacks for a tapped emoji and for the delete button.
 */
package com.renlalix.app.emoji;

import android.view.View;

public interface OnEmojiClickListener {
	void onEmojiClick(Emojicon emojicon);

	void onDeleteButtonClick(View view);
}
