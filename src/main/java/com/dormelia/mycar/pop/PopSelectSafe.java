/*
 * Shows a bottom popup with one wheel that lists the insurance company names from a given list of
 * RescueItems, and reports the selected index on confirm. The constructor keeps the list, gives
 * the wheel an adapter that reads from that list on demand, and routes the cancel area, the cancel
 * text and the confirm text through mClickListener. Confirm passes the wheel's current item to
 * OnSelectedListener if one is set, and every click then closes the popup.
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

import com.idroid.wheelview.WheelView;
import com.idroid.wheelview.adapters.AbstractWheelAdapter;
import com.dormelia.entity.RescueItems;
import com.dormelia.service.R;

import java.util.List;

public class PopSelectSafe {
    private Context mContext;
    private List<RescueItems> mList;
    private WheelView mWv;
    private PopupWindow mPopWindow = null;
    private OnSelectedListener mListener;

    /**
     * 初始化，并设置确定按钮的监听器，确定按钮会触发监听器并同时关闭pop
     */
    public PopSelectSafe(Context context, List<RescueItems> list, OnSelectedListener listener) {
        mContext = context;
        // The list is stored by reference, and the adapter reads names from it each time an item
        // is drawn.
        mList = list;
        mListener = listener;
        mPopWindow = new PopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_selectsafe, new LinearLayout(context), false);
        mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(view);

        mWv = (WheelView) view.findViewById(R.id.wv_pop_selectsafe);
        mWv.setViewAdapter(new MyAdapter());
        mWv.setShadowColor(0xDFFFFFFF, 0x5FFFFFFF, 0x00FFFFFF);

        view.findViewById(R.id.v_pop_selectsafe_cancel).setOnClickListener(mClickListener);
        view.findViewById(R.id.tv_pop_selectsafe_cancel).setOnClickListener(mClickListener);
        view.findViewById(R.id.tv_pop_selectsafe_confirm).setOnClickListener(mClickListener);
    }

    /**
     * Although it appears after the constructor, this field is initialized before the constructor
     * body runs, so the setOnClickListener calls receive a non-null listener.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pop_selectsafe_confirm:
                    if (mListener != null) {
                        // The index is a position in the list given to the constructor, so the
                        // caller gets the chosen entry back with get on that list.
                        mListener.onSelected(mWv.getCurrentItem());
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
     * Adapter
     */
    private class MyAdapter extends AbstractWheelAdapter {
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Indexes outside 0 to size minus one return null; a null list counts as size 0, so
            // any index falls outside.
            if (index >= 0 && index < getItemsCount()) {
                if (convertView == null) {
                    convertView = new TextView(mContext);
                }
                TextView textView = (TextView) convertView;
                setTextConfigure(textView);
                // Each row shows the entry's getInsuranceComName result; a reused convertView is
                // restyled before its text is set.
                String content = mList.get(index).getInsuranceComName();
                textView.setText(content);
                return convertView;
            }
            return null;
        }

        @Override
        public int getItemsCount() {
            // A null list gives zero items instead of throwing.
            return mList == null ? 0 : mList.size();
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
         */
        public void onSelected(int index);
    }
}
