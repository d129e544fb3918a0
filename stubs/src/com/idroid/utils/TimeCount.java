// Stand-in for the maker's library com.idroid: verification-code countdown on a button ("Ns", then "重新获取").
package com.idroid.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount {

    private final long mTotalSeconds;
    private final long mIntervalSeconds;
    private Button mButton;
    private CharSequence mOriginalText;
    private CountDownTimer mTimer;

    /** Counts down totalSeconds seconds, ticking every intervalSeconds. */
    public TimeCount(long totalSeconds, long intervalSeconds, Button button) {
        mTotalSeconds = totalSeconds;
        mIntervalSeconds = intervalSeconds;
        mButton = button;
    }

    public void start() {
        cancelTimer();
        if (mButton == null) {
            return;
        }
        if (mOriginalText == null) {
            mOriginalText = mButton.getText();
        }
        mButton.setEnabled(false);
        mButton.setText(mTotalSeconds + "s");
        mTimer = new CountDownTimer(mTotalSeconds * 1000L, mIntervalSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mButton != null) {
                    mButton.setText(((millisUntilFinished + 999) / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                reset("重新获取");
            }
        };
        mTimer.start();
    }

    /** Stops the countdown and lets the button be pressed again. */
    public void cancel() {
        cancelTimer();
        reset(mOriginalText == null ? null : mOriginalText.toString());
    }

    /** Stops the countdown for good, when the screen goes away. */
    public void onDestory() {
        cancelTimer();
        mButton = null;
    }

    private void reset(String text) {
        if (mButton != null) {
            mButton.setEnabled(true);
            if (text != null) {
                mButton.setText(text);
            }
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
