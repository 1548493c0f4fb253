/*
 * Tests the coupon center, whose three tabs are each a fragment holding a list. A signed-in user
 * first sees three coupons. The test checks the countdown and the remaining percentages, then
 * makes a receive fail by letting a second user take the last coupon, receives another coupon
 * successfully, follows both use-now routes and switches tabs. The row helpers come from
 * TelnoTixCouponFragmentActivityTest; list() here looks up the list inside whichever fragment is
 * visible at that moment.
 */
package com.telnotix.hamster.coupon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.TelnoTixMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.count;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.pull;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.row;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.recreatesWithOneList;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.signIn;
import static com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 领券中心：三个 Tab、倒计时与剩余百分比、领取成功与失败、点已领的券去使用。
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixCouponCenterFragmentActivityTest extends ShopTestSupport {

	@Test
	public void tabsReceiveAndUse() throws Exception {
		signIn("13800000201");
		final TelnoTixCouponCenterFragmentActivity activity = Robolectric.buildActivity(TelnoTixCouponCenterFragmentActivity.class).setup().get();
		// list() is looked up again on each poll, because the visible fragment's view may not
		// exist yet.
		await(() -> count(list(activity)) == 3);
		// 购物券：倒计时、剩余 2/3；没人领过的券剩余 100%
		final View shopping = row(list(activity), 1);
		// The countdown text is written after loading, so the test waits for its prefix rather
		// than reading it at once.
		await(() -> text(shopping, R.id.tv_coupon_use_time).startsWith("剩余时间："));
		// The percentage follows the label after a newline. Two of three left shows two decimals,
		// while a whole 100% shows none.
		assertEquals(activity.getString(R.string.remain_coupon) + "\n66.67%", text(shopping, R.id.tv_coupon_remain_num));
		assertEquals(activity.getString(R.string.remain_coupon) + "\n100%", text(row(list(activity), 0), R.id.tv_coupon_remain_num));
		assertEquals(View.VISIBLE, shopping.findViewById(R.id.capb_coupon).getVisibility());

		// 最后一张被别人领走：领取失败，显示服务器的说明
		JSONObject other = signUp("13800000202");
		// A second user takes coupon 3 first, so this user's receive on row 2 fails with the
		// server's message.
		post("coupon/user/receive", new JSONObject().put("token", other.getString("token")).put("coupon_id", "3"));
		row(list(activity), 2).findViewById(R.id.tv_coupon_use_now).performClick();
		// A loading dialog shows first and then closes; awaitDialog waits past it.
		Dialog failed = awaitDialog();
		assertEquals(activity.getString(R.string.coupon_receive_fail), text(failed.getWindow().getDecorView(), R.id.tv_dialog_title));
		assertEquals("优惠券已领完", text(failed.getWindow().getDecorView(), R.id.tv_dialog_message));
		// ll_single is the only button of the failure dialog, and it dismisses the dialog.
		failed.findViewById(R.id.ll_single).performClick();

		// 领取成功：成功对话框，结果 RESULT_OK，该行变为已领取
		row(list(activity), 0).findViewById(R.id.tv_coupon_use_now).performClick();
		// On success the screen sets RESULT_OK, so a caller that started the center for a result
		// can reload its own list.
		Dialog done = awaitDialog();
		assertEquals(activity.getString(R.string.coupon_receive_succeed), text(done.getWindow().getDecorView(), R.id.tv_dialog_title));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		await(() -> row(list(activity), 0).findViewById(R.id.iv_coupon_status).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.use_coupon_now), text(row(list(activity), 0), R.id.tv_coupon_use_now));
		// The positive button of the success dialog starts the main activity.
		done.findViewById(R.id.ll_positive).performClick();
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// 购物券（按分类）去使用：券的商品列表
		row(list(activity), 1).findViewById(R.id.tv_coupon_use_now).performClick();
		// Row 1 goes to the goods list of its coupon, with the id passed as a string extra.
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixCouponGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("coupon_id"));

		// 任务券、免邮券两个 Tab
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_coupon_list);
		// Each tab loads its own list. The wait checks both the count and the event name, so the
		// earlier tab's single row cannot satisfy it.
		tabs.getTabAt(1).select();
		await(() -> count(list(activity)) == 1 && "签到任务券".equals(text(row(list(activity), 0), R.id.tv_coupon_event_name)));
		tabs.getTabAt(2).select();
		await(() -> count(list(activity)) == 1 && "免运费券".equals(text(row(list(activity), 0), R.id.tv_coupon_event_name)));
		assertEquals(activity.getString(R.string.coupon_type_freeship), text(row(list(activity), 0), R.id.tv_coupon_title));

		// 网络断开：下拉刷新停下
		networkDown();
		// With the network down, a pull still starts a refresh; the wait proves that the failure
		// ends it.
		pull(list(activity));
		assertTrue(refreshing(list(activity)));
		await(() -> !refreshing(list(activity)));
	}

	/** 重建界面（如旋转屏幕）：容器里仍只有所选 Tab 的一个列表 */
	@Test
	public void recreatedScreenShowsOneList() throws Exception {
		signIn("13800000203");
		recreatesWithOneList(TelnoTixCouponCenterFragmentActivity.class, 3);
	}

	private static ListView list(TelnoTixCouponCenterFragmentActivity activity) {
		// getFragments can hold null entries, which are skipped; the method returns null while no
		// fragment is visible.
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible()) {
				return (ListView) f.getView().findViewById(R.id.xlv_coupon_list);
			}
		}
		return null;
	}

	/** 等到优惠券对话框出现（领取时的加载框先出现又关闭） */
	private static Dialog awaitDialog() {
		// The loading dialog has no tv_dialog_title, so only the coupon dialog passes both checks.
		await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
		return ShadowDialog.getLatestDialog();
	}
}
