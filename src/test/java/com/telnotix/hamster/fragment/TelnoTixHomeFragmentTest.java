/*
 * Drives the launcher's home tab under Robolectric against the shop server from ShopTestSupport
 * and checks what the list shows and which screens taps start. Each test calls openHome first,
 * which fills activity and list. The helpers below read sections through the list's
 * HeaderViewListAdapter, send synthetic touch drags, and collect started Intents through the
 * Robolectric shadow. Tests that need different server data start a ShopServer from a modified
 * seed and stop it in a finally block. Assertions on asynchronous results poll with await rather
 * than checking once.
 */
package com.telnotix.hamster.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ecmoban.android.shengtaiquanjing.R;
import com.ecmoban.android.shengtaiquanjing.TelnoTixPushActivity;
import com.telnotix.ShopTestSupport;
import com.telnotix.component.view.TelnoTixMyXListView;
import com.telnotix.hamster.activity.TelnoTixChooseCityActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.util.event.TelnoTixEventMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import shopserver.ShopServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telnotix.hamster.activity.TelnoTixMainActivityTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of the launcher against the shop server: sections in the server's order, refresh, load more,
 * the banner colour, and the screens its taps open. A tall screen lays the whole list out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h5000dp")
public class TelnoTixHomeFragmentTest extends ShopTestSupport {

	/**
	 * Set by openHome; every test must call it before using these fields or the helpers that read
	 * them.
	 */
	private TelnoTixMainActivity activity;
	private TelnoTixMyXListView list;

	/** Starts the launcher and waits for home/data, the first page of suggested goods and every other reply of the start. */
	private void openHome() {
		// 用手指操作的手机处于触摸模式（列表不保留选中项）
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		activity = start(TelnoTixMainActivity.class);
		list = (TelnoTixMyXListView) activity.findViewById(R.id.home_listview);
		// Counts only rows of the wrapped adapter, so header sections and the footer are excluded;
		// a positive count means the first page of suggested goods has arrived.
		await(() -> suggestRows() > 0);
		// Then waits for the other pending server replies, so later assertions do not race the
		// start-up loads.
		await(ShopTestSupport::answered);
	}

