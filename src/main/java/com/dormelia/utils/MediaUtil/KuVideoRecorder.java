/*
 * Records short camera clips with microphone audio into a file from KuPathUtil, and on a normal
 * stop saves one frame of the clip as a JPEG thumbnail. startRecording opens the camera through
 * initCamera, builds and starts a MediaRecorder on it, and stores the surface so later calls can
 * reopen the preview. stopRecoding and discardRecording both stop and release the recorder, then
 * release and reopen the camera. stopRecoding reports the duration and keeps the file;
 * discardRecording deletes it. The camera is unlocked after its preview starts so the recorder can
 * use it, and releaseCamera locks it again before releasing it.
 */
package com.dormelia.utils.MediaUtil;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import com.dormelia.uiti.KuPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

public class KuVideoRecorder {

	
	/**
	 * Returned by stopRecoding instead of a duration when no usable clip exists; it lies far above
	 * the 8-second cap, so callers can tell it from a length.
	 */
	public static final int RECORD_INVALID = 200;
	public static final String PERMISSION_TIPS = "准备摄像头失败，请在设置-应用权限管理中允许示例应用访问您的摄像头权限";
	public static final String FAIL_TIPS = "录像失败，请重试"; 
	public static final String SHORT_TIPS = "录像时间太短"; 
	public static final String REACH8_TIPS = "录像时间已达上限8秒"; 
	
	/**
	 * Set just before recorder.start and cleared by stopRecoding and discardRecording.
	 */
	private boolean isRecording = false;
	static final String VIDEO_EXTENSION = ".mp4";
	static final String IMG_EXTENSION = ".jpg";

	@SuppressWarnings("deprecation")
	private android.hardware.Camera mCamera;
	@SuppressWarnings("deprecation")
	Camera.Parameters mParameters = null;
    private long mStartTime;
    private File mCurrentVideoFile;
    private File mCurrentImgFile;

    MediaRecorder recorder;
    /**
     * Kept so that stopRecoding and discardRecording can restart the preview on the same surface.
     */
    private SurfaceHolder mSurfaceHolder;
    
