package com.telnotix.hamster.adapter;

import android.app.Activity;

import com.telnotix.hamster.model.GoodsItem;

import java.util.ArrayList;

/**
 * 首页新品上架的横向列表，与热销好物同样显示
 */
public class NewGoodsAdapter extends HotSellAdapter {

	/**
	 * Adds nothing of its own. Rows look and click like HotSellAdapter's.
	 */
	public NewGoodsAdapter(Activity activity, ArrayList<GoodsItem> list) {
		super(activity, list);
	}
}
