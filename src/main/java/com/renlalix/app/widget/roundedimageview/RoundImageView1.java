/*
 * Draws the circle-clipped image from RoundImageView and then a white ring on top, sized from the
 * same radius so the stroke lies just inside the clip edge.
 */
package com.renlalix.app.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带白色描边的圆形 ImageView
 */
public class RoundImageView1 extends RoundImageView {

	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView1(Context context) {
		super(context);
		init();
	}

	public RoundImageView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundImageView1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
		// Stroke is 2dp in pixels, e.g. 4 px at density 2; init runs in every constructor so each
		// path gets the same paint.
		border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centered on its path, so insetting by half its width keeps the ring inside
		// the radius: radius 50 with a 4 px stroke draws at 48, covering 46 to 50. Views smaller
		// than the stroke get no ring.
		float r = radius() - border.getStrokeWidth() / 2;
		if (r > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, border);
		}
	}
}
