/*
 * ViewPager subclass that adds only the layout-inflation constructor, so it behaves exactly like
 * ViewPager.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 发现页分类店铺的 ViewPager
 */
public class TelnoTixGoodsViewPager extends ViewPager {

	public TelnoTixGoodsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
