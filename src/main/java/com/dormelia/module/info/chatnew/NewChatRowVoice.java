/*
 * Chat row for a voice message. It shows the body's length followed by a quote mark (e.g. 12" for
 * a length of 12) and an unread dot on received clips not yet listened to. Tapping a bubble goes
 * through one KuVoicePlayer per row, created on first play. A second tap during playback stops the
 * clip. When no local file exists, the clip is downloaded on a worker thread and then played, or a
 * toast shown, on the main looper.
 */
package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.dormelia.service.R;
import com.dormelia.utils.DownLoadVoiceUtils;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.idroid.widget.Toaster;

import java.io.File;

public class NewChatRowVoice extends NewChatRowBase {

    private ImageView mIvSendVoice;
    private TextView mTvSendLength;

    private ImageView mIvRecVoice;
    private ImageView mIvRecUnread;
    private TextView mTvRecLength;

    private EMVoiceMessageBody mVoiceBody;

    /**
     * Local copy of the message flag. play sets it so the message and dot are updated only on the
     * first play.
     */
    private boolean isListened;
    private int mLength;

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.aaa_layout_chat_voice, this);
    }

    public NewChatRowVoice(Context context, EMMessage message, boolean isShowTime) {
        super(context, message, isShowTime);

        mVoiceBody = (EMVoiceMessageBody) message.getBody();
        // Read at construction; playing the clip marks it listened (see play).
        isListened = message.isListened();
        mLength = mVoiceBody.getLength();
        initView();
    }

    private void initView() {
        mIvSendVoice = (ImageView) findViewById(R.id.aaa_iv_item_voice_send);
        mTvSendLength = (TextView) findViewById(R.id.aaa_tv_item_voice_send_length);
        mIvRecVoice = (ImageView) findViewById(R.id.aaa_iv_item_voice_rec);
        mIvRecUnread = (ImageView) findViewById(R.id.aaa_iv_item_voice_rec_unread);
        mTvRecLength = (TextView) findViewById(R.id.aaa_tv_item_voice_rec_length);

        if (isSend) {
            findViewById(R.id.aaa_lyt_item_voice_send_buble).setOnClickListener(mClickListener);
            mTvSendLength.setText(mLength + "\"");
        } else {
            findViewById(R.id.aaa_lyt_item_voice_rec_buble).setOnClickListener(mClickListener);
            mTvRecLength.setText(mLength + "\"");
            // The unread dot exists only on the receive side. Sent clips never show it.
            if (isListened) {
                mIvRecUnread.setVisibility(View.INVISIBLE);
            } else {
                mIvRecUnread.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kept per row so a later tap can find it playing and stop it.
     */
    private KuVoicePlayer mPlayer;

    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap while playing stops the clip; otherwise the local file plays, or the remote
            // one once downloaded (off the main thread).
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.stopPlayVoice();
            } else if (!TextUtils.isEmpty(mVoiceBody.getLocalUrl()) && new File(mVoiceBody.getLocalUrl()).isFile()) {
                play(mVoiceBody.getLocalUrl());
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread. A null or empty path counts as a failed
                        // download and is reported below.
                        final String path = DownLoadVoiceUtils.downLoadVoice(mVoiceBody.getRemoteUrl());
                        // The toast and playback touch views, so they are posted to the main
                        // looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(path)) {
                                    Toaster.show(mContext, "语音下载失败或文件为空！");
                                } else {
                                    play(path);
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    };

    /** Plays the clip in the bubble's icon; a received clip is then marked listened and loses its dot. */
    private void play(String path) {
        ImageView icon = isSend ? mIvSendVoice : mIvRecVoice;
        // Set first so icon.getDrawable() on the next line returns this drawable for the
        // AnimationDrawable cast.
        icon.setImageResource(com.idroid.R.drawable.anm_voice_rec);
        if (mPlayer == null) {
            mPlayer = new KuVoicePlayer(mContext);
        }
        mPlayer.playVoice(path, icon, (AnimationDrawable) icon.getDrawable(), com.idroid.R.drawable.ic_chatvoice_rec3);
        if (!isSend && !isListened) {
            isListened = true;
            // Updates the SDK message object as well as the local flag, so a row rebuilt from the
            // same message starts without the dot.
            mMessage.setListened(true);
            mIvRecUnread.setVisibility(View.INVISIBLE);
        }
    }
}
