/*
 * Draws a vertical strip of the 27 index letters and reports the letter under the finger.
 * onTouchEvent maps the touch's y position to an index into LETTERS and stores it in mChoose. It
 * calls the listener only when that index changes. onDraw then paints each letter in its own
 * equal-height cell, highlighting mChoose and tinting the background while touched. Lifting or
 * cancelling the touch resets mChoose to -1 and redraws.
 */
package com.dormelia.mycar.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 拼音首字母索引条 (A-Z, #): 手指按下或滑过某个字母时回调该字母, 用于品牌列表快速定位。
 * The letter under the finger is highlighted while it is pressed.
 */
public class PinYinSideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#FE8026");
    private static final int COLOR_PRESSED_BG = Color.parseColor("#22000000");

    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Index of the letter under the finger, -1 when not touched. */
    private int mChoose = -1;

    public PinYinSideBar(Context context) {
        this(context, null);
    }

    public PinYinSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinYinSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels for this screen, so the letters follow the user's font size
        // setting.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout gives the view a size, which also keeps cellHeight from
        // being 0.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mChoose >= 0) {
            canvas.drawColor(COLOR_PRESSED_BG);
        }
        float cellHeight = height / (float) LETTERS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Font metrics top is negative and bottom positive, so this centres the glyph box in its
        // cell: with cellHeight 30, top -12 and bottom 3, the offset is (30 - 3 + 12) / 2 = 19.5,
        // placing the text between 7.5 and 22.5, centred on 15.
        float baselineOffset = (cellHeight - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(chosen ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // x is the middle of the view because the paint aligns text to its centre.
            canvas.drawText(LETTERS[i], width / 2f, getPaddingTop() + cellHeight * i + baselineOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return false;
        }
        // E.g. a touch at 40% of the height picks letter 10 of 27 ("K").
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so a touch slightly above the first cell still
                // yields 0 and picks A. A touch below the last cell yields 27 or more and is
                // ignored, and repeating the current index sends nothing.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                // Consuming ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
