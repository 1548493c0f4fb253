/*
 * A LinearLayout that watches vertical drags over its nested ListView and, when the list's first
 * visible row sits at its top edge, takes the gesture to flip a top/bottom state reported to a
 * listener. onInterceptTouchEvent records where a drag starts. On a move of more than 10 pixels in
 * the switching direction, it sets an intercept flag and claims the gesture. onTouchEvent then
 * consumes the next move, flips isTop and calls the listener once. init must run after the
 * children exist, and a listener must be set before a drag can flip the state.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.util.Logger;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixListParentView extends LinearLayout{
	private Context mContext;
	private int scrollTop;
	private int oldScrollTop;
	public float oldY;
	ListView specification_list;
	boolean downShouldIntercept = false;
	boolean upShouldIntercept = true;
	boolean isUp = false;
	boolean isTop = false;
	MoveMentListener mListener;
	public TelnoTixListParentView(Context context) {
		this(context, null);
	}
	
	public TelnoTixListParentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public TelnoTixListParentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public void init() {
		// Both touch handlers dereference this list, so init has to be called once the layout's
		// children are inflated.
		specification_list = (ListView) findViewById(R.id.specification_list);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean superIsTouch = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			oldY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float nowY = ev.getY();
			Logger.logInfo("nowY " + nowY + "  oldY " + oldY);
			// Intercept a drag once the list is scrolled to its first item and the drag would toggle the top state
			if (nowY - oldY>10) {
				// Example: down at y=100 and a move to y=115 gives 15 > 10, a downward drag. With
				// the first row's top at 0 and isTop true, the view intercepts to leave the top
				// state.
				isUp = false;
				View childAt = specification_list.getChildAt(0);
				if (childAt != null && childAt.getTop() == 0) {
					if (isTop) {
						downShouldIntercept = true;
						return superIsTouch;
					}
				}
					
			} else if (nowY - oldY<-10) {
				isUp = true;
				View childAt = specification_list.getChildAt(0);
				if (childAt != null && childAt.getTop() == 0) {
					if (!isTop) {
						upShouldIntercept = true;
						return superIsTouch;
					}
				}
				
			} else {
				break;
			}
			break;
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Both flags are reset at the end of a gesture, so an armed switch is not carried into
			// the next drag.
			upShouldIntercept = false;
			downShouldIntercept = false;
			break;
		}
		superIsTouch= super.onInterceptTouchEvent(ev);
		return superIsTouch;
	}
	
	/** Notified when the view switches between its top and bottom state. */
	public  interface MoveMentListener {
		public void onTopChanged(boolean isTop);
	}
	
	public void setMoveMentListener(MoveMentListener listener) {
		mListener = listener;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean superTouch = true;
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				oldY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float detY = event.getY() - oldY;
				Logger.logDebug("ev.getY()  " + event.getY() + "   detY2 " + detY);
				upShouldIntercept = false;
				downShouldIntercept = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float detY1 = event.getY() - oldY;
				Logger.logDebug("ev.getY()  " + event.getY() + "   detY " + detY1);
				
				// Clearing the flag right after the switch sends later moves of the same drag to
				// the superclass instead of flipping isTop back.
				if (upShouldIntercept) {
					if (!isTop) {
						upShouldIntercept = false;
						isTop = true;
						mListener.onTopChanged(true);
						// Returning true consumes this move so the layout keeps receiving the rest
						// of the gesture.
						return superTouch;
					}
				}
				if (downShouldIntercept) {
					if (isTop) {
						isTop = false;
						mListener.onTopChanged(false);
						downShouldIntercept = false;
						return superTouch;
					}
				}
			
				break;

		}

		superTouch = super.onTouchEvent(event);
		return superTouch;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		scrollTop = t;
		oldScrollTop = oldt;
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	/**
	 * Outside code can arm a switch here; onTouchEvent acts on it only when isTop matches the
	 * direction.
	 */
	public void setDownShouldIntercept(boolean isPullDown) {
		downShouldIntercept = isPullDown;
	}
	public void setUpShouldIntercept(boolean isPullUp) {
		upShouldIntercept = isPullUp;
	}
	
	private boolean isCanPullDown() {
		View childAt = specification_list.getChildAt(0);
		if (childAt != null && childAt.getTop() == 0) {
			return true;
		} else {
			return false;
		}
	}
	private boolean isCanPullUp() {
		// True only when the last visible row's bottom equals the list height; an empty list has
		// no child and gives false.
		View childAt = specification_list.getChildAt(specification_list.getChildCount() - 1);
		if (childAt != null && childAt.getBottom() == specification_list.getHeight()) {
			return true;
		} else {
			return false;
		}	}

}
