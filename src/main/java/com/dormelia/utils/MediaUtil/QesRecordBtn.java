/*
 * Press-and-hold record button: a press starts recording, dragging above mCancelPoint arms cancel,
 * and a release either cancels or sends what stopRecord returns. Listener callbacks report the
 * press, the release and each crossing of the cancel line.
 */
package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dormelia.service.R;

public class QesRecordBtn extends KuBaseRecordVoiceBtn {

	public QesRecordBtn(Context context) {
		super(context);
	}
	
	public QesRecordBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public QesRecordBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press within 800 ms of the last release is ignored; returning false makes
				// Android skip the rest of that gesture.
				if (System.currentTimeMillis() - mLastUpTime < 800) {
					break;
				}
				// With no listener recording always starts; a listener can refuse by returning
				// false from onPressed.
				if (mListener == null || mListener.onPressed()) {
					setBackgroundResource(R.drawable.bg_question_record_pressed);
					isCanceled = false;
					startRecord();
					result = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				// The listener is notified only when the finger crosses the line, not on every
				// move.
				if (y < mCancelPoint) {
					if (!isUpCancelPoint) {
						isUpCancelPoint = true;
						if (mListener != null) {
							mListener.onUpCancelPoint();
						}
					}
				} else {
					if (isUpCancelPoint) {
						isUpCancelPoint = false;
						if (mListener != null) {
							mListener.onDownCancelPoint();
						}
					}
				}
				result = true;
				break;
			case MotionEvent.ACTION_UP:
				setBackgroundResource(R.drawable.bg_question_record_normal);
				mLastUpTime = System.currentTimeMillis();
				result = true;
				if (mListener != null) {
					mListener.onUnPressed();
				}
				// Set by the default branch or onAutoSend, which already ended the recording, so
				// this release only clears the flag.
				if (isCanceled) {
					isCanceled = false;
					break;
				}
				if (!isAutoSent) {
					if (isUpCancelPoint) {
						cancelRecord();
					} else {
						sendVoice(stopRecord());
					}
				}
				break;
			// Other actions, such as ACTION_CANCEL, end the recording like a release and set
			// isCanceled so a later release does not end it twice.
			default:
				setBackgroundResource(R.drawable.bg_question_record_normal);
				result = true;
				if (mListener != null) {
					mListener.onUnPressed();
				}
				if (isCanceled) {
					break;
				}
				if (!isAutoSent) {
					if (isUpCancelPoint) {
						cancelRecord();
					} else {
						sendVoice(stopRecord());
					}
				}
				isCanceled = true;
				break;
		}
		return result;
	}

	/***
	 * 停止语音录制
	 * */
	public void onAutoSend() {
		// Acts only while recording; setting isCanceled makes the user's later release skip
		// stopping again.
		if (isRecording()) {
			if (mListener != null) {
				mListener.onUnPressed();
			}
			if (!isAutoSent) {
				if (isUpCancelPoint) {
					cancelRecord();
				} else {
					sendVoice(stopRecord());
				}
			}
			isCanceled = true;
		}
	}
}
