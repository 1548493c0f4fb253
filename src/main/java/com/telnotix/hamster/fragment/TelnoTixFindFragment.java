/*
 * Builds a tab strip of shop categories: creating the view binds the views, styles the tabs,
 * creates the featured-shop fragment and requests the category list. When the category response
 * arrives, the featured page plus one shop-list page per category go into a pager linked to the
 * tabs. If there are no categories, the pager is hidden and the featured fragment alone fills a
 * frame under a single tab. A non-empty categoryId selects the matching category tab, both when
 * data arrives and on every resume. Clicks on the header views open search, push and scanner
 * screens.
 */
package com.telnotix.hamster.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.network.CategoryRequest;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixGoodsViewPager;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.fragment.homefragment.adapter.TelnoTixHomeFragmentPageAdapter;
import com.telnotix.hamster.fragment.homefragment.fragment.TelnoTixFindGoodShopFragment;
import com.telnotix.hamster.fragment.homefragment.fragment.TelnoTixShopListFragment;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_CATEGORY2;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.util.Logger;
import com.ecmoban.android.shengtaiquanjing.TelnoTixPushActivity;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 发现页    精选店铺   和分类相关联的页面
 */

public class TelnoTixFindFragment extends TelnoTixBaseFragment implements ResponseListener {
    /**
     * Saved in onAttach and used as the intent source and for the slide transition after starting
     * screens.
     */
    private Activity activity;
    private CategoryRequest categoryRequest;
    private View rootView;
    /**
     * After a successful response, index 0 is the featured fragment and index i+1 the list for
     * categories[i].
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private TelnoTixFindGoodShopFragment goodShopFragment;
    /**
     * When non-empty, matched against each category id turned into a string to choose a tab.
     */
    String categoryId;

    @BindView(R.id.home_tablayout)
    TabLayout homeTablayout;
    @BindView(R.id.home_viewpager)
    TelnoTixGoodsViewPager homeViewpager;
    @BindView(R.id.find_good_shop)
    FrameLayout findGoodShop;   //精选店铺  ，   只有一个的时候用这个Fragment


