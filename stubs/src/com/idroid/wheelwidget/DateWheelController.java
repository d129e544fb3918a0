// Stand-in for the maker's library com.idroid: year / month (/ day) wheels of a date picker, keeping the day within the chosen month.
package com.idroid.wheelwidget;

import android.content.Context;
import android.widget.LinearLayout;

import com.idroid.wheelview.OnWheelChangedListener;
import com.idroid.wheelview.WheelView;
import com.idroid.wheelview.adapters.ArrayWheelAdapter;

import java.util.Calendar;

public class DateWheelController {

    private final boolean mWithDay;
    private int mMinYear;
    private int mMaxYear;
    private int mYear;
    private int mMonth;
    private int mDay;
    private boolean mScrollLinked;

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private Context mContext;

    /** Year, month and day wheels; years from 1990 to ten years from now; today selected. */
    public DateWheelController() {
        this(true);
    }

    DateWheelController(boolean withDay) {
        mWithDay = withDay;
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        mDay = now.get(Calendar.DAY_OF_MONTH);
        mMinYear = 1990;
        mMaxYear = mYear + 10;
    }

    /** true: changing year or month cuts the day wheel to that month's days. */
    public void setScrollLinked(boolean linked) {
        mScrollLinked = linked;
        refreshDays();
    }

    void setYearRange(int from, int to) {
        mMinYear = Math.min(from, to);
        mMaxYear = Math.max(from, to);
        int year = clamp(mYear, mMinYear, mMaxYear);
        if (mYearWheel != null) {
            mYearWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, labels(mMinYear, mMaxYear, "年")));
            mYearWheel.setCurrentItem(year - mMinYear);
        }
        mYear = year;
        refreshDays();
    }

    /** month counts from 1. */
    public void setCurrentDate(int year, int month, int day) {
        int y = clamp(year, mMinYear, mMaxYear);
        int m = clamp(month, 1, 12);
        int d = clamp(day, 1, daysIn(y, m));
        if (mYearWheel != null) {
            mYearWheel.setCurrentItem(y - mMinYear);
            mMonthWheel.setCurrentItem(m - 1);
        }
        mYear = y;
        mMonth = m;
        mDay = d;
        refreshDays();
        if (mDayWheel != null) {
            mDayWheel.setCurrentItem(mDay - 1);
        }
    }

    /** {year, month from 1, day} (the day only when this controller has a day wheel). */
    public int[] getCurrentDate() {
        return mWithDay ? new int[]{mYear, mMonth, mDay} : new int[]{mYear, mMonth};
    }

    /** Puts the wheels into parent, side by side. */
    void attach(LinearLayout parent) {
        mContext = parent.getContext();
        parent.removeAllViews();
        mYearWheel = new WheelView(mContext);
        mYearWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, labels(mMinYear, mMaxYear, "年")));
        mYearWheel.setCurrentItem(mYear - mMinYear);
        mMonthWheel = new WheelView(mContext);
        mMonthWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, labels(1, 12, "月")));
        mMonthWheel.setCurrentItem(mMonth - 1);
        parent.addView(mYearWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        parent.addView(mMonthWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (mWithDay) {
            mDayWheel = new WheelView(mContext);
            mDayWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, labels(1, dayCount(), "日")));
            mDayWheel.setCurrentItem(mDay - 1);
            parent.addView(mDayWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mDayWheel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    mDay = newValue + 1;
                }
            });
        }
        mYearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mYear = mMinYear + newValue;
                refreshDays();
            }
        });
        mMonthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                mMonth = newValue + 1;
                refreshDays();
            }
        });
    }

    /** Days the day wheel offers: the month's days when linked, else 31. */
    private int dayCount() {
        return mScrollLinked ? daysIn(mYear, mMonth) : 31;
    }

    private void refreshDays() {
        if (!mWithDay) {
            return;
        }
        int count = dayCount();
        mDay = clamp(mDay, 1, count);
        if (mDayWheel != null && mDayWheel.getViewAdapter() != null
                && mDayWheel.getViewAdapter().getItemsCount() != count) {
            mDayWheel.setViewAdapter(new ArrayWheelAdapter<>(mContext, labels(1, count, "日")));
            mDayWheel.setCurrentItem(mDay - 1);
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static String[] labels(int from, int to, String unit) {
        String[] out = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            out[i - from] = i + unit;
        }
        return out;
    }
}
