/*
 * Adapter for member rank prices; each row pairs the rank name with that rank's price. A null list
 * counts as zero rows, so the view starts empty until data arrives.
 */
package com.telnotix.hamster.activity.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_RANK_PRICES;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 会员等级价格：等级名称 -> 价格
 */
public class RankPriceAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TelnoTix_RANK_PRICES> list;

	public RankPriceAdapter(Context context, ArrayList<TelnoTix_RANK_PRICES> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Only getCount checks for null; ListView asks the other methods only for positions below
		// this count.
		return list == null ? 0 : list.size();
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
			// Rows are recycled, and both texts are set on every call, so no stale name or price
			// remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodsdetail_rank_price, parent, false);
		}
		TelnoTix_RANK_PRICES rankPrice = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(rankPrice.getRank_name());
		((TextView) convertView.findViewById(R.id.tv_rank_price)).setText(rankPrice.getPrice());
		return convertView;
	}
}