	private int suggestRows() {
		// The adapter is null until the fragment sets it, which reads as zero rows. Each row holds
		// two goods, so ten goods make five rows.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void firstLoadAndRefreshShowTheServersSectionsInItsOrder() throws Exception {
		openHome();
		List<String> order = new ArrayList<>();
		// Asks the server directly for the same home data, so the expected order comes from its
		// reply rather than from a list kept in the test.
		JSONArray modules = post("home/data", new JSONObject()).getJSONArray("data");
		for (int i = 0; i < modules.length(); i++) {
			order.add(modules.getJSONObject(i).getString("module"));
		}
		assertEquals(order, sections());
		List<String> texts = visibleTexts(list);
		// 头条、快捷入口、秒杀、促销、新品、手机专享、店铺，再是推荐商品两列五行与“查看更多”
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新人注册即送优惠券", "今日推荐", "商城首页", "立即抢购", "¥35.00",
				"竹制衣架 20个", "¥22.00", "保鲜盒 6件套", "纯棉毛巾 3条", "¥25.90", "果园直营店", "12人关注", "收纳箱 大号", "查看更多")));
		assertEquals(5, suggestRows());
		// 秒杀倒计时：到今天 end_time 23:59:59 的时分秒
		int left = Integer.parseInt(text(R.id.tv_home_groupbuy_time_hour)) * 3600
				+ Integer.parseInt(text(R.id.tv_home_groupbuy_time_min)) * 60 + Integer.parseInt(text(R.id.tv_home_groupbuy_time_sec));
		// The 5-second tolerance covers the time between the fragment's last tick and this check.
		assertTrue(Math.abs(Duration.between(LocalTime.now(), LocalTime.of(23, 59, 59)).getSeconds() - left) < 5);

		// 下拉刷新重新取首页数据：服务器上店铺多了一个关注
		JSONObject user = signUp("13800000101");
		post("seller/collect/create", new JSONObject().put("token", user.getString("token")).put("seller_id", "1"));
		drag(list, 10, 400);
		await(() -> visibleTexts(list).contains("13人关注"));
		// The refreshed load must keep the server's section order.
		assertEquals(order, sections());
		// 发现页关注了这家店：首页的关注数随之加一
		EventBus.getDefault().post(new TelnoTixEventMessage("add_collect_seller", "1"));
		await(() -> visibleTexts(list).contains("14人关注"));
		// 网络断开：下拉刷新停下
		networkDown();
		drag(list, 10, 400);
		// With the network down, the refresh must still end rather than stay running.
		await(() -> !refreshing(list));
	}

	/** The flash sale's countdown thread ends when the view goes. */
	@Test
	public void countdownThreadEndsWithTheView() {
		openHome();
		// The home fragment is the one in the main container once the launcher has started.
		TelnoTixHomeFragment home = (TelnoTixHomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		// Reads the fragment's private thread field by reflection.
		Thread tick = tick(home);
		assertTrue(tick.isAlive());
		// commitNow removes the fragment synchronously, so its view is gone before await starts
		// polling the thread.
		activity.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
		await(() -> !tick.isAlive());
	}

	/** A refresh brings three shortcut pages down to two while the third was shown: the dots follow the pages. */
	@Test
	public void fewerShortcutPagesAfterARefresh() throws Exception {
		// The 21-shortcut seed is served before openHome, so the first load shows three shortcut
		// pages; the 11-shortcut seed served later gives two.
		ShopServer three = serve(shortcuts(21));
		ShopServer two = null;
		try {
			openHome();
			ViewPager quick = (ViewPager) activity.findViewById(R.id.home_quick_viewpager);
			ViewGroup dots = (ViewGroup) activity.findViewById(R.id.quick_viewGroup);
			// Moves two pages ahead, to the third page, whose dot must be the enabled one.
			quick.setCurrentItem(quick.getCurrentItem() + 2);
			assertTrue(dots.getChildAt(2).isEnabled());
			two = serve(shortcuts(11));
			drag(list, 10, 400);
			// Waiting on the dot count shows that the indicator was rebuilt from the refreshed
			// data.
			await(() -> dots.getChildCount() == 2);
			// Moving one page ahead must now enable the second dot, so the dots track the shrunken
			// pager.
			quick.setCurrentItem(quick.getCurrentItem() + 1);
			assertTrue(dots.getChildAt(1).isEnabled());
		} finally {
			// Both servers are stopped even when an assertion fails. two stays null if the test
			// fails before it starts.
			three.stop();
			if (two != null) {
				two.stop();
			}
		}
	}

	/** The seed with this many shortcuts, copies of its first. */
	private static JSONObject shortcuts(int count) throws Exception {
		JSONObject seed = seed();
		// The third home module of the seed holds the shortcut list.
		JSONArray shortcuts = seed.getJSONArray("home_modules").getJSONObject(2).getJSONArray("data");
		while (shortcuts.length() < count) {
			// Each copy of the first entry goes through a JSON string round trip, so it is a
			// separate object, and its id continues from the length; for example, an entry added
			// to a list of 3 gets id 4. A list already at count or longer is left as it is.
			shortcuts.put(new JSONObject(shortcuts.getJSONObject(0).toString()).put("id", "" + (shortcuts.length() + 1)));
		}
		return seed;
	}

	private static Thread tick(TelnoTixHomeFragment home) {
		try {
			Field f = TelnoTixHomeFragment.class.getDeclaredField("timeTickThread");
			f.setAccessible(true);
			return (Thread) f.get(home);
		} catch (ReflectiveOperationException e) {
			// A missing field or a failed access becomes an AssertionError, so callers need not
			// declare checked exceptions.
			throw new AssertionError(e);
		}
	}

	/**
	 * Overrides the class's tall screen with a phone height, so only part of the list is laid out
	 * and drags can reach its end.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void scrollingToTheEndLoadsTheLastPageThenBackToTop() {
		openHome();
		// The last adapter position is the footer, and its first child is the load-more view,
		// which is visible while more pages may follow.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// Drags upward from y=500 to y=100 at most 40 times and stops once the row count changes.
		// The two extra goods add a sixth row.
		for (int i = 0; i < 40 && suggestRows() == 5; i++) {
			drag(list, 500, 100);
		}
		// 第二页是 12 个热销商品的最后两个，paginated.more 为 0：不再加载
		await(() -> suggestRows() == 6);
		// With no further pages, the footer hides.
		assertEquals(View.GONE, footer.getVisibility());
		View backTop = activity.findViewById(R.id.back_top);
		assertEquals(View.VISIBLE, backTop.getVisibility());
		// 回到顶部：列表头部的搜索框又显示出来
		View search = activity.findViewById(R.id.hone_et_search_input);
		// After scrolling down, the search box in the list header is off screen.
		assertFalse(search.isShown());
		backTop.performClick();
		await(search::isShown);
		// Once back at the top, the button hides again.
		assertEquals(View.GONE, backTop.getVisibility());
	}

	@Test
	public void bannerImageRecoloursTheTopBar() throws Exception {
		openHome();
		// 服务器的图是纯色 #2E8B57：Palette 取最多的颜色
		View top = activity.findViewById(R.id.home_topvoew);
		// Polls because the colour is taken from the banner image after it loads; near allows for
		// the loss from decoding.
		await(() -> near(((ColorDrawable) top.getBackground()).getColor(), 0x2E8B57));
		// 刷新后只剩轮播图一个模块：顶栏照样上色
		top.setBackgroundColor(Color.WHITE);
		JSONObject seed = seed();
		// Keeps only the first module, the banner, in the served seed.
		seed.put("home_modules", new JSONArray().put(seed.getJSONArray("home_modules").get(0)));
		ShopServer bannerOnly = serve(seed);
		try {
			drag(list, 10, 400);
			await(() -> near(((ColorDrawable) top.getBackground()).getColor(), 0x2E8B57));
		} finally {
			bannerOnly.stop();
		}
	}

	@Test
	public void tapsOpenTheirScreensWithTheirExtras() {
		openHome();
		// 轮播图按 action_type：第一张 goods 101，第二张 category 11
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_banner)).getChildAt(0);
		List<String> opened = new ArrayList<>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			Intent go = tap(banner.getChildAt(i));
			// Joins the class name and both extras, with "null" for an absent extra, so each tap
			// yields one comparable string.
			opened.add(go.getComponent().getClassName() + go.getStringExtra("goods_id") + go.getStringExtra("category_id"));
		}
		// containsAll ignores order and any extra banner entries.
		assertTrue(opened.containsAll(Arrays.asList(TelnoTixGoodsDetailActivity.class.getName() + "101null",
				TelnoTixGoodsListActivity.class.getName() + "null11")));
		// 快捷入口经 UrlRouter：goods.php?id=101
		Intent go = tap(itemWith(activity.findViewById(R.id.home_quick_viewpager), "今日推荐"));
		assertEquals("101", opened(go, TelnoTixGoodsDetailActivity.class).getStringExtra("goods_id"));
		// 秒杀商品：有库存的进详情，售罄的不响应
		View seckill = activity.findViewById(R.id.banner_groupbuy_viewpager);
		go = opened(tap(itemWith(seckill, "阳光玫瑰葡萄 2斤")), TelnoTixGoodsDetailActivity.class);
		assertEquals(Arrays.asList("104", "9001", "立即抢购", "SPIKE_GOODS"), Arrays.asList(go.getStringExtra("goods_id"),
				go.getStringExtra("object_id"), go.getStringExtra("seckill"), go.getStringExtra("rec_type")));
		// A sold-out item starts nothing, so tap returns null.
		assertNull(tap(itemWith(seckill, "云南香蕉 3斤")));
		// 推荐商品第一行左边
		View row = list.getChildAt(((HeaderViewListAdapter) list.getAdapter()).getHeadersCount());
		assertEquals("101", opened(tap(row.findViewById(R.id.good_cell_one)), TelnoTixGoodsDetailActivity.class).getStringExtra("goods_id"));

		opened(tap(activity.findViewById(R.id.ll_home_groupbuy_enter)), TelnoTixSeckillActivity.class);
		opened(tap(activity.findViewById(R.id.mobile_getmore)), TelnoTixMobilebuyGoodsActivity.class);
		assertEquals("promotion", opened(tap(activity.findViewById(R.id.home_promote_getmore)), TelnoTixPromotionalGoodsActivity.class).getStringExtra("type"));
		assertEquals("new", opened(tap(activity.findViewById(R.id.newgoods_getmore)), TelnoTixPromotionalGoodsActivity.class).getStringExtra("type"));
		// Both the search field and its text label must open search with a filter extra.
		for (int id : new int[]{R.id.hone_et_search_input, R.id.hone_et_search_input_txt}) {
			assertTrue(opened(tap(activity.findViewById(id)), TelnoTixSearchNewActivity.class).getSerializableExtra("filter") instanceof TelnoTix_FILTER);
		}
		opened(tap(activity.findViewById(R.id.search_frame_edit)), TelnoTixPushActivity.class);
		assertEquals("chooseagain", opened(tap(activity.findViewById(R.id.city_item)), TelnoTixChooseCityActivity.class).getStringExtra("chooseagain"));
		opened(tap(activity.findViewById(R.id.found_top_scan)), TelnoTixMyCaptureActivity.class);
	}

	/** The server module each list header shows, top to bottom. */
	private List<String> sections() {
		// ids and modules are parallel arrays: the k-th id marks the header that shows the k-th
		// server module.
		int[] ids = {R.id.home_banner, R.id.home_toutiao_title, R.id.home_quick_viewpager, R.id.ll_home_groupbuy, R.id.home_promote_getmore,
				R.id.newgoods_getmore, R.id.mobile_getmore, R.id.home_seller_grid};
		List<String> modules = Arrays.asList("home_cycleimage", "toutiao", "home_shortcut", "seckill_goods", "promote_goods", "new_goods",
				"mobile_buy_goods", "home_sellerlist");
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < adapter.getHeadersCount(); i++) {
			// Each header view is matched against every id, so a header containing two of the ids
			// would add two names.
			View header = adapter.getView(i, null, list);
			for (int k = 0; k < ids.length; k++) {
				if (header.findViewById(ids[k]) != null) {
					shown.add(modules.get(k));
				}
			}
		}
		return shown;
	}

	/** Colours equal up to the RGB_565 rounding of a decoded bitmap. */
	private static boolean near(int a, int b) {
		// Compares the blue, green and red bytes at shifts 0, 8 and 16, and ignores alpha. A
		// channel that differs by more than 8 fails; for example 0x57 against 0x60 differs by 9.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((a >> shift & 0xFF) - (b >> shift & 0xFF)) > 8) {
				return false;
			}
		}
		return true;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view and returns the Intent it started, or null. */
	private Intent tap(View v) {
		v.performClick();
		// The shadow hands out the next Intent the activity started and removes it from its queue,
		// or returns null when none was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent opened(Intent intent, Class<?> screen) {
		// Fails unless the Intent targets that screen, and returns the Intent for checks on its
		// extras.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The item (list row, grid cell or pager page) under root that shows the text. */
	static View itemWith(View root, String text) {
		// find searches depth-first for a TextView with exactly this text. The climb then stops at
		// the child of the nearest AdapterView or ViewPager ancestor, and that child is the item.
		View v = find(root, text);
		while (!(v.getParent() instanceof AdapterView) && !(v.getParent() instanceof ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The instanceof test runs on every pass, so a leaf view ends the loop at once; the first
		// match in child order wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A slow finger drag from fromY to toY that stops before lifting (no fling), as the list receives it. */
	static void drag(View v, int fromY, int toY) {
		// ACTION_DOWN at fromY, then ten moves 100 ms apart, each covering a further tenth of the
		// distance; for example, 10 to 400 gives 49, 88, and so on up to 400. ACTION_UP comes 500
		// ms after the last move at the same y, so the release has no speed to fling with.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 100, toY, 0));
		// Ends with an await whose condition already holds, so that await's handling runs once
		// before the caller continues.
		await(() -> true);
	}
}
