/*
 * Shows a pull-to-refresh list of goods fetched through a loader model, and switches to an error
 * view when the list is empty or the request fails. The activity registers itself as the loader's
 * response listener and starts the first request while the views are set up. Pull gestures on the
 * list call back into onRefresh and onLoadMore, which ask the loader again. Every answer comes
 * back through onResponse, which stops the list's spinners, turns load-more on or off from the
 * loader's pagination flag and redraws through refreshGoodsList.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.MobileBuyGoodsModel;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.hamster.adapter.MobileBuyGoodsAdapter;
import com.telnotix.hamster.model.ApiResponse;
import com.ecmoban.android.shengtaiquanjing.R;
import com.umeng.message.PushAgent;

public class TelnoTixMobilebuyGoodsActivity extends TelnoTixBaseActivity implements ResponseListener, XListViewListener{

	private TextView titleText;
	private MobileBuyGoodsModel loader;
	private ImageView backButton;
	private TelnoTixXListView listView;
	private MobileBuyGoodsAdapter adapter;
	private TelnoTixErrorView errorView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilegoods);
		initView();
	}

	private void initView() {
		PushAgent.getInstance(this).onAppStart();
		this.loader = new MobileBuyGoodsModel(this);
		backButton = (ImageView) findViewById(R.id.top_view_back);
		titleText = (TextView) findViewById(R.id.top_view_text);
		listView = (TelnoTixXListView) findViewById(R.id.mobile_listview);
		errorView = (TelnoTixErrorView) findViewById(R.id.mobile_null_pager);
		
		titleText.setText(resource.getString(R.string.mobile_buy));

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// Load-more stays off until a successful response reports that more pages exist; only
		// pull-to-refresh is available at first.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this,1);
		
		// The listener is registered before the first request is issued, so its answer is
		// delivered to this activity.
		loader.addResponseListener(this);
		// The first load passes true, while a pull-to-refresh passes false.
		loader.getMobileBuyGoods(true);
		// The adapter starts out over the loader's own goodsList; refreshGoodsList hands it the
		// list again after each successful response.
		adapter = new MobileBuyGoodsAdapter(this, loader.goodsList);
		
		listView.setAdapter(adapter);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * With at least one item, the list is shown and rebound; with zero items, the error view
	 * replaces it and the adapter is left unchanged.
	 */
	private void refreshGoodsList() {
		if (loader.goodsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			adapter.setGoodsList(loader.goodsList);
			adapter.notifyDataSetChanged();

		} else {
			listView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh(int page) {
		loader.getMobileBuyGoods(false);
	}

	@Override
	public void onLoadMore(int page) {
		loader.getMoreMobileBuyGoods();
	}

	@Override
	public void onResponse(String urlString, String result, ApiResponse telnoTixResult) {
		// Answers for any other endpoint are ignored, so the spinners only stop for this one.
		if (urlString.equals("goods/mobilebuygoods")) {
			if (telnoTixResult.getSucceed() == 1) {// 请求成功

				listView.setRefreshTime();
				listView.stopRefresh();
				listView.stopLoadMore();
				// A more flag of 1 turns load-more on; any other value, for example 0 on the last
				// page, turns it off.
				if (loader.paginated.getMore() == 1) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				refreshGoodsList();

			} else {
				// A failure hides the list even if earlier pages were showing, then explains the
				// problem in a dialog.
				listView.stopRefresh();
				listView.stopLoadMore();
				listView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				new DownloadTipDialog(this, getResources().getString(R.string.payment_network_problem)).show();
			}
		}
	}

}
