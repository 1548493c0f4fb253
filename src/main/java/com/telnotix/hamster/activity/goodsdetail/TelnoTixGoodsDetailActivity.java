/*
 * Loads one goods item through GoodsDetailRequest, using the goods_id, object_id and rec_type
 * extras, and fills in the name and price when the goods/detail reply succeeds. The same request
 * object also holds the ladder, rank and coupon data that the three row dialogs read when tapped.
 * It is therefore the state shared between the network reply and the click handlers. A seckill
 * extra shows a label, and the header collapses while the body view reports it is at its top.
 */
package com.telnotix.hamster.activity.goodsdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.DownloadTipDialog;
import com.telnotix.hamster.activity.TelnoTixBaseActivity;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixListParentView;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixPriceLadderGoodsDetailDialog;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixRankPriceGoodsDetailDialog;
import com.telnotix.hamster.coupon.view.TelnoTixCouponGoodsDetailDialog;
import com.telnotix.hamster.model.ApiResponse;
import com.ecmoban.android.shengtaiquanjing.R;
import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;

/**
 * 商品详情：名称、价格，阶梯价格 / 会员等级价格 / 优惠券三行各开一个弹框
 */
public class TelnoTixGoodsDetailActivity extends TelnoTixBaseActivity implements ResponseListener {

	private GoodsDetailRequest request;
	private TextView nameText;
	private TextView priceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.goods_detail);
		((ImageView) findViewById(R.id.top_view_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameText = (TextView) findViewById(R.id.goods_detail_name);
		priceText = (TextView) findViewById(R.id.goods_detail_price);
		String seckill = getIntent().getStringExtra("seckill");
		TextView seckillText = (TextView) findViewById(R.id.goods_detail_seckill);
		seckillText.setText(seckill);
		// An empty or missing seckill extra hides the label with GONE, so it leaves no blank gap.
		seckillText.setVisibility(TextUtils.isEmpty(seckill) ? View.GONE : View.VISIBLE);

		// 列表滑到顶部后继续上拉收起头部，下拉再展开
		final View header = findViewById(R.id.goods_detail_header);
		TelnoTixListParentView body = (TelnoTixListParentView) findViewById(R.id.goods_detail_body);
		body.init();
		body.setMoveMentListener(new TelnoTixListParentView.MoveMentListener() {
			@Override
			public void onTopChanged(boolean isTop) {
				// isTop true collapses the header with GONE so the body takes its space; false
				// restores the header.
				header.setVisibility(isTop ? View.GONE : View.VISIBLE);
			}
		});

		ListView rows = (ListView) findViewById(R.id.specification_list);
		// The order of entries in goods_detail_rows must match the positions checked below: 0 is
		// the price ladder, 1 the rank price, and anything else the coupons.
		rows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				resource.getStringArray(R.array.goods_detail_rows)));
		rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// request is assigned later in this method, but clicks only arrive after
					// onCreate returns, so it is set by then; the dialogs receive whatever the
					// request holds at tap time.
					new TelnoTixPriceLadderGoodsDetailDialog(TelnoTixGoodsDetailActivity.this, request.priceLadders).show();
				} else if (position == 1) {
					new TelnoTixRankPriceGoodsDetailDialog(TelnoTixGoodsDetailActivity.this, request.rankPrices).show();
				} else {
					// The coupon dialog also receives the present points and the application
					// instance.
					new TelnoTixCouponGoodsDetailDialog(TelnoTixGoodsDetailActivity.this, request.coupons,
							request.presentPoints, (TelnoTixApplication) getApplication()).show();
				}
			}
		});

		request = new GoodsDetailRequest(this);
		request.addResponseListener(this);
		// This call comes after addResponseListener, so the goods/detail reply reaches onResponse.
		request.loadGoodsDetail(getIntent().getStringExtra("goods_id"),
				getIntent().getStringExtra("object_id"), getIntent().getStringExtra("rec_type"));
	}

	@Override
	public void onResponse(String url, String json, ApiResponse status) {
		if ("goods/detail".equals(url)) {
			if (status.getSucceed() == 1) {
				// The name and price are read from the request object rather than parsed from json
				// here.
				nameText.setText(request.goodsName);
				priceText.setText(request.shopPrice);
			} else {
				// On failure the name and price keep their layout defaults, and only the error
				// description is shown.
				new DownloadTipDialog(this, status.getErrorDesc()).show();
			}
		}
	}
}
