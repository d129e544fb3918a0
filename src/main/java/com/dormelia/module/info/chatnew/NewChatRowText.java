/*
 * Chat row for a text message. The base row inflates the text layout through onInflatView, then
 * the constructor puts the message text in the send or receive TextView according to direction.
 */
package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dormelia.service.R;

public class NewChatRowText extends NewChatRowBase {

    private TextView mTvSend;
    private TextView mTvRec;

    private EMTextMessageBody mTextBody;

    public NewChatRowText(Context context, EMMessage message, boolean isShowTime) {
        super(context, message, isShowTime);

        // The cast assumes a text body. It is read only after the base constructor has bound the
        // common views.
        mTextBody = (EMTextMessageBody) message.getBody();
        initView();
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.aaa_layout_chat_text, this);
    }

    private void initView() {
        mTvSend = (TextView) findViewById(R.id.aaa_tv_item_text_send);
        mTvRec = (TextView) findViewById(R.id.aaa_tv_item_text_rec);

        if (isSend) {
            mTvSend.setText(mTextBody.getMessage());
        } else {
            mTvRec.setText(mTextBody.getMessage());

        }
    }
}
