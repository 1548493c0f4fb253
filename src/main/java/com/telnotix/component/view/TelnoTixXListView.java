/*
 * Adds pull-to-refresh and load-more to a ListView through a header and a footer that it creates
 * itself. Touch moves at the top of the list grow the header by a damped amount; releasing past
 * headerHeight starts a refresh, otherwise the header collapses. The footer shows the load state
 * and starts a load when it is clicked or reached by a scroll. The refreshing and loading flags
 * block repeat callbacks until the caller calls stopRefresh or stopLoadMore. The caller's scroll
 * listener is chained behind the internal one.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ecmoban.android.shengtaiquanjing.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 顶部下拉超过 headerHeight 松手后回调 onRefresh(id)；
 * 允许加载更多时显示底部"查看更多"，滚动到最后一项或点击它回调 onLoadMore(id)。
 */
public class TelnoTixXListView extends ListView implements AbsListView.OnScrollListener {

	public interface XListViewListener {
		void onRefresh(int id);

		void onLoadMore(int id);
	}

	/**
	 * Finger travel is divided by 1.8 before it is added to the header height, so a 90px drag
	 * grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	protected LinearLayout headerContent;
	protected TextView headerHintView;
	protected TextView headerTimeView;
	private TextView footerView;

	/**
	 * Threshold in pixels (60dp): a released header taller than this starts a refresh, and a
	 * running refresh holds the header at this height.
	 */
	private final int headerHeight;
	/**
	 * -1 means no touch is tracked; a MOVE that arrives while it is -1 starts tracking from its
	 * own position with zero delta.
	 */
	private float lastY = -1;
	private int scrollState = SCROLL_STATE_IDLE;

	private boolean enablePullRefresh = true;
	private boolean refreshing;
	private boolean enablePullLoad;
	private boolean autoLoadEnable = true;
	private boolean loading;

	private XListViewListener listener;
	private int listenerId;
	private OnScrollListener scrollListener;

	public TelnoTixXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = dp(60);
		int textColor = getResources().getColor(R.color.TextColorGray);

		// 下拉头部：外层随内容高度变化，内容高度从 0 开始
		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHintView = new TextView(context);
		headerHintView.setTextColor(textColor);
		headerHintView.setText(R.string.xlistview_header_hint_normal);
		headerTimeView = new TextView(context);
		headerTimeView.setTextColor(textColor);
		headerTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerContent.addView(headerHintView);
		headerContent.addView(headerTimeView);
		// Height 0 keeps the header collapsed; later only headerContent's height changes, and the
		// outer wrapper follows it.
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// As the first row of the ListView, this header is what getFirstVisiblePosition() == 0
		// detects in onTouchEvent.
		addHeaderView(header, null, false);

		// 底部"查看更多"：不允许加载更多时隐藏
		LinearLayout footer = new LinearLayout(context);
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setTextColor(textColor);
		footerView.setText(R.string.xlistview_footer_hint_normal);
		footerView.setVisibility(GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50)));
		addFooterView(footer, null, false);

		// Calls the superclass directly because the override below only stores the caller's
		// listener; this keeps the internal listener installed.
		super.setOnScrollListener(this);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setXListViewListener(XListViewListener listener, int id) {
		this.listener = listener;
		this.listenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// INVISIBLE keeps headerContent's laid-out height, so only its content is hidden.
		headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		loading = false;
		footerView.setText(R.string.xlistview_footer_hint_normal);
		footerView.setVisibility(enable ? VISIBLE : GONE);
	}

	/**
	 * @param autoLoad 滚动到最后一项时是否自动加载更多
	 */
	public void setPullLoadEnable(boolean enable, boolean autoLoad) {
		// Stored before delegating, because the one-argument overload leaves autoLoadEnable
		// unchanged.
		autoLoadEnable = autoLoad;
		setPullLoadEnable(enable);
	}

	public void setRefreshTime() {
		headerTimeView.setText(getResources().getString(R.string.xlistview_header_last_time)
				+ new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHintView.setText(R.string.xlistview_header_hint_normal);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			footerView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private int getHeaderHeight() {
		// Reads the height stored in the layout params, not the measured height, so it reflects
		// the latest setHeaderHeight at once.
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		params.height = Math.max(0, height);
		headerContent.setLayoutParams(params);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(headerHeight);
		headerHintView.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh(listenerId);
		}
	}

	private void startLoadMore() {
		// Returns early when loading is disabled or already running, so the click and scroll paths
		// cannot send a second onLoadMore before stopLoadMore.
		if (!enablePullLoad || loading) {
			return;
		}
		loading = true;
		footerView.setText(R.string.xlistview_footer_hint_loading);
		if (listener != null) {
			listener.onLoadMore(listenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				// The header grows only when pull refresh is enabled, no refresh is running and
				// the header row is at the top. The header must also be open already or the finger
				// must be moving down; while it is open, upward moves shrink it, and negative
				// heights clamp to 0.
				if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
						&& (getHeaderHeight() > 0 || deltaY > 0)) {
					setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
					headerHintView.setText(getHeaderHeight() > headerHeight
							? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
					setSelection(0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				// A release during a running refresh leaves the header at headerHeight.
				if (!refreshing && getHeaderHeight() > 0) {
					if (enablePullRefresh && getHeaderHeight() > headerHeight) {
						startRefresh();
					} else {
						headerHintView.setText(R.string.xlistview_header_hint_normal);
						setHeaderHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 调用方的滚动监听与内部的一起生效
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, state);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滚动到最后一项（底部"查看更多"）时自动加载
		if (autoLoadEnable && scrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
