/*
 * Clips the ImageView's normal drawing to a circle at the view's center whose diameter is the
 * smaller of the padded width and height; subclasses can use radius() to draw matching decoration.
 */
package com.renlalix.app.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形裁剪的 ImageView：图片只画在以控件中心为圆心、短边为直径的圆内
 */
public class RoundImageView extends ImageView {

	private final Path clip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 圆的半径（像素） */
	protected float radius() {
		// E.g. a 200 x 120 view with 10 px padding all round gives min(180, 100) / 2 = 50.
		return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// The center uses the full size, not the padded box; max(0) keeps the radius non-negative
		// when padding exceeds the size.
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.max(0, radius()), Path.Direction.CW);
		// Saving and restoring limits the clip to this image draw, so a subclass drawing after
		// super.onDraw is not clipped.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
