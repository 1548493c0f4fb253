/*
 * Builds a goods home screen as one pull-to-refresh list whose header rows are assembled from a
 * module list that the server sends. HomeDataManager fetches "home/data", and onResponse then
 * calls applyHomeModules, which detaches every section and reattaches only the ones the response
 * names. onResponse then fills the shortcut pager and the seckill pager and starts a one-second
 * countdown thread whose ticks are handled by timerHandler. The suggested-goods rows below the
 * headers are paged through goods/suggestlist requests driven by onRefresh and onLoadMore. The
 * scroll position switches between two top bars and shows or hides a back-to-top button, while
 * event messages update seller follow counts, the city name, the avatar and the unread badge.
 */
package com.telnotix.hamster.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnotix.component.network.CategoryRequest;
import com.telnotix.component.network.HomeDataManager;
import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixMyXListView;
import com.telnotix.consts.EventConsts;
import com.telnotix.hamster.activity.TelnoTixChooseCityActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.TelnoTixCirculatoryPagerAdapter;
import com.telnotix.hamster.adapter.QuickGridAdapter;
import com.telnotix.hamster.adapter.HomeListAdapter;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.adapter.UnreadMessageCounter;
import com.telnotix.hamster.home.AdsenseOneModule;
import com.telnotix.hamster.home.AdsenseTwoModule;
import com.telnotix.hamster.home.AdsenseThreeModule;
import com.telnotix.hamster.home.GroupbuyModule;
import com.telnotix.hamster.home.HomeMobileBuySection;
import com.telnotix.hamster.home.HomeBannerSection;
import com.telnotix.hamster.home.HomeNewGoodsSection;
import com.telnotix.hamster.home.HomeHotSellSection;
import com.telnotix.hamster.home.TopicModule;
import com.telnotix.hamster.home.ToutiaoModule;
import com.telnotix.hamster.home.SellerListModule;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.SeckillGoods;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.LocalCity;
import com.telnotix.util.ImageLoader2;
import com.telnotix.util.Logger;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.DateUtils;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.TelnoTixPushActivity;
import com.ecmoban.android.shengtaiquanjing.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every section, pager and the timer is kept in a field, so applyHomeModules can detach and
 * reattach the same instances on each home/data response instead of building new ones.
 */
