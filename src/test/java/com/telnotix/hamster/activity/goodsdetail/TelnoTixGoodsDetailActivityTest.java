/*
 * Checks the goods detail screen against the shop server that the base test class serves. Each
 * test opens the screen with a goods_id extra and waits until the reply has filled the name. It
 * then taps rows of the specification list and collects the texts of the dialog each tap opens. A
 * drag helper sends synthetic down, move and up events to the body view to fold and unfold the
 * header. tapRow always closes the dialog it opened, so the next tap finds its own dialog as the
 * latest one.
 */
package com.telnotix.hamster.activity.goodsdetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.activity.TelnoTixMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail: goods/detail fills name and price; the ladder and rank rows open their dialogs with the server's prices.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixGoodsDetailActivityTest extends ShopTestSupport {

	/**
	 * setup() creates, starts and resumes the activity in one call, so the goods/detail request
	 * has already been sent when this returns.
	 */
	private static TelnoTixGoodsDetailActivity open(String goodsId) {
		return Robolectric.buildActivity(TelnoTixGoodsDetailActivity.class,
				new Intent().putExtra("goods_id", goodsId)).setup().get();
	}

	/** Taps a row of the detail body and returns the texts of the dialog it opened. */
	private static List<String> tapRow(TelnoTixGoodsDetailActivity activity, int position, int listId) {
		ListView rows = (ListView) activity.findViewById(R.id.specification_list);
		// The clicked view is null and the id equals the position, so 0 is the first row and 1 is
		// the second.
		rows.performItemClick(null, position, position);
		// The dialog the click just showed is the one Robolectric recorded last; this only holds
		// while each earlier dialog has been replaced by a newer one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = (ListView) dialog.findViewById(listId);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter row is inflated fresh and its visible texts are appended in order, so a
			// two-tier ladder yields four strings: label, price, label, price.
			texts.addAll(TelnoTixMainActivityTest.visibleTexts(list.getAdapter().getView(i, null, list)));
		}
		// The dialog is closed and checked before returning, so the next tap opens its own dialog.
		dialog.findViewById(R.id.tv_sure).performClick();
		assertTrue(!dialog.isShowing());
		return texts;
	}

	@Test
	public void showsGoodsAndOpensLadderAndRankDialogs() {
		TelnoTixGoodsDetailActivity activity = open("112");
		TextView name = (TextView) activity.findViewById(R.id.goods_detail_name);
		// The name is filled only after the goods/detail reply arrives, so the test polls for
		// non-empty text before it asserts.
		await(() -> name.getText().length() > 0);
		assertEquals("陶瓷刀具套装", name.getText().toString());
		assertEquals("¥99.00", ((TextView) activity.findViewById(R.id.goods_detail_price)).getText().toString());

		// Row 0 opens the ladder dialog and row 1 opens the rank dialog; each list holds the
		// server's tiers in server order.
		assertEquals(Arrays.asList("2件及以上", "¥95.00", "5件及以上", "¥90.00"), tapRow(activity, 0, R.id.lv_price_ladder));
		assertEquals(Arrays.asList("注册用户", "¥99.00", "VIP会员", "¥89.00"), tapRow(activity, 1, R.id.lv_rank_price));
	}

	/** Dragging the rows up from their top folds the name/price header away; dragging down brings it back. */
	@Test
	public void dragFoldsHeader() {
		TelnoTixGoodsDetailActivity activity = open("112");
		View body = activity.findViewById(R.id.goods_detail_body);
		View header = activity.findViewById(R.id.goods_detail_header);
		// Runs pending main-looper work first, so the body has views and layout before the touches
		// arrive.
		shadowOf(Looper.getMainLooper()).idle();
		// From y 400 to 300 is an upward drag of 100 pixels, starting with the rows at their top.
		drag(body, 400, 300);
		assertEquals(View.GONE, header.getVisibility());
		drag(body, 300, 400);
		assertEquals(View.VISIBLE, header.getVisibility());
	}

	private static void drag(View v, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// Every event carries the same timestamp and x = 100; only y changes between events.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		// The step is a fifth of the distance. For 400 to 300 the step is -20, so moves go to 380,
		// 360, 340, 320 and 300; y then equals 300 and the loop ends.
		for (float y = from; Math.abs(y - to) > 1; y += (to - from) / 5) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + (to - from) / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Goods without a ladder or rank prices open empty sheets; an unknown id shows the server's reason. */
	@Test
	public void emptyLadderAndUnknownGoods() {
		TelnoTixGoodsDetailActivity activity = open("101");
		TextView name = (TextView) activity.findViewById(R.id.goods_detail_name);
		await(() -> name.getText().length() > 0);
		// The ladder and rank dialogs still open and close for goods 101; their lists simply have
		// no rows.
		assertTrue(tapRow(activity, 0, R.id.lv_price_ladder).isEmpty());
		assertTrue(tapRow(activity, 1, R.id.lv_rank_price).isEmpty());

		TelnoTixGoodsDetailActivity missing = open("999");
		// An unknown id fills nothing on the screen, so the test waits for the toast instead.
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("商品不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		// The failed reply leaves the name view untouched, so it stays empty.
		assertEquals("", ((TextView) missing.findViewById(R.id.goods_detail_name)).getText().toString());
	}
}
