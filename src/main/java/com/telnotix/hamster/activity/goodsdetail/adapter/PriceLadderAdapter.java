/*
 * Adapter for a price ladder; each row shows the favorable quantity through a format string and
 * the matching formatted price. A null list counts as zero rows, so the view is simply empty
 * before any data is set.
 */
package com.telnotix.hamster.activity.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_PRICE_LADDER;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 阶梯价格：购买件数 -> 单价
 */
public class PriceLadderAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TelnoTix_PRICE_LADDER> list;

	public PriceLadderAdapter(Context context, ArrayList<TelnoTix_PRICE_LADDER> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The null guard is here only; ListView asks getItem and getView only for positions below
		// getCount, so they never run with a null list.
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
			// Rows are recycled, and both texts are reset on every call, so no stale values
			// remain.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_goodsdetail_price_ladder, parent, false);
		}
		TelnoTix_PRICE_LADDER ladder = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_ladder_number)).setText(
				context.getString(R.string.price_ladder_number, ladder.getFavorable_number()));
		((TextView) convertView.findViewById(R.id.tv_ladder_price)).setText(ladder.getFormated_favorable_price());
		return convertView;
	}
}
