/*
 * Binds a horizontal RecyclerView list of GoodsItem, held by reference, so the caller's changes
 * show after a notify. Each view holder looks up its image, name and price views once. Binding
 * delegates to HomeListAdapter.bind, which sets the placeholder, picture and price and makes the
 * whole item open goods detail.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 首页横向商品列表（热销好物），点击进入商品详情
 */
public class HotSellAdapter extends RecyclerView.Adapter<HotSellAdapter.ViewHolder> {

	private Activity activity;
	private ArrayList<GoodsItem> list;

	public HotSellAdapter(Activity activity, ArrayList<GoodsItem> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.home_goods_item, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Passing itemView as the cell makes the whole item clickable; the listener is replaced on
		// each bind, so it always opens the goods now shown.
		HomeListAdapter.bind(activity, list.get(position), holder.itemView, holder.image, holder.price, holder.name);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView image;
		TextView name;
		TextView price;

		ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.home_goods_img);
			name = (TextView) view.findViewById(R.id.home_goods_name);
			price = (TextView) view.findViewById(R.id.home_goods_price);
		}
	}
}
