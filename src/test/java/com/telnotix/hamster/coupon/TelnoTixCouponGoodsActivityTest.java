/*
 * Tests the goods list of one coupon. It opens with a coupon_id extra, waits for the first page of
 * ten, taps the footer to load the remaining three, and checks that tapping the first goods starts
 * the detail screen with that goods' id. All list reads go through the shared helpers, which skip
 * the pull header and footer.
 */
package com.telnotix.hamster.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.count;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.footer;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.row;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.signIn;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 券的商品：第 1 页 10 件，加载更多到最后一页（13 件），点商品进商品详情。
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixCouponGoodsActivityTest extends ShopTestSupport {

	@Test
	public void pagesToTheEndAndOpensGoods() throws Exception {
		signIn("13800000301");
		TelnoTixCouponGoodsActivity activity = Robolectric.buildActivity(TelnoTixCouponGoodsActivity.class,
				new Intent().putExtra("coupon_id", "1")).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.xlv_coupon_goods);
		// count() counts goods only, not the header or footer.
		await(() -> count(list) == 10);
		assertEquals("红富士苹果 5斤", text(row(list, 0), R.id.tv_goods_name));
		assertEquals("¥29.90", text(row(list, 0), R.id.tv_goods_price));
		// The first page is full, so load-more is shown.
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		footer(list).performClick();
		// 10 from page one plus 3 from page two gives 13, and the footer hides after the last
		// page.
		await(() -> count(list) == 13);
		assertEquals(View.GONE, footer(list).getVisibility());
		assertEquals("保鲜盒 6件套", text(row(list, 12), R.id.tv_goods_name));

		// 第 1 个商品（列表第 0 行是下拉头部）
		list.performItemClick(row(list, 0), 1, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the first goods' id as a string extra.
		assertEquals("101", detail.getStringExtra("goods_id"));
	}
}
