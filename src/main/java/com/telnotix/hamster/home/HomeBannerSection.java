/*
 * Shows the home page's banner carousel as a ListView header and turns banner taps into
 * navigation. initView inflates the container and sizes the banner view from the screen width.
 * setData stores the items, and bindBanners copies each item's photo into the carousel, loads
 * images through ImageLoader and routes taps by action type. A separate bitmap click passes the
 * photo URL to the optional UrlCallback. The headerAdded flag lets removeFromListView act only
 * after addToListView.
 */
package com.telnotix.hamster.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telnotix.component.view.banner.TelnoTixHomeBannerView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.util.Logger;
import com.telnotix.util.router.UrlRouter;
import com.ecmoban.android.shengtaiquanjing.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HomeBannerSection extends BaseHomeSection<BannerItem> {

    /**
     * Inflated root that becomes the ListView header; setContainerColor changes its background.
     */
    private LinearLayout bannerContainer;
    private RelativeLayout bannerLayout;
    /**
     * Horizontal inset in pixels, read from R.dimen.dp_10 in initView and used in the banner
     * height formula.
     */
    int bannerPadding;
    private TelnoTixHomeBannerView<TelnoTix_PHOTO> bannerView;
    private ArrayList<TelnoTix_PHOTO> bannerPhotos;
    /**
     * True between addToListView and removeFromListView, so removal is skipped when the header was
     * never added.
     */
    private boolean headerAdded;

    /**
     * Optional listener for bitmap clicks; while it is null those clicks only log.
     */
    private UrlCallback urlCallback = null;

    public interface UrlCallback {
        void onUrlSelected(String url);
    }

    public HomeBannerSection(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        super.initView();
        Resources resources = activity.getResources();
        bannerPadding = resources.getDimensionPixelOffset(R.dimen.dp_10);
        bannerContainer = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.new_banner_scroll_view, null);
        bannerLayout = (RelativeLayout) bannerContainer.findViewById(R.id.banner_layout_in);
        bannerView = (TelnoTixHomeBannerView) bannerContainer.findViewById(R.id.home_banner);

        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.width = getScreenWidth();
        // The height is two fifths of the width minus both paddings, and the division happens
        // before the multiply. Width 1080 and padding 30 give (1080-60)/5*2 = 204*2 = 408.
        layoutParams.height = (layoutParams.width-bannerPadding*2)/5*2;
        bannerView.setLayoutParams(layoutParams);
    }

    public void setContainerColor(int color) {
        bannerContainer.setBackgroundColor(color);
    }

    public void addToListView(ListView listView) {
        listView.addHeaderView(bannerContainer);
        headerAdded = true;
    }

    public void removeFromListView(ListView listView) {
        if (headerAdded) {
            listView.removeHeaderView(bannerContainer);
            headerAdded = false;
        }
    }

    public void setData(ArrayList<BannerItem> data) {
        // Null or empty data returns early and leaves the previous items and banners in place.
        if (data == null || data.size() == 0) return;
        this.items = data;
        bindBanners();
    }

    public void bindBanners() {
        int size = items.size();
        // Photos are added in item order, so a carousel position also works as an index into items
        // for the click listeners.
        bannerPhotos = new ArrayList();
        if (size > 0) {
            for (int i = 0; i < size; i++)
                bannerPhotos.add(items.get(i).getPhoto());
            bannerView.setBannerStyle(1);
            bannerView.setImages(bannerPhotos);

            bannerView.setOnBannerImageListener(new TelnoTixHomeBannerView.OnBannerImageListener<TelnoTix_PHOTO>() {
                @Override
                public void onBannerImage(ImageView imageView, final TelnoTix_PHOTO image) {
                    ImageLoader.getInstance().displayImage(image.getUrl(), imageView);

                }
            });

            bannerView.setOnBannerClickListener(new TelnoTixHomeBannerView.OnBannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    // A missing action type opens the item URL if there is one. goods opens the
                    // goods detail screen with goods_id, and category opens the goods list with
                    // category_id. Any other type falls back to the URL. IDs are sent as strings
                    // by joining them to an empty string.
                    BannerItem bannerItem = items.get(position);
                    if (bannerItem.getActionType() == null) {
                        if (bannerItem.getUrl() != null) {
                            UrlRouter.getInstance().openUrl(activity, bannerItem.getUrl());
                        }
                    } else if (bannerItem.getActionType().equals("goods")) {
                        Intent go = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                        go.putExtra("goods_id", "" + bannerItem.getActionId());
                        activity.startActivity(go);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else if (bannerItem.getActionType().equals("category")) {
                        Intent go = new Intent(activity, TelnoTixGoodsListActivity.class);
                        go.putExtra("category_id", "" + bannerItem.getActionId());
                        activity.startActivity(go);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else if (bannerItem.getUrl() != null) {
                        UrlRouter.getInstance().openUrl(activity, bannerItem.getUrl());
                    }
                }
            });

        }
        // This is registered even when there are no items. It logs the position, then passes the
        // photo URL to urlCallback. An exception, such as a position outside items or a null
        // photo, is caught and the click is dropped.
        bannerView.setOnBitmapClickListener(new TelnoTixHomeBannerView.OnBitmapClickListener() {
            @Override
            public void onBitmapClick(int position) {
                Logger.log("===bitmap=12=" + position);
                try {
                    items.get(position).getPhoto().getUrl();
                    Logger.log("===bitmap=22=" + items.get(position).getPhoto().getUrl());
                    if (urlCallback != null) {
                        urlCallback.onUrlSelected(items.get(position).getPhoto().getUrl());
                    }
                } catch (Exception e) {

                }


            }
        });
    }

    /**
     * The delay is in milliseconds, so slides change every five seconds.
     */
    public void startAutoPlay() {
        //设置是否自动轮播
        bannerView.setAutoPlayEnable(true);
        //设置轮播间隔时间
        bannerView.setDelayTime(5000);
        //设置是否循环播放
        bannerView.isAutoPlay(true);
    }

    public int getBannerHeight() {
        // The measured height is 0 until the banner has gone through a layout pass, so call this
        // after the header has been laid out.
        return bannerView.getMeasuredHeight();
    }

    public void setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
    }
}
