/*
 * Shows a one-time swipeable guide of three full-screen images, then sends the user to the login
 * screen. onCreate starts FirstService1, builds the views in init and initPager, and wires a page
 * listener that passes each selected index to onCurPoint. onCurPoint records the index in
 * currentId and shows the button only on the last page. Tapping that button opens Login_WX with
 * the extra first=yes and finishes this activity.
 */
package com.renlalix.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlalix.app.adapter.GuideAdapter;
import com.renlalix.app.hoist.service.FirstService1;
import com.renlalix.app.reg_login.Login_WX;

import java.util.ArrayList;
import java.util.List;

public class AppGuide extends Activity implements View.OnClickListener {
	
	// 首次安装后提供的图片
	private static final int[] pics = {R.drawable.guide1,R.drawable.guide2,R.drawable.guide3};
	// 滑动的图片集合
	private List<View> list;
	// 页面适配器
	private GuideAdapter adapter;
	// 滑动的图片
	private ViewPager pager;
	// 当前图片位置
	private int currentId;
	/**
	 * Visible only while the last page, index pics.length-1, is current.
	 */
	private Button button;
	protected SharedPreferences sharedPreferences;
	protected SharedPreferences sharedPreferences1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		Intent intent = new Intent();
		intent.setClass(AppGuide.this, FirstService1.class);
		startService(intent);
		init();
		initPager();
		// Because it is set after init(), this listener replaces the activity as the button's
		// click handler, so a tap always leaves for the login screen.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入登录界面
				Intent intent = new Intent(AppGuide.this,Login_WX.class);
				intent.putExtra("first", "yes");
				startActivity(intent);
				finish();
				
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				onCurPoint(arg0);
			}
			
	
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
				
			}
		});

	}
	
	public void init() {
		list = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.view);
		adapter = new GuideAdapter(list);
		button = (Button)findViewById(R.id.button_guide);
		button.setOnClickListener(this);
	}
	
	// 初始化滑动图片
	public void initPager() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			// Each image becomes a background stretched with FIT_XY to fill the page, and all of
			// them are added to list before the adapter is attached to the pager.
			for (int i = 0; i < pics.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setLayoutParams(params);
				iv.setBackgroundResource(pics[i]);
				list.add(iv);
			}
			pager.setAdapter(adapter);
		}

	@Override
	public void onClick(View v) {
		// 按钮
		int id = (Integer) v.getTag();
		onCurPager(id);
		onCurPoint(id);

	}

	
	// 设置当前滑动的图片,切换图片
	public void onCurPager(int id) {
		if (id < 0 || id > pics.length - 1 || currentId == id) {
			return;
		}
		pager.setCurrentItem(id);
		if (currentId == pics.length-1) {
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	
	}
	
	
	// 记录当前图片位置，最后一页时显示按钮
	public void onCurPoint(int id) {
		// Out-of-range or unchanged indexes are ignored. With three images, selecting index 2
		// shows the button and going back to index 1 hides it.
		if (id < 0 || id > pics.length - 1 || currentId == id) {
			return;
		}
		currentId = id;
		if (currentId == pics.length-1) {
			
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
	}

}
