/*
 * Shows a ViewPager of ads above a row of dots and advances it on a timer. setImageResources
 * supplies the list and listener, builds one dot per ad, installs the adapter and restarts the
 * runnable, which reposts itself every CYCLE_DELAY. The page-change listener keeps the dots in
 * step with whatever page is shown, and detaching from the window removes the runnable. Image
 * loading and click handling go to the ImageCycleViewListener, which the adapter calls for each
 * page it creates.
 */
package com.renlalix.app.widget.SlideShow;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 自动轮播的广告图：每 3 秒翻到下一张，到最后一张后回到第一张；下方小圆点标出当前页
 */
public class ImageCycleView extends FrameLayout {

	/** 自动翻页的间隔（毫秒） */
	public static final long CYCLE_DELAY = 3000;

	private final ViewPager mPager;
	private final LinearLayout mDots;
	/**
	 * Bound to the main looper, so the cycle runnable touches the ViewPager on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ArrayList<ADInfo> mInfos = new ArrayList<ADInfo>();
	private ImageCycleViewListener mListener;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			// Wraps by modulo: with 4 ads, page 3 goes to (3 + 1) % 4 = 0. With one ad or none the
			// page stays put but the runnable keeps rescheduling.
			if (mInfos.size() > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mInfos.size());
			}
			// Reposting itself keeps the cycle going until removeCallbacks is called.
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		mDots.setGravity(Gravity.CENTER);
		addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markDot(position);
			}
		});
	}

	/** 装入广告并开始轮播 */
	public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
		// The adapter reads mInfos on every call, so the list passed here is what pages are built
		// from.
		mInfos = infos;
		mListener = listener;
		// Dots are 8dp squares with half that as margin on each side, e.g. 24 px dots and 12 px
		// margins at density 3.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		mDots.removeAllViews();
		for (int i = 0; i < infos.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size / 2, size / 2, size / 2);
			mDots.addView(dot, lp);
		}
		mPager.setAdapter(new CyclePagerAdapter());
		// Highlights the first dot to match the first page of the new adapter.
		markDot(0);
		// Removing before posting keeps a single cycle running when this is called again.
		mHandler.removeCallbacks(mCycle);
		mHandler.postDelayed(mCycle, CYCLE_DELAY);
	}

	private void markDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// Opaque white marks the current page and half-transparent black marks the rest.
			mDots.getChildAt(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80000000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the self-reposting runnable so it doesn't keep firing after the view leaves the
		// window.
		mHandler.removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}

	private class CyclePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself is the key object returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per page, so a click reports the ad that page was built
					// for.
					mListener.onImageClick(mInfos.get(position), position, v);
				}
			});
			container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Loading the picture is left to the listener, which receives the URL and the empty
			// ImageView.
			mListener.displayImage(mInfos.get(position).getUrl(), image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view, which is the key object instantiateItem returned.
			container.removeView((View) object);
		}
	}

	/** 轮播图的点击与图片加载交给使用者 */
	public interface ImageCycleViewListener {

		void onImageClick(ADInfo info, int position, View imageView);

		void displayImage(String imageURL, ImageView imageView);
	}
}
