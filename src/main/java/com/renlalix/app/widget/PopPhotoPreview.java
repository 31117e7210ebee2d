/*
 * Shows a full-screen, centered popup that pages through bundled images chosen by code: "xingshi"
 * and "dengji" give one image each, and any other code gives the six vehicle photos. A caption and
 * a "current/total" counter follow the page through onCurPoint. Tapping the background layout
 * dismisses the popup, and long-pressing one of the six photos opens the caller's CommonDialog.
 * init must run before initPager, because it creates the page list and adapter that initPager
 * fills.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlalix.app.R;
import com.renlalix.app.adapter.GuideAdapter;
import com.renlalix.app.ui.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class PopPhotoPreview implements View.OnClickListener {
	protected Context context;
	private static final int[] pic_xingshi = {R.drawable.r5};
	
	private static final String[] name_xingshi = {"车辆行驶证"};
	
	private static final int[] pic_dengji = {R.drawable.r6};
	
	private static final String[] name_dengji = {"车辆登记证书"};
	

	/**
	 * Paired by index with names; its length of 6 is also the bound used by onCurPager and
	 * onCurPoint for every code.
	 */
	private static final int[] pics = {R.drawable.lbefore45, R.drawable.rbefore45,
			R.drawable.lafter45, R.drawable.rafter45, R.drawable.jias,
			R.drawable.caoz};
	
	private static final String[] names = {"左前45度", "右前45度",
		"左后45度", "右后45度", "驾驶室", "操作室"};

	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private RelativeLayout  linear;
	
	private List<View> list;
	private GuideAdapter adapter;
	private ViewPager pager;
	
	 
	private TextView name;
	
	private TextView num;
	
	/**
	 * Starts at 0, the first page, so onCurPoint ignores page 0 until another page has been shown.
	 */
	private int currentId;
	
	private CommonDialog dialog;
	private String code;
	public PopPhotoPreview(Context context,String code,CommonDialog dialog) {
		this.context = context;
		this.code = code;
		this.dialog = dialog;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_photo_priview, null);
		init(view);
		initPager();
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				onCurPoint(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));

	}

	/**
	 * Sets the caption for page 0 here because onCurPoint skips that page while currentId is still
	 * 0. code must not be null.
	 */
	public void init(View view) {
 
		num = (TextView)view.findViewById(R.id.pop_photo_num);
		name  = (TextView)view.findViewById(R.id.pop_photo_name);
		list = new ArrayList<View>();
	    pager = (ViewPager) view.findViewById(R.id.pop_photo_view);
	    pager.setOnClickListener(this);
		adapter = new GuideAdapter(list);
	    linear = (RelativeLayout)view.findViewById(R.id.pop_photo);
	    linear.setOnClickListener(this);
	    
	    if(code.equals("xingshi")){
	    	name.setText("车辆行驶证");
	    	num.setText("1/1");
	    }else if(code.equals("dengji")){
	    	name.setText("车辆登记证");
	    	num.setText("1/1");
	    }else {
	    	name.setText("左前45度");
	    	num.setText("1/6");
	    }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	 
		case R.id.pop_photo:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 滑动ViewPager
	 * 
	 * @param position
	 */
	public void onCurPager(int position) {
		// Moves only to a page within the six-photo range that differs from the one last recorded.
		if (position < 0 || position > pics.length - 1 || currentId == position) {
			return;
		}
		pager.setCurrentItem(position);
	}
	
	/**
	 * 选择某个点
	 * 
	 * @param position
	 */
	public void onCurPoint(int position) {
		// Example: with the default code, position 3 shows "右后45度" and "4/6"; going back to a page
		// equal to currentId changes nothing.
		if (position < 0 || position > pics.length - 1 || currentId == position) {
			return;
		}
		
		if(code.equals("xingshi")){
			name.setText(name_xingshi[position]);
			num.setText(String.valueOf(position+1)+"/2");
		}else if(code.equals("dengji")){
			name.setText(name_dengji[position]);
			num.setText(String.valueOf(position+1)+"/2");
		}else {
			name.setText(names[position]);
			num.setText(String.valueOf(position+1)+"/6");
		}
		
		currentId = position;
	}
	
	/**
	 * Every page fills the pager and shows its drawable as a background; all pages are added
	 * before the adapter is attached.
	 */
	public void initPager() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if(code.equals("xingshi")){
			for (int i = 0; i < pic_xingshi.length; i++) {
				ImageView imageView = new ImageView(context);
				
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(params);
				imageView.setBackgroundResource(pic_xingshi[i]);
				 
				list.add(imageView);
			}
		}else if(code.equals("dengji")){
			for (int i = 0; i < pic_dengji.length; i++) {
				ImageView imageView = new ImageView(context);
				
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(params);
				imageView.setBackgroundResource(pic_dengji[i]);
		 
				list.add(imageView);
			}
		}else {
			for (int i = 0; i < pics.length; i++) {
				ImageView imageView = new ImageView(context);
				
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(params);
				imageView.setBackgroundResource(pics[i]);
				
				imageView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						DelDialog();
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
				list.add(imageView);
			}
		}
		pager.setAdapter(adapter);
		
	}
	
	/**
	 * Reuses the caller's dialog, so its title, message and buttons are set again on each long
	 * press; the button labelled "确定" only dismisses it.
	 */
	private void DelDialog() {

		dialog.setTitle("");
		dialog.setMessage("保存到本地");
		dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();
			}
		});
		dialog.setPositiveButton("取消", null);
		dialog.show();

	}

	/**
	 * Centers the popup in parent's window instead of anchoring it below parent; update() applies
	 * the focus and outside-touch changes made after it is shown.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// 使其聚焦
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();

	}
}
