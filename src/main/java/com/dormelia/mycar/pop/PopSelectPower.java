/*
 * Shows a bottom popup with two wheels: a power type wheel and an oil grade wheel whose content
 * depends on the power type. The constructor gives each wheel its adapter, registers a changing
 * listener on the power wheel, and routes the cancel area, the cancel text and the confirm text
 * through mClickListener. When the power wheel moves to item 0, the oil wheel shows the grade
 * list; any other item swaps in an adapter of four blank strings. Confirm passes both indexes and
 * both labels to OnSelectedListener, and every click closes the popup.
 */
package com.dormelia.mycar.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;

import com.idroid.wheelview.OnWheelChangedListener;
import com.idroid.wheelview.WheelView;
import com.idroid.wheelview.adapters.AbstractWheelAdapter;
import com.dormelia.service.R;

/**
 * 选择动力类型和油类（只有在动力类型选择燃油时才会选择油类）
 * 
 */
public class PopSelectPower {
	private PopupWindow mPopWindow = null;
	private OnSelectedListener mListener;
	private Context mContext;
	private WheelView mWvPower;
	private WheelView mWvOil;

	private String[] mListPower = { "燃油/油电混合", "燃气", "电动" };
	private String[] mListOil = { "92#汽油", "95#汽油", "98#汽油", "0#柴油" };
	/**
	 * This list has the same length as mListOil, so swapping adapters keeps the oil wheel's item
	 * count and current index in range.
	 */
	private String[] mListNoOil = { "", "", "", "" };
	/**
	 * Field initializers run in declaration order before the constructor body, so the arrays are
	 * already set when these adapters are built.
	 */
	private MyAdapter mPowerAdapter = new MyAdapter(mListPower);
	private MyAdapter mOilAdapter = new MyAdapter(mListOil);
	private MyAdapter mNoOilAdapter = new MyAdapter(mListNoOil);

	/**
	 * 初始化，并设置确定按钮的监听器，确定按钮会触发监听器并同时关闭pop
	 */
	public PopSelectPower(Context context, final OnSelectedListener listener) {
		mContext = context;
		mListener = listener;

		mPopWindow = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_selectpower, new LinearLayout(context), false);
		mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setContentView(view);

		mWvPower = (WheelView) view.findViewById(R.id.wv_pop_selectpower_power);
		mWvOil = (WheelView) view.findViewById(R.id.wv_pop_selectpower_oil);
		mWvPower.setViewAdapter(mPowerAdapter);
		mWvOil.setViewAdapter(mOilAdapter);
		mWvPower.setShadowColor(0xDFFFFFFF, 0x5FFFFFFF, 0x00FFFFFF);
		mWvOil.setShadowColor(0xDFFFFFFF, 0x5FFFFFFF, 0x00FFFFFF);

		// add listeners
		addChangingListener();

		view.findViewById(R.id.v_pop_selectpower_cancel).setOnClickListener(mClickListener);
		view.findViewById(R.id.tv_pop_selectpower_cancel).setOnClickListener(mClickListener);
		view.findViewById(R.id.tv_pop_selectpower_confirm).setOnClickListener(mClickListener);
	}

	/**
	 * Although written after the constructor, this field is initialized before the constructor
	 * body runs, so it is non-null when passed to setOnClickListener.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_pop_selectpower_confirm:
				if (mListener != null) {
					String power = "";
					String oil = "";
					// Bounds are checked, so an out-of-range item leaves its label empty instead
					// of throwing.
					if (mWvPower.getCurrentItem() >= 0 && mWvPower.getCurrentItem() < mListPower.length) {
						power = mListPower[mWvPower.getCurrentItem()];
					}
					if (mWvOil.getCurrentItem() >= 0 && mWvOil.getCurrentItem() < mListOil.length) {
						oil = mListOil[mWvOil.getCurrentItem()];
					}
					// 动力类型不是燃油时，不传油类
					if (mWvPower.getCurrentItem() != 0) {
						oil = "";
					}
					mListener.onSelected(mWvPower.getCurrentItem(), power, mWvOil.getCurrentItem(), oil);
				}
				break;
			default:
				break;
			}
			dismiss();
		}
	};

	public void dismiss() {
		mPopWindow.dismiss();
	}

	public void show(View view) {
		mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 添加改变监听器
	 */
	private void addChangingListener() {
		// 选择动力类型，选择了燃油时显示油类选项，否则显示空选项
		mWvPower.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the adapter changes here; the oil wheel keeps its current index, which
				// stays valid because both lists have four entries.
				if (newValue == 0) {
					mWvOil.setViewAdapter(mOilAdapter);
				} else {
					mWvOil.setViewAdapter(mNoOilAdapter);
				}
			}
		});
	}

	/**
	 * Adapter
	 */
	private class MyAdapter extends AbstractWheelAdapter {
		private String[] mList;

		public MyAdapter(String[] list) {
			mList = list;
		}

		@Override
		public int getItemsCount() {
			return mList.length;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			// An index out of range returns null. For a valid index, a passed-in convertView is
			// reused as a TextView and restyled before its text is set.
			if (index >= 0 && index < getItemsCount()) {
				if (convertView == null) {
					convertView = new TextView(mContext);
				}
				TextView textView = (TextView) convertView;
				setTextConfigure(textView);
				String content = mList[index];
				textView.setText(content);
				return convertView;
			}
			return null;
		}

		void setTextConfigure(TextView textView) {
			textView.setTextColor(0xFF333333);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			textView.setEllipsize(TruncateAt.END);
			textView.setLines(1);
			textView.setHeight(ScreenUtils.dpToPxInt(mContext, 40));
		}
	}

	public interface OnSelectedListener {
		/**
		 * 选择完毕后的回调
		 *
		 */
		public void onSelected(int indexPower, String power, int indexOil, String oil);
	}
}
