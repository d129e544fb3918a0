// Stand-in for the maker's library com.idroid: circular ImageView with a thin white ring.
package com.idroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class KuCircleImageView extends CircleImageView {

    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KuCircleImageView(Context context) {
        super(context);
        init();
    }

    public KuCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KuCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setColor(0xFFFFFFFF);
        mRing.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth(), getHeight()) / 2f - mRing.getStrokeWidth() / 2f;
        if (r > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mRing);
        }
    }
}
