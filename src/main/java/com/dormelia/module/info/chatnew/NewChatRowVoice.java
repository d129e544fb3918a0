package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.dormelia.service.R;

/**
 * Voice row showing the clip length. Received clips show an unread dot until listened to.
 */
public class NewChatRowVoice extends NewChatRowBase {

    private ImageView mIvSendVoice;
    private TextView mTvSendLength;

    private ImageView mIvRecVoice;
    private ImageView mIvRecUnread;
    private TextView mTvRecLength;

    private EMVoiceMessageBody mVoiceBody;

    private boolean isListened;
    private int mLength;

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.aaa_layout_chat_voice, this);
    }

    public NewChatRowVoice(Context context, EMMessage message, boolean isShowTime) {
        super(context, message, isShowTime);

        mVoiceBody = (EMVoiceMessageBody) message.getBody();
        // Read once at construction. A later change to the listened state shows only when the row
        // is rebuilt.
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
            // The length gets a trailing double quote, e.g. 12 is shown as 12".
            mTvSendLength.setText(mLength + "\"");
        } else {
            findViewById(R.id.aaa_lyt_item_voice_rec_buble).setOnClickListener(mClickListener);
            mTvRecLength.setText(mLength + "\"");
            if (isListened) {
                // INVISIBLE keeps the dot's space so the bubble does not shift once the clip is
                // listened to.
                mIvRecUnread.setVisibility(View.INVISIBLE);
            } else {
                mIvRecUnread.setVisibility(View.VISIBLE);
            }
        }
    }

    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
}
