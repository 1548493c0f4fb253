/*
 * Builds the home page's hot-selling goods block as a ListView header. initView inflates the
 * layout, points the more button at the promotional goods screen with type promotion, and picks
 * the Chinese or English title by locale. setData feeds the same goods list to two views:
 * bindItems fills a two-column container of TelnoTixMyHotCell rows, and a horizontal RecyclerView
 * gets a new HotSellAdapter. Each goods slot opens the goods detail screen for its goods_id.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.HotSellAdapter;
import com.telnotix.hamster.adaptercell.TelnoTixMyHotCell;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.util.LocaleUtil;
import com.ecmoban.android.shengtaiquanjing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页的热销好物
 */
public class HomeHotSellSection extends BaseHomeSection<GoodsItem> {

    /**
     * Inflated root that is added to the ListView as a header; every other view here is looked up
     * inside it.
     */
    private LinearLayout headerView;
    private LinearLayout moreButton;
    private ImageView bigImage;
    private LinearLayout hotBigItem;
    private LinearLayout itemsContainer;
    /**
     * Guards removeFromListView so it only removes a header that this section added.
     */
    private boolean headerAdded;
    private RecyclerView recyclerView;
    private HotSellAdapter adapter;

    public HomeHotSellSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.home_hotsell, null);
        //更多按钮
        moreButton = (LinearLayout) headerView.findViewById(R.id.home_promote_getmore);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixPromotionalGoodsActivity.class);
                // The new goods section opens the same screen with type new; here the extra is
                // promotion.
                intent.putExtra("type", "promotion");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        hotBigItem = (LinearLayout) headerView.findViewById(R.id.hot_big_item);
        itemsContainer = (LinearLayout) headerView.findViewById(R.id.myhot_item);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.home_hotsell_recyclerView);
        bigImage = (ImageView) headerView.findViewById(R.id.hot_big_img);

        // 根据语言设置title
        if (LocaleUtil.isChineseLocale(activity)) {
            bigImage.setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.hot_big_txt).setVisibility(View.VISIBLE);
            headerView.findViewById(R.id.hot_big_english_txt).setVisibility(View.GONE);
        } else {
            bigImage.setVisibility(View.GONE);
            headerView.findViewById(R.id.hot_big_txt).setVisibility(View.GONE);
            headerView.findViewById(R.id.hot_big_english_txt).setVisibility(View.VISIBLE);
        }

    }

    private void bindItems() {
        // Cleared first so that repeated calls rebuild the rows instead of appending to old ones.
        itemsContainer.removeAllViews();
        if (items.size() > 0) {
            // The row container stays hidden while rows are added to it; setData also shows these
            // items in the RecyclerView.
            itemsContainer.setVisibility(View.GONE);
            // Each pass builds one row from index i and i+1. Five items give rows (0,1), (2,3) and
            // (4, empty).
            for (int i = 0; i < items.size(); i = i + 2) {
                TelnoTixMyHotCell cell = (TelnoTixMyHotCell) LayoutInflater.from(activity).inflate(R.layout.home_myhotcell2, null);
                cell.cellinit();
                if (items.size() > 0) {
                    final GoodsItem goodsItem = items.get(i);
                    // An image loads when the thumb it displays is set. A null goodsItem passes
                    // this check and then fails at the price lookup.
                    if (goodsItem != null && goodsItem.getImg() != null && goodsItem.getImg().getThumb() != null) {
                        ImageLoader.getInstance().displayImage(goodsItem.getImg().getThumb(), cell.good_cell_photo_one);
                    }
                    //检查是否有限时抢购
                    if (goodsItem.getPromotePrice() != null && goodsItem.getPromotePrice().length() > 0) {
                        cell.good_cell_price_one.setText(goodsItem.getPromotePrice());
                    } else {
                        cell.good_cell_price_one.setText(goodsItem.getShopPrice());
                    }
                    cell.good_info_one.setText(goodsItem.getName());

                    //跳入商品详情
                    cell.good_cell_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent go = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                            go.putExtra("goods_id", "" + goodsItem.getGoodsId());
                            activity.startActivity(go);
                            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                }
                //商品数为奇数时，最后一行的第二栏不显示
                if (i < items.size() - 1) {
                    final GoodsItem goodsItem = items.get(i + 1);
                    if (goodsItem != null && goodsItem.getImg() != null && goodsItem.getImg().getThumb() != null) {
                        ImageLoader.getInstance().displayImage(goodsItem.getImg().getThumb(), cell.good_cell_photo_two);
                    }
                    //检查是否有限时抢购
                    if (goodsItem.getPromotePrice() != null && goodsItem.getPromotePrice().length() > 0) {
                        cell.good_cell_price_two.setText(goodsItem.getPromotePrice());
                    } else {
                        cell.good_cell_price_two.setText(goodsItem.getShopPrice());
                    }
                    cell.good_info_two.setText(goodsItem.getName());

                    cell.good_cell_two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent go = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                            go.putExtra("goods_id", "" + goodsItem.getGoodsId());
                            activity.startActivity(go);
                            activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the lone item
                    // stays in the left column.
                    cell.good_cell_two.setVisibility(View.INVISIBLE);
                }
                itemsContainer.addView(cell);
            }
        } else {
            if (items != null) {
                items.clear();
            }
            itemsContainer.removeAllViews();
        }
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(headerView);
        headerAdded = true;
    }

    public void removeFromListView(ListView listView) {
        if (headerAdded) {
            listView.removeHeaderView(headerView);
            headerAdded = false;
        }
    }

    public void setData(ArrayList<GoodsItem> data) {
        // Null or empty data hides the big item block and keeps the previous items.
        if (data != null && data.size() != 0) {
            hotBigItem.setVisibility(View.VISIBLE);
            this.items = data;
            bindItems();
            // Every non-empty call creates a new layout manager and adapter, which replace
            // whatever the RecyclerView showed before.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            adapter = new HotSellAdapter(activity, items);
            recyclerView.setAdapter(adapter);


        } else {
            hotBigItem.setVisibility(View.GONE);
        }
    }
}
