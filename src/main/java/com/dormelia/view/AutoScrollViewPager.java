/*
 * A ViewPager whose swiping can be switched off with setTouch. While it is off, or while the pager
 * has no children and sits on item 0, it neither intercepts nor handles touches.
 */
package com.dormelia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {

	/**
	 * Whether touch events are handled by the pager
	 */
	private boolean enabled;

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		enabled = true;
	}

	public AutoScrollViewPager(Context context) {
		super(context);
		enabled = true;
	}

	public void setTouch(boolean touch) {
		enabled = touch;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both parts must hold to pass the event on; zero children on item 0 also declines it.
		if (this.enabled && (getCurrentItem() != 0 || getChildCount() != 0)) {
			return super.onTouchEvent(event);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.enabled && (getCurrentItem() != 0 || getChildCount() != 0)) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}
}
