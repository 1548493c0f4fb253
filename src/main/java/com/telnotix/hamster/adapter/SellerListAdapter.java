/*
 * Shows shop rows with logo, name and follower count from a SellerInfo list held by reference. It
 * only displays data: no click handling is set, so taps are left to the ListView's own item
 * listener.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.util.ImageLoader2;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页店铺列表：店铺 logo、名称和关注人数
 */
public class SellerListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<SellerInfo> list;

	public SellerListAdapter(Activity activity, ArrayList<SellerInfo> list) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_seller_item, parent, false);
		}
		SellerInfo seller = list.get(position);
		ImageView logo = (ImageView) convertView.findViewById(R.id.home_seller_logo);
		TextView name = (TextView) convertView.findViewById(R.id.home_seller_name);
		TextView follow = (TextView) convertView.findViewById(R.id.home_seller_follow);
		// The placeholder is set first so a recycled row does not keep another shop's logo until
		// this one loads.
		logo.setImageResource(R.drawable.home_image_placeholder);
		ImageLoader2.getInstance(activity).displayImage(logo, seller.getSellerLogo());
		name.setText(seller.getSellerName());
		// The count is formatted into the home_seller_follow_count string, so the words around the
		// number come from resources.
		follow.setText(activity.getResources().getString(R.string.home_seller_follow_count, seller.getFollowCount()));
		return convertView;
	}
}
