/*
 * ImageView that clips its drawing to a centred circle, so any drawable appears round.
 */
package com.telnotix.component.imagecircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片
 */
public class TelnoTixCircleImage extends ImageView {

	private final Path clipPath = new Path();

	public TelnoTixCircleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipPath.reset();
		// Radius is half the shorter side: a 200x100 view gets a circle centred at (100, 50) with
		// radius 50.
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
