/*
 * Lists mobile-only goods, one MobileBuyItem per view, with image, name and shop price, and opens
 * goods detail on a tap. The list starts empty and either setter replaces it wholesale without
 * notifying, so callers must call notifyDataSetChanged afterwards. It takes a plain Context, so
 * the slide transition is applied only when that context is an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.MobileBuyItem;
import com.telnotix.util.ImageLoader2;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 手机专享商品（首页格子和手机专享列表共用），点击进入商品详情
 */
public class MobileBuyGoodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts empty so getCount returns 0 before any data is set.
	 */
	private ArrayList<MobileBuyItem> list = new ArrayList<>();

	public MobileBuyGoodsAdapter(Context context) {
		this.context = context;
	}

	public MobileBuyGoodsAdapter(Context context, ArrayList<MobileBuyItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setList(ArrayList<MobileBuyItem> list) {
		this.list = list;
	}

	/**
	 * Has the same effect as setList.
	 */
	public void setGoodsList(ArrayList<MobileBuyItem> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.mobile_buy_goods_item, parent, false);
		}
		final MobileBuyItem item = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.mobile_goods_img);
		TextView name = (TextView) convertView.findViewById(R.id.mobile_goods_name);
		TextView price = (TextView) convertView.findViewById(R.id.mobile_goods_price);
		// The placeholder goes first so a recycled row does not keep the previous image.
		image.setImageResource(R.drawable.home_image_placeholder);
		if (item.getImg() != null) {
			ImageLoader2.getInstance(context).displayImage(image, item.getImg().getThumb());
		}
		name.setText(item.getName());
		// Always the shop price; no promotion price is shown here.
		price.setText(item.getShopPrice());
		// Replaced on every bind so the captured item matches the row currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				intent.putExtra("goods_id", "" + item.getGoodsId());
				context.startActivity(intent);
				if (context instanceof Activity) {
					((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			}
		});
		return convertView;
	}
}
