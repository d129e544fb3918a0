// Stand-in for the maker's library com.idroid: bottom dialog picking a year and month on two wheels.
package com.idroid.wheelwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DateWheelPopup extends Dialog {

    private final DateWheelController mController = new DateWheelController(false);
    private final TextView mTitle;
    private View.OnClickListener mLeftClick;

    public DateWheelPopup(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = text(context, "确定", 0xFFFF8026, pad);
        mTitle = text(context, "", 0xFF333333, pad);
        mTitle.setGravity(Gravity.CENTER);
        TextView right = text(context, "取消", 0xFF999999, pad);
        bar.addView(left);
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(right);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mController.attach(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClick != null) {
                    mLeftClick.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String s, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** The confirm button (left); its listener reads getDateValues() and dismisses. */
    public void setLeftClickCb(View.OnClickListener listener) {
        mLeftClick = listener;
    }

    public void setYearRange(int from, int to) {
        mController.setYearRange(from, to);
    }

    /** month counts from 1. */
    public void setDateValues(int year, int month) {
        mController.setCurrentDate(year, month, 1);
    }

    /** {year, month from 1}. */
    public int[] getDateValues() {
        return mController.getCurrentDate();
    }
}
