/*
 * A plain PopupWindow with two choices, shop and service. Tapping either closes it and, if a
 * listener is set, reports SEARCHTYPE_SHOP (18) or SEARCHTYPE_SERVICE (19). The constructor sizes
 * the window to its content, makes it focusable and closable by an outside touch, and gives it a
 * transparent background.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dormelia.service.R;

/**
 * 搜索单选框
 */
public class SearchTypePopup extends PopupWindow implements View.OnClickListener {
    /**
     * These are the values sent to onCheck, so receivers should compare against these constants.
     */
    public static final int SEARCHTYPE_SHOP = 18;
    public static final int SEARCHTYPE_SERVICE = 19;

    public interface OnCheckListener {
        void onCheck(int type);
    }

    private OnCheckListener listener;

    @SuppressWarnings("deprecation")
    public SearchTypePopup(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set along with outside touch so a touch outside can close the
        // window; being transparent, it draws nothing.
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent));
        setBackgroundDrawable(cd);
        setContentView(getContent(context));
    }

    private View getContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_search_type, null);
        view.findViewById(R.id.tv_searchtype_shop).setOnClickListener(this);
        view.findViewById(R.id.tv_searchtype_service).setOnClickListener(this);
        return view;
    }

    /**
     * Passing null is allowed: the window still closes on a tap, but nothing is reported.
     */
    public void setOnCheckedListener(OnCheckListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first and happens even with no listener, so onCheck is called after the
        // window is closing.
        dismiss();
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_searchtype_shop:
                    listener.onCheck(SEARCHTYPE_SHOP);
                    break;
                case R.id.tv_searchtype_service:
                    listener.onCheck(SEARCHTYPE_SERVICE);
                    break;
            }
        }
    }
}
