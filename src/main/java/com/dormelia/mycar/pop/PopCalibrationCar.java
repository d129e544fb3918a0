/*
 * Shows a full-screen bottom popup that offers three ways to pick a car to calibrate (by model,
 * series or brand) plus a cancel option. The constructor builds the window and wires one click
 * handler to all four buttons, and show attaches the popup at the bottom of the given view's
 * window. Every click first dismisses the popup and then reports the choice through
 * OnPopSelectListener, except cancel, which only dismisses.
 */
package com.dormelia.mycar.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dormelia.service.R;

/**
 * 选择校准车辆的三种方式
 * 
 */
public class PopCalibrationCar {
	private Context mContext;
	private OnPopSelectListener mListener;

	private PopupWindow mPopWindow = null;

	public PopCalibrationCar(final Context context, final OnPopSelectListener listener) {
		mContext = context;
		mListener = listener;

		mPopWindow = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_calibrationcar, new LinearLayout(context), false);
		mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
		// A background is set so that the focusable, outside-touchable window can be closed by
		// touching outside it or pressing back.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setContentView(view);

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because dismiss runs before the callback, the listener can open another popup or
				// screen without this one still showing.
				dismiss();
				switch (v.getId()) {
				case R.id.tv_pop_calibration_type:
					listener.onSelectedType();
					break;
				case R.id.tv_pop_calibration_series:
					listener.onSelectedSeries();
					break;
				case R.id.tv_pop_calibration_brand:
					listener.onSelectedBrand();
					break;
				}
			}
		};

		view.findViewById(R.id.tv_pop_calibration_type).setOnClickListener(clickListener);
		view.findViewById(R.id.tv_pop_calibration_series).setOnClickListener(clickListener);
		view.findViewById(R.id.tv_pop_calibration_brand).setOnClickListener(clickListener);
		view.findViewById(R.id.tv_pop_calibration_cancel).setOnClickListener(clickListener);

	}

	public void dismiss() {
		mPopWindow.dismiss();
	}

	public void show(View view) {
		mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public interface OnPopSelectListener {
		/**
		 * 根据车型选择车辆
		 */
		public void onSelectedType();

		/**
		 * 根据车系选择车辆
		 */
		public void onSelectedSeries();

		/**
		 * 根据品牌选择车辆
		 */
		public void onSelectedBrand();
	}
}
