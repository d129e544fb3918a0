/*
 * Plays one audio file at a time through MediaPlayer while running an optional frame animation on
 * a given ImageView. Playback ends by call, on completion or on error, and each path goes through
 * stopPlayVoice, which stops the animation, restores the view's default image and releases the
 * player.
 */
package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;

import java.io.File;

import org.simple.eventbus.EventBus;

public class KuVoicePlayer {
	private Context mContext;
	private MediaPlayer mPlayer;
	private boolean isPlaying;

	private ImageView mImageView;
	private AnimationDrawable voiceAnimation;
	private int mDefaultImg;
	
	public KuVoicePlayer(Context activity) {
		mContext = activity;
	}

	/**
	 * Each step checks for null, so it can be called when nothing is playing.
	 */
	public void stopPlayVoice() {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}
		if (mImageView != null) {
			mImageView.setImageResource(mDefaultImg);
		}
		
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		isPlaying = false;
	}

	public void playVoice(String filePath, ImageView imgv, AnimationDrawable animation, int defaultImg) {
		// A missing file does nothing at all, and any current playback continues.
		if (new File(filePath).exists()) {
			// The previous view is reset to its own default image before the new view replaces it.
			stopPlayVoice();
			mImageView = imgv;
			voiceAnimation = animation;
			mDefaultImg = defaultImg;
			if (voiceAnimation != null) {
				voiceAnimation.start();
			}
			mPlayer = new MediaPlayer();
			try {
				mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mPlayer.setDataSource(filePath);
				mPlayer.prepare();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The player is released and nulled first, so stopPlayVoice does not call
						// stop() on it.
						if (mPlayer != null) {
							mPlayer.release();
						}
						mPlayer = null;
						stopPlayVoice();
					}
				});
				isPlaying = true;
				mPlayer.start();
			} catch (Exception e) {
				// Error text goes to EventBus under the tag "VideoError".
				EventBus.getDefault().post("语音文件出错!无法播放！", "VideoError");
				e.printStackTrace();
				if (mPlayer != null) {
					mPlayer.release();
				}
				mPlayer = null;
				stopPlayVoice();
			}

		}
	}
	
	public boolean isPlaying() {
		return isPlaying;
	}
	
}
