/*
 * Chat row for an image message. After the base row binds its common views, the constructor loads
 * the picture on the side matching the direction: the local file for sent, the remote URL for
 * received. Tapping the bubble opens ChatImgShowActivity with a file Uri when the local file
 * exists. Otherwise it passes the remote path, the secret and the local path to save to.
 */
package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.dormelia.module.info.chatview.ChatImgShowActivity;
import com.dormelia.service.R;

import java.io.File;

public class NewChatRowImage extends NewChatRowBase {

    private ImageView mIvSend;
    private ImageView mIvRec;

    private EMImageMessageBody mImgBody;

    public NewChatRowImage(Context context, EMMessage message, boolean isShowTime) {
        super(context, message, isShowTime);
        // Assigned after super returns, so neither onInflatView nor anything else the base
        // constructor calls may use it.
        mImgBody = (EMImageMessageBody) message.getBody();
        initView();
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.aaa_layout_chat_image, this);
    }

    private void initView() {
        mIvSend = (ImageView) findViewById(R.id.aaa_iv_item_image_send);
        mIvRec = (ImageView) findViewById(R.id.aaa_iv_item_image_rec);
        if (isSend) {
            mLytSend.setOnClickListener(mClickListener);
            Glide.with(mContext).load(mImgBody.getLocalUrl()).placeholder(R.drawable
                    .img_chat_content_img_default).into(mIvSend);
        } else {
            mLytRec.setOnClickListener(mClickListener);
            Glide.with(mContext).load(mImgBody.getRemoteUrl()).placeholder(R.drawable
                    .img_chat_content_img_default).into(mIvRec);
        }

    }

    private View.OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ChatImgShowActivity.class);
            // Checked at tap time rather than at bind, so a received image already saved at
            // getLocalUrl opens from disk.
            File file = new File(mImgBody.getLocalUrl());
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                intent.putExtra("uri", uri);
            } else {
                intent.putExtra("secret", mImgBody.getSecret());
                intent.putExtra("remotepath", mImgBody.getRemoteUrl());
                // 保存路径
                intent.putExtra("localUrl", mImgBody.getLocalUrl());
            }
            mContext.startActivity(intent);
        }
    };
}
