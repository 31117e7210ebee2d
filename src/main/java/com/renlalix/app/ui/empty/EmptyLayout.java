/*
 * A placeholder view built in code from a progress spinner and a text line, whose state is
 * switched by setErrorType. The layout registers itself as its own click listener and forwards
 * clicks to the external listener only in the network-error and clickable-no-data states.
 * HIDE_LAYOUT removes the whole view from layout with GONE.
 */
package com.renlalix.app.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlalix.app.R;

/**
 * 空白/加载/错误提示层：setErrorType 切换状态；网络错误和无数据（可点）状态下点击回调
 * setOnLayoutClickListener 设的监听器（通常用来重试）。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * State codes for setErrorType; any other value only updates errorType and visibility.
	 */
	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;
	public static final int NODATA_ENABLE_CLICK = 5;

	private ProgressBar progress;
	private TextView text;
	/**
	 * Starts as loading; init applies that state explicitly.
	 */
	private int errorType = NETWORK_LOADING;
	private OnClickListener listener;

	public EmptyLayout(Context context) {
		super(context);
		init(context);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		addView(progress);
		text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		addView(text);
		// Self-registration through super, so every tap first passes the state check in onClick;
		// setOnLayoutClickListener only stores the forwarding target.
		super.setOnClickListener(this);
		setErrorType(NETWORK_LOADING);
	}

	public int getErrorType() {
		return errorType;
	}

	/** 1 网络错误（可点重试），2 加载中，3 无数据，4 隐藏，5 无数据（可点） */
	public void setErrorType(int type) {
		errorType = type;
		// Only HIDE_LAYOUT hides the view; every other code, including unknown ones, shows it.
		setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
		// The spinner is visible only while loading.
		progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
		switch (type) {
		case NETWORK_ERROR:
			text.setText(R.string.widget_empty_error);
			break;
		case NETWORK_LOADING:
			text.setText(R.string.widget_loading);
			break;
		case NODATA:
		case NODATA_ENABLE_CLICK:
			text.setText(R.string.widget_empty_no_data);
			break;
		// HIDE_LAYOUT and unknown codes keep whatever text was shown before.
		default:
			break;
		}
	}

	public void setOnLayoutClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Taps while loading or in plain NODATA are ignored, as are taps when no listener is set.
		if ((errorType == NETWORK_ERROR || errorType == NODATA_ENABLE_CLICK) && listener != null) {
			listener.onClick(v);
		}
	}
}
