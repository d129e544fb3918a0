/*
 * A push-to-talk button for chat voice messages: press starts recording, release stops and sends,
 * and dragging far above the button switches to cancel. The label shows each state. It drives the
 * base class's recording methods and shared flags. isCanceled makes sure a gesture already ended
 * by another action or by onAutoSend is not stopped or sent twice.
 */
package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 聊天用录音按钮
 */
public class ChatRecordBtn extends KuBaseRecordVoiceBtn {

	private String mUnPressTips = "按住 说话";
	private String mPressTips = "松开 发送";
	private String mCancelTips = "松开手指 取消发送";

	public ChatRecordBtn(Context context) {
		super(context);
		init();
	}

	public ChatRecordBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ChatRecordBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setText(mUnPressTips);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		switch (event.getAction()) {
		// When the press is refused, false is returned, and the rest of this gesture is not
		// delivered to this view.
		case MotionEvent.ACTION_DOWN: {
			// 连续录音每次间隔0.8秒
			if ((System.currentTimeMillis() - mLastUpTime >= 800)
					&& (mListener == null || mListener.onPressed())) {
				setText(mPressTips);
				isCanceled = false;
				startRecord();
				ret = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			setText(mUnPressTips);
			if (mListener != null) {
				mListener.onUnPressed();
			}
			// This flag is set by the default branch or onAutoSend, meaning the recording was
			// already finished; only the flag is cleared here.
			if (isCanceled) {
				isCanceled = false;
				ret = true;
				break;
			}
			// 手指移动到界面外 或自动发送
			if (!isAutoSent) {
				if (isUpCancelPoint) {
					cancelRecord();
				} else { // 没有移动到界面外
					int length = stopRecord();
					sendVoice(length);
				}
			}
			ret = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// getY is relative to the view, so the finger must be more than 200 pixels above its
			// top edge (mCancelPoint is -200) to enter the cancel state.
			if (event.getY() < mCancelPoint) { // 如果当前手指移动到界面外,取消录音
				if (!isUpCancelPoint) {
					isUpCancelPoint = true;
					setText(mCancelTips);
				}
			} else { // 如果当前手指移动到界面内
				if (isUpCancelPoint) { // 之前在界面外，恢复
					isUpCancelPoint = false;
					setText(mPressTips);
				}
			}
			ret = true;
			break;
		}
		// Any other action value, such as ACTION_CANCEL, ends the recording like a release. It
		// then sets isCanceled so a following ACTION_UP only clears the flag.
		default : {
			setText(mUnPressTips);
			if (mListener != null) {
				mListener.onUnPressed();
			}
			if (isCanceled) {
				ret = true;
				break;
			}
			// 手指移动到界面外 或自动发送
			if (!isAutoSent) {
				if (isUpCancelPoint) {
					cancelRecord();
				} else { // 没有移动到界面外
					int length = stopRecord();
					sendVoice(length);
				}
			}
			isCanceled = true;
			ret = true;
			break;
		}
		}
		return ret;
	}
	
	/**
	 * Ends a running recording without a touch event, reporting onUnPressed and sending or
	 * discarding as a release would. isCanceled then makes the coming ACTION_UP skip stopping
	 * again.
	 */
	public void onAutoSend() {
		if (isRecording()) {
			if (mListener != null) {
				mListener.onUnPressed();
			}
			if (!isAutoSent) {
				if (isUpCancelPoint) {
					cancelRecord();
				} else { // 没有移动到界面外
					int length = stopRecord();
					sendVoice(length);
				}
			}
			isCanceled = true;
		}
	}

}
