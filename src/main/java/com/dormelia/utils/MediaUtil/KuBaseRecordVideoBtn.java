/*
 * A base button for press-and-hold video recording. A touch down starts a KuVideoRecorder on the
 * bound SurfaceHolder, release stops and sends, and dragging far above the button cancels. A
 * Handler timer stops and sends by itself after about 8 seconds. Touches are handled only after
 * bindSurfaceHolder, and the screen-dim wake lock is held from start until stop or cancel.
 * Progress, cancel-zone changes and the finished paths and length go to the OnBaseRecordListener,
 * which can also refuse a start.
 */
package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.idroid.widget.Toaster;

/**
 * 录像按钮基类
 */
public class KuBaseRecordVideoBtn extends TextView {

	// 界面上的元素
	protected boolean isAutoSent = false;
	/**
	 * A move with y below -200, more than 200 pixels above the view's top edge, arms the cancel
	 * state.
	 */
	protected int mCancelPoint = -200;
	/**
	 * True while the finger is in the cancel zone; a release then discards the recording instead
	 * of sending it.
	 */
	protected boolean isUpCancelPoint = false;

	protected Context mContext;
	protected OnBaseRecordListener mListener;
	protected PowerManager.WakeLock mWakeLock;

	// 录制状态的处理类
	private KuVideoRecorder mRecorder;
	private long mStartTime;
	private float mRecordedTime;
	/**
	 * Time of the last release or cancel; a new press within 800 ms of it is ignored.
	 */
	private long mLastUpTime;
	private SurfaceHolder mSurfaceHolder;

	// 定时器，8秒后自动发送录像
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mRecordedTime >= 8.0f) { // 8秒自动提交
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
	
	public KuBaseRecordVideoBtn(Context context) {
		super(context);
		init(context);
	}
	
	public KuBaseRecordVideoBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public KuBaseRecordVideoBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		mRecorder = new KuVideoRecorder();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	}
	
	public void bindSurfaceHolder(SurfaceHolder surfaceHolder) {
		mSurfaceHolder = surfaceHolder;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// Without a bound SurfaceHolder every event returns false, and recording cannot start.
		if (null != mSurfaceHolder) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// 连续录制每次间隔0.8秒
				if ((System.currentTimeMillis() - mLastUpTime >= 800) && (mListener == null || mListener.onPressed())) {
					startRecord(mSurfaceHolder);
					ret = true;
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (mListener != null) {
					mListener.onUnPressed();
				}
				// 手指移动到界面外 或自动发送
				if (!isAutoSent) {
					if (isUpCancelPoint) { // 如果当前手指移动到界面外
						cancelRecord();
					} else { // 没有移动到界面外
						int length = stopRecord();
						sendVideo(length);
					}
				}
				// These resets close the gesture: the 800 ms gap starts, and the cancel and
				// auto-send flags are cleared for the next press.
				mLastUpTime = System.currentTimeMillis();
				isUpCancelPoint = false;
				isAutoSent = false;
				ret = true;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				cancelRecord();
				mLastUpTime = System.currentTimeMillis();
				isUpCancelPoint = false;
				isAutoSent = false;
				ret = true;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if (event.getY() < mCancelPoint) { // 如果当前手指移动到界面外,取消录制
					if (!isUpCancelPoint) {
						isUpCancelPoint = true;
						if (mListener != null) {
							mListener.onUpCancelPoint();
						}
					}
				} else { // 如果当前手指移动到界面内
					if (isUpCancelPoint) { // 之前在界面外，恢复
						isUpCancelPoint = false;
						if (mListener != null) {
							mListener.onDownCancelPoint();
						}
					}
				}
				ret = true;
				break;
			}
			}
		}
		return ret;
	}
	
	/**
	 * Resets the timer and auto-send flag before starting. If starting throws, the timer is
	 * stopped, the wake lock released, the recording discarded and a toast shown.
	 */
	protected void startRecord(SurfaceHolder surfaceHolder) {
		isAutoSent = false;
		mRecordedTime = 0.0f;
		mStartTime = System.currentTimeMillis();
		mHandler.removeMessages(0);
		// The timer is scheduled before the recorder starts, which is why the catch must remove it
		// again.
		mHandler.sendEmptyMessageDelayed(0, 200);
		try {
			mWakeLock.acquire();
			mRecorder.startRecording(surfaceHolder); // 开始录制
		} catch (Exception e) { // 可能会出现没有权限录像导致startRecording()方法有异常
			e.printStackTrace();
			mHandler.removeMessages(0);
			if (mWakeLock.isHeld()) {
				mWakeLock.release();
			}
			if (mRecorder != null) {
				mRecorder.discardRecording();
			}
			Toaster.show(mContext, "录像失败，请重试");
		}
	}
	
	public void cancelRecord() {
		mHandler.removeMessages(0);
		if (mListener != null) {
			mListener.onUnPressed();
		}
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
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		// Under 1.5 s the recorder is still stopped, but the length is reported as 0, which
		// sendVideo turns into the too-short toast. For example, a release 1.2 s after start gives
		// 0.
		if (System.currentTimeMillis() - mStartTime < 1500) {
			mRecorder.stopRecoding(); // 录制时间不足1.5秒，时长记为0
		} else {
			length = mRecorder.stopRecoding();
		}
		return length;
	}
	
	/**
	 * 录制时间已经达到设置的最大值，自动发出录像
	 */
	protected void autoSend() {
		isAutoSent = true;
		Toaster.show(mContext, "录像时间已达上限8秒");
		int length = stopRecord();
		sendVideo(length);
	}
	
	/**
	 * A length of 0 or below shows the too-short toast, and 200 shows the camera toast. Any other
	 * positive length goes to the listener as a string, with the recorder's video and image paths.
	 */
	protected void sendVideo(int length) {
		if (length > 0) {
			if (length == 200) {
				Toaster.show(mContext, "准备摄像头失败，请在设置-应用权限管理中允许酷配养车访问您的摄像头权限");
			} else if (mListener != null) {
				mListener.onRecordComplete(mRecorder.getVideoPath(), mRecorder.getImgPath(), "" + length);
			}
		} else {
			Toaster.show(mContext, "录像时间太短");
		}
	}
	
	public void setBaseRecordListener(OnBaseRecordListener l) {
		mListener = l;
	}
	
	/**
	 * 必须启用surfaceview才可调用
	 */
	public boolean initCamera(SurfaceHolder holder) {
		return mRecorder.initCamera(holder);
	}
	
	public void releaseCamera() {
		mRecorder.releaseCamera();
	}
	
	/**
	 * 录像状态改变的监听
	 */
	public interface OnBaseRecordListener {
		/** 录像预备时调用，返回false不允许录制 */
		boolean onPressed();

		/** 手指抬起、录像结束 */
		void onUnPressed();

		/** 录像中，返回当前录制的秒数 */
		void onRecording(float recordedTime);

		/** 录像结束 */
		void onRecordComplete(String videoPath, String imgPath, String length);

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
