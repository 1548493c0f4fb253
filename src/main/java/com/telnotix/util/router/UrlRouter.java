/*
 * Turns a web link into a screen start. Shop goods and category links that carry an id open native
 * screens, and any other http or https link opens a web view, each with a slide-in transition.
 */
package com.telnotix.util.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * 链接跳转：商城的商品链接（goods.php?id=）打开商品详情，分类链接（category.php?id=）打开商品列表，
 * 其他 http(s) 链接在网页里打开。别的链接不处理。
 */
public class UrlRouter {

	private static UrlRouter instance;

	public static UrlRouter getInstance() {
		if (instance == null) {
			instance = new UrlRouter();
		}
		return instance;
	}

	public void openUrl(Activity activity, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		// A missing scheme fails both checks as well, so relative links are ignored.
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return;
		}
		String path = uri.getPath() == null ? "" : uri.getPath();
		String id = uri.getQueryParameter("id");
		Intent intent;
		// Only the end of the path and a non-empty id count, so a goods.php path without an id
		// falls through to the web view.
		if (path.endsWith("/goods.php") && !TextUtils.isEmpty(id)) {
			intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
			intent.putExtra("goods_id", id);
		} else if (path.endsWith("/category.php") && !TextUtils.isEmpty(id)) {
			intent = new Intent(activity, TelnoTixGoodsListActivity.class);
			intent.putExtra("category_id", id);
		} else {
			intent = new Intent(activity, TelnoTixWebViewActivity.class);
			// The web view receives the full original link and an empty title.
			intent.putExtra("url", url);
			intent.putExtra("title", "");
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
