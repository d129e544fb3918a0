/*
 * Full-screen player for one video: onCreate drops the title bar, sets full-screen flags and reads
 * the "videopath" extra, toasting and closing when it is empty. Otherwise the VideoView gets a
 * media controller and listeners and starts at once, with a spinner until prepared. onPause
 * records whether it was playing and where, then pauses; onResume seeks back and restarts only if
 * it had been playing; onDestroy stops playback.
 */
package com.dormelia.module.home.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

/**
 * 视频播放: 全屏播放 extra "videopath" 给出的视频 (本地路径或地址)。 A tap on the background closes
 * the screen; playback errors close it with a toast.
 */
public class VideoPlayActivity extends BasicActivity {

    private VideoView mVideoView;
    private ProgressBar mPbLoading;
    /** Where playback was when the screen left the front, so it resumes there. */
    private int mPosition;
    /** Whether it was playing then, so a video the user paused stays paused on return. */
    private boolean mWasPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, as window features can only be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        mVideoView = (VideoView) findViewById(R.id.vv_video_play);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_video_play);
        findViewById(R.id.lyt_video_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String videoPath = getStringValue("videopath");
        if (TextUtils.isEmpty(videoPath)) {
            Toaster.show(this, "视频地址无效");
            finish();
            return;
        }
        initVideoView(videoPath);
    }

    private void initVideoView(String videoPath) {
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPbLoading.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stays on the last frame; a later resume does not seek back into the video.
                mPosition = 0;
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toaster.show(VideoPlayActivity.this, "视频无法播放");
                finish();
                // Returning true marks the error handled, so VideoView does not show its own error
                // dialog as well.
                return true;
            }
        });
        // The spinner covers the gap until onPrepared hides it.
        mPbLoading.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        // Allowed before preparing ends; VideoView holds the start until the player is ready.
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            // Read before pause, since isPlaying is false afterwards.
            mWasPlaying = mVideoView.isPlaying();
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate mPosition is 0, so the start begun in initVideoView
        // is left alone; a finished video, cleared to 0, stays on its last frame too.
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            if (mWasPlaying) {
                mVideoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Releases the media player before the activity goes.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
