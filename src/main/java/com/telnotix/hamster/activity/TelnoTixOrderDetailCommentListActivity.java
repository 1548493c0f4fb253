/*
 * Lists the goods of one order so each can be commented on. The order id comes from the "order_id"
 * intent extra. The loader is asked for that order's goods on every onResume, so the list is
 * refetched whenever the screen comes back into view. onResponse then shows or hides the empty
 * view and tells the adapter to redraw from the loader's list.
 */
package com.telnotix.hamster.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.OrderCommentModel;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.hamster.adapter.OrderCommentAdapter;
import com.telnotix.hamster.model.ApiResponse;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixOrderDetailCommentListActivity extends TelnoTixBaseActivity implements ResponseListener,
		XListViewListener {
	private ImageView backButton;
	private TextView titleText;
	private TelnoTixXListView commentList;
	private OrderCommentModel loader;
	private String orderId;
	private OrderCommentAdapter adapter;
	private View emptyView;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail_comment);
		// initView only touches the header and empty view, so it can run before the list is looked
		// up.
		initView();

		commentList = (TelnoTixXListView) findViewById(R.id.orderdetail_comment_list);
		// Pull-to-refresh and load-more are both turned off, and their callbacks below do nothing.
		commentList.setPullRefreshEnable(false);
		commentList.setRefreshTime();
		commentList.setPullLoadEnable(false);
		commentList.setXListViewListener(this, 0);

		// The extra may be absent, in which case null is passed to the loader unchanged.
		orderId = getIntent().getStringExtra("order_id");
		loader = new OrderCommentModel(this);
		loader.addResponseListener(this);
		// The adapter is given the loader's own list once; later updates only call
		// notifyDataSetChanged, so it shows whatever orderGoodsList holds at that moment.
		adapter = new OrderCommentAdapter(this, loader.orderGoodsList);

		commentList.setAdapter(adapter);
	}

	@Override
	public void onRefresh(int page) {
	}

	@Override
	public void onLoadMore(int page) {
	}

	public void initView() {
		emptyView = findViewById(R.id.null_pager);
		emptyView.setVisibility(View.GONE);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		titleText = (TextView) findViewById(R.id.top_view_text);
		titleText.setText(R.string.create_comment);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate as well, so this is also the first load.
		loader.getOrderComment(orderId);
	}

	@Override
	public void onResponse(String urlString, String result, ApiResponse telnoTixResult) {
		// Spinners are stopped for any response, before the endpoint is checked.
		commentList.stopRefresh();
		commentList.stopLoadMore();
		if (urlString.equals("orders/comment")) {
			// On failure, the empty view and list keep their previous state.
			if (telnoTixResult.getSucceed() == 1) {// 请求成功
				if (loader.orderGoodsList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
