/*
 * Pages a fixed list of views in an endless loop by reporting a huge count and mapping each
 * position back onto the list.
 */
package com.telnotix.hamster.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 循环翻页：位置 pos 显示 views.get(pos % size)。页面移出时不删 view，
 * 因为同一个 view 可能已经挂到新的位置上。
 */
public class TelnoTixCirculatoryPagerAdapter extends PagerAdapter {

	public ArrayList<View> views;

	public TelnoTixCirculatoryPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// 只有一页时不循环
		return views.size() <= 1 ? views.size() : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With 3 views, position 7 shows views.get(7 % 3), which is views.get(1).
		View view = views.get(position % views.size());
		// A view can have only one parent, so it is detached from its earlier one first; addView
		// would throw otherwise.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, so changes to views show
		// up.
		return POSITION_NONE;
	}
}
