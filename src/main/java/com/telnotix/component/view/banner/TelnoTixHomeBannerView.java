/*
 * Shows a ViewPager of images loaded by the caller, with an optional row of dots, and can flip
 * pages on a timer. setImages copies the list, installs a fresh adapter and rebuilds the dots;
 * each page starts with a placeholder that the image listener fills. Selecting a page updates the
 * dots and fires OnBitmapClickListener. Autoplay posts a repeating task on this view; it is
 * reposted on attach and removed on detach. It runs only when autoplay is enabled and has been
 * requested.
 */
package com.telnotix.component.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：ViewPager + 圆点，图片由调用者通过 OnBannerImageListener 加载。
 * 点击和换页回调的位置都从 0 开始，对应 setImages 的列表。
 */
public class TelnoTixHomeBannerView<T> extends FrameLayout {

	public interface OnBannerImageListener<T> {
		void onBannerImage(ImageView imageView, T image);
	}

	public interface OnBannerClickListener {
		void onBannerClick(View view, int position);
	}

	/**
	 * Called on every page change with the new page.
	 */
	public interface OnBitmapClickListener {
		void onBitmapClick(int position);
	}

	private ViewPager viewPager;
	private LinearLayout dotsLayout;
	/**
	 * Replaced by a copy in setImages, so later changes to the caller's list do not reach the
	 * pager.
	 */
	private List<T> images = new ArrayList<>();
	/**
	 * Only style 1 draws dots; any other value shows none.
	 */
	private int bannerStyle;
	private boolean autoPlayEnable;
	/**
	 * Remembers the last effective play request so onAttachedToWindow can restart the timer.
	 */
	private boolean autoPlaying;
	private int delayTime = 5000;
	private OnBannerImageListener<T> imageListener;
	private OnBannerClickListener clickListener;
	private OnBitmapClickListener bitmapListener;

	private final Runnable playTask = new Runnable() {
		@Override
		public void run() {
			if (images.size() > 1) {
				// Wraps from the last page to the first: with 3 images, page 2 goes to (2 + 1) % 3
				// = 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
			}
			// Reposts itself even with one image or none, so the timer keeps running until it is
			// removed.
			postDelayed(this, delayTime);
		}
	};

	public TelnoTixHomeBannerView(Context context) {
		this(context, null);
	}

	public TelnoTixHomeBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotsLayout = new LinearLayout(context);
		LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// The dots sit one dot spacing above the bottom edge.
		dotsParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.default_pointdistance);
		addView(dotsLayout, dotsParams);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
				if (bitmapListener != null) {
					bitmapListener.onBitmapClick(position);
				}
			}
		});
	}

	public void setBannerStyle(int style) {
		bannerStyle = style;
	}

	public void setImages(List<T> list) {
		images = new ArrayList<>(list);
		viewPager.setAdapter(new BannerAdapter());
		dotsLayout.removeAllViews();
		// A single image gets no dots.
		if (bannerStyle == 1 && images.size() > 1) {
			int size = getResources().getDimensionPixelOffset(R.dimen.default_pointwidth);
			int margin = getResources().getDimensionPixelOffset(R.dimen.default_pointdistance);
			for (int i = 0; i < images.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.setMargins(margin, 0, margin, 0);
				dot.setBackgroundResource(R.drawable.selector_red_point_bg);
				dotsLayout.addView(dot, params);
			}
		}
		// Marks the first dot; with no dots the loop does nothing.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			// Only the dot at position is enabled, and every other dot is disabled.
			dotsLayout.getChildAt(i).setEnabled(i == position);
		}
	}

	public void setAutoPlayEnable(boolean enable) {
		autoPlayEnable = enable;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	/**
	 * Starts (true) or stops (false) flipping pages every delayTime ms; only while autoplay is enabled.
	 */
	public void isAutoPlay(boolean autoPlay) {
		autoPlaying = autoPlay && autoPlayEnable;
		// Any pending task is removed first, so repeated calls never queue two timers.
		removeCallbacks(playTask);
		if (autoPlaying) {
			postDelayed(playTask, delayTime);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the timer after reattachment, because detaching removed it.
		isAutoPlay(autoPlaying);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(playTask);
		super.onDetachedFromWindow();
	}

	public void setOnBannerImageListener(OnBannerImageListener<T> listener) {
		imageListener = listener;
	}

	public void setOnBannerClickListener(OnBannerClickListener listener) {
		clickListener = listener;
	}

	public void setOnBitmapClickListener(OnBitmapClickListener listener) {
		bitmapListener = listener;
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.home_image_placeholder);
			if (imageListener != null) {
				// Runs on every instantiate, so a page recreated after scrolling away loads its
				// image again.
				imageListener.onBannerImage(imageView, images.get(position));
			}
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onBannerClick(v, position);
					}
				}
			});
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are not reused; a destroyed ImageView is simply removed from the pager.
			container.removeView((View) object);
		}
	}
}
