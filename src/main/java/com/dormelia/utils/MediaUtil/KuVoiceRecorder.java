package com.dormelia.utils.MediaUtil;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.dormelia.uiti.KuPathUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records one AMR voice clip at a time into the voice folder. stopRecoding reports the length in
 * whole seconds, or RECORD_INVALID when nothing usable was recorded (typically no microphone
 * permission).
 */
public class KuVoiceRecorder {

    private static final String TAG = "KuVoiceRecorder";

    /** Returned by stopRecoding when the file is missing or empty, or stopping failed. */
    public static final int RECORD_INVALID = 200;

    static final String VOICE_EXTENSION = ".amr";

    private MediaRecorder mRecorder;
    private boolean isRecording = false;
    private long mStartTime;
    private File mVoiceFile;

    /**
     * Starts a new clip, dropping any clip still running. Throws when the recorder cannot start
     * (the caller shows "录音失败").
     */
    public String startRecording(Context context) throws IOException {
        if (mRecorder != null) {
            discardRecording();
        }
        File file;
        try {
            file = KuPathUtil.getInstance().getFile(1, VOICE_EXTENSION);
        } catch (RuntimeException e) {
            // Folders not initialised yet: set them up for this context and try again.
            KuPathUtil.getInstance().initAppDir(context);
            file = KuPathUtil.getInstance().getFile(1, VOICE_EXTENSION);
        }
        mVoiceFile = file;
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            recorder.setOutputFile(mVoiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            throw e;
        } catch (RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
        isRecording = true;
        mStartTime = System.currentTimeMillis();
        return mVoiceFile.getAbsolutePath();
    }

    /**
     * Stops the current clip and deletes its file.
     */
    public void discardRecording() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "discardRecording: stop failed", e);
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mVoiceFile != null && mVoiceFile.isFile()) {
            mVoiceFile.delete();
        }
        isRecording = false;
    }

    /**
     * Stops the clip. Returns 0 when nothing was recording, RECORD_INVALID (200) when the file is
     * missing or empty or stopping failed, otherwise the length in whole seconds (at least 1).
     */
    public int stopRecoding() {
        if (mRecorder == null) {
            return 0;
        }
        int seconds = RECORD_INVALID;
        isRecording = false;
        try {
            mRecorder.stop();
            if (mVoiceFile != null && mVoiceFile.isFile() && mVoiceFile.length() > 0) {
                seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
                if (seconds < 1) {
                    seconds = 1;
                }
            } else if (mVoiceFile != null && mVoiceFile.isFile()) {
                mVoiceFile.delete();
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "stopRecoding: stop failed", e);
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
        return seconds;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /** Path of the last clip started. */
    public String getVoiceFilePath() {
        return mVoiceFile == null ? null : mVoiceFile.getAbsolutePath();
    }
}
