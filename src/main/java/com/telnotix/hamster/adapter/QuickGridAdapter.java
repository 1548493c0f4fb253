/*
 * Fills one page of a quick-entry grid: each QuickEntryItem becomes an icon and a name, and a tap
 * hands the item's URL to UrlRouter, which decides what to open. The list is held by reference,
 * and every getView binds its item afresh, so recycled cells are fully overwritten.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.QuickEntryItem;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.router.UrlRouter;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 快捷入口的一页（最多 10 个）：图标 + 名称，点击打开入口的链接
 */
public class QuickGridAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<QuickEntryItem> list;

	public QuickGridAdapter(Activity activity, ArrayList<QuickEntryItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.quick_grid_item, parent, false);
		}
		final QuickEntryItem item = list.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.quick_item_img);
		TextView name = (TextView) convertView.findViewById(R.id.quick_item_name);
		name.setText(item.getName());
		// The placeholder is set before the load so a recycled cell whose item has no image does
		// not keep the old icon.
		icon.setImageResource(R.drawable.home_image_placeholder);
		if (item.getImg() != null) {
			ImageLoader2.getInstance(activity).displayImage(icon, item.getImg().getThumb());
		}
		// A new listener on every bind captures the item shown now; whatever the URL holds is left
		// to UrlRouter.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlRouter.getInstance().openUrl(activity, item.getUrl());
			}
		});
		return convertView;
	}
}
