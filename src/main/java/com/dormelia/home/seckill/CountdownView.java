/*
 * A TextView that counts down: start cancels any running CountDownTimer, shows the full time at
 * once, then each one-second tick rewrites the text through updateShow and stores the remainder in
 * mRemainTime. On finish the text reads 00:00:00, the timer is dropped and the end listener, if
 * set, is called. stop and detaching from the window cancel the timer without calling the
 * listener.
 */
package com.dormelia.home.seckill;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as "HH:MM:SS" (hours may exceed 24), ticking every second, and reports
 * the end to its {@link OnCountdownEndListener}.
 */
public class CountdownView extends TextView {

    /**
     * Called once when a count runs out; not on stop, detach, or a start with zero or less.
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer mTimer;
    private OnCountdownEndListener mEndListener;
    private long mRemainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the framework's default top-start gravity is replaced by centring; any other
        // gravity from XML is kept, and the three-argument constructor skips this.
        if (getGravity() == (Gravity.TOP | Gravity.START)) {
            setGravity(Gravity.CENTER);
        }
        updateShow(0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateShow(0);
    }

    /** Starts counting down from {@code millisecond}; a running count is replaced. */
    public void start(long millisecond) {
        // Cancelling first keeps two timers from writing the text at once.
        stop();
        // Zero or negative shows 00:00:00 and returns with no timer and no end callback.
        if (millisecond <= 0) {
            updateShow(0);
            return;
        }
        mRemainTime = millisecond;
        updateShow(millisecond);
        mTimer = new CountDownTimer(millisecond, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRemainTime = millisUntilFinished;
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                mRemainTime = 0;
                updateShow(0);
                mTimer = null;
                if (mEndListener != null) {
                    mEndListener.onEnd(CountdownView.this);
                }
            }
        };
        mTimer.start();
    }

    /** Stops counting; the time shown stays. */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mEndListener = listener;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    /** Shows {@code ms} as HH:MM:SS without starting anything. */
    public void updateShow(long ms) {
        // Worked example: 90061000 ms gives 90061 s, then 25 h, 1 min, 1 s, shown as "25:01:01"; a
        // remainder under a second is dropped, so 999 ms shows 00:00:00.
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Locale.US keeps ASCII digits whatever the device locale.
        setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks once the view has left its window.
        stop();
    }
}
