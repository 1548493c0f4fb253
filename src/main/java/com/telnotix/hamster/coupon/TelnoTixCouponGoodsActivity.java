/*
 * Shows the goods a coupon can be used on, for the coupon_id extra. CouponRequest loads pages into
 * its own goodsList, which the inner adapter reads directly, so each response only needs a notify.
 * onResponse ends any refresh or load-more animation, enables load-more only when the pagination
 * reports more pages, and shows either the list or the empty view depending on whether any goods
 * are held. Pull-down refresh and pull-up load-more call back into the same request object.
 */
package com.telnotix.hamster.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.coupon.request.CouponRequest;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 优惠券可用商品列表：按 coupon_id 加载，下拉刷新、上拉加载更多，点击进入商品详情
 */
public class TelnoTixCouponGoodsActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {

    private TelnoTixTopView topviewCoupon;
    private TelnoTixXListView xlvCouponGoods;
    /*错误页面*/
    private TelnoTixErrorView goodsNullPager;

    private CouponRequest dataLoader;
    private CouponGoodsAdapter adapter;
    /**
     * May be null when the extra is missing; it is passed on unchanged to every request.
     */
    private String couponId;
    /**
     * A single default filter object is reused by the first load, refreshes and load-more.
     */
    private TelnoTix_FILTER filter = new TelnoTix_FILTER();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon_goods);
        couponId = getIntent().getStringExtra("coupon_id");

        topviewCoupon = (TelnoTixTopView) findViewById(R.id.topview_coupon);
        xlvCouponGoods = (TelnoTixXListView) findViewById(R.id.xlv_coupon_goods);
        goodsNullPager = (TelnoTixErrorView) findViewById(R.id.coupon_goods_null_pager);

        topviewCoupon.setTitleText(R.string.coupon_goods);
        topviewCoupon.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dataLoader = new CouponRequest(this);
        dataLoader.addResponseListener(this);

        // Load-more stays off until a response reports further pages.
        xlvCouponGoods.setPullLoadEnable(false);
        xlvCouponGoods.setPullRefreshEnable(true);
        // The id 1 is handed back to onRefresh and onLoadMore, which ignore it.
        xlvCouponGoods.setXListViewListener(this, 1);
        // 适配器与 dataLoader 共用 goodsList
        adapter = new CouponGoodsAdapter(this, dataLoader.goodsList);
        xlvCouponGoods.setAdapter(adapter);
        xlvCouponGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 头部/尾部（刷新、加载更多）不是商品
                Object item = parent.getItemAtPosition(position);
                if (item instanceof GoodsItem) {
                    Intent intent = new Intent(TelnoTixCouponGoodsActivity.this, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", "" + ((GoodsItem) item).getGoodsId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            }
        });

        // The first load passes true, while pull-down refresh passes false; both use the same
        // coupon and filter.
        dataLoader.loadContainGoods(couponId, filter, true);
    }

    @Override
    public void onResponse(String url, String json, ApiResponse status) {
        // Other endpoints answered through the same listener are ignored.
        if (url.equals("coupon/contain/goods")) {
            // Both indicators are stopped whatever the outcome, so a failed request does not leave
            // the list spinning.
            xlvCouponGoods.stopRefresh();
            xlvCouponGoods.stopLoadMore();
            if (status.getSucceed() == 1) {
                xlvCouponGoods.setRefreshTime();
                // Checked again on each success, so load-more turns off once the last page has
                // arrived.
                xlvCouponGoods.setPullLoadEnable(dataLoader.hasMore(dataLoader.paginated));
                adapter.notifyDataSetChanged();
            }
            // 失败时保留已加载的商品；一件都没有就显示空页面
            updateEmptyView();
        }
    }

    private void updateEmptyView() {
        // Checks the shared list, not the adapter, and runs after failures too.
        if (dataLoader.goodsList.size() > 0) {
            xlvCouponGoods.setVisibility(View.VISIBLE);
            goodsNullPager.setVisibility(View.GONE);
        } else {
            xlvCouponGoods.setVisibility(View.GONE);
            goodsNullPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(int id) {
        dataLoader.loadContainGoods(couponId, filter, false);
    }

    @Override
    public void onLoadMore(int id) {
        dataLoader.loadMoreContainGoods(couponId, filter);
    }

    /**
     * 商品行：图片、名称、价格（有促销价时显示促销价）
     */
    static class CouponGoodsAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GoodsItem> goodsList;

        CouponGoodsAdapter(Context context, ArrayList<GoodsItem> goodsList) {
            this.context = context;
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            // Reads the shared list on each call, so new pages appear once notifyDataSetChanged
            // runs.
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated without a parent, so layout parameters on the row's XML root are not
                // applied; the lint warning for that is suppressed above.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_goods, null);
            }
            ImageView ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            TextView tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            TextView tvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);

            GoodsItem goods = goodsList.get(position);
            // Cleared first because rows are recycled, so a row without a thumbnail stays blank
            // instead of showing the previous goods.
            ivGoodsImg.setImageDrawable(null);
            if (goods.getImg() != null && !TextUtils.isEmpty(goods.getImg().getThumb())) {
                ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), ivGoodsImg);
            }
            tvGoodsName.setText(goods.getName());
            // A null or empty promotion price falls back to the shop price; a non-empty one wins.
            if (!TextUtils.isEmpty(goods.getPromotePrice())) {
                tvGoodsPrice.setText(goods.getPromotePrice());
            } else {
                tvGoodsPrice.setText(goods.getShopPrice());
            }
            return convertView;
        }
    }
}
