/*
 * A fragment that shows a paginated, pull-to-refresh list of shops, lets the user follow or
 * unfollow each one, and shows a back-to-top button while scrolling. The view is inflated once and
 * cached, so later onCreateView calls reuse it. Two models feed the screen, and both report to
 * onResponse, which branches on the request url. A pull-to-refresh first asks for home data, and
 * only a successful reply starts a fresh shop-list request. Follow taps store the tapped index,
 * send the request and post an EventBus message that onEvent uses to adjust follower counts;
 * EventBus registration happens in onResume and ends in onDestroyView.
 */
package com.telnotix.hamster.fragment.homefragment.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.network.SellerListModel;
import com.telnotix.component.network.HomeModel;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.ToastView;
import com.telnotix.hamster.adapter.GoodShopAdapter;
import com.telnotix.hamster.helper.ListDataHelper;
import com.telnotix.hamster.fragment.TelnoTixBaseFragment;
import com.telnotix.hamster.fragment.TelnoTixFindFragment;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 描述：发现好店
 */
@SuppressLint("ValidFragment")
public class TelnoTixFindGoodShopFragment extends TelnoTixBaseFragment implements ResponseListener, TelnoTixXListView.XListViewListener {

    /**
     * 是否重新请求数据
     */
    boolean isRefresh = false;
    public View findGoodsBackground;
    private TelnoTixXListView listView;
    private HomeModel homeModel;
    ListDataHelper listDataHelper;
    private SharedPreferences sharedPreferences;
    /**
     * Kept across view recreation so the inflated layout and its list state are reused instead of
     * rebuilt.
     */
    private View rootView; // 缓存Fragment view

    private ImageView backTop;

    private boolean isTouchScrolling;

    /**
     * Survives view reuse; initBackTop reads it to restore the button's visibility.
     */
    private boolean isBackTopVisible;

    /**
     * Compared with each onScroll's first visible row to tell an upward drag from a downward one.
     */
    private int lastFirstVisibleItem;

    private SellerListModel sellerListModel;
    private GoodShopAdapter adapter;

    /**
     * Stays -1 until the first follow or unfollow tap; onResponse uses it to find the item to
     * update.
     */
    private int selectedPosition = -1;

    public boolean isRegistered = false;

    /**
     * Captured in onAttach, which runs before onCreate, so onCreate and later steps can read
     * preferences, build models and measure the screen.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = activity.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;
        // A cached view may still be attached to its old container, and Android throws if a view
        // with a parent is added again, so it is detached first.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            root = rootView;
        } else {
            // The order matters: initBackTop and initView need rootView, and initData needs
            // listView to set the adapter.
            root = rootView = inflater.inflate(R.layout.fragment_find_good_shop, null);
            initBackTop();
            initView();
            initData();

            setupListHelper();
            // The seller request from initData may not have answered yet, so paginated can be null
            // here; when present, more == 0 turns load-more off.
            if (sellerListModel.paginated != null) {
                // 判断是否还有下一页
                if (sellerListModel.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            }


        }

        return root;
    }


    /**
     * The home model is created and queried only once, but a first-page shop request is sent on
     * every call; the adapter is built from the model's seller list and the width from
     * getItemWidth.
     */
    private void initData() {
        if (homeModel == null) {
            homeModel = new HomeModel(activity);
            homeModel.addResponseListener(this);
            homeModel.getHomeData();
        }


        if (sellerListModel == null) {
            sellerListModel = new SellerListModel(activity);
            sellerListModel.addResponseListener(this); // 请求数据完成后，结果回调
        }
        sellerListModel.getSellerList("");
        adapter = new GoodShopAdapter(activity, sellerListModel.sellerList, getItemWidth());
        listView.setAdapter(adapter);
        adapter.setOnCollectListener(new GoodShopAdapter.OnCollectListener() {
            @Override
            public void onCollect(View view, int position) {
                // The tapped position is stored because the collect response carries no position;
                // onResponse updates the item at this index when the request succeeds.
                selectedPosition = position;
                sellerListModel.collectSeller(sellerListModel.sellerList.get(position).getId()); // 关注店铺
                // The tapped item's own count changes in onResponse, while this event reaches
                // onEvent for the counts held in homeModel.sellers.
                EventBus.getDefault().post(new TelnoTixEventMessage("add_collect_seller", sellerListModel.sellerList.get(position).getId()));
            }
        });

        adapter.setOnCancelCollectListener(new GoodShopAdapter.OnCancelCollectListener() {
            @Override
            public void onCancelCollect(View view, int position) {
                selectedPosition = position;
                sellerListModel.cancelCollectSeller(sellerListModel.sellerList.get(position).getId()); // 取消关注店铺
                EventBus.getDefault().post(new TelnoTixEventMessage("minus_collect_seller", sellerListModel.sellerList.get(position).getId()));
            }
        });


    }

