/*
 * Renders recommended goods two per row in a ListView, reading the shared suggestGoods list of a
 * HomeDataManager on every call instead of copying it. getCount, getItem and getView all map row r
 * to list indexes 2r and 2r+1. The static bind fills one half of a row and makes it open the goods
 * detail screen; HotSellAdapter reuses bind for its items.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataManager;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adaptercell.TelnoTixMyHotCell;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.ImageLoader2;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 首页底部的推荐商品，每行两个，点击进入商品详情
 */
public class HomeListAdapter extends BaseAdapter {

	private Activity activity;
	private HomeDataManager homeDataManager;

	public HomeListAdapter(Activity activity, HomeDataManager homeDataManager) {
		this.activity = activity;
		this.homeDataManager = homeDataManager;
	}

	/**
	 * Replaces the data source only; the list shows the new goods after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setHomeData(HomeDataManager homeDataManager) {
		this.homeDataManager = homeDataManager;
	}

	@Override
	public int getCount() {
		// Rounds up so an odd count still gets a last row: 5 goods give (5+1)/2 = 3 rows, and the
		// third holds only index 4.
		return (homeDataManager.suggestGoods.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
		// Returns the left-hand goods of the row.
		return homeDataManager.suggestGoods.get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TelnoTixMyHotCell cell;
		if (convertView == null) {
			cell = (TelnoTixMyHotCell) LayoutInflater.from(activity).inflate(R.layout.home_myhotcell2, parent, false);
			// Looks up the child views once per inflated cell; recycled cells keep these
			// references, so a newly inflated cell must go through cellinit before binding.
			cell.cellinit();
		} else {
			cell = (TelnoTixMyHotCell) convertView;
		}
		bind(activity, homeDataManager.suggestGoods.get(position * 2), cell.good_cell_one, cell.good_cell_photo_one, cell.good_cell_price_one, cell.good_info_one);
		// For row 2 of 5 goods this checks 5 < 5, which fails, so the right slot is hidden. A
		// recycled cell may have had that slot hidden, which is why VISIBLE is set again on the
		// other branch.
		if (position * 2 + 1 < homeDataManager.suggestGoods.size()) {
			cell.good_cell_two.setVisibility(View.VISIBLE);
			bind(activity, homeDataManager.suggestGoods.get(position * 2 + 1), cell.good_cell_two, cell.good_cell_photo_two, cell.good_cell_price_two, cell.good_info_two);
		} else {
			// INVISIBLE rather than GONE keeps the slot's space in the row.
			cell.good_cell_two.setVisibility(View.INVISIBLE);
		}
		return cell;
	}

	/** Shows one goods cell that opens the goods' detail; HotSellAdapter's items show the same way. */
	static void bind(final Activity activity, final GoodsItem goods, View cellView, ImageView photo, TextView price, TextView name) {
		// Resets to the placeholder first so a recycled view does not show the previous goods'
		// picture while the new one loads, or when there is no image.
		photo.setImageResource(R.drawable.home_image_placeholder);
		if (goods.getImg() != null) {
			ImageLoader2.getInstance(activity).displayImage(photo, goods.getImg().getThumb());
		}
		// Shows the promotion price when it is non-null and non-empty, otherwise the shop price.
		price.setText(goods.getPromotePrice() != null && goods.getPromotePrice().length() > 0 ? goods.getPromotePrice() : goods.getShopPrice());
		name.setText(goods.getName());
		cellView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
				// The id is sent as a String extra.
				intent.putExtra("goods_id", "" + goods.getGoodsId());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
}
