/*
 * Same requests and parsing as HomeDataManager under another name; adds nothing.
 */
package com.telnotix.component.network;

import android.content.Context;

/**
 * 首页数据（发现好店只用到其中的店铺模块 sellers，即 home_sellerlist）
 */
public class HomeModel extends HomeDataManager {

	public HomeModel(Context context) {
		super(context);
	}
}