    private void initView() {
        findGoodsBackground = rootView.findViewById(R.id.find_goods_bj);
        listView = (TelnoTixXListView) rootView.findViewById(R.id.find_listview);

        listView.setPullLoadEnable(true, true);
        listView.setPullRefreshEnable(true); // 允许下拉
        // The 0 passed here comes back as the id argument of onRefresh and onLoadMore.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isTouchScrolling = false;
                        // 判断滚动到底部
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            backTop.setVisibility(View.VISIBLE);
                            isBackTopVisible = true;
                        }

                        // 判断滚动到顶部
                        if (listView.getFirstVisiblePosition() == 0) {
                            backTop.setVisibility(View.GONE);
                            isBackTopVisible = false;
                        }

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isTouchScrolling = true;
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isTouchScrolling = false;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Only finger drags change the button; flings set isTouchScrolling to false, so
                // their scroll events are ignored.
                if (isTouchScrolling) {
                    // For example, with lastFirstVisibleItem 3 and firstVisibleItem 5 the button
                    // shows and 5 is stored; a downward drag stores the new row without hiding it,
                    // and an unchanged row returns early.
                    if (firstVisibleItem > lastFirstVisibleItem) { //上滑

                        backTop.setVisibility(View.VISIBLE);
                        isBackTopVisible = true;
                    } else if (firstVisibleItem < lastFirstVisibleItem) { //下滑

                    } else {
                        return;
                    }
                    lastFirstVisibleItem = firstVisibleItem;

                }

            }
        });

    }

    /**
     * Resets scroll tracking for the new view and restores the button from isBackTopVisible.
     */
    void initBackTop() {
        backTop = (ImageView) rootView.findViewById(R.id.back_top);
        isTouchScrolling = false;
        lastFirstVisibleItem = 0;
        if (isBackTopVisible) {
            backTop.setVisibility(View.VISIBLE);
        } else {
            backTop.setVisibility(View.GONE);
        }
        backTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumping to row 0 and zeroing lastFirstVisibleItem makes the next upward drag
                // compare from the top again.
                listView.setSelection(0);
                backTop.setVisibility(View.GONE);
                isBackTopVisible = false;
                isTouchScrolling = false;
                lastFirstVisibleItem = 0;

            }
        });

    }



    private void setupListHelper() {
        createListHelper();
    }

    /**
     * Any failed reply stops both the refresh and load-more indicators; the url branches below act
     * only on success.
     */
    @Override
    public void onResponse(String url, String json, ApiResponse result) {
        // A failed reply ends a pull-to-refresh or load-more here.
        if (result.getSucceed() != 1) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        if (url.equals("seller/list")) {
            if (result.getSucceed() == 1) {
                listView.stopLoadMore(); // 加载更多
                listView.stopRefresh(); // 停止下拉刷新
                listView.setRefreshTime();
                // 判断是否还有下一页
                if (sellerListModel.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                if (sellerListModel.sellerList.size() == 0) {
                    // An empty list is passed as null rather than as the empty list.
                    listDataHelper.setData(null);
                } else {
                    listDataHelper.setData(sellerListModel.sellerList);
                }


                adapter.notifyDataSetChanged();

            }
        } else if (url.equals("home/data")) {
            // Success chains into a first-page shop request, so a pull-to-refresh reloads the
            // shops only after home data arrives.
            if (result.getSucceed() == 1) { // 刷新全部
                listView.stopRefresh(); // 停止下拉刷新
                listView.setRefreshTime();
                sellerListModel.getSellerList("");
            }
        } else if (url.equals("seller/collect/create")) {
            if (result.getSucceed() == 1) {

                new ToastView(getActivity(), getResources().getString(R.string.collection_success)).show();
                // Marks the item at the tapped index as followed ("1") and adds one to its
                // followers, e.g. 12 becomes 13.
                adapter.getList().get(selectedPosition).setCollected("1"); // 改变关注状态
                adapter.getList().get(selectedPosition).setFollowerCount(adapter.getList().get(selectedPosition).getFollowerCount() + 1); // 增加店铺关注数
                adapter.notifyDataSetChanged();
            }
        } else if (url.equals("seller/collect/delete")) {
            if (result.getSucceed() == 1) {
                new ToastView(getActivity(), getResources().getString(R.string.del_collection_success)).show();
                // Marks the item as not followed ("0") and removes one follower, e.g. 13 becomes
                // 12.
                adapter.getList().get(selectedPosition).setCollected("0"); // 改变关注状态
                adapter.getList().get(selectedPosition).setFollowerCount(adapter.getList().get(selectedPosition).getFollowerCount() - 1); // 减店铺关注数
                adapter.notifyDataSetChanged();
            }
        }
    }


    private void createListHelper() {
        listDataHelper = new ListDataHelper(activity);
        listDataHelper.setListView(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks EventBus itself, so the listener is added again after onDestroyView unregistered it, and never twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            isRegistered = true;
            EventBus.getDefault().register(this);
        }

        // Paired with onPageEnd in onPause so the analytics page stays open only while the
        // fragment is resumed.
        MobclickAgent.onPageStart("Home");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(int id) {
        isRefresh = true;
        listView.setPullLoadEnable(true, true);
        homeModel.getHomeData();

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(int id) {
        // The model keeps the paging position; onResponse handles the reply as a seller/list
        // result.
        sellerListModel.getSellerListMore("");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Home");

    }

    /**
     * EventBus calls this by its method name for each posted TelnoTixEventMessage while
     * registered, including the messages this fragment posts itself. It searches homeModel.sellers
     * for the matching id, changes that seller's count by one and stops at the first match.
     */
    public void onEvent(TelnoTixEventMessage event) {
        if ("add_collect_seller".equals(event.getMessage())) { // 增加店铺关注数
            for (SellerInfo seller : homeModel.sellers) {
                if (seller.getId().equals(event.getValue())) {
                    seller.setFollowerCount(seller.getFollowerCount() + 1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("minus_collect_seller".equals(event.getMessage())) { // 减少店铺关注数
            for (SellerInfo seller : homeModel.sellers) {
                if (seller.getId().equals(event.getValue())) {
                    seller.setFollowerCount(seller.getFollowerCount() - 1);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // 应用退到后台时允许下次恢复时重新注册
        if (!isAppOnForeground()) {
            isRegistered = false;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Scans the running processes for this package with foreground importance; a null process list
     * gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) activity.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String pName = activity.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = am
                .getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(pName)
                        && p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }

        return false;
    }

    TelnoTixFindFragment findFragment;

    /**
     * Lint's rule that fragments need a default constructor is suppressed here; when the framework
     * recreates the fragment it uses the no-argument constructor, leaving findFragment null.
     */
    @SuppressLint("ValidFragment")
    public TelnoTixFindGoodShopFragment(TelnoTixFindFragment findFragment) {
        this.findFragment = findFragment;
    }

    public TelnoTixFindGoodShopFragment() {
    }

    @Override
    public void onDestroyView() {
        // Pairs with the isRegistered check in onResume, which registers again when the view is
        // rebuilt.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Takes the shorter screen side and subtracts twice the eight_margin dimension, which is cast
     * to int before doubling. For a 1080 by 1920 display and a 16.5 px margin: 16 * 2 = 32, so the
     * result is 1080 - 32 = 1048.
     */
    public int getItemWidth() {
        // 获取屏幕宽度
        int screenWidth = Math.min(activity.getWindowManager()
                        .getDefaultDisplay().getWidth(),
                activity.getWindowManager()
                        .getDefaultDisplay().getHeight());

        int elementWidth = (int) getResources().getDimension(
                R.dimen.eight_margin)
                * 2;
        return screenWidth - elementWidth;
    }

}
