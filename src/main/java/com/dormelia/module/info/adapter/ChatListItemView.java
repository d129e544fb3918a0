/*
 * A horizontally scrolling row that, when the finger lifts, snaps fully open to reveal its delete
 * view or snaps back closed. The choice depends on whether the row was scrolled past half of that
 * view's width. Opening notifies the registered listener.
 */
package com.dormelia.module.info.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dormelia.service.R;

public class ChatListItemView extends HorizontalScrollView {

	private int mDeleteViewWidth;
	private OnDeleteViewShowListener mListener;
	 
	public ChatListItemView(Context context) {
		super(context);
	}

	public ChatListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		super.onLayout(isChanged, l, t, r, b);
		// The width is read once, at the first layout where it is nonzero. While it is still 0,
		// the read is retried on each layout.
		if (mDeleteViewWidth == 0) {
			mDeleteViewWidth = findViewById(R.id.tv_item_imlist_delete).getWidth();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = true;
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			// Example: with a delete view 120 px wide, a scroll of 61 px or more opens the row,
			// and 60 px or less closes it.
			if (getScrollX() > (mDeleteViewWidth / 2)) {
				showDeleteView();
			} else {
				hideDeleteView();
			}
		} else {
			// Only the release is handled here. Every other event goes to HorizontalScrollView,
			// and the release itself never reaches it.
			b = super.onTouchEvent(ev);
		}
		return b;
	}
	
	private void showDeleteView() {
		smoothScrollTo(mDeleteViewWidth, 0);
		// A listener must be registered before the row can be opened, because it is called without
		// a check.
		mListener.onDeleteViewShow(this);
	}
	
	public void hideDeleteView() {
		smoothScrollTo(0, 0);
	}
	
	public void setOnDeleteViewShowListener(OnDeleteViewShowListener listener) {
		mListener = listener;
	}
	
	public interface OnDeleteViewShowListener {
		public void onDeleteViewShow(ChatListItemView view);
	}

}