    /**
     * Copy of the last successful category list; its order matches the tabs shifted by one.
     */
    private ArrayList<TelnoTix_CATEGORY2> categories =new ArrayList<TelnoTix_CATEGORY2>();


    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is what the InflateParams suppression covers.
        rootView = inflater.inflate(R.layout.fragment_new_find, null);
        // Binding must come first because initTabs and the response handler use the bound fields.
        ButterKnife.bind(this, rootView);
        initTabs();
        loadCategories();
        return rootView;
    }


    void initTabs() {
        // Created here so that onResponse always has a featured fragment to place at position 0.
        goodShopFragment = new TelnoTixFindGoodShopFragment(this);
        homeTablayout.setSelectedTabIndicatorColor(resources.getColor(R.color.white));
        // Selected and unselected text both use white, so only the indicator marks the current
        // tab.
        homeTablayout.setTabTextColors(resources.getColor(R.color.white),resources.getColor(R.color.white));
        homeTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void loadCategories() {
        // Reuses one request object so this fragment registers as listener only once; each call
        // still fires a new request.
        if (categoryRequest == null) {
            categoryRequest = new CategoryRequest(getActivity());
            categoryRequest.addResponseListener(this);
        }
        categoryRequest.requestCategories();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts a request only when none exists yet; loadCategories normally creates it first.
        if (categoryRequest == null) {
            categoryRequest = new CategoryRequest(getActivity());
            categoryRequest.addResponseListener(this);
            categoryRequest.requestCategories();
        }
        if(!TextUtils.isEmpty(categoryId)){
            Logger.log("seller size()"+categories.size());
            if(categories.size()>0){
                for(int i=0;i<categories.size();i++){
                    Logger.log("i==" + i+"  "+categories.get(i).getName()+"=="+categories.get(i).getId());
                    // With categories [id 5, id 9] and categoryId "9", the match is at i=1 and tab
                    // 2 is chosen, because tab 0 is the featured page.
                    if(categoryId.equals(categories.get(i).getId()+"")){
                        TabLayout.Tab tab=homeTablayout.getTabAt(i+1);
                        // getTabAt gives null for an index with no tab, such as before the tabs
                        // are built.
                        if (tab != null) {
                            tab.select();
                        }
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selects the tab whose index comes back in the "position" extra; a missing extra gives 0,
        // the featured tab.
        if (requestCode == 11001 && resultCode == Activity.RESULT_OK) {
            if (homeTablayout.getTabCount() > 0) {
                int index = data.getIntExtra("position", 0);
                TabLayout.Tab tab = homeTablayout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResponse(String url, String json, ApiResponse response) {
        // Ignores responses from other endpoints and any reply whose succeed flag is not 1.
        if ("seller/category".equals(url) && response.getSucceed() == 1) {
            // Tabs, categories and pages are all cleared first so a repeated response rebuilds
            // them rather than appending.
            homeTablayout.removeAllTabs();
            Logger.debug("===1===");
            categories.clear();
            Logger.debug("===2===");
            categories.addAll(categoryRequest.categoryList);
            Logger.debug("===3===");
            fragments.clear();
            Logger.debug("===4===");
            // The featured page always takes position 0, in both the pager and the single-frame
            // case.
            fragments.add(goodShopFragment);
            Logger.debug("===5===");
            if (categories.size() > 0) {
                homeViewpager.setVisibility(View.VISIBLE);
                findGoodShop.setVisibility(View.GONE);
                Logger.debug("===6===");
                // One slot more than there are categories: with 3 categories the titles are
                // [featured, c0, c1, c2], and slot 0 is filled after the loop.
                String[] tabTitles = new String[categories.size() + 1];
                Logger.debug("===7===");
                for (int i = 0; i < categories.size(); i++) {
                    tabTitles[i + 1] = categories.get(i).getName();
                    fragments.add(new TelnoTixShopListFragment(categories.get(i).getId() + ""));
                }
                Logger.debug("===8===");
                tabTitles[0] = "精选店铺";
                Logger.debug("===9===");
                // The adapter gets the pages and titles as parallel lists of equal length, n+1,
                // matched by index.
                TelnoTixHomeFragmentPageAdapter goodsPageAdapter = new TelnoTixHomeFragmentPageAdapter(getChildFragmentManager(), fragments, Arrays.asList(tabTitles));
                Logger.debug("===10===");
                homeViewpager.setAdapter(goodsPageAdapter);
                Logger.debug("===11===");
                // Linking the tabs to the pager rebuilds the tab list from the adapter's pages.
                homeTablayout.setupWithViewPager(homeViewpager);
                Logger.debug("===12===");
                Logger.log("===sellercategory=1="+categoryId);
                // Repeats the onResume selection so categoryId also works when the data arrives
                // after resume.
                if(!TextUtils.isEmpty(categoryId)){
                    Logger.log("seller size()"+categories.size());
                    if(categories.size()>0){
                        for(int i=0;i<categories.size();i++){
                            Logger.log("i==" +i+"  "+categories.get(i).getName()+"=="+categories.get(i).getId());
                            if(categoryId.equals(categories.get(i).getId()+"")){
                                TabLayout.Tab tab=homeTablayout.getTabAt(i+1);
                                if (tab != null) {
                                    tab.select();
                                }
                                break;
                            }
                        }
                    }
                }


            } else {
                // With no categories there is nothing to page through, so the featured fragment is
                // shown directly in the frame.
                homeViewpager.setVisibility(View.GONE);
                findGoodShop.setVisibility(View.VISIBLE);
                // replace rather than add, so a later empty response does not stack another copy
                // in the frame.
                getChildFragmentManager().beginTransaction().replace(R.id.find_good_shop,goodShopFragment).commit();
                // Without a pager linked to the tab strip, the single tab has to be added by hand.
                TabLayout.Tab tab = homeTablayout.newTab();
                tab.setText("精选店铺");
                homeTablayout.addTab(tab);
            }
        }
    }


    @OnClick({R.id.search_input,R.id.found_top_scan,R.id.search_frame_edit})
    public void onClick(View v) {
        // Only the three ids listed in @OnClick reach here, each through the binder's listener.
        switch (v.getId()){
            case R.id.search_frame_edit:   //搜索框输入
                Intent intents = new Intent(getActivity(),TelnoTixPushActivity.class);
                startActivity(intents);
                // Applies the slide-in transition to the screen just started.
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.search_input:   //搜索框输入
                Intent intent = new Intent();
                intent.setClass(activity, TelnoTixSearchNewActivity.class);
                // Opens search with an empty filter object and request code 100.
                intent.putExtra("filter", new TelnoTix_FILTER());
                startActivityForResult(intent, 100);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.found_top_scan:   //扫描
                // Opens the scanner with the default transition.
                Intent intentScan = new Intent(context, TelnoTixMyCaptureActivity.class);
                startActivity(intentScan);
                break;
            default:
                break;
        }
    }

}
