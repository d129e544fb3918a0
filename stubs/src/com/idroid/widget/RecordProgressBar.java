// Stand-in for the maker's library com.idroid: bar showing seconds recorded out of a 60 s voice limit.
package com.idroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RecordProgressBar extends View {

    /** Seconds for a full bar. */
    protected float mMax = 60f;
    private float mProgress;
    private final Paint mTrack = new Paint();
    private final Paint mBar = new Paint();

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrack.setColor(0xFFE5E5E5);
        mBar.setColor(0xFFFF8026);
    }

    /** seconds recorded so far. */
    public void setProgress(float seconds) {
        mProgress = Math.max(0f, Math.min(seconds, mMax));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), mTrack);
        canvas.drawRect(0, 0, getWidth() * (mProgress / mMax), getHeight(), mBar);
    }
}
