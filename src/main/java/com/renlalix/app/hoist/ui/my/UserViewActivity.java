/*
 * Activity that only shows the personal homepage layout; personal_info has an empty body and is
 * not called here.
 */
package com.renlalix.app.hoist.ui.my;

import android.app.Activity;
import android.os.Bundle;

import com.renlalix.app.R;

public class UserViewActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_homepage);
	}

	protected void personal_info() {
		
	}
}
