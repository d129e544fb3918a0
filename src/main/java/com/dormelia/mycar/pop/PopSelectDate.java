/*
 * Shows a bottom popup with a date wheel and reports the chosen date on confirm. The constructor
 * inflates the layout, binds a DateWheelController with linked scrolling to the MultiWheelView,
 * and routes the cancel area, the cancel text and the confirm text through one click handler.
 * setCurrentDate presets the wheels through the controller. Confirm passes the controller's
 * current date array to OnSelectedListener, and every click then closes the popup.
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

import com.idroid.wheelwidget.DateWheelController;
import com.idroid.wheelwidget.MultiWheelView;
import com.dormelia.service.R;

public class PopSelectDate {
	private DateWheelController mController;
	private PopupWindow mPopWindow = null;

	/**
	 * 初始化，并设置确定按钮的监听器，确定按钮会触发监听器并同时关闭pop
	 */
	public PopSelectDate(Context context, final OnSelectedListener listener) {
		mPopWindow = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_selectdate, new LinearLayout(context), false);
		mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setContentView(view);

		MultiWheelView mv = (MultiWheelView) view.findViewById(R.id.mv_pop_selectdate);
		mController = new DateWheelController();
		mController.setScrollLinked(true);
		mv.bindController(mController);

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_pop_selectdate_confirm:
					// The date is read from the controller at click time, so it reflects the
					// wheels' latest position, including any preset made through setCurrentDate.
					listener.onSelected(mController.getCurrentDate());
					break;
				default:
					break;
				}
				// Dismiss runs for every clicked view, so cancel and the outside area close the
				// popup without calling the listener.
				dismiss();
			}
		};

		view.findViewById(R.id.v_pop_selectdate_cancel).setOnClickListener(clickListener);
		view.findViewById(R.id.tv_pop_selectdate_cancel).setOnClickListener(clickListener);
		view.findViewById(R.id.tv_pop_selectdate_confirm).setOnClickListener(clickListener);
	}

	public void dismiss() {
		mPopWindow.dismiss();
	}

	public void show(View view) {
		mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 设置默认选择的日期
	 */
	public void setCurrentDate(int year, int month, int day) {
		mController.setCurrentDate(year, month, day);
	}

	public interface OnSelectedListener {
		/**
		 * 选择完毕后的回调
		 */
		public void onSelected(int[] date);
	}
}
