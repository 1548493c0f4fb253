/*
 * Tests the coupon picker that checkout opens. A new user receives two coupons on the server, the
 * unused coupons are read back through user/coupons, and the list is passed to the activity
 * together with one preselected coupon. A tap selects only that row and sets RESULT_OK with the
 * chosen coupon. A second tap on the same row clears the choice. An Intent with no coupon list
 * shows the empty page instead of the list.
 */
package com.telnotix.hamster.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.row;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 下单选券：结算页的 Intent 带来用户的券与已选的券；单选，结果 Intent，空页面。
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixCouponBalanceListActivityTest extends ShopTestSupport {

	@Test
	public void singleChoiceAndResult() throws Exception {
		String token = signIn("13800000401");
		post("coupon/user/receive", new JSONObject().put("token", token).put("coupon_id", "1"));
		post("coupon/user/receive", new JSONObject().put("token", token).put("coupon_id", "3"));
		// The rows arrive as JSON, and each one is turned into the Serializable model that the
		// activity reads from its "coupon_list" extra.
		JSONArray rows = post("user/coupons", new JSONObject().put("token", token).put("use_status", "unuse")).getJSONArray("data");
		ArrayList<TelnoTix_COUPON_BALANCE> coupons = new ArrayList<>();
		for (int i = 0; i < rows.length(); i++) {
			coupons.add(TelnoTix_COUPON_BALANCE.fromJson(rows.getJSONObject(i)));
		}
		// The third row is passed as the current choice, so at the start only its check mark is
		// shown.
		Intent start = new Intent().putExtra("coupon_list", coupons).putExtra("coupon", TelnoTix_COUPON_BALANCE.fromJson(rows.getJSONObject(2)));
		Activity activity = Robolectric.buildActivity(TelnoTixCouponBalanceListActivity.class, start).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_coupon_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("0,0,1", selected(list));

		// 点第 1 张：只选它，结果带回这张
		row(list, 0).findViewById(R.id.fl_coupon_item).performClick();
		// Selecting row 0 removes the mark from row 2, so at most one coupon is chosen.
		assertEquals("1,0,0", selected(list));
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The coupon in the result is matched to row 0 by user_coupon_id.
		assertEquals(rows.getJSONObject(0).getString("user_coupon_id"),
				((TelnoTix_COUPON_BALANCE) shadow.getResultIntent().getSerializableExtra("coupon")).getUser_coupon_id());

		// 再点一次：不用券，结果里没有券
		row(list, 0).findViewById(R.id.fl_coupon_item).performClick();
		// The second tap on the selected row clears every mark.
		assertEquals("0,0,0", selected(list));
		// Clearing the choice still sets a result Intent, but without the coupon extra.
		assertFalse(shadow.getResultIntent().hasExtra("coupon"));
	}

	@Test
	public void noCouponsShowsEmptyPage() {
		// A bare Intent carries no coupon_list, which the screen treats as no coupons.
		Activity activity = Robolectric.buildActivity(TelnoTixCouponBalanceListActivity.class, new Intent()).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.null_pager).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lv_coupon_list).getVisibility());
	}

	/** 每行的对勾：1 显示，0 不显示 */
	private static String selected(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// row() builds each row again from the adapter, so the marks show the adapter's
			// current selection; "0,0,1" means only the third row is checked.
			s.append(i > 0 ? "," : "").append(row(list, i).findViewById(R.id.iv_coupon_select).getVisibility() == View.VISIBLE ? 1 : 0);
		}
		return s.toString();
	}
}
