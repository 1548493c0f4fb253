/*
 * Draws a round-capped arc gauge centred in the largest square that fits inside the padding. A
 * full background arc is drawn first, then a progress arc over it whose sweep is proportional to
 * the current value. Both strokes are 3dp wide. setCurrentValues only stores the value and
 * invalidates, so the geometry is recomputed on every draw.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆弧进度条：灰色底弧上按当前值（0-100）画出红色进度弧
 */
public class TelnoTixColorArcProgressBar extends View {

	/** 圆弧起点和总角度：开口朝下的 270° */
	private static final float START_ANGLE = 135f;
	private static final float SWEEP_ANGLE = 270f;
	private static final float MAX_VALUES = 100f;

	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private float currentValues = 0;

	public TelnoTixColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float strokeWidth = 3 * getResources().getDisplayMetrics().density;
		bgPaint.setStyle(Paint.Style.STROKE);
		bgPaint.setStrokeCap(Paint.Cap.ROUND);
		bgPaint.setStrokeWidth(strokeWidth);
		bgPaint.setColor(0xFFE5E5E5);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(0xFFF23030);
	}

	/**
	 * 设置当前值（百分比 0-100）并重绘
	 */
	public void setCurrentValues(float currentValues) {
		this.currentValues = currentValues;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rect is inset by half the stroke width so the thick stroke is not clipped at the
		// edges of the square.
		float half = bgPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		// For a 200×100 content area, size is 100 and left shifts by (200 - 100) / 2 = 50, which
		// centres the square horizontally.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
		arcRect.set(left + half, top + half, left + size - half, top + size - half);
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgPaint);
		// Sweep is 270 × value / 100, so a value of 50 gives 135°; the value is not clamped, so
		// values outside 0–100 draw an arc shorter or longer than the gauge.
		canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * currentValues / MAX_VALUES, false, progressPaint);
	}
}
