/*
 * Base for one chat message row. The constructor stores the message and its direction, lets the
 * subclass inflate its layout through onInflatView, then binds the shared time label, avatars and
 * send-status views. That layout must contain every common id. Subclass fields are not yet
 * initialised while onInflatView runs inside the super constructor. For sent messages, SDK status
 * callbacks go through a Handler that switches between progress bar, fail icon and neither, and
 * tapping the fail icon resends. Received single-chat messages are acked as read when the row is
 * built.
 */
package com.dormelia.module.info.chatnew;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.info.chatview.ChatUtil;
import com.dormelia.service.R;

import java.util.Date;

public abstract class NewChatRowBase extends RelativeLayout {

    protected EMMessage mMessage;
    protected boolean isSend;
    protected boolean isShowTime;
    protected Context mContext;

    protected TextView mTvTime;
    protected LinearLayout mLytSend;
    protected ImageView mIvSendHead;
    protected ImageView mIvStatus;
    protected ProgressBar mPb;

    protected LinearLayout mLytRec;
    protected ImageView mIvRecHead;

    protected LayoutInflater mInflater;

    protected abstract void onInflatView();

    /**
     * Codes for mHandler. Each code picks which of mPb and mIvStatus is visible; HIDE hides both.
     */
    private final int HIDE = 1;
    private final int SHOW_PB = 2;
    private final int SHOW_FAIL = 3;

    /**
     * Every status-view change goes through this handler, so changes from the EMCallBack and from
     * construction both run on the looper of the thread that built the row.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (HIDE == msg.what) {
                mIvStatus.setVisibility(View.GONE);
                mPb.setVisibility(View.GONE);
            } else if (SHOW_PB == msg.what) {
                mPb.setVisibility(View.VISIBLE);
                mIvStatus.setVisibility(View.GONE);
            } else if (SHOW_FAIL == msg.what) {
                mIvStatus.setVisibility(View.VISIBLE);
                mPb.setVisibility(View.GONE);
            }
        }
    };


    public NewChatRowBase(Context context, EMMessage message, boolean isShowTime) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMessage = message;
        // Decides which half of the layout is shown and whether status tracking or read acks
        // apply.
        isSend = message.direct() == EMMessage.Direct.SEND;
        this.isShowTime = isShowTime;
        // Must run before initCommonView, whose lookups search the layout the subclass inflates
        // here.
        onInflatView();
        initCommonView();
    }

    private void initCommonView() {
        mTvTime = (TextView) findViewById(R.id.aaa_tv_chatrow_time);
        mLytSend = (LinearLayout) findViewById(R.id.aaa_lyt_chatrow_send);
        mIvSendHead = (ImageView) findViewById(R.id.aaa_iv_chatrow_send_head);
        mIvStatus = (ImageView) findViewById(R.id.aaa_iv_chatrow_sendfail);
        mPb = (ProgressBar) findViewById(R.id.aaa_pb_chatrow_sending);
        mLytRec = (LinearLayout) findViewById(R.id.aaa_lyt_chatrow_rec);
        mIvRecHead = (ImageView) findViewById(R.id.aaa_iv_chatrow_rec_head);

        //时间
        if (isShowTime) {
            mTvTime.setText(DateUtils.getTimestampString(new Date(mMessage.getMsgTime())));
            mTvTime.setVisibility(VISIBLE);
        } else {
            mTvTime.setVisibility(GONE);
        }
        //头像
        if (isSend) {
            mLytSend.setVisibility(VISIBLE);
            mLytRec.setVisibility(GONE);
            // 加载头像
            Glide.with(mContext).load(AccountMgr.getHeadPic(mContext)).error(R.drawable
                    .list_toux_01).dontAnimate().into(mIvSendHead);
        } else {
            mLytRec.setVisibility(VISIBLE);
            mLytSend.setVisibility(GONE);
            String head = ChatUtil.getHeadPicPath(mContext, mMessage.getUserName());
            // 加载头像
            Glide.with(mContext).load(head).error(R.drawable.list_toux_02).dontAnimate().into
                    (mIvRecHead);
        }

        initMessageStatus();

        // Shows the progress bar, resets the status to CREATE and hands the same message to the
        // SDK again. The callback attached in initMessageStatus then reports the result.
        mIvStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(SHOW_PB);
                mMessage.setStatus(EMMessage.Status.CREATE);
                EMClient.getInstance().chatManager().sendMessage(mMessage);
            }
        });
    }

    /**
     * 处理消息状态
     */
    protected void initMessageStatus() {
        if (isSend) {
            mMessage.setMessageStatusCallback(mMessageCallBack);
            // CREATE shows the fail icon just as FAIL does, so the tap-to-resend path is offered
            // for it too.
            switch (mMessage.status()) {
                case CREATE:
                    mHandler.sendEmptyMessage(SHOW_FAIL);
                    break;
                case SUCCESS:
                    mHandler.sendEmptyMessage(HIDE);
                    break;
                case FAIL:
                    mHandler.sendEmptyMessage(SHOW_FAIL);
                    break;
                case INPROGRESS:
                    mHandler.sendEmptyMessage(SHOW_PB);
                    break;
            }
        } else {
            // Acks are sent only while isAcked is false and only for single chats. A
            // HyphenateException is printed and the row still builds.
            if (!mMessage.isAcked()) {
                if (mMessage.getChatType() == EMMessage.ChatType.Chat) {
                    try {
                        EMClient.getInstance().chatManager().ackMessageRead(mMessage.getFrom(),
                                mMessage.getMsgId());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs for status changes of this row's sent message and maps each outcome to one handler
     * code.
     */
    private EMCallBack mMessageCallBack = new EMCallBack() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(HIDE);
        }

        @Override
        public void onError(int code, String erroe) {
            mHandler.sendEmptyMessage(SHOW_FAIL);
        }

        @Override
        public void onProgress(int arg0, String arg1) {
            mHandler.sendEmptyMessage(SHOW_PB);
        }
    };
}
