package com.telnotix.hamster.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.hamster.fragment.TelnoTixFindFragment;
import com.telnotix.hamster.fragment.TelnoTixHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The launcher opens with the home tab filled from the shop server, and the find tab opens on tap.
 * Run alone (see README) it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixMainActivityTest extends ShopTestSupport {

	@Test
	public void startsWithHomeAndFindTabs() {
		TelnoTixMainActivity activity = start(TelnoTixMainActivity.class);
		View root = activity.findViewById(android.R.id.content);
		// 首页商品来自服务器
		await(() -> visibleTexts(root).contains("今日推荐"));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof TelnoTixHomeFragment);
		System.out.println("Home screen shows: " + visibleTexts(root));

		activity.findViewById(R.id.main_tab_find).performClick();
		// The tab switch commits a fragment transaction that runs later. It is run here before
		// visibility is checked.
		activity.getSupportFragmentManager().executePendingTransactions();
		boolean findShown = false;
		for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// Other fragments may stay added but hidden, so any visible find fragment passes.
			findShown |= f instanceof TelnoTixFindFragment && f.isVisible();
		}
		assertTrue(findShown);
	}

	/** The texts of the visible TextViews, in layout order. */
	public static List<String> visibleTexts(View v) {
		List<String> texts = new ArrayList<>();
		// Only the view's own flag is checked. A hidden view prunes its whole subtree, and empty
		// texts are skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts.addAll(visibleTexts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return texts;
	}
}
