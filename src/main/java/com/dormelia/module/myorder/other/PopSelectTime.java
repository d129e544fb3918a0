/*
 * Wraps a full-screen PopupWindow, shown at the bottom of a given view, whose finish and cancel
 * controls report through OnPopListener. Callers create it with a listener, then use show,
 * isShowing and dismiss.
 */
package com.dormelia.module.myorder.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.idroid.wheelview.WheelView;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class PopSelectTime {

	/**
	 * Callback for the popup's two outcomes; the popup never dismisses itself, so implementations
	 * decide when to call dismiss.
	 */
	public interface OnPopListener {
		void onSelected(String year, String month);

		void onCancel();
	}

	private PopupWindow mPopWindow = null;
	private WheelView mWvYear;
	private WheelView mWvMonth;

	public PopSelectTime(Context context, final OnPopListener listener) {
		mPopWindow = new PopupWindow(context);
		View pop = LayoutInflater.from(context).inflate(R.layout.pop_selecttime, new LinearLayout(context), false);
		mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background, together with focusable and outside-touchable, lets outside taps
		// and the back key close the window.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setContentView(pop);

		pop.findViewById(R.id.tv_pop_selecttime_finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the fixed pair year "2016", month "12", whatever the wheel positions
				// are.
				listener.onSelected("2016", "12");
			}
		});

		pop.findViewById(R.id.v_pop_selecttiem_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancel();
			}
		});

		mWvYear = (WheelView) pop.findViewById(R.id.wv_pop_selecttime_year);
		mWvMonth = (WheelView) pop.findViewById(R.id.wv_pop_selecttime_month);
		List<String> listYear = new ArrayList<>();
		List<String> listMonth = new ArrayList<>();
		// Builds ten entries each, "2000" to "2009" and "00" to "09".
		for (int i = 0; i < 10; i++) {
			listYear.add("200" + i);
			listMonth.add("0" + i);
		}
	}

	public void dismiss() {
		mPopWindow.dismiss();
	}

	public boolean isShowing() {
		return mPopWindow.isShowing();
	}

	public void show(View v) {
		mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}
}
