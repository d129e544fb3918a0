/*
 * Shows a camera preview with a press-to-record button, then hands the finished recording back to
 * whoever listens for it. onCreate binds views, builds the SurfaceView and registers mCallback,
 * which opens the camera through mRecordBtn once the surface exists and then sizes the preview.
 * The listener set in initRecordBtn drives the progress bar and hint text during a press. On
 * completion the paths and length are posted on EventBus and the activity finishes, and the finish
 * override releases the camera first.
 */
package com.dormelia.module.home.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.Toaster;
import com.idroid.widget.VideoRecordProgressBar;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.MediaUtil.KuBaseRecordVideoBtn;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class VideoRecordActivity extends BasicActivity{
	@Bind(R.id.imgv_recordvideo_record)
	KuBaseRecordVideoBtn mRecordBtn;
	@Bind(R.id.tv_recordvideo_pop)
	TextView mTvRecrdingPop;
	@Bind(R.id.pb_videorecord)
	VideoRecordProgressBar mProgressBar;
	
	@Bind(R.id.fl_surface)
	FrameLayout mFlSurface;
	/**
	 * Created in code rather than bound, then added into mFlSurface; setSurfaceView later replaces
	 * its layout params.
	 */
	SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Registered on mSurfaceHolder in onCreate, so the camera follows the surface: it is opened
	 * when the surface is created and released when it is destroyed.
	 */
	private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// On failure a toast asks the user to allow camera access in the app permission
			// settings, and the activity closes without binding the holder.
			if(!mRecordBtn.initCamera(holder)){
				Toaster.show(VideoRecordActivity.this, "准备摄像头失败，请在设置-应用权限管理中允许酷配养车访问您的摄像头权限");
				finish();
				return;
			}
			mRecordBtn.bindSurfaceHolder(mSurfaceHolder);	// 仅在摄像头准备成功后执行
			// The 4:3 sizing is applied only after a camera has opened successfully.
			setSurfaceView();
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The surface goes away when the screen is left; surfaceCreated opens the camera again on return.
			mRecordBtn.releaseCamera();
		}
	};
	/**
	 * Gives the preview the full screen width and a height of four thirds of it, centred
	 * horizontally; a 1080-pixel-wide screen gets 1080 by 1440, and integer division truncates, so
	 * a width of 1081 gives 1441.
	 */
	private void setSurfaceView() {
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		int w = metrics.widthPixels;
		int h = w*4/3;
		FrameLayout.LayoutParams cameraFL = new FrameLayout.LayoutParams(w,h, Gravity.CENTER_HORIZONTAL); 
		mSurfaceView.setLayoutParams(cameraFL);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recordvideo);
		ButterKnife.bind(this);	
		initTitle();
		
		// The callback is added before the view joins the layout, so surfaceCreated cannot fire
		// before mCallback is registered.
		mSurfaceView = new SurfaceView(mBaseContext);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(mCallback);
		mFlSurface.addView(mSurfaceView);
		
		// Relies on mRecordBtn having been bound by ButterKnife.bind above.
		initRecordBtn();
	}
		
	private void initTitle() {
		TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		titleHolder.defineTitle("酷配随手拍");
		titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	public void initRecordBtn() {
		mRecordBtn.setBaseRecordListener(new KuBaseRecordVideoBtn.OnBaseRecordListener() {
			
			@Override
			public void onUpCancelPoint() {
			}
			
			@Override
			public void onUnPressed() {
				// When the press ends, the bar returns to zero and the hint is hidden.
				mProgressBar.setProgress(0f);
				mTvRecrdingPop.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onRecordComplete(String videoPath, String previewImgPath,
					String recordinglen) {
				mTvRecrdingPop.setVisibility(View.INVISIBLE);
				// Listeners of the "e-recordvideocomplete" event read the list by index, so this
				// order of adds is part of the event's format.
				List<String> data = new ArrayList<String>();
				data.add(videoPath); // 录像路径
				data.add(previewImgPath); // 图片路径
				data.add(recordinglen);	//	录像时长
				EventBus.getDefault().post(data,"e-recordvideocomplete");
				// The finish override below releases the camera before the activity closes.
				finish();
			}
			
			@Override
			public void onRecording(float recordedtime) {
				// The recorded time goes straight to the bar, so the bar's scale has to match the
				// units the button reports.
				mProgressBar.setProgress(recordedtime);
			}
			
			@Override
			public boolean onPressed() {
				// Each press starts from an empty bar and shows the hint telling the user to slide
				// up to cancel.
				mProgressBar.setProgress(0f);
				mTvRecrdingPop.setVisibility(View.VISIBLE);
				mTvRecrdingPop.setText("上滑取消");
				return true;
			}
			
			@Override
			public void onDownCancelPoint() {
			}
		});
	}
		
	/**
	 * Every exit passes through here, including the title bar's back button, a camera failure and
	 * a completed recording, so the camera is released before the activity goes away.
	 */
	@Override
	public void finish() {
		mRecordBtn.releaseCamera();
		super.finish();
	}
}
