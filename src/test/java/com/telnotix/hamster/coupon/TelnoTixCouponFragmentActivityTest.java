/*
 * Tests the "my coupons" screen and holds static helpers that the other coupon tests import:
 * signIn, list, row, count, footer, text, pull and recreatesWithOneList. A class-level seed gives
 * each new user ten unused coupons and one used one. The main test walks through tabs, paging, the
 * use-now routes, pull refresh and the result returned from the coupon center. Its steps must run
 * in this order, since each relies on the row count the previous step left.
 */
package com.telnotix.hamster.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.fragment.TelnoTixHomeFragment;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的优惠券：三个 Tab、下拉刷新、加载更多、空页面、立即使用、领券中心返回后重新加载。
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixCouponFragmentActivityTest extends ShopTestSupport {

	/** 本类的用户注册即得 10 张未用券和 1 张已用券、没有过期券：第 2 页与空页面都能出现 */
	@BeforeClass
	public static void giftSeed() throws Exception {
		// i runs from 0 to 10, making eleven gifts; only i == 10 is marked used, which leaves ten
		// unused coupons and one used.
		JSONArray gifts = new JSONArray();
		for (int i = 0; i <= 10; i++) {
			gifts.put(new JSONObject().put("coupon_id", "6").put("used", i == 10 ? 1 : 0));
		}
		// The server restarts with the extended seed once before any test in this class, so every
		// user signed up here receives these gifts.
		server.stop();
		server = serve(seed().put("signup_gifts", gifts));
	}

	@Test
	public void tabsPagesUseNowAndCouponCenter() throws Exception {
		String token = signIn("13800000101");
		TelnoTixMainActivity main = start(TelnoTixMainActivity.class);
		// The find tab is opened on main first, so the later use-now route can be seen switching
		// main back to its home fragment.
		main.findViewById(R.id.main_tab_find).performClick();
		final TelnoTixCouponFragmentActivity activity = Robolectric.buildActivity(TelnoTixCouponFragmentActivity.class).setup().get();
		await(() -> count(list(activity)) == 10);
		View first = row(list(activity), 0);
		assertEquals("注册礼券", text(first, R.id.tv_coupon_event_name));
		assertEquals(activity.getString(R.string.coupon_type_register), text(first, R.id.tv_coupon_title));
		// With exactly ten unused coupons there is no second page, so load-more stays hidden.
		assertEquals(View.GONE, footer(list(activity)).getVisibility());

		// 别处又领了一张：共 11 张。已过期为空页面，已使用一张带印章
		post("coupon/user/receive", new JSONObject().put("token", token).put("coupon_id", "3"));
		// A coupon received outside the screen does not appear until a tab reloads.
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tl_coupon_list);
		tabs.getTabAt(2).select();
		await(() -> shown(activity).findViewById(R.id.coupon_null_pager).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list(activity).getVisibility());
		tabs.getTabAt(1).select();
		await(() -> count(list(activity)) == 1);
		assertEquals(activity.getString(R.string.coupon_used_vertical), text(row(list(activity), 0), R.id.tv_coupon_use_now));
		assertEquals(View.VISIBLE, row(list(activity), 0).findViewById(R.id.iv_coupon_status).getVisibility());

		// 回到可使用：重新加载，有第 2 页；加载更多到最后一页
		tabs.getTabAt(0).select();
		// Reselecting tab 0 reloads it. There are now eleven unused coupons, so page one shows ten
		// and the footer appears.
		await(() -> footer(list(activity)).getVisibility() == View.VISIBLE);
		footer(list(activity)).performClick();
		await(() -> count(list(activity)) == 11);
		// Page two adds the one remaining coupon, and the footer hides on the last page.
		assertEquals(View.GONE, footer(list(activity)).getVisibility());

		// 立即使用：部分商品券进券的商品列表，全场券回首页
		ShadowActivity shadow = shadowOf(activity);
		// Row 10 is the coupon received last. It leads to that coupon's goods list, while row 0
		// leads back to the main activity.
		row(list(activity), 10).findViewById(R.id.ll_coupon_use_now).performClick();
		Intent goods = shadow.getNextStartedActivity();
		assertEquals(TelnoTixCouponGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("3", goods.getStringExtra("coupon_id"));
		row(list(activity), 0).findViewById(R.id.ll_coupon_use_now).performClick();
		Intent home = shadow.getNextStartedActivity();
		assertEquals(TelnoTixMainActivity.class.getName(), home.getComponent().getClassName());
		// Main switches its visible fragment to home on its own, without a tap.
		await(() -> shownFragment(main) instanceof TelnoTixHomeFragment);

		// 下拉刷新：回到第 1 页
		pull(list(activity));
		// Pull refresh drops page two and reloads page one only.
		await(() -> count(list(activity)) == 10);

		// 领券中心领到券后返回 RESULT_OK：当前 Tab 重新加载
		footer(list(activity)).performClick();
		// Page two is loaded again so that the reload after the result can be seen shrinking the
		// list back to ten.
		await(() -> count(list(activity)) == 11);
		activity.findViewById(R.id.fl_to_coupon_center).performClick();
		ShadowActivity.IntentForResult center = shadow.getNextStartedActivityForResult();
		assertEquals(TelnoTixCouponCenterFragmentActivity.class.getName(), center.intent.getComponent().getClassName());
		post("coupon/user/receive", new JSONObject().put("token", token).put("coupon_id", "1"));
		// A RESULT_OK from the center reloads the current tab from page one, so the count drops to
		// ten even though the user now holds twelve.
		shadow.receiveResult(center.intent, Activity.RESULT_OK, null);
		await(() -> count(list(activity)) == 10);

		// 网络断开：加载更多与“已使用”的下拉刷新都停下
		networkDown();
		// With the network down, the footer text shows loading right after the click and then
		// returns to the normal hint when the request fails.
		TextView more = (TextView) footer(list(activity));
		more.performClick();
		assertEquals(activity.getString(R.string.xlistview_footer_hint_loading), more.getText().toString());
		await(() -> activity.getString(R.string.xlistview_footer_hint_normal).equals(more.getText().toString()));
		tabs.getTabAt(1).select();
		await(() -> count(list(activity)) == 1);
		pull(list(activity));
		assertTrue(refreshing(list(activity)));
		await(() -> !refreshing(list(activity)));
	}

	/** 重建界面（如旋转屏幕）：容器里仍只有所选 Tab 的一个列表 */
	@Test
	public void recreatedScreenShowsOneList() throws Exception {
		signIn("13800000102");
		recreatesWithOneList(TelnoTixCouponFragmentActivity.class, 10);
	}

	/** 界面显示出 rows 行后重建：重建后同样 rows 行，且只有一个列表页显示着 */
	static void recreatesWithOneList(Class<? extends AppCompatActivity> screenClass, final int rows) {
		// setup() resumes the activity and recreate() rebuilds it as a rotation would. Fragments
		// restored by the manager plus fragments added again in onCreate would show up as more
		// than one visible list.
		ActivityController<? extends AppCompatActivity> screen = Robolectric.buildActivity(screenClass).setup();
		await(() -> count(list(screen.get())) == rows);
		screen.recreate();
		await(() -> count(list(screen.get())) == rows);
		int shown = 0;
		for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
			shown += f != null && f.isVisible() ? 1 : 0;
		}
		assertEquals(1, shown);
		// Destroys the activity so it does not live on after the test.
		screen.destroy();
	}

	/** 注册并以应用自己的会话登录，返回令牌 */
	public static String signIn(String mobile) throws Exception {
		// The new user is saved through the app's own SessionManager, so every screen opened
		// afterwards acts as signed in.
		JSONObject d = signUp(mobile);
		SessionManager.getInstance(RuntimeEnvironment.getApplication())
				.saveSession(d.getString("token"), TelnoTix_USER.fromJson(d.getJSONObject("user")));
		return d.getString("token");
	}

	private static Fragment shownFragment(AppCompatActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible()) {
				return f;
			}
		}
		return null;
	}

	private static View shown(AppCompatActivity activity) {
		// Throws NullPointerException while no fragment is visible.
		return shownFragment(activity).getView();
	}

	private static ListView list(AppCompatActivity activity) {
		return (ListView) shown(activity).findViewById(R.id.xlv_coupon_list);
	}

	/** 列表自己的适配器（不含下拉头部与“加载更多”） */
	private static ListAdapter data(ListView list) {
		ListAdapter a = list.getAdapter();
		// The list wraps its data adapter together with the pull header and the footer; unwrapping
		// gives counts and rows of coupons only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	public static int count(ListView list) {
		return data(list).getCount();
	}

	/** 第 i 行，由适配器生成（点击监听也在其中设置） */
	public static View row(ListView list, int i) {
		// A null convertView makes the adapter inflate a new row and bind its click listeners, so
		// clicks on it run the real handlers even though the row is off screen.
		return data(list).getView(i, null, list);
	}

	/** 列表底部的“加载更多” */
	public static View footer(ListView list) {
		ListAdapter a = list.getAdapter();
		// The last item of the wrapping adapter is the footer container, and its first child is
		// the load-more view whose visibility and text the tests read.
		return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
	}

	/** 手指从列表顶部下拉后松开 */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 10, a single move to y 400, then up: a 390-pixel pull starting near the top.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	public static String text(View v, int id) {
		// The view with this id must be a TextView, otherwise the cast throws.
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
