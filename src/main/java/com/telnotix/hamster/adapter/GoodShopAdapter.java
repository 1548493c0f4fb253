/*
 * Adapter for shop cards whose follow button reports clicks through one of two listeners, chosen
 * by the shop's collected flag at bind time. The adapter never changes that flag itself. The
 * listener's owner must update the item and refresh the adapter for the button text and selection
 * to flip. Each card gets itemWidth when its row is first inflated, and row views are cached in a
 * ViewHolder.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.hamster.model.SellerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好店：店铺卡片（店铺名、logo、关注数、关注按钮）
 */
public class GoodShopAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<SellerInfo> list;
	/**
	 * Width given to every card; recycled rows keep the width set when they were inflated.
	 */
	private int itemWidth;
	private OnCollectListener onCollectListener;
	private OnCancelCollectListener onCancelCollectListener;

	public interface OnCollectListener {
		void onCollect(View view, int position);
	}

	public interface OnCancelCollectListener {
		void onCancelCollect(View view, int position);
	}

	public GoodShopAdapter(Activity activity, ArrayList<SellerInfo> list, int itemWidth) {
		this.activity = activity;
		this.list = list;
		this.itemWidth = itemWidth;
	}

	/**
	 * Returns the same list instance, so callers can edit items in place and then refresh.
	 */
	public List<SellerInfo> getList() {
		return list;
	}

	public void setOnCollectListener(OnCollectListener onCollectListener) {
		this.onCollectListener = onCollectListener;
	}

	public void setOnCancelCollectListener(OnCancelCollectListener onCancelCollectListener) {
		this.onCancelCollectListener = onCancelCollectListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_good_shop, parent, false);
			holder = new ViewHolder();
			holder.card = convertView.findViewById(R.id.good_shop_card);
			holder.logo = (ImageView) convertView.findViewById(R.id.good_shop_logo);
			holder.name = (TextView) convertView.findViewById(R.id.good_shop_name);
			holder.follower = (TextView) convertView.findViewById(R.id.good_shop_follower);
			holder.follow = (TextView) convertView.findViewById(R.id.good_shop_follow);
			// Set only on newly inflated rows, because recycled views already carry it.
			holder.card.getLayoutParams().width = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SellerInfo seller = list.get(position);
		// Only the exact string 1 counts as followed; null, 0 or any other value shows the follow
		// state.
		final boolean collected = "1".equals(seller.getCollected());
		holder.name.setText(seller.getSellerName());
		holder.follower.setText(activity.getString(R.string.find_follower_count, seller.getFollowerCount()));
		ImageLoader.getInstance().displayImage(seller.getSellerLogo(), holder.logo);
		// The selected state and the text change together, so the look always matches the flag.
		holder.follow.setSelected(collected);
		holder.follow.setText(collected ? R.string.find_followed : R.string.find_follow);
		// A new listener is set on every bind, so position and collected belong to the current
		// item and not the one the recycled row showed before.
		holder.follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collected) {
					// Without a registered listener, the click does nothing.
					if (onCancelCollectListener != null) {
						onCancelCollectListener.onCancelCollect(v, position);
					}
				} else if (onCollectListener != null) {
					onCollectListener.onCollect(v, position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Stored in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		View card;
		ImageView logo;
		TextView name;
		TextView follower;
		TextView follow;
	}
}
