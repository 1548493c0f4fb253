/*
 * Builds the home page's seckill panel: a ViewPager of item pages with an indicator row, and a
 * more button that opens the seckill screen. initView inflates the root, creates the pager adapter
 * over the shared pageViews list, and listens for page changes to move the enabled indicator.
 * setData stores the goods and runs initView again, which inflates a new root and adapter. It then
 * calls refreshPages to rebuild the pages.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.adapter.TelnoTixCirculatoryPagerAdapter;
import com.telnotix.hamster.model.SeckillGoods;
import com.telnotix.util.Logger;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class HomeSeckillSection extends BaseHomeSection<SeckillGoods> {

    private LinearLayout rootView;
    private LinearLayout contentLayout;
    private LinearLayout moreButton;
    private ViewPager viewPager;
    /**
     * Shared with pagerAdapter. It is created in initView and handed to the adapter there and
     * again in refreshPages.
     */
    private ArrayList<View> pageViews;
    private TelnoTixCirculatoryPagerAdapter pagerAdapter;
    private LinearLayout indicatorGroup;
    /**
     * Index of the indicator child that is currently enabled; onPageSelected disables it before
     * enabling the new one.
     */
    private int currentPage = 0;
    private boolean loopEnabled = true;
    private View itemView;
    private TelnoTixAutoReturnView nameView;
    private TextView priceText;
    private TextView marketPriceText;
    private TextView buyNowText;
    private ImageView itemImage;

    public HomeSeckillSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();

        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_seckill_goods, null);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.home_groupgoodlist_item);
        moreButton = (LinearLayout) rootView.findViewById(R.id.group_getmore);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixSeckillActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });


        viewPager = (ViewPager) rootView.findViewById(R.id.banner_groupbuy_viewpager);
        pageViews = new ArrayList<>();

        Logger.log("groupbuyListView=" + pageViews.size());
        pagerAdapter = new TelnoTixCirculatoryPagerAdapter(pageViews);

        indicatorGroup = (LinearLayout) rootView.findViewById(R.id.groupbuy_viewGroup);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = position % 1 % 2;
                // The old indicator is disabled before the new one is enabled, so only one stays
                // enabled after each page change.
                indicatorGroup.getChildAt(currentPage).setEnabled(false);
                indicatorGroup.getChildAt(realPosition).setEnabled(true);

                currentPage = realPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshPages(){
        // Clearing first means each call ends with exactly one page, the item view inflated below.
        pageViews.clear();
        itemView = LayoutInflater.from(activity).inflate(R.layout.seckill_groupbuy_item, null);
        nameView = (TelnoTixAutoReturnView) itemView.findViewById(R.id.home_goodname);
        priceText = (TextView) itemView.findViewById(R.id.tv_home_groupbuy_price);
        marketPriceText = (TextView) itemView.findViewById(R.id.tv_home_groupbuy_market_price);
        buyNowText = (TextView) itemView.findViewById(R.id.home_immediately);
        itemImage = (ImageView) itemView.findViewById(R.id.iv_home_groupbuy);
        marketPriceText.getPaint().setAntiAlias(true);//抗锯齿
        // Strike-through draws the market price crossed out. ANTI_ALIAS_FLAG is repeated because
        // setFlags replaces the whole flag set, which would otherwise drop the anti-aliasing set
        // on the line above.
        marketPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        pageViews.add(itemView);


        pagerAdapter.views = pageViews;

        // setAdapter runs before setCurrentItem so the pager has pages to move to.
        viewPager.setAdapter(pagerAdapter);

        // The start item is the page count times 1000; with the single page here that is item
        // 1000.
        int start = pageViews.size() * 1000;
        viewPager.setCurrentItem(start);
        pagerAdapter.notifyDataSetChanged();
    }

    public void addToListView(ListView listView) {

    }

    public void setData(ArrayList<SeckillGoods> data) {
        // Null or empty data returns before anything is rebuilt, keeping the current items and
        // pages.
        if(data==null || data.size()==0){
            return;
        }
        items = data;
        // initView must run before refreshPages, because refreshPages fills the pageViews list and
        // the adapter that initView creates.
        initView();
        refreshPages();
    }
}
