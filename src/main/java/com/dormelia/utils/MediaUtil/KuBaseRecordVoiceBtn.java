/*
 * A base button for voice recording with KuVoiceRecorder. It holds the shared state and recording
 * steps, while touch handling is left to subclasses such as ChatRecordBtn. startRecord acquires a
 * screen-dim wake lock and starts a 200 ms timer, which auto-sends after about 60 seconds;
 * stopRecord and cancelRecord end both. Results go through sendVoice to the OnBaseRecordListener
 * as a file path and length.
 */
package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.idroid.widget.Toaster;

/**
 * 录音按钮基类
 */
public class KuBaseRecordVoiceBtn extends TextView {

	// 界面上的元素
	protected boolean isAutoSent = false;
	protected int mCancelPoint = -200;
	protected boolean isUpCancelPoint = false;
	/**
	 * Used by subclasses such as ChatRecordBtn to mark a gesture already finished by another
	 * action or an auto-send.
	 */
	protected boolean isCanceled;

	protected Context mContext;
	protected OnBaseRecordListener mListener;
	protected PowerManager.WakeLock mWakeLock;

	// 录音状态的处理类
	private KuVoiceRecorder mRecorder;
	protected long mStartTime;
	private float mRecordedTime;
	/**
	 * Compared by subclasses with the current time to space presses at least 800 ms apart.
	 */
	protected long mLastUpTime;

	// 定时器，60秒后自动发送录音
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mRecordedTime >= 60.0f) { // 60秒自动提交
				autoSend();
			} else {
				// 每隔0.2秒重新生成一个message
				mRecordedTime += 0.2f;
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, 200);
				if (mListener != null) {
					mListener.onRecording(mRecordedTime);
				}
			}
		}
		
	};

	public KuBaseRecordVoiceBtn(Context context) {
		super(context);
		init(context);
	}
	
	public KuBaseRecordVoiceBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public KuBaseRecordVoiceBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		mRecorder = new KuVoiceRecorder();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	}
	
	/**
	 * If starting throws, the wake lock is released, the recording discarded and a toast shown;
	 * the timer is stopped.
	 */
	protected void startRecord() {
		isAutoSent = false;
		mRecordedTime = 0.0f;
		mStartTime = System.currentTimeMillis();
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 200);
		try {
			mWakeLock.acquire();
			mRecorder.startRecording(mContext); // 开始录制
		} catch (Exception e) { // 可能会出现没有权限录音导致startRecording()方法有异常
			e.printStackTrace();
			mHandler.removeMessages(0);
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			if (mRecorder != null) {
				mRecorder.discardRecording();
			}
			Toaster.show(mContext, "录音失败，请重试");
		}
	}
	
	public void cancelRecord() {
		mHandler.removeMessages(0);
		// Cleared here and in stopRecord, so the next recording starts outside the cancel state.
		isUpCancelPoint = false;
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		try {
			if (mRecorder.isRecording()) {
				mRecorder.discardRecording();
			}
		} catch (Exception e) {
			
		}
	}
	
	protected int stopRecord() {
		mHandler.removeMessages(0);
		int length = 0;
		isUpCancelPoint = false;
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		// Under 1.1 s the recorder is still stopped, but 0 is returned, which gives the too-short
		// toast. For example, a release 0.9 s after start sends nothing.
		if (System.currentTimeMillis() - mStartTime < 1100) {
			mRecorder.stopRecoding(); // 录制时间不足1.1秒，时长记为0
		} else {
			length = mRecorder.stopRecoding();
		}
		return length;
	}
	
	/**
	 * 录制时间已经达到设置的最大值，自动发出录音
	 */
	protected void autoSend() {
		// Set before stopping so a later release skips a second stop. The length, unless it is the
		// invalid-record code 200, is capped at 60 seconds before sending.
		isAutoSent = true;
		Toaster.show(mContext, "录音时间已达上限60秒");
		int length = stopRecord();
		if (length > 60 && length != 200) { // 时长最多记为60秒
			length = 60;
		}
		// The listener hears onUnPressed here because the timer, not a release, ended the
		// recording.
		if (mListener != null) {
			mListener.onUnPressed();
		}
		sendVoice(length);
	}
	
	/**
	 * A length of 0 or below shows the too-short toast, and 200 shows the microphone toast. Any
	 * other positive length is passed on with the recorder's file path.
	 */
	protected void sendVoice(int length) {
		if (length > 0) {
			if (length == 200) {
				Toaster.show(mContext, "无法录音，请在设置-应用权限管理中允许酷配养车访问您的录音权限");
			} else if (mListener != null) {
				mListener.onRecordComplete(mRecorder.getVoiceFilePath(), length);
			}
		} else {
			Toaster.show(mContext, "录音时间太短");
		}
	}
	
	/**
	 * Reports the recorder's state; ChatRecordBtn's onAutoSend acts only while this is true.
	 */
	protected boolean isRecording() {
		if (mRecorder != null) {
			return mRecorder.isRecording();
		}
		return false;
	}
	
	public void setBaseRecordListener(OnBaseRecordListener l) {
		mListener = l;
	}
	
	/**
	 * 录音状态改变的监听
	 */
	public interface OnBaseRecordListener {
		/** 录音预备时调用，返回false不允许录制 */
		boolean onPressed();

		/** 手指抬起、录音结束 */
		void onUnPressed();

		/** 录音中，返回当前录制的秒数 */
		void onRecording(float recordedTime);

		/** 录音结束 */
		void onRecordComplete(String path, int length);

		/**
		 * 取消录制提示
		 */
		void onUpCancelPoint();

		/**
		 * 继续录制提示
		 */
		void onDownCancelPoint();
	}

}