@SuppressLint("ValidFragment")
public class TelnoTixHomeFragment extends TelnoTixBaseFragment implements ResponseListener, TelnoTixMyXListView.XListViewListener, EventConsts.EventListener {
	private Activity activity;
	private HomeHotSellSection promoteModule;
	private HomeMobileBuySection mobileBuyModule;
	private HomeNewGoodsSection newGoodsModule;
	private GroupbuyModule groupbuyModule;
	private AdsenseOneModule adsenseOneModule;
	private AdsenseTwoModule adsenseTwoModule;
	private AdsenseThreeModule adsenseThreeModule;
	private LinearLayout seckillLayout;
	private RelativeLayout groupbuyBannerLayout;
	private ViewPager groupbuyPager;
	private ViewPager quickPager;
	private ArrayList<View> groupbuyViews;
	private ArrayList<View> quickViews;
	private TelnoTixCirculatoryPagerAdapter quickPagerAdapter;
	private TelnoTixCirculatoryPagerAdapter groupbuyPagerAdapter;
	private LinearLayout groupbuyDots;
	private LinearLayout quickDots;
	private LinearLayout groupbuyEnterLayout;
	private View itemView;
	private LinearLayout groupbuyContainer;
	private ImageView goodsImageView;
	private TelnoTixAutoReturnView goodsNameView;
	private LinearLayout quickShowLayout;
	/**
	 * These flags record whether the shortcut and seckill headers were added with addHeaderView,
	 * so detachModules removes each header only when it is present and then clears its flag.
	 */
	private boolean hasShortcutModule;
	private boolean hasSeckillModule;
	/**
	 * Number of shortcut pages at ten shortcuts per page; it is also the modulus that maps a pager
	 * position to a dot.
	 */
	private int quickPageCount;
	private UiModeManager uiModeManager;
	private ImageView seckillIcon;
	/**
	 * Pager heights read from dimension resources in onCreateView; buildQuickPages uses the first
	 * when there are more than five shortcuts and the second otherwise.
	 */
	private int bannerHeightPx;
	private int shortBannerHeightPx;
	private ImageView seckillCircularView;
	private TextView soldOutView;
	private TextView immediatelyView;
	private TextView priceView;
	private TextView marketPriceView;
	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	/**
	 * Clock strings in yyyy/MM/dd HH:mm:ss form; currentTime advances one second per handler tick
	 * and is compared against targetTime, the seckill end.
	 */
	private String currentTime;
	private SimpleDateFormat dateFormat;
	private TimeTickThread timeTickThread;
	/**
	 * Loop condition of TimeTickThread; setting it true ends the loop after the current sleep, and
	 * startTimer clears it before starting a thread.
	 */
	private boolean timerStopped = false;
	private String targetTime;
	private SeckillGoods seckillGoods = new SeckillGoods();
	// Updates the seckill countdown once per tick of the timer thread
	private Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message code 101 is handled, and TimeTickThread sends exactly that code.
			if (msg.what == 101) {
				int saleEnded = 0;

				// The three calls differ only in their last argument and give the hour, minute and
				// second parts shown in the three countdown views.
				String hour = DateUtils.getTimeDifference(currentTime, targetTime, 1);
				String minute = DateUtils.getTimeDifference(currentTime, targetTime, 2);
				String second = DateUtils.getTimeDifference(currentTime, targetTime, 3);
				// When all three parts reach "00" the flash sale has ended, so the home data is
				// requested again and saleEnded is set to 1.
				if (hour.equals("00") && minute.equals("00") && second.equals("00")) {
					saleEnded = 1;
					//判断活动结束后首页的活动是否需要更新，需要更新则请求接口
					homeDataManager.getHomeData();
				}
				hourView.setText(hour);
				minuteView.setText(minute);
				secondView.setText(second);
				// The thread's loop ends once timerStopped is set, on the tick that reaches zero, or on
				// any tick once the seckill list is empty.
				if (saleEnded == 1 || homeDataManager.seckillGoods.size() == 0) {
					timerStopped = true;
				}
				// Advancing the stored string, rather than rereading the clock, ties the countdown
				// to the tick rate of the thread.
				currentTime = DateUtils.addOneSecond(currentTime);
			}
		}
	};
	private LinearLayout quickSearchLayout;
	private LinearLayout searchInputLayout;
	private TextView searchInputView;
	private QuickGridAdapter quickGridAdapter;
	private TelnoTixMyGridView quickGridView;
	private LinearLayout quickHeaderLayout;

	private HomeListAdapter homeListAdapter;

	private LinearLayout cityLayout;
	private TextView cityNameView;
	private LocalCity localCity;
	private FrameLayout searchFrameLayout;
	private ImageView scanView;
	private TextView messageNumView;
	private TextView searchInputTextView;
	boolean isRefreshing = false;
	public LinearLayout addressTopLayout;
	public LinearLayout searchTopLayout;
	public LinearLayout topLayout;
	public ImageView avatarView;
	ToutiaoModule toutiaoModule;
	SellerListModule sellerListModule;
	private TopicModule topicModule;
	private HomeBannerSection cycleImageModule;
	private View rootView;
	private TelnoTix_FILTER filter = new TelnoTix_FILTER();
	private HomeDataManager homeDataManager;
	private TelnoTixMyXListView listView;
	/**
	 * Index of the dot currently enabled in each pager's dot row; onPageSelected disables this dot
	 * before it enables the new one.
	 */
	private int groupbuyIndex = 0;
	private int quickIndex = 0;
	/**
	 * Both pager build methods rebuild their dot rows only while this is true.
	 */
	private boolean firstLoad = true;
	private SharedPreferences prefs;
	private CategoryRequest suggestManager;

	private ImageView backToTopView;
	/**
	 * First visible list position seen on the previous touch-scroll callback, used to tell a
	 * downward drag from an upward one.
	 */
	private int lastFirstVisible;
	private boolean isTouchScrolling;
	private boolean backToTopVisible;
	private SellerListAdapter sellerAdapter;
	/**
	 * Keeps the host activity, which the rest of the fragment uses to inflate layouts, read
	 * resources and start screens.
	 */
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Order matters here: the top bar, the back-to-top button and the list view must exist before
	 * createModules builds the pagers, and before initHomeData sends requests whose responses
	 * write into the list. If homeDataManager already holds paging state, the load-more footer
	 * follows its more flag: 0 turns it off and any other value turns it on. The TimeTickThread
	 * made here is not started; startTimer starts it once home data brings a seckill window.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_good_shop, null);

		uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
		bannerHeightPx = activity.getResources()
							  .getDimensionPixelOffset(R.dimen.dp_180);
		shortBannerHeightPx = activity.getResources()
									  .getDimensionPixelOffset(R.dimen.dp_90);
		
		initTopViews();
		initBackToTop();
		initListView();

		createModules();
		initHomeData();
		if (homeDataManager.paginated != null) {
			if (homeDataManager.paginated.getMore() == 0) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}


		if (timeTickThread == null) {
			timeTickThread = new TimeTickThread();
		}


		return rootView;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Creates the two request managers only once and registers this fragment as the listener of
	 * each, then asks for home data and the first hot suggestion page. homeListAdapter wraps the
	 * same manager and is attached to the list only in the home/data success branch of onResponse.
	 */
	private void initHomeData() {

		if (homeDataManager == null) {
			homeDataManager = new HomeDataManager(activity);
			homeDataManager.addResponseListener(this);
		}
		homeDataManager.getHomeData();
		if (suggestManager == null) {
			suggestManager = new CategoryRequest(activity);
			suggestManager.addResponseListener(this);
		}

		homeDataManager.getSuggestList("hot");

		homeListAdapter = new HomeListAdapter(activity, homeDataManager);

	}


	/**
	 * Wires the top bar to the city picker, the push screen, the scanner and the search screen.
	 * The saved city is loaded before the city label is filled, because the label reads localCity.
	 */
	private void initTopViews() {

		getResources().getString(R.string.ecmoban);

		prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		loadLocalCity(prefs.getString("localString", ""));
		topLayout = (LinearLayout) rootView.findViewById(R.id.home_topvoew);
		topLayout.setBackgroundColor(getActivity().getResources()
												  .getColor(R.color.public_theme_color_normal));
		avatarView = (ImageView) rootView.findViewById(R.id.top_view_list);
		avatarView = (ImageView) rootView.findViewById(R.id.top_view_list);
		avatarView.setVisibility(View.GONE);
		avatarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		cityLayout = (LinearLayout) rootView.findViewById(R.id.city_item);
		cityNameView = (TextView) rootView.findViewById(R.id.city_name);
		cityNameView.setText(localCity.getCityName());
		cityLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooseagain extra and request code 100 go to the city picker;
				// onActivityResult rereads the saved city for that code.
				Intent intent = new Intent(getActivity(), TelnoTixChooseCityActivity.class);
				intent.putExtra("chooseagain", "chooseagain");
				startActivityForResult(intent, 100);
				activity.overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
		});

		searchFrameLayout = (FrameLayout) rootView.findViewById(R.id.search_frame_edit);
		searchFrameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TelnoTixPushActivity.class));
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		scanView = (ImageView) rootView.findViewById(R.id.found_top_scan);
		scanView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, TelnoTixMyCaptureActivity.class));
			}
		});

		messageNumView = (TextView) rootView.findViewById(R.id.message_num);

		addressTopLayout = (LinearLayout) rootView.findViewById(R.id.home_add_address_top_lin);
		searchTopLayout = (LinearLayout) rootView.findViewById(R.id.home_add_search_top_lin);
		searchInputTextView = (TextView) rootView.findViewById(R.id.hone_et_search_input_txt);
		// The search text in the collapsed top bar and the one in the list header open the same
		// search screen with an empty filter and request code 100.
		searchInputTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(activity, TelnoTixSearchNewActivity.class);
				intent.putExtra("filter",new TelnoTix_FILTER());
				startActivityForResult(intent,100);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

	}

	/**
	 * Sets up the pull-to-refresh list, its scroll handling and the search header. The search
	 * layout is added as a header here, before applyHomeModules attaches any module header, and
	 * getScrollDistance measures from the first visible child.
	 */
	private void initListView() {
		quickSearchLayout = (LinearLayout) LayoutInflater.from(context)
														 .inflate(R.layout.hone_et_search_input, null);
		searchInputView = (TextView) quickSearchLayout.findViewById(R.id.hone_et_search_input);
		searchInputLayout = (LinearLayout) quickSearchLayout.findViewById(R.id.hone_et_inpu_lin);

		searchInputView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(activity, TelnoTixSearchNewActivity.class);
				intent.putExtra("filter",new TelnoTix_FILTER());
				startActivityForResult(intent,100);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		listView = (TelnoTixMyXListView) rootView.findViewById(R.id.home_listview);

		// The footer is switched on at setup; onCreateView and each paging response later set it
		// from the more flag.
		listView.setPullLoadEnable(true,true);
		listView.setPullRefreshEnable(true);
		// Routes pull-to-refresh to onRefresh and load-more to onLoadMore, and both ignore the id.
		listView.setXListViewListener(this, 0);
		listView.setRefreshTime();

		listView.setHeaderBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// When scrolling settles, the back-to-top button is shown if the last item is visible
			// and hidden if the first is. The top check runs second, so a list that shows both
			// ends at once hides the button.
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				switch (scrollState) {

					case SCROLL_STATE_IDLE:
						isTouchScrolling = false;
						if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
							backToTopView.setVisibility(View.VISIBLE);
							backToTopVisible = true;
						}
						if (listView.getFirstVisiblePosition() == 0){
							backToTopView.setVisibility(View.GONE);
							backToTopVisible = false;
						}
						break;
					case SCROLL_STATE_TOUCH_SCROLL:
						isTouchScrolling = true;
						break;
					case SCROLL_STATE_FLING:
						isTouchScrolling = false;
						break;
					default:
						break;

				}
			}

			// Swaps the address bar for the search bar once the scroll distance reaches 610
			// pixels. With a distance of 450, 450 - 500 = -50 is below 110 and the address bar
			// stays. getScrollDistance returns 2000 past the second row, which always shows the
			// search bar.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//实现搜索，头部滚动的时候
				int scrollDistance = getScrollDistance();
				if (scrollDistance == 0) {
					addressTopLayout.setVisibility(View.VISIBLE);
					searchTopLayout.setVisibility(View.GONE);
				}else {
					Logger.log("===onScroll"+scrollDistance+"+500");
					if ((scrollDistance - 500)<110){
						addressTopLayout.setVisibility(View.VISIBLE);
						searchTopLayout.setVisibility(View.GONE);
					}else {
						addressTopLayout.setVisibility(View.GONE);
						searchTopLayout.setVisibility(View.VISIBLE);
					}
				}
				// During a finger drag, moving further down the list shows the button. An upward
				// drag leaves the button as it is but still records the position, and an unchanged
				// position returns without updating.
				if (isTouchScrolling) {
					if (firstVisibleItem > lastFirstVisible) {
						backToTopView.setVisibility(View.VISIBLE);
						backToTopVisible = true;
					} else if (firstVisibleItem < lastFirstVisible) {

					} else {
						return;
					}
					lastFirstVisible = firstVisibleItem;
				}
			}
		});

		listView.addHeaderView(quickSearchLayout);
	}

	/**
	 * Resets drag tracking and restores the button's visibility from backToTopVisible, a field
	 * that outlives the view. Tapping the button jumps to the first row and clears that state.
	 */
	void initBackToTop() {
		backToTopView = (ImageView) rootView.findViewById(R.id.back_top);

		isTouchScrolling = false;
		lastFirstVisible = 0;
		if (backToTopVisible) {
			backToTopView.setVisibility(View.VISIBLE);
		} else {
			backToTopView.setVisibility(View.GONE);
		}
		backToTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				listView.setSelection(0);
				backToTopView.setVisibility(View.GONE);
				backToTopVisible = false;
				isTouchScrolling = false;
				lastFirstVisible = 0;

			}
		});
	}


	/**
	 * Rebuilds the list headers from homeDataManager.modules. Everything is detached first, then
	 * each known module name attaches its section and passes it the matching data, and unknown
	 * names are skipped. The seller list section gets no data here; it is filled from the
	 * goods/suggestlist response. cycleIndex starts at -1 and becomes the index of the banner
	 * module, and only a banner at index 0 drives the background tint.
	 */
	private void applyHomeModules() {
		detachModules();
		cycleIndex = -1;
		for (int i = 0; i < homeDataManager.modules.size(); i++) {
			if (homeDataManager.modules.get(i)
								 .getModule()
								 .equals("promote_goods")) {

				attachPromoteModule();
				promoteModule.setData(homeDataManager.promoteGoods);

			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("groupbuy_goods")) {

				attachGroupbuyModule();
				groupbuyModule.setData(homeDataManager.groupbuyGoods);

			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("home_shortcut")) {
				
				// The shortcut and seckill blocks are plain header views rather than sections, so
				// their presence is tracked in flags for detachModules.
				hasShortcutModule = true;
				listView.addHeaderView(quickHeaderLayout);


			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("home_cycleimage")) {

				attachCycleModule();
				cycleImageModule.setData(homeDataManager.cycleImages);
				cycleIndex = i;
			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("toutiao")) {

				attachToutiaoModule();
				toutiaoModule.setData(homeDataManager.toutiaoList);

			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("new_goods")) {

				attachNewGoodsModule();
				newGoodsModule.setData(homeDataManager.newGoods);

			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("mobile_buy_goods")) {


				attachMobileBuyModule();
				mobileBuyModule.setData(homeDataManager.mobileBuyGoods);


			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("topic")) {

				attachTopicModule();
				topicModule.setData(homeDataManager.topics);
			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("seckill_goods")) {

				hasSeckillModule = true;
				listView.addHeaderView(seckillLayout);

			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("home_complex_adsense_one")) {

				attachAdsenseOneModule();
				adsenseOneModule.setData(homeDataManager.adsenseOne);
			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("home_complex_adsense_two")) {

				attachAdsenseTwoModule();
				adsenseTwoModule.setData(homeDataManager.adsenseTwo);
			} else if (homeDataManager.modules.get(i)
										.getModule()
										.equals("home_complex_adsense_three")) {

				attachAdsenseThreeModule();
				adsenseThreeModule.setData(homeDataManager.adsenseThree);
			}else if (homeDataManager.modules.get(i)
					.getModule()
					.equals("home_sellerlist")) {


				attachSellerListModule();

			}



		}
		// With the banner first, the top bar takes its colour from the first banner image now and
		// from each image the banner reports later; otherwise the callback is cleared and the
		// header keeps the theme colour.
		if (cycleIndex == 0) {
			Logger.log("===posnum=" + cycleIndex);
			if (homeDataManager.cycleImages.size() > 0) {
				String url = homeDataManager.cycleImages.get(0)
											  .getPhoto()
											  .getUrl();
				loadBackground(url);
			}

			cycleImageModule.setUrlCallback(new HomeBannerSection.UrlCallback() {
				@Override
				public void onUrlSelected(String url) {
					Logger.log("===posnum=2=" + url);
					loadBackground(url);
				}
			});
		} else {
			cycleImageModule.setUrlCallback(null);
			listView.setHeaderBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
		}

	}

	/**
	 * Tints the top bar, the header search box, the list header and the banner container with the
	 * most populous Palette swatch of the image. In night mode no image is loaded, and only the
	 * list header is reset to the theme colour. isAdded guards the asynchronous callback, because
	 * Glide may deliver the bitmap after the fragment has left its activity.
	 */
	private void loadBackground(String url) {
		if (uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_YES) {
			Glide.with(activity)
					.load(url)
					.asBitmap()
					.placeholder(ru.truba.touchgallery.R.drawable.ic_launcher)
					.centerCrop()
					.into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
						@Override
						public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
							if (isAdded()) {
								Palette palette = Palette.from(bitmap)
														 .generate();
								List<Palette.Swatch> swatches = palette.getSwatches();
								Palette.Swatch dominantSwatch = null;
								// Picks the swatch with the largest pixel population: with
								// populations 120, 480 and 300, the 480 swatch wins. An empty
								// swatch list leaves dominantSwatch null, and nothing is tinted.
								int maxPopulation = 0;
								for (int i = 0; i < swatches.size(); i++) {
									Palette.Swatch swatch = swatches.get(i);
									if (swatch != null) {
										int population = swatch.getPopulation();
										if (maxPopulation < population) {
											maxPopulation = population;
											dominantSwatch = swatch;
										}
									}
								}
								if (dominantSwatch != null) {
									topLayout.setBackgroundColor(dominantSwatch.getRgb());
									searchInputLayout.setBackgroundColor(dominantSwatch.getRgb());
									listView.setHeaderBackgroundColor(dominantSwatch.getRgb());
									cycleImageModule.setContainerColor(dominantSwatch.getRgb());
									// The headline module is tinted only when it is the second
									// module.
									if (homeDataManager.modules.size() > 1 && homeDataManager.modules.get(1)
														 .getModule()
														 .equals("toutiao")) {
										toutiaoModule.setThemeColor(true, dominantSwatch.getRgb());
									}
								}
							}
						}
					});
		} else {
			listView.setHeaderBackgroundColor(resources.getColor(R.color.public_theme_color_normal));
		}
	}

	// 快捷购买
	private void initQuickPager() {

		// Inflates the shortcut header once and attaches a page listener that maps each pager
		// position to its dot. With three pages, position 3002 gives 3002 % 3 = 2, so dot 2 is
		// enabled and the previously enabled dot is disabled. The listener divides by
		// quickPageCount, which buildQuickPages sets before it gives the pager an adapter.
		quickHeaderLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.quick_new_item, null);
		quickPager = (ViewPager) quickHeaderLayout.findViewById(R.id.home_quick_viewpager);
		quickDots = (LinearLayout) quickHeaderLayout.findViewById(R.id.quick_viewGroup);
		quickShowLayout = (LinearLayout) quickHeaderLayout.findViewById(R.id.quick_showview);
		quickViews = new ArrayList<View>();
		Logger.log("===quickbuyListView=0=" + quickViews.size());
		quickPagerAdapter = new TelnoTixCirculatoryPagerAdapter(quickViews);

		quickPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				Logger.log("===quickbuyListView=1=" + position);
				int numb = position % quickPageCount;
				quickDots.getChildAt(quickIndex)
						 .setEnabled(false);

				quickDots.getChildAt(numb)
						 .setEnabled(true);
				quickIndex = numb;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}


			@Override
			public void onPageScrollStateChanged(int arg0) {


			}

		});

	}

	/**
	 * Splits the shortcuts into pages of ten and inflates one grid per page. For 23 shortcuts, 23
	 * % 10 = 3 is not 0, so floor(23 / 10) + 1 = 3 pages, holding 10, 10 and 3 items. With exactly
	 * two pages every page is built twice, which gives four views whose positions still map to
	 * dots 0 and 1 through position % 2.
	 */
	public void buildQuickPages() {
		quickViews.clear();
		quickPageCount = 0;
		if (homeDataManager.shortcuts.size() % 10 == 0) {
			quickPageCount = (homeDataManager.shortcuts.size()) / 10;
		} else {

			quickPageCount = (int) Math.floor((homeDataManager.shortcuts.size()) / 10) + 1;

		}
		int count = 1;
		if (quickPageCount == 2) {
			count = 2;
		}
		// More than five shortcuts use the taller pager height; five or fewer use the shorter one.
		if (homeDataManager.shortcuts.size() > 5) {
			ViewGroup.LayoutParams params = quickPager.getLayoutParams();
			params.height = bannerHeightPx;

			quickPager.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams params = quickPager.getLayoutParams();
			params.height = shortBannerHeightPx;
			quickPager.setLayoutParams(params);
		}
		if (homeDataManager.shortcuts.size() > 0) {

			for (int i = 0; i < count; i++) {
				for (int j = 0; j < quickPageCount; j++) {
					ArrayList quickBuyList = new ArrayList<>();
					int t = 0;
					// Takes up to ten shortcuts starting at j * 10. The counter t stops the loop
					// at ten, and the last page simply runs out at the end of the list.
					for (int k = j * 10; k < homeDataManager.shortcuts.size(); k++) {
						t++;

						quickBuyList.add(homeDataManager.shortcuts.get(k));
						if (t == 10) {
							break;
						}
					}

					itemView = LayoutInflater.from(activity)
											 .inflate(R.layout.quick_new_item_gridview, null);
					quickGridView = (TelnoTixMyGridView) itemView.findViewById(R.id.quick_gradview_new);
					quickGridAdapter = new QuickGridAdapter(activity, quickBuyList);
					quickGridView.setAdapter(quickGridAdapter);

					quickViews.add(itemView);
				}
			}

			if (firstLoad) {

				buildQuickDots(quickPageCount);
			}

			quickPagerAdapter.views = quickViews;
			quickPager.setAdapter(quickPagerAdapter);
			// Starts the pager far from position 0. The start is a multiple of the view count, and
			// so of the page count, so the first page shown matches dot 0.
			int index = quickViews.size() * 1000;
			quickPager.setCurrentItem(index);
			quickPagerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds one disabled dot per page, and onPageSelected enables the dot for the page shown. A
	 * single page makes the row invisible but keeps its space, and with no views no dots are made.
	 */
	public void buildQuickDots(int pageCount) {

		quickDots.removeAllViews();
		quickIndex = 0;
		if (quickViews.size() != 0) {
			if (quickViews.size() == 1) {
				quickDots.setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < pageCount; i++) {

				View view = new View(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.default_pointwidth), (int) resources.getDimension(R.dimen.default_pointwidth));
				params.setMargins((int) resources.getDimension(R.dimen.default_pointdistance), 0, (int) resources.getDimension(R.dimen.default_pointdistance), 0);

				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.selector_red_point_bg);
				view.setEnabled(false);
				quickDots.addView(view);
			}
		}

	}

	// 拼团秒杀
	private void initGroupbuyPager() {

		// Inflates the seckill header: a countdown, a title and a pager of seckill goods with its
		// own dots. Only the exact China locale shows the icon and the first title text; every
		// other locale, including other Chinese variants, shows the second text view.
		seckillLayout = (LinearLayout) LayoutInflater.from(activity)
													 .inflate(R.layout.home_groupbuy, null);
		groupbuyContainer = (LinearLayout) seckillLayout.findViewById(R.id.ll_home_groupbuy);
		groupbuyBannerLayout = (RelativeLayout) seckillLayout.findViewById(R.id.banner_groupbuy_layout_in);
		groupbuyPager = (ViewPager) seckillLayout.findViewById(R.id.banner_groupbuy_viewpager);
		groupbuyViews = new ArrayList<View>();
		Logger.log("groupbuyListView=" + groupbuyViews.size());
		groupbuyPagerAdapter = new TelnoTixCirculatoryPagerAdapter(groupbuyViews);

		groupbuyDots = (LinearLayout) seckillLayout.findViewById(R.id.groupbuy_viewGroup);
		seckillIcon = (ImageView) seckillLayout.findViewById(R.id.ll_home_seckil_img);
		Configuration config = getResources().getConfiguration();
		Locale locale = config.locale;
		if (locale.equals(Locale.CHINA)) {
			seckillIcon.setVisibility(View.VISIBLE);
			seckillLayout.findViewById(R.id.ll_home_seckil_txt)
						 .setVisibility(View.VISIBLE);
			seckillLayout.findViewById(R.id.ll_home_seckil_enhlish_txt)
						 .setVisibility(View.GONE);

		} else {
			seckillIcon.setVisibility(View.GONE);
			seckillLayout.findViewById(R.id.ll_home_seckil_txt)
						 .setVisibility(View.GONE);
			seckillLayout.findViewById(R.id.ll_home_seckil_enhlish_txt)
						 .setVisibility(View.VISIBLE);
		}
		groupbuyEnterLayout = (LinearLayout) seckillLayout.findViewById(R.id.ll_home_groupbuy_enter);
		groupbuyEnterLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, TelnoTixSeckillActivity.class);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}

		});

		hourView = (TextView) seckillLayout.findViewById(R.id.tv_home_groupbuy_time_hour);
		minuteView = (TextView) seckillLayout.findViewById(R.id.tv_home_groupbuy_time_min);
		secondView = (TextView) seckillLayout.findViewById(R.id.tv_home_groupbuy_time_sec);
		// Maps the position through position % seckillGoods.size(), which keeps one dot per
		// seckill item even when buildGroupbuyPages doubles a two-item list.
		groupbuyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				int numb = position % homeDataManager.seckillGoods.size();
				groupbuyDots.getChildAt(groupbuyIndex)
							.setEnabled(false);

				groupbuyDots.getChildAt(numb)
							.setEnabled(true);
				groupbuyIndex = numb;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

	}

	/**
	 * Inflates one card per seckill item. Cards with stock "0" show as sold out and ignore clicks,
	 * and the others open the goods detail screen with the seckill extras. As in buildQuickPages,
	 * a two-item list is built twice, so four cards map onto two dots.
	 */
	public void buildGroupbuyPages() {
		groupbuyViews.clear();
		int count = 1;
		if (homeDataManager.seckillGoods.size() == 2) {
			count = 2;
		}
		Logger.log("===spike_goodslist==" + homeDataManager.seckillGoods.size());
		if (homeDataManager.seckillGoods.size() > 0) {
			for (int i = 0; i < count; i++) {
				for (int j = 0; j < homeDataManager.seckillGoods.size(); j++) {
					// When the server gives no seckill end time, every item gets the same fixed
					// end time string.
					if (TextUtils.isEmpty(homeDataManager.seckillEnd)) {
						homeDataManager.seckillGoods.get(j)
										 .setEndTime("2000-01-01 00:00:00");
					}


					final SeckillGoods seckillGoods = homeDataManager.seckillGoods.get(j);

					itemView = LayoutInflater.from(activity)
											 .inflate(R.layout.seckill_groupbuy_item, null);
					goodsImageView = (ImageView) itemView.findViewById(R.id.iv_home_groupbuy);
					goodsNameView = (TelnoTixAutoReturnView) itemView.findViewById(R.id.home_goodname);
					priceView = (TextView) itemView.findViewById(R.id.tv_home_groupbuy_price);
					marketPriceView = (TextView) itemView.findViewById(R.id.tv_home_groupbuy_market_price);
					marketPriceView.getPaint()
								   .setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
					seckillCircularView = (ImageView) itemView.findViewById(R.id.sechill_circular);
					soldOutView = (TextView) itemView.findViewById(R.id.sechill_soldout);
					immediatelyView = (TextView) itemView.findViewById(R.id.home_immediately);
					// Stock is compared as the string "0", so any other value, including an empty
					// one, counts as in stock.
					if (seckillGoods.getStock()
									.equals("0")) {
						immediatelyView.setText(resources.getString(R.string.seckill_Sold));
						immediatelyView.setBackgroundResource(R.drawable.selector_login_button_two);
						seckillCircularView.setVisibility(View.VISIBLE);
						soldOutView.setVisibility(View.VISIBLE);
					} else {
						immediatelyView.setText(resources.getString(R.string.seckill_immediately));
						immediatelyView.setBackgroundResource(R.drawable.selector_login_button);
						seckillCircularView.setVisibility(View.GONE);
						soldOutView.setVisibility(View.GONE);
					}
					goodsNameView.setContent(seckillGoods.getGoodsName());

					priceView.setText(seckillGoods.getPrice());
					marketPriceView.setText(seckillGoods.getMarketPrice());

					ImageLoader2.getInstance(activity)
								.displayImage(goodsImageView, seckillGoods.getImage()
															   .getUrl());

					// The item is stored as the view tag and read back in the click handler, so
					// each handler uses the item that belongs to its own card.
					itemView.setTag(seckillGoods);
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							SeckillGoods tempDataItem = (SeckillGoods) v.getTag();
							if (!tempDataItem.getStock()
											 .equals("0")) {

								Intent intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
								// goods_id is sent as a string, made by prefixing an empty string
								// to the id.
								intent.putExtra("goods_id", "" + tempDataItem.getGoodsId());
								intent.putExtra("object_id", tempDataItem.getObjectId());
								intent.putExtra("seckill", resources.getString(R.string.seckill_immediately));
								intent.putExtra("rec_type", "SPIKE_GOODS");
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
							}
						}
					});

					groupbuyViews.add(itemView);
				}
			}
			Logger.log("==groupbuyListView=1=" + groupbuyViews.size());
			if (firstLoad) {

				buildGroupbuyDots();
			}
			groupbuyPagerAdapter.views = groupbuyViews;
			groupbuyPager.setAdapter(groupbuyPagerAdapter);
			// Uses the same starting scheme as the shortcut pager: size * 1000 is a multiple of
			// the item count, so dot 0 matches the first card.
			int index = groupbuyViews.size() * 1000;
			groupbuyPager.setCurrentItem(index);
			groupbuyPagerAdapter.notifyDataSetChanged();
		}

	}


	/**
	 * Makes one dot per seckill item rather than per view, so a doubled two-item list still shows
	 * two dots; a single view hides the row.
	 */
	public void buildGroupbuyDots() {

		groupbuyDots.removeAllViews();
		groupbuyIndex = 0;
		if (groupbuyViews.size() != 0) {
			if (groupbuyViews.size() == 1) {
				groupbuyDots.setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < homeDataManager.seckillGoods.size(); i++) {

				View view = new View(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.default_pointwidth), (int) resources.getDimension(R.dimen.default_pointwidth));
				params.setMargins((int) resources.getDimension(R.dimen.default_pointdistance), 0, (int) resources.getDimension(R.dimen.default_pointdistance), 0);

				view.setLayoutParams(params);
				view.setBackgroundResource(R.drawable.selector_red_point_bg);
				view.setEnabled(false);
				groupbuyDots.addView(view);
			}
		}

	}

	/**
	 * Restarts the one-second loop. Clearing timerStopped first lets a thread that is still
	 * running keep looping. The interrupt wakes that thread from its sleep, and because the
	 * exception is caught inside its loop, it sends one extra tick at once. A thread that has not
	 * been started yet is started here.
	 */
	private void startTimer() throws InterruptedException {
		timerStopped = false;
		if (timeTickThread != null) {
			timeTickThread.interrupt();
		} else {
			timeTickThread = new TimeTickThread();
		}
		if (!timeTickThread.isAlive()) {
			// A thread that already ran to its end cannot be started again
			if (timeTickThread.getState() == Thread.State.TERMINATED) {
				timeTickThread = new TimeTickThread();
			}
			timeTickThread.start();
		}

	}

	/**
	 * The URL says which request answered. Only responses with succeed == 1 are acted on; a
	 * failure only ends the list's refresh and load states.
	 */
	@Override
	public void onResponse(String urlString, String responseString, ApiResponse response) {
		if (response.getSucceed() != 1) {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		// seller/list pages come from suggestManager, so its paginated more flag decides whether
		// load-more stays enabled before the seller adapter redraws.
		if (urlString.equals("seller/list")) {
			if (response.getSucceed() == 1) {
				listView.stopLoadMore();
				listView.stopRefresh();
				listView.setRefreshTime();


				if (suggestManager.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {

					listView.setPullLoadEnable(true);

				}

				sellerAdapter.notifyDataSetChanged();
			}
		}else if (urlString.equals("goods/suggestlist")) {
			// A suggestion page hands the manager's data to the list adapter and pushes the
			// sellers to their section, passing null instead of an empty list.
			if (response.getSucceed() == 1) {
				homeListAdapter.setHomeData(homeDataManager);
				listView.stopLoadMore();
				listView.stopRefresh();
				listView.setRefreshTime();

				if (homeDataManager.paginated.getMore() == 0) {
					listView.setPullLoadEnable(false);
				} else {

					listView.setPullLoadEnable(true);

				}
				if (homeDataManager.sellers.size() ==0){
					sellerListModule.setData(null);
				}else {
					sellerListModule.setData(homeDataManager.sellers);
				}
				homeListAdapter.notifyDataSetChanged();
			}
		} else if (urlString.equals("home/data")) {
			// A home data success rebuilds the headers, attaches the list adapter, requests the
			// first suggestion page again and restarts banner play. It then rebuilds the shortcut
			// and seckill pagers and hides each block whose list is empty.
			if (response.getSucceed() == 1) {
				applyHomeModules();
				listView.stopRefresh();
				listView.setRefreshTime();
					listView.setAdapter(homeListAdapter);
					homeDataManager.getSuggestList("hot");

					cycleImageModule.startAutoPlay();
					Logger.log("quicklist===" + homeDataManager.shortcuts.size());
					if (homeDataManager.shortcuts.size() > 0) {
						quickHeaderLayout.setVisibility(View.VISIBLE);
						buildQuickPages();
					} else {
						quickHeaderLayout.setVisibility(View.GONE);
					}
					Logger.log("spike_goodslist===" + homeDataManager.seckillGoods.size());

					if (homeDataManager.seckillGoods.size() > 0) {
						groupbuyContainer.setVisibility(View.VISIBLE);
						buildGroupbuyPages();
					} else {
						groupbuyContainer.setVisibility(View.GONE);
					}

					// The countdown runs only when the server gave both a start and an end time
					// and there is at least one seckill item; otherwise any running thread is
					// stopped and dropped.
					if (!TextUtils.isEmpty(homeDataManager.seckillEnd) && !TextUtils.isEmpty(homeDataManager.seckillStart) && homeDataManager.seckillGoods.size() > 0) {


						// compareTime compares the start and end times as HH:mm:ss. A result of 1
						// puts the target on the next date, -1 puts it on the current date, and 0
						// stops the timer. The date patterns end in a space, so appending an end
						// time such as 22:00:00 gives the same yyyy/MM/dd HH:mm:ss form that
						// currentTime uses.
						int comparison = DateUtils.compareTime(homeDataManager.seckillStart, homeDataManager.seckillEnd, "HH:mm:ss");

						switch (comparison) {
							case 1:
								targetTime = DateUtils.getNextDate("yyyy/MM/dd ") + homeDataManager.seckillEnd;
								try {
									startTimer();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// currentTime is read from the device clock here and afterwards
								// only advanced by ticks.
								dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								currentTime = dateFormat.format(new Date());


								break;

							case -1:
								targetTime = DateUtils.getCurrentDate("yyyy/MM/dd ") + homeDataManager.seckillEnd;


								try {
									startTimer();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								currentTime = dateFormat.format(new Date());

								break;
							case 0: {
								if (timeTickThread != null) {
									timerStopped = true;
									timeTickThread.interrupt();
									timeTickThread = null;
								}
							}
							break;
							default:
								break;
						}

					} else {
						if (timeTickThread != null) {
							timerStopped = true;
							timeTickThread.interrupt();
							timeTickThread = null;
						}
					}

					toutiaoModule.startScroll();


			}
		}
	}

	/**
	 * Creates every section once per view, takes the seller adapter from its section so that
	 * seller events and paging can notify it, and then inflates the shortcut and seckill headers.
	 */
	private void createModules() {
		promoteModule = new HomeHotSellSection(activity);
		cycleImageModule = new HomeBannerSection(activity);
		groupbuyModule = new GroupbuyModule(activity);
		toutiaoModule = new ToutiaoModule(activity);
		newGoodsModule = new HomeNewGoodsSection(activity);
		mobileBuyModule = new HomeMobileBuySection(activity);
		topicModule = new TopicModule(activity);

		adsenseOneModule = new AdsenseOneModule(activity);
		adsenseTwoModule = new AdsenseTwoModule(activity);
		adsenseThreeModule = new AdsenseThreeModule(activity);

		sellerListModule = new SellerListModule(activity);
		sellerAdapter = sellerListModule.getAdapter();

		initQuickPager();
		initGroupbuyPager();
	}

	/**
	 * Removes every section, and each plain header only if its flag is set, so this can run before
	 * the first attach as well as on each refresh.
	 */
	private void detachModules() {
		promoteModule.removeFromListView(listView);
		cycleImageModule.removeFromListView(listView);
		groupbuyModule.removeFromListView(listView);
		toutiaoModule.removeFromListView(listView);
		newGoodsModule.removeFromListView(listView);
		mobileBuyModule.removeFromListView(listView);
		topicModule.removeFromListView(listView);
		adsenseOneModule.removeFromListView(listView);
		adsenseTwoModule.removeFromListView(listView);
		adsenseThreeModule.removeFromListView(listView);

		sellerListModule.removeFromListView(listView);
		if (hasShortcutModule) {
			listView.removeHeaderView(quickHeaderLayout);
			hasShortcutModule = false;
		}
		if (hasSeckillModule) {
			listView.removeHeaderView(seckillLayout);
			hasSeckillModule = false;
		}
	}

	private void attachCycleModule() {
		cycleImageModule.addToListView(listView);
	}

	private void attachToutiaoModule() {
		toutiaoModule.addToListView(listView);
	}

	private void attachSellerListModule(){
		sellerListModule.addToListView(listView);
	}

	private void attachNewGoodsModule() {
		newGoodsModule.addToListView(listView);
	}

	private void attachMobileBuyModule() {
		mobileBuyModule.addToListView(listView);
	}

	private void attachPromoteModule() {
		promoteModule.addToListView(listView);
	}

	private void attachTopicModule() {
		topicModule.addToListView(listView);
	}

	/**
	 * -1 when the module list has no banner; otherwise the banner's index in that list.
	 */
	private int cycleIndex = 0;
	private void attachAdsenseOneModule() {
		adsenseOneModule.addToListView(listView);
	}

	private void attachAdsenseTwoModule() {
		adsenseTwoModule.addToListView(listView);
	}

	private void attachAdsenseThreeModule() {
		adsenseThreeModule.addToListView(listView);
	}

	private void attachGroupbuyModule() {
		groupbuyModule.addToListView(listView);
	}

	/**
	 * Sends tick 101 to timerHandler once a second until timerStopped becomes true. The handler
	 * does the work on the thread whose looper it was created with.
	 */
	private class TimeTickThread extends Thread {

		@Override
		public void run() {


			while (!timerStopped) {
				timerHandler.sendEmptyMessage(101);

				try {
					// An interrupt only cuts the sleep short; the loop goes on while timerStopped
					// is false.
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Registers for events only while eventRegistered is false, a flag that onStop and
	 * onDestroyView clear. The saved uid and the avatar are refreshed each time the screen
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!eventRegistered) {
			eventRegistered = true;
			EventConsts.register(this);
		}
		uid = prefs.getString("uid", "");
		MobclickAgent.onPageStart("Home");
		refreshAvatar();
	}

	/**
	 * The city picker and the search screen both use request code 100, so returning from either
	 * one, with any result code, rereads the saved city.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			loadLocalCity(prefs.getString("localString", ""));
			cityNameView.setText(localCity.getCityName());
		}
	}

	boolean loaded = false;

	public boolean eventRegistered = false;

	private String uid;

	/**
	 * Pull-to-refresh reloads home data. Its response rebuilds the headers and requests the first
	 * suggestion page again, and the footer state is then taken from that page's more flag.
	 */
	@Override
	public void onRefresh(int id) {
		listView.setPullLoadEnable(true, true);
		homeDataManager.getHomeData();
	}


	/**
	 * Asks for the next hot suggestion page; the goods/suggestlist response stops the footer and
	 * updates the adapter.
	 */
	@Override
	public void onLoadMore(int id) {

		homeDataManager.getSuggestListMore("hot");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Home");
	}

	/**
	 * 接收到消息
	 *
	 * @param event 事件
	 */
	public void onEvent(TelnoTixEventMessage event) {

		// Follow and unfollow events change the follow count of the first seller whose id matches
		// the event value and redraw the seller list. A seller id that is not found changes
		// nothing.
		if ("add_collect_seller".equals(event.getMessage())) {

			for (SellerInfo data : homeDataManager.sellers) {

				if (data.getSellerId()
						.equals(event.getValue())) {

					data.setFollowCount(data.getFollowCount() + 1);
					sellerAdapter.notifyDataSetChanged();
					break;
				}
			}

		} else if ("minus_collect_seller".equals(event.getMessage())) {

			for (SellerInfo data : homeDataManager.sellers) {

				if (data.getSellerId()
						.equals(event.getValue())) {

					data.setFollowCount(data.getFollowCount() - 1);

					sellerAdapter.notifyDataSetChanged();
					break;
				}
			}
		}

		// The saved city is reread whenever the sending area changes.
		if ("refresh_sendarea".equals(event.getMessage())) {

			loadLocalCity(prefs.getString("localString", ""));
			cityNameView.setText(localCity.getCityName());
		}


		if (event.getMessage()
				 .equals("USER_LOGIN_SUCCESS")) {
			Logger.log("TelnoTixHomeFragment \u6536\u5230\u6d88\u606f");
			refreshAvatar();
		}
		if (event.getMessage()
				 .equals("USER_PHOTO_DOWNLOAD_SUCCESS")) {
			Logger.log("TelnoTixHomeFragment \u6536\u5230\u6d88\u606f");
			refreshAvatar();

		}
		if (event.getMessage()
				 .equals("exsit")) {
			Logger.log("TelnoTixHomeFragment \u6536\u5230\u6d88\u606f");

			refreshAvatar();

		}
		if (event.getMessage()
				 .equals("USER_CHANGE_PHOTO")) {
			Logger.log("TelnoTixHomeFragment \u6536\u5230\u6d88\u606f");
			refreshAvatar();

		}
		// TelnoTix_MESSAGE puts the event's count straight into the badge, while UPDATE_MESSAGE
		// recounts unread messages and hides the badge at zero.
		if (event.getMessage()
				 .equals("TelnoTix_MESSAGE")) {
			messageNumView.setText("" + event.getCount());
		}

		if (event.getMessage()
				 .equals("UPDATE_MESSAGE")) {
			refreshMessageBadge();
		}
	}


	/**
	 * The flag is cleared when the view is destroyed or the whole app leaves the foreground, so the
	 * next onResume registers again.
	 */
	@Override
	public void onStop() {
		super.onStop();

		if(!isAppInForeground()) {
			eventRegistered = false;
		}
	}

	/**
	 * Releases the section created in createModules before the fragment leaves its activity.
	 */
	@Override
	public void onDetach() {
		toutiaoModule.release();
		super.onDetach();
	}

	/**
	 * Returns true only when a running process with this app's package name has foreground
	 * importance; a null process list counts as not in the foreground.
	 */
	public boolean isAppInForeground() {
		boolean isForeground = false;
		ActivityManager am = (ActivityManager) activity.getApplicationContext()
													   .getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext()
									 .getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(packageName)) {
					if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						isForeground = true;
						break;
					}
				}
			}
		}
		return isForeground;
	}

	/**
	 * Unregisters from the default EventBus and clears the flag so the next onResume registers
	 * again. It also ends the countdown loop after its current sleep and stops the section's
	 * scrolling.
	 */
	@Override
	public void onDestroyView() {
		de.greenrobot.event.EventBus.getDefault()
		 .unregister(this);
		eventRegistered = false;
		timerStopped = true;
		toutiaoModule.stopScroll();
		super.onDestroyView();
	}

	/**
	 * Estimates how far the list has scrolled from its first visible child: the pixels above that
	 * child's top plus its position times its own height. With position 1, top -50 and height 400,
	 * the result is 50 + 400 = 450. Any position beyond 1 returns 2000, and a list with no
	 * children gives 0.
	 */
	public int getScrollDistance() {
		int height = 0;
		View firstVisItem = listView.getChildAt(0);
		if (null != firstVisItem) {
			int firstVisPos = listView.getFirstVisiblePosition();
			int top = firstVisItem.getTop();
			if (firstVisPos > 1) {
				return 2000;
			}
			height = -top + firstVisPos * firstVisItem.getHeight();
		}
		return height;
	}
	/**
	 * Picks the avatar: the no-avatar icon when no uid is saved, the stored profile bitmap when
	 * one exists for the uid, and the light variant otherwise.
	 */
	void refreshAvatar() {
		uid = prefs.getString("uid", "");
		if (TextUtils.isEmpty(uid)) {
			avatarView.setImageResource(R.drawable.profile_no_avarta_icon);
		} else {
			if (ProfilePhotoManager.getInstance()
								   .hasProfilePhoto(uid)) {
				avatarView.setImageBitmap(ProfilePhotoManager.getInstance().getProfileBitmap(uid));
			} else {
				avatarView.setImageResource(R.drawable.profile_no_avarta_icon_light);
			}
		}
	}

	/**
	 * Parses the saved city JSON. An empty string gives a placeholder city named by the
	 * please_select string, and JSON that fails to parse is logged and leaves localCity as it was.
	 */
	private void loadLocalCity(String localString) {
		if (!TextUtils.isEmpty(localString)) {
			try {
				localCity = LocalCity.fromJson(new JSONObject(localString));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			localCity = new LocalCity();
			localCity.setCityName(activity.getResources()
								.getString(R.string.please_select));
		}
	}

	private void refreshMessageBadge() {
		int count = UnreadMessageCounter.getInstance(context)
										.getUnreadCount();
		if (count == 0) {
			messageNumView.setVisibility(View.GONE);
		} else {
			messageNumView.setVisibility(View.VISIBLE);
			messageNumView.setText("" + count);
		}
	}

}
