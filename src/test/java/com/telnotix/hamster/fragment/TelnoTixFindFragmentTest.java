/*
 * Tests the find tab of the main activity: a ViewPager whose first page lists featured shops and
 * whose other pages come from the server's shop categories. openFind must run first in every test,
 * because it sets the activity and pager fields. The class seed adds shops and an empty category
 * so that paging and the empty state can be seen. Helpers read pages through the pager adapter's
 * getItem. The follow tests compare the card, the home list and the server's collected flag.
 */
package com.telnotix.hamster.fragment;

import android.app.ActivityManager;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ecmoban.android.shengtaiquanjing.R;
import com.ecmoban.android.shengtaiquanjing.TelnoTixPushActivity;
import com.telnotix.ShopTestSupport;
import com.telnotix.component.network.SellerListModel;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.fragment.homefragment.fragment.TelnoTixFindGoodShopFragment;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telnotix.hamster.activity.TelnoTixMainActivityTest.visibleTexts;
import static com.telnotix.hamster.fragment.TelnoTixHomeFragmentTest.drag;
import static com.telnotix.hamster.fragment.TelnoTixHomeFragmentTest.itemWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The find tab of the launcher: category tabs and their shops, and the featured shops page
 * (load, refresh, load more, follow, back to top) against the shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixFindFragmentTest extends ShopTestSupport {

	/**
	 * Set by openFind in each test.
	 */
	private TelnoTixMainActivity activity;
	/**
	 * Assigned inside openFind's wait condition once the pager has an adapter.
	 */
	private ViewPager pager;

	/** The seed data plus eight shops (twelve: more than one page of ten) and a category with no shops. */
	@BeforeClass
	public static void moreShops() throws Exception {
		// seed() returns the base server data as JSON for this class to extend before serving it.
		JSONObject seed = seed();
		for (int i = 5; i <= 12; i++) {
			// Adds shop ids 5 to 12 in category 2, each with a follower count equal to its id.
			seed.getJSONArray("shops").put(new JSONObject().put("id", "" + i).put("seller_name", "店铺" + i).put("cat_id", "2").put("follower", i));
		}
		// A category with no shops, so its page shows the empty-data hint.
		seed.getJSONArray("seller_categories").put(new JSONObject().put("id", "3").put("name", "其他"));
		// Runs once before this class's tests, so every test sees the extended data.
		server.stop();
		server = serve(seed);
	}

	/** Starts the launcher, waits for home, taps the find tab and waits for the tabs, the featured shops and every reply. */
	private void openFind() {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		activity = start(TelnoTixMainActivity.class);
		// Home must have its list adapter before the find tab is tapped.
		await(() -> activity.findViewById(R.id.home_listview) != null && ((ListView) activity.findViewById(R.id.home_listview)).getAdapter() != null);
		// answered comes from the base class; the wait lets home's outstanding requests get their
		// replies first.
		await(ShopTestSupport::answered);
		activity.findViewById(R.id.main_tab_find).performClick();
		// pager is set as a side effect inside the condition, so the field is ready when the wait
		// succeeds; more than zero shops means the featured reply has been shown.
		await(() -> (pager = (ViewPager) activity.findViewById(R.id.home_viewpager)) != null && pager.getAdapter() != null && shops(page(0)) > 0);
		await(ShopTestSupport::answered);
	}

	/** True once the featured list has laid its rows out again after a change. */
	private boolean drawn() {
		// isLayoutRequested turns false once a layout pass has run after the last change.
		return !list(page(0)).isLayoutRequested();
	}

	private View page(int position) {
		// The fragment's view can be null until it is created, which is why some waits check
		// page(n) != null.
		return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
	}

	private static ListView list(View page) {
		View featured = page.findViewById(R.id.find_listview);
		// The featured page uses find_listview and the category pages use shop_list_listview.
		return (ListView) (featured != null ? featured : page.findViewById(R.id.shop_list_listview));
	}

	private static int shops(View page) {
		ListView list = page == null ? null : list(page);
		// Returns 0 while the page, list or adapter is missing, so waits can poll it; the adapter
		// must be a HeaderViewListAdapter for the cast.
		return list == null || list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void categoryTabsFromTheServerEachWithItsShops() {
		openFind();
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.home_tablayout);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			titles.add(tabs.getTabAt(i).getText().toString());
		}
		// The featured tab comes first, then the server's categories in order, including the empty
		// one added by the seed.
		assertEquals(Arrays.asList("精选店铺", "生鲜", "日用", "其他"), titles);
		tabs.getTabAt(1).select();
		await(() -> visibleTexts(page(1)).containsAll(Arrays.asList("果园直营店", "海鲜小铺")));
		// The first server category holds two shops.
		assertEquals(2, shops(page(1)));
		// 没有店铺的分类显示空数据提示
		tabs.getTabAt(3).select();
		await(() -> page(3) != null && visibleTexts(page(3)).contains("暂无数据"));
		// 回到精选店铺（页面离开过 ViewPager 后重建）
		tabs.getTabAt(0).select();
		// Page 0 is rebuilt after it left the ViewPager, so page(0) is looked up again on every
		// poll.
		await(() -> page(0) != null && page(0).isShown() && visibleTexts(page(0)).contains("果园直营店"));

		// The search screen receives a filter extra.
		assertTrue(opened(R.id.search_input, TelnoTixSearchNewActivity.class).getSerializableExtra("filter") instanceof TelnoTix_FILTER);
		opened(R.id.found_top_scan, TelnoTixMyCaptureActivity.class);
		// Each opened() call takes the next started intent, so it checks the screen started by
		// this click.
		opened(R.id.search_frame_edit, TelnoTixPushActivity.class);
	}

	@Test
	public void featuredShopsRefreshAndLoadMoreWhileMoreIsOneThenBackToTop() throws Exception {
		openFind();
		ListView list = list(page(0));
		// Twelve shops and a page size of ten: page one is full.
		assertEquals(10, shops(page(0)));
		// The last item of the wrapping adapter holds the footer, and its first child is the
		// load-more view.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// 下拉刷新：home/data 之后重取第一页，服务器上果园直营店多了一个关注
		JSONObject user = signUp("13800000301");
		// A second user follows shop 1 on the server, so the count shown after the refresh goes up
		// by one.
		post("seller/collect/create", new JSONObject().put("token", user.getString("token")).put("seller_id", "1"));
		drag(list, 10, 400);
		await(() -> visibleTexts(list).contains("13人关注"));
		// 滚到底自动加载第二页（2 个），more 为 0 后不再加载
		for (int i = 0; i < 40 && shops(page(0)) == 10; i++) {
			// Each upward drag scrolls the list. The loop stops as soon as the count changes, with
			// at most 40 tries, and the wait below covers a reply still in flight.
			drag(list, 300, 20);
		}
		// 10 from page one plus 2 from page two.
		await(() -> shops(page(0)) == 12);
		assertEquals(View.GONE, footer.getVisibility());
		View backTop = page(0).findViewById(R.id.back_top);
		// After scrolling down, the first shop is off screen, so back-to-top has something to
		// undo.
		assertFalse(visibleTexts(list).contains("果园直营店"));
		backTop.performClick();
		await(() -> visibleTexts(list).contains("果园直营店"));
		assertEquals(View.GONE, backTop.getVisibility());
		// 应用退到后台再回来：页面照常显示
		shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(new ArrayList<>());
		// Clears the process list held by the shadow ActivityManager, then drives the main
		// activity's controller from the base class through pause, stop, restart and resume.
		started.get(0).pause().stop().restart().resume();
		assertTrue(visibleTexts(list).contains("果园直营店"));
		// 网络断开：下拉刷新停下
		networkDown();
		drag(list, 10, 400);
		// A refresh that fails with the network down must still end.
		await(() -> !refreshing(list));
	}

	/**
	 * The 5000dp tall screen makes the lists lay out many more rows at once, so itemWith can find
	 * cards on home and on the featured page.
	 */
	@Test
	@Config(qualifiers = "w360dp-h5000dp")
	public void followAndUnfollowChangeTheCountAndButtonHereAndOnHome() throws Exception {
		JSONObject d = signUp("13800000302");
		// The session is saved before openFind, so the pages load as this user.
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveSession(d.getString("token"), TelnoTix_USER.fromJson(d.getJSONObject("user")));
		openFind();
		View home = activity.findViewById(R.id.home_listview);
		assertTrue(visibleTexts(home).containsAll(Arrays.asList("海鲜小铺", "5人关注")));
		View card = itemWith(list(page(0)), "海鲜小铺");
		TextView follow = (TextView) card.findViewById(R.id.good_shop_follow);
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		// drawn() waits for the list's relayout after the follow reply, so the card looked up next
		// shows the new texts.
		await(() -> toast().equals("关注成功") && drawn());
		// The card is looked up again because the list may rebind or replace row views.
		card = itemWith(list(page(0)), "海鲜小铺");
		assertEquals(Arrays.asList("海鲜小铺", "6人关注", "已关注"), visibleTexts(card));
		tapTab(R.id.main_tab_home);
		assertTrue(visibleTexts(home).containsAll(Arrays.asList("海鲜小铺", "6人关注")));
		tapTab(R.id.main_tab_find);
		// The server's reply for category 1 marks the second shop as collected for this token.
		JSONArray shops = post("seller/list", new JSONObject().put("token", d.getString("token")).put("category_id", "1")).getJSONArray("data");
		assertEquals("1", shops.getJSONObject(1).getString("collected"));

		itemWith(list(page(0)), "海鲜小铺").findViewById(R.id.good_shop_follow).performClick();
		await(() -> toast().equals("已取消关注") && drawn());
		// Unfollowing brings the count back down and the button back to its first label.
		assertEquals(Arrays.asList("海鲜小铺", "5人关注", "关注"), visibleTexts(itemWith(list(page(0)), "海鲜小铺")));
		tapTab(R.id.main_tab_home);
		assertTrue(visibleTexts(home).containsAll(Arrays.asList("海鲜小铺", "5人关注")));
	}

	private void tapTab(int id) {
		activity.findViewById(id).performClick();
		// Switching tabs can send requests, so the wait lets every reply land before the next
		// check.
		await(ShopTestSupport::answered);
	}

	@Test
	public void followWithoutOrWithAWrongTokenGetsTheErrorStatusAndChangesNothing() throws Exception {
		SessionManager session = SessionManager.getInstance(RuntimeEnvironment.getApplication());
		// An empty token and a null user leave the app signed out.
		session.saveSession("", null);
		openFind();
		// 关注的回复到达后才断言：在页面自己的请求对象上多登记一个监听
		Field model = TelnoTixFindGoodShopFragment.class.getDeclaredField("sellerListModel");
		model.setAccessible(true);
		List<ApiResponse> replies = new ArrayList<>();
		((SellerListModel) model.get(((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0)))
				.addResponseListener((url, json, status) -> {
					// Only follow replies are recorded, not list loads.
					if (url.startsWith("seller/collect")) {
						replies.add(status);
					}
				});
		for (String token : new String[]{"", "wrong-token"}) {
			// The first pass keeps the empty session; the second saves "wrong-token" with a user
			// of id 1.
			if (!token.isEmpty()) {
				session.saveSession(token, TelnoTix_USER.fromJson(new JSONObject().put("id", "1")));
			}
			// Cleared on each pass, so the wait sees only this pass's reply.
			replies.clear();
			itemWith(list(page(0)), "家居百货").findViewById(R.id.good_shop_follow).performClick();
			await(() -> !replies.isEmpty());
			// Both tokens get succeed 0 with the same description, and afterwards the card and the
			// toast state are unchanged.
			assertEquals(Arrays.asList(0, "登录已失效，请重新登录"), Arrays.asList(replies.get(0).getSucceed(), replies.get(0).getErrorDesc()));
			assertEquals(Arrays.asList("家居百货", "30人关注", "关注"), visibleTexts(itemWith(list(page(0)), "家居百货")));
			assertNull(ShadowToast.getLatestToast());
		}
		// Leaves the session signed out again.
		session.saveSession("", null);
	}

	private String toast() {
		// Returns an empty string when no toast exists, so equals checks inside waits do not
		// throw.
		return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private Intent opened(int id, Class<?> screen) {
		activity.findViewById(id).performClick();
		// Takes the next started intent, so each call sees only the screen started by its own
		// click.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
