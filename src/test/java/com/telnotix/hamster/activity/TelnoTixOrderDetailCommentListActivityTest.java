/*
 * Signs in the mobile that owns a seeded order, then opens that order's comment list with its
 * order_id. Once the server reply has filled the adapter, it checks each goods row in layout
 * order: name, price and comment state. The empty-list view must stay hidden.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.ShopTestSupport;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Order comments: orders/comment lists the order's goods with their comment state.
 */
@RunWith(RobolectricTestRunner.class)
public class TelnoTixOrderDetailCommentListActivityTest extends ShopTestSupport {

	@Test
	public void listsOrderGoodsWithCommentState() throws Exception {
		JSONObject d = signUp("13800000001"); // 种子订单 5001 属于这个手机号
		// Saving the token and user means the list request is made as the order's owner.
		SessionManager.getInstance(RuntimeEnvironment.getApplication()).saveSession(d.getString("token"), TelnoTix_USER.fromJson(d.getJSONObject("user")));
		TelnoTixOrderDetailCommentListActivity activity = Robolectric.buildActivity(TelnoTixOrderDetailCommentListActivity.class,
				new Intent().putExtra("order_id", "5001")).setup().get();
		TelnoTixXListView list = (TelnoTixXListView) activity.findViewById(R.id.orderdetail_comment_list);
		// Unwraps the header and footer adapter, so counts cover goods rows only.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() > 0);
		assertEquals(2, rows.getCount());
		// One goods item still awaits a comment and the other already has one, so both states are
		// shown.
		assertEquals(Arrays.asList("红富士苹果 5斤", "¥39.90", "待评价"), TelnoTixMainActivityTest.visibleTexts(rows.getView(0, null, list)));
		assertEquals(Arrays.asList("纯棉毛巾 3条", "¥29.90", "已评价"), TelnoTixMainActivityTest.visibleTexts(rows.getView(1, null, list)));
		assertEquals(View.GONE, activity.findViewById(R.id.null_pager).getVisibility());
	}
}
