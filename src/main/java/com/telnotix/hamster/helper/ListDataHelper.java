/*
 * Shows an empty-data text over a ListView. setListView must run first, since it creates the
 * TextView that setData later shows or hides; calling setData earlier finds emptyView null.
 */
package com.telnotix.hamster.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 列表空数据提示：没有数据时在列表上方显示“暂无数据”
 */
public class ListDataHelper {

	private Activity activity;
	private TextView emptyView;

	public ListDataHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 空数据提示放在列表所在的布局里，盖在列表上
	 */
	public void setListView(ListView listView) {
		// The text starts hidden and is added to the list's own parent at full size, after the
		// list, so it is drawn after it within that parent; the parent must be a ViewGroup for the
		// cast to hold.
		emptyView = new TextView(activity);
		emptyView.setText(R.string.error_view_empty);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param data null 显示空数据提示，否则隐藏
	 */
	public void setData(ArrayList data) {
		// Only null counts as empty; any non-null list, even one with no elements, hides the text.
		emptyView.setVisibility(data == null ? View.VISIBLE : View.GONE);
	}
}
