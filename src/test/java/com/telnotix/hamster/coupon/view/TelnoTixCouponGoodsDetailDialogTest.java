/*
 * Opens goods detail for goods 111, taps the third specification row to open the coupon sheet, and
 * checks the points line and the two coupons in it. The same receive button is clicked three
 * times: signed out, signed in, and signed in again. The outcome follows the session at the time
 * of each click, so calling signIn between clicks is enough to change the result. The sheet's sure
 * button closes it at the end.
 */
package com.telnotix.hamster.coupon.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.row;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.signIn;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 商品详情的优惠券弹框：未登录去登录；登录后领取成功，再领一次显示服务器的失败说明。
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixCouponGoodsDetailDialogTest extends ShopTestSupport {

	@Test
	public void receiveFromGoodsDetail() throws Exception {
		final TelnoTixGoodsDetailActivity activity = Robolectric.buildActivity(TelnoTixGoodsDetailActivity.class,
				new Intent().putExtra("goods_id", "111")).setup().get();
		// android.R.id.content is the activity's content root, so text() finds the name view
		// inside it.
		await(() -> "不粘炒锅 32cm".equals(text(activity.findViewById(android.R.id.content), R.id.goods_detail_name)));
		ListView rows = (ListView) activity.findViewById(R.id.specification_list);
		// Passes a freshly inflated third row as the clicked view, with position and id both 2.
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
		Dialog sheet = ShadowDialog.getLatestDialog();
		View content = sheet.getWindow().getDecorView();
		assertEquals("购买该商品可获得129积分", text(content, R.id.tv_present_points));
		ListView coupons = (ListView) content.findViewById(R.id.lv_coupon_list);
		// The sheet's coupon list comes from the goods reply and holds two coupons.
		assertEquals(2, coupons.getAdapter().getCount());
		assertEquals("满100元可用", text(row(coupons, 0), R.id.tv_coupon_use_prerequisite));

		// 未登录：去登录
		row(coupons, 0).findViewById(R.id.ll_coupon_use_now).performClick();
		// While signed out, the click starts the login screen and shows a toast.
		assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.no_login), toastText());

		// 登录后领取成功；再领一次失败，显示服务器的说明
		signIn("13800000501");
		row(coupons, 0).findViewById(R.id.ll_coupon_use_now).performClick();
		// The receive reply arrives asynchronously, so the test waits for the success toast.
		await(() -> activity.getString(R.string.coupon_receive_succeed_tips2).equals(toastText()));
		row(coupons, 0).findViewById(R.id.ll_coupon_use_now).performClick();
		// The second receive is refused by the server, and its message is shown as the toast.
		await(() -> "您已领取过该优惠券".equals(toastText()));

		content.findViewById(R.id.tv_sure).performClick();
		assertFalse(sheet.isShowing());
	}

	private static String toastText() {
		View v = ShadowToast.getLatestToast().getView();
		TextView t = (TextView) v.findViewById(R.id.toast_text);
		// A toast built from a custom layout holds toast_text; a plain toast's view is itself the
		// TextView, so the code falls back to it.
		return (t == null ? (TextView) v : t).getText().toString();
	}
}
