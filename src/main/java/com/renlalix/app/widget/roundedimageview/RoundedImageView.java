/*
 * Clips the ImageView's drawing to the oval inscribed in its padded bounds; unlike the circle
 * version it follows both width and height, so a non-square view gets an ellipse.
 */
package com.renlalix.app.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 椭圆裁剪的 ImageView（头像用）：图片只画在内切椭圆之内
 */
public class RoundedImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputed on each draw so the oval follows size and padding changes.
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		clip.reset();
		clip.addOval(rect, Path.Direction.CW);
		// Restoring after super.onDraw removes the clip so it doesn't affect drawing outside this
		// method.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
