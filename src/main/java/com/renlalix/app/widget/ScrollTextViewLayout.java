/*
 * Cycles the first child TextView through a list of strings. The show runnable slides the whole
 * layout up from one text height over mDuration milliseconds and sets the next string when the
 * slide starts. When the slide ends, dismiss is posted after 1000 ms; it starts a zero-length
 * animation whose start posts show again, so the loop never stops. With the default 3000, each
 * string takes about 4 seconds. The loop starts only from setTextList with two or more entries,
 * called after inflation.
 */
package com.renlalix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlalix.app.R;

import java.util.List;

/**
 * 公告栏循环播放功能
 * 
 */

public class ScrollTextViewLayout extends LinearLayout {
	private TextView mTextView;
	private List<String> mTextArray;
	private int mTextHight;
	private int mDuration = 0;
	private int mIndex = 0;

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.scrollText);
		// Reads index 0 of the scrollText styleable, defaulting to 3000 ms.
		mDuration = ta.getInteger(0, 3000);
	}

	public List<String> getTextArray() {
		return mTextArray;
	}

	/**
	 * 设置文本内容数组
	 */
	public void setTextList(List<String> textArr) {
		// This needs onFinishInflate to have run and at least one entry; get(0) on an empty list
		// throws. Each call with two or more entries posts another show, adding another cycle.
		mTextView.setText(textArr.get(0));
		mTextArray = textArr;
		if (mTextArray.size() < 2) {
			mTextView.setText(mTextArray.get(0));
		} else {
			mHandler.postDelayed(show, mDuration);
		}
	}

	public int getDuration() {
		return mDuration;
	}

	public void setDuration(int duration) {
		this.mDuration = duration;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The first child must be a TextView, or this cast fails.
		mTextView = (TextView) this.getChildAt(0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Captured at every layout and used as the slide's starting offset; before the first
		// layout it is 0, so the slide has no distance.
		mTextHight = mTextView.getHeight();
	}

	protected void animationOpen() {
		this.post(show);
	}

	protected void animationClose() {
		this.post(dismiss);
	}

	/**
	 * 展示句子的动画
	 * 
	 */
	Runnable show = new Runnable() {
		@Override
		public void run() {

			TranslateAnimation trans = new TranslateAnimation(0, 0,
					mTextHight, 0);
			trans.setDuration(mDuration);
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					// The index wraps before use, so with 3 strings it runs 0, 1, 2, 0, and a list
					// that shrank cannot be overrun.
					mIndex %= mTextArray.size();
					mTextView.setText(mTextArray.get(mIndex));
					mTextView.setVisibility(View.VISIBLE);
					mIndex++;

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mHandler.postDelayed(dismiss, 1000);
				}
			});
			ScrollTextViewLayout.this.startAnimation(trans);
		}
	};

	/**
	 * 收起当前句子并立即开始下一句的动画
	 * 
	 */
	Runnable dismiss = new Runnable() {
		@Override
		public void run() {

			TranslateAnimation trans = new TranslateAnimation(0, 0,
					mTextHight, -10);
			trans.setDuration(0);
			trans.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					mHandler.postDelayed(show, 0);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			ScrollTextViewLayout.this.startAnimation(trans);
		}
	};
	/**
	 * 展示文字链
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 1:
				ScrollTextViewLayout.this.animationOpen();
				break;
			case 2:
				ScrollTextViewLayout.this.animationClose();
				break;
			}

		}
	};

}
