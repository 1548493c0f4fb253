/*
 * Shows the goods of an order with image, name, formatted shop price and whether each has been
 * reviewed. The list is final and held by reference, so the owner changes it in place and
 * notifies. Views are recycled, and every field is reset on each bind.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST_RETURN;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 订单商品评价列表：图片、名称、价格、评价状态
 */
public class OrderCommentAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<TelnoTix_ORDER_GOODS_LIST_RETURN> list;

	public OrderCommentAdapter(Context context, ArrayList<TelnoTix_ORDER_GOODS_LIST_RETURN> list) {
		this.context = context;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_comment, parent, false);
		}
		// Every child view is refreshed from this row. An is_commented of exactly 1 shows the done
		// text; any other value, including 0, shows the waiting text.
		TelnoTix_ORDER_GOODS_LIST_RETURN goods = list.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_comment_goods);
		// The placeholder stays when there is no image or the thumb URL is empty, so a recycled
		// row never shows another goods' picture.
		image.setImageResource(R.drawable.goods_placeholder);
		if (goods.getImg() != null && !TextUtils.isEmpty(goods.getImg().getThumb())) {
			ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), image);
		}
		// Prefers name and falls back to goods_name when name is null or empty.
		String name = TextUtils.isEmpty(goods.getName()) ? goods.getGoods_name() : goods.getName();
		((TextView) convertView.findViewById(R.id.tv_comment_goods_name)).setText(name);
		((TextView) convertView.findViewById(R.id.tv_comment_goods_price)).setText(goods.getFormated_shop_price());
		((TextView) convertView.findViewById(R.id.tv_comment_state)).setText(
				goods.getIs_commented() == 1 ? R.string.comment_done : R.string.comment_waiting);
		return convertView;
	}
}
