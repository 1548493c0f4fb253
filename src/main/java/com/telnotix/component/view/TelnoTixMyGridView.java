/*
 * GridView that sizes itself to the height of all its rows.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的 GridView，可放在 ListView 或 ViewPager 里
 */
public class TelnoTixMyGridView extends GridView {

	public TelnoTixMyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is used because the top two bits of a measure spec hold the mode,
		// so a larger size would not fit in the spec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
