/*
 * Drives the mobile-buy list against stub shop servers. The activity loads its first page on
 * start, and the tests wait for the adapter to fill. They then read row views, drag the list down
 * to refresh, click the footer to load another page, and click a row to open the goods detail. The
 * second test starts its own server with a changed copy of the seed data and points the shop.url
 * property at it, restoring the shared server afterwards.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mobile-buy list: goods/mobilebuygoods fills it, pull-down refreshes, "more" pages while paginated.more is 1, a tap opens goods detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixMobilebuyGoodsActivityTest extends ShopTestSupport {

	private static ListAdapter goods(TelnoTixXListView list) {
		// The list wraps its data adapter with header and footer rows, and unwrapping it counts
		// goods only.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The list's footer ("查看更多"), shown only while more pages can be loaded. */
	private static View footer(TelnoTixXListView list) {
		// The footer is the last item of the outer adapter, and its first child carries the
		// visibility that changes.
		return ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	private static void touch(View v, int action, float y) {
		// Builds each event with downTime 0, x fixed at 10 and meta state 0, so only y and the
		// action vary.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void listsRefreshesAndOpensDetail() {
		TelnoTixMobilebuyGoodsActivity activity = Robolectric.buildActivity(TelnoTixMobilebuyGoodsActivity.class, new Intent()).setup().get();
		TelnoTixXListView list = (TelnoTixXListView) activity.findViewById(R.id.mobile_listview);
		await(() -> goods(list).getCount() > 0);
		assertEquals(5, goods(list).getCount());
		View first = goods(list).getView(0, null, list);
		assertEquals("红富士苹果 5斤", ((TextView) first.findViewById(R.id.mobile_goods_name)).getText().toString());
		assertEquals("¥35.00", ((TextView) first.findViewById(R.id.mobile_goods_price)).getText().toString());
		assertEquals(View.GONE, footer(list).getVisibility()); // 只有一页

		// 下拉刷新：重新取第一页，替换而不是追加
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 600);
		touch(list, MotionEvent.ACTION_UP, 600);
		// Position 0 of the outer adapter is the refresh header.
		View header = list.getAdapter().getView(0, null, list);
		// Right after the release the header shows the loading text. Once the reply lands, it goes
		// back to the pull prompt.
		assertTrue(TelnoTixMainActivityTest.visibleTexts(header).contains("正在加载…"));
		await(() -> TelnoTixMainActivityTest.visibleTexts(header).contains("下拉刷新"));
		// The count is still 5 after the refresh, which shows the first page replaced the rows
		// rather than being appended.
		assertEquals(5, goods(list).getCount());

		// Clicking the third row passes its goods id as a string extra.
		goods(list).getView(2, null, list).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("106", detail.getStringExtra("goods_id"));
	}

	/** With 13 mobile goods: page 1 has 10 and the footer; "more" adds page 2 and the footer goes at the end. */
	@Test
	public void loadsMoreUntilLastPage() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shopserver/shop-data.json")), StandardCharsets.UTF_8));
		JSONArray all = seed.getJSONArray("goods");
		for (int i = 0; i < all.length(); i++) {
			// Gives every seed goods item a mobile-buy price of 10, 11, 12 and so on, so all 13
			// items enter the list.
			all.getJSONObject(i).put("mobile_buy_price", 10 + i);
		}
		File data = File.createTempFile("shop-data", ".json");
		// The temp file is removed when the JVM exits.
		data.deleteOnExit();
		Files.write(data.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
		ShopServer wide = new ShopServer(data.getPath());
		// Port 0 lets the server pick any free port, and getUrlPrefix then includes that port.
		wide.start(0);
		System.setProperty("shop.url", wide.getUrlPrefix());
		try {
			TelnoTixMobilebuyGoodsActivity activity = Robolectric.buildActivity(TelnoTixMobilebuyGoodsActivity.class, new Intent()).setup().get();
			TelnoTixXListView list = (TelnoTixXListView) activity.findViewById(R.id.mobile_listview);
			await(() -> goods(list).getCount() > 0);
			// With a page size of 10, the 13 items arrive as 10 now and 3 with the next page.
			assertEquals(10, goods(list).getCount());
			assertEquals(View.VISIBLE, footer(list).getVisibility());

			footer(list).performClick();
			await(() -> goods(list).getCount() > 10);
			assertEquals(13, goods(list).getCount());
			// Index 12 is the last of the 13 items.
			assertEquals("保鲜盒 6件套", ((TextView) goods(list).getView(12, null, list).findViewById(R.id.mobile_goods_name)).getText().toString());
			assertEquals(View.GONE, footer(list).getVisibility());
		} finally {
			// Stops this server and points shop.url back at the shared one, so later tests use it
			// again.
			wide.stop();
			System.setProperty("shop.url", server.getUrlPrefix());
		}
	}
}
