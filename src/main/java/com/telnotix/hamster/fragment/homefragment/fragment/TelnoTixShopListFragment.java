/*
 * Lists the shops of one category with pull-to-refresh and load-more, and lets the user follow or
 * unfollow a shop. SellerListModel owns the seller list, which the adapter reads directly. The
 * fragment records which row an action came from in selectedPosition. When the matching response
 * succeeds, it flips that seller's collected flag, moves its follower count by one, refreshes the
 * list and posts an EventBus message carrying the seller id.
 */
package com.telnotix.hamster.fragment.homefragment.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ecmoban.android.shengtaiquanjing.R;
import com.telnotix.component.network.SellerListModel;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ToastView;
import com.telnotix.hamster.adapter.GoodShopAdapter;
import com.telnotix.hamster.fragment.TelnoTixBaseFragment;
import com.telnotix.hamster.helper.ListDataHelper;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.util.event.TelnoTixEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 发现页：某一分类下的店铺，可关注 / 取消关注
 */
@SuppressLint("ValidFragment")
public class TelnoTixShopListFragment extends TelnoTixBaseFragment implements ResponseListener, TelnoTixXListView.XListViewListener {

    /**
     * Stays empty when the no-argument constructor is used.
     */
    private String categoryId = "";
    private TelnoTixXListView listView;
    private SellerListModel sellerListModel;
    private GoodShopAdapter adapter;
    private ListDataHelper listDataHelper;
    /**
     * Is -1 until a follow or unfollow tap, then holds that row until the next tap.
     */
    private int selectedPosition = -1;

    public TelnoTixShopListFragment() {
    }

    public TelnoTixShopListFragment(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop_list, container, false);
        listView = (TelnoTixXListView) root.findViewById(R.id.shop_list_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listDataHelper = new ListDataHelper(getActivity());
        listDataHelper.setListView(listView);
        // The model survives a rebuild of the view, so the first request is sent only once and
        // later views reuse the loaded list.
        if (sellerListModel == null) {
            sellerListModel = new SellerListModel(getActivity());
            sellerListModel.addResponseListener(this);
            sellerListModel.getSellerList(categoryId);
        }
        // The item width is the screen width minus two eight_margin gaps: a 1080 px screen with 16
        // px margins gives 1048 px.
        int itemWidth = getResources().getDisplayMetrics().widthPixels - 2 * getResources().getDimensionPixelSize(R.dimen.eight_margin);
        adapter = new GoodShopAdapter(getActivity(), sellerListModel.sellerList, itemWidth);
        adapter.setOnCollectListener(new GoodShopAdapter.OnCollectListener() {
            @Override
            public void onCollect(View view, int position) {
                selectedPosition = position;
                sellerListModel.collectSeller(adapter.getList().get(position).getId()); // 关注店铺
            }
        });
        adapter.setOnCancelCollectListener(new GoodShopAdapter.OnCancelCollectListener() {
            @Override
            public void onCancelCollect(View view, int position) {
                selectedPosition = position;
                sellerListModel.cancelCollectSeller(adapter.getList().get(position).getId()); // 取消关注店铺
            }
        });
        listView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onResponse(String url, String json, ApiResponse status) {
        if ("seller/list".equals(url)) {
            // A list response stops both indicators and turns load-more on only when pagination
            // reports more pages.
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime();
            listView.setPullLoadEnable(sellerListModel.hasMore(sellerListModel.paginated));
            // An empty list is handed to the helper as null.
            listDataHelper.setData(sellerListModel.sellerList.size() == 0 ? null : sellerListModel.sellerList);
            adapter.notifyDataSetChanged();
        } else if (status.getSucceed() == 1 && selectedPosition >= 0 && selectedPosition < adapter.getCount()) {
            SellerInfo seller = adapter.getList().get(selectedPosition);
            // Only seller/collect/create counts as following; every other URL reaching here is
            // handled as unfollowing.
            boolean add = "seller/collect/create".equals(url);
            new ToastView(getActivity(), getString(add ? R.string.collection_success : R.string.del_collection_success)).show();
            seller.setCollected(add ? "1" : "0"); // 改变关注状态
            // The count is adjusted locally instead of being reloaded: a shop with 10 followers
            // shows 11 after a follow.
            seller.setFollowerCount(seller.getFollowerCount() + (add ? 1 : -1)); // 店铺关注数
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new TelnoTixEventMessage(add ? "add_collect_seller" : "minus_collect_seller", seller.getId()));
        }
    }

    @Override
    public void onRefresh(int id) {
        sellerListModel.getSellerList(categoryId);
    }

    @Override
    public void onLoadMore(int id) {
        sellerListModel.getSellerListMore(categoryId);
    }
}