    public String startRecording(SurfaceHolder surfaceHolder) {
    	// Cleared first, so the returned path is null whenever the file lookup below fails.
    	mCurrentVideoFile = null;
    	mCurrentImgFile = null;
    	mSurfaceHolder = surfaceHolder;
    	
    	initCamera(surfaceHolder);
		try {
		    mCurrentVideoFile = KuPathUtil.getInstance().getFile(2, VIDEO_EXTENSION);
		    mCurrentImgFile = KuPathUtil.getInstance().getFile(0, IMG_EXTENSION);

			// A recorder left from an earlier take is released before a new one is built.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			// If the camera failed to open, no camera is attached and the recorder relies on the
			// CAMERA video source alone.
			if (mCamera != null) {
				recorder.setCamera(mCamera);
			}
			// 这两项需要放在setOutputFormat之前
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// Set output file format
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			
			// 这两项需要放在setOutputFormat之后
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// 1024*1024 = 1048576 bits per second.
			recorder.setVideoEncodingBitRate(1024*1024);
			// 9000 ms limit, one second past the 8-second cap that stopRecoding applies to the
			// reported time.
			recorder.setMaxDuration(9000);

			recorder.setVideoFrameRate(30);
			recorder.setVideoSize(320, 240);
			
			surfaceHolder.setFixedSize(320, 240);

			// Matches the 90-degree preview rotation set in initCamera, so playback shows the clip
			// the way it was previewed.
			recorder.setOrientationHint(90);  

			recorder.setOutputFile(mCurrentVideoFile.getAbsolutePath());
			recorder.setPreviewDisplay(surfaceHolder.getSurface());
			recorder.prepare();
			isRecording = true;
			recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
        mStartTime = new Date().getTime();
    	return mCurrentVideoFile != null? mCurrentVideoFile.getAbsolutePath(): null;
    }
    
    public void discardRecording() {
    	if (recorder != null) {
            try {
            	try {
            		// stop() throws a RuntimeException when no valid data was captured, such as a
            		// stop right after start; it is ignored because the file is deleted anyway.
            		recorder.stop();
            	} catch (RuntimeException e) {
            	}
            	recorder.release();
            	recorder = null;
            	releaseCamera();
            	// Reopens the camera so the preview keeps running after the take is thrown away.
            	initCamera(mSurfaceHolder);
                if (mCurrentVideoFile != null && mCurrentVideoFile.exists()
                        && !mCurrentVideoFile.isDirectory()) {
                	mCurrentVideoFile.delete();
                }
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
            isRecording = false;
        }
    }
    
    /**
     * Returns 0 when there is no recorder, RECORD_INVALID when stop failed or the file is missing
     * or empty, and otherwise the whole seconds since startRecording, capped at 8.
     */
    public int stopRecoding() {
    	int time = 0;
		if (recorder != null) {
            time = RECORD_INVALID;
            try {
                isRecording = false;
                boolean stopped = true;
            	try {
            		recorder.stop();
            	} catch (RuntimeException e) {
            		stopped = false;
            	}
            	recorder.release();
            	recorder = null;
            	
            	// Runs after release so the file is closed; if stop failed, the extraction errors
            	// are printed and swallowed.
            	cerateImg();
            	
            	releaseCamera();
            	initCamera(mSurfaceHolder);
            	
            	
                if (stopped && mCurrentVideoFile != null && mCurrentVideoFile.exists()&& mCurrentVideoFile.isFile()) {
                	// An empty file is deleted and time stays RECORD_INVALID from the assignment
                	// above.
                	if (mCurrentVideoFile.length() == 0) {//录像不成功
                		mCurrentVideoFile.delete();
                	} else {
                		// The long difference is cast, then divided: 5700 ms gives 5, and 12000 ms
                		// gives 12, which is then cut to 8.
                		time = (int) (new Date().getTime() - mStartTime) / 1000;
                		if (time > 8) {
                			time = 8;
						}
					}
                } else {
                	time = RECORD_INVALID;
                }
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
        }
    	return time;
    }
    
    /**
     * Returns true only when a camera was opened; a null holder returns false and leaves any
     * current camera as it is.
     */
    public boolean initCamera(SurfaceHolder surfaceHolder) {
    	boolean canStart = false;
    	if (surfaceHolder != null) {
    		if (mCamera != null) {
				releaseCamera();
			}
			try {
				mCamera = Camera.open();
				mCamera.cancelAutoFocus();
			} catch (Exception e) {
				e.printStackTrace();
				releaseCamera();
			}
			if (mCamera != null) {
				
				setCameraParams();
				
				mCamera.setDisplayOrientation(90);
				
				try {
					mCamera.setPreviewDisplay(surfaceHolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
				mCamera.startPreview();
				mCamera.cancelAutoFocus();
				// Hands the camera over to MediaRecorder; releaseCamera locks it back before
				// releasing.
				mCamera.unlock();

				canStart = true;
			}
    	}
    	return canStart;
    }
    
    @SuppressWarnings("deprecation")
    private void setCameraParams() {
    	if (mCamera != null) {
    		mParameters = mCamera.getParameters();
    		List<String> focusModes = mParameters.getSupportedFocusModes();
    		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
    			mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    		}
			// 获取摄像头支持的PreviewSize列表
    		List<Camera.Size> previewSizeList = mParameters.getSupportedPreviewSizes();
    		for (Camera.Size size : previewSizeList) {
    			// Integer division admits the first listed size near 4:3: 640x480 gives 160 ==
    			// 160, while 1280x720 gives 320 != 240; with no match the camera's default size
    			// stays.
    			if (size.width / 4 == size.height / 3) {
    				mParameters.setPreviewSize(size.width, size.height);
    				break;
    			}
    		}
    			
			mCamera.setParameters(mParameters);
    	}
    }
    
    public void releaseCamera() {
    	if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.lock();
			mCamera.release();
			mCamera = null;
		}
    }
    
    @Override
    protected void finalize() throws Throwable {
    	super.finalize();
    	if (recorder != null) {
    		recorder.release();
		}
    }

    /**
     * Reads the retriever's default frame of the current clip and writes it as a JPEG at quality
     * 90; any failure is printed, leaving the image missing or partial, and the stream and
     * retriever are still closed.
     */
    private void cerateImg(){
    	MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        FileOutputStream out = null;
        try {
            mmr.setDataSource(mCurrentVideoFile.getAbsolutePath());
            Bitmap bitmap = mmr.getFrameAtTime();
            out = new FileOutputStream(mCurrentImgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public boolean isRecording() {
    	return isRecording;
    }
    
    public String getVideoPath() {
    	return mCurrentVideoFile.getAbsolutePath();
    }

    public String getImgPath() {
    	return mCurrentImgFile.getAbsolutePath();
    }
    
}
