/*
 * Chat screen for one peer, whose id arrives as the "id" extra. It loads that peer's Hyphenate
 * conversation, shows it through NewChatAdapter, and sends text, voice and image messages from the
 * bottom view and the photo picker. Each send, and each incoming batch whose first sender is the
 * peer, ends in updateView, which gives the adapter the conversation's list and posts a delayed
 * scroll to the end. While resumed, the screen publishes the peer id in
 * ChatUtil.mCurrentChatUsername and clears it on pause.
 */
package com.dormelia.module.info.chatnew;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.idroid.widget.RecordProgressBar;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.info.chatview.ChatUtil;
import com.dormelia.service.R;
import com.dormelia.utils.MediaUtil.KuBaseRecordVoiceBtn;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 聊天
 */
public class NewChatActivity extends BasicActivity {

	/** 要聊天对象 */
	private String toChatUsername = "10000000";
	/**
	 * Set by initConversation; it stays null when the chat manager returns no conversation for the
	 * peer, a case updateView tolerates.
	 */
	private EMConversation mConversation;
	private TitleHolder mTitleHolder;
	private final int mPageSize = 20;

	/** 布局上移的 距离 阈值 */
	private int mThreshold;

	/** recycle adapter */
	private NewChatAdapter mAdapter;
	@Bind(R.id.aaa_rv)
	RecyclerView mRv;
	/** 底部 键盘、录音视图 */
	@Bind(R.id.aaa_mv_chat_bottomview)
	NewChatBottomView mBottomView;
	/** 录音按下的pop */
	@Bind(R.id.aaa_lyt_chat_record_pop)
	RelativeLayout mLytRecordPop;
	/** 录音pop 动画 */
	@Bind(com.idroid.R.id.imgv_pop_record_anm)
	ImageView mImgvRecordPop;
	/** 录音pop 时长 */
	@Bind(com.idroid.R.id.pb_pop_record_progress)
	RecordProgressBar mRecordProgressBar;

	private AnimationDrawable mAnmRecord;

	/**
	 * Created on the main thread: what 17 comes back from the user-info request started in
	 * initTitle and refreshes the title; what 18 is posted by updateView and scrolls to the end.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (17 == msg.what) {
				mTitleHolder.defineTitle(ChatUtil.getNickname(NewChatActivity.this, toChatUsername));
			} else if (18 == msg.what) {
				mRv.smoothScrollToPosition(mAdapter.getItemCount());
			}
		}
	};

	/**
	 * Order matters: views are bound before anything uses them, and the peer id is read before
	 * initTitle and initView, which both look up data by it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aaa_activity_chat);
		ButterKnife.bind(this);
		openEventBus();// 打开事件总线有利于 后续消息在 列表页面的实时刷新
		getIntentData();
		initTitle();
		initView();
	}

	/** resume 设置当前页面的常量值，此安排有利于 推送消息的 通知显示与否 */
	@Override
	protected void onResume() {
		super.onResume();
		ChatUtil.mCurrentChatUsername = toChatUsername;
		JPushInterface.clearAllNotifications(getApplicationContext());
	}

	/** pause 释放页面的常量信息 */
	@Override
	protected void onPause() {
		super.onPause();
		// Before leaving, hides the keyboard and calls autoSendVoice on the bottom view, then
		// clears the shared current-peer value that onResume set.
		mBottomView.hideKeyboard();
		mBottomView.autoSendVoice();
		ChatUtil.mCurrentChatUsername = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String id = intent.getStringExtra("id");
		// A different peer id starts a fresh instance with the new id and name and closes this
		// one; the same id keeps the current screen as it is.
		if (!toChatUsername.equals(id)) {
			Intent it = new Intent(this, NewChatActivity.class);
			it.putExtra("id", id);
			it.putExtra("name", intent.getStringExtra("name"));
			startActivity(it);
			finish();
		}
	}

	/** 监听 聊天登录状态 */
	@Subscriber(tag = "e-chatLogin")
	private void onChatLogin(int result) {
		if (3 == result) {// 别的设备 登录
			finish();
		}
	}

	/** 监听 收到的消息，来自当前聊天对象时刷新页面 */
	@Subscriber(tag = "e-chatRecMsg")
	private void onMsgGet(List<EMMessage> messages) {
		// Only the first message's sender is compared, so the list must be non-empty; the
		// conversation is then fetched again rather than the new messages being appended.
		if (TextUtils.equals(messages.get(0).getFrom(), toChatUsername)) {
			updateView(EMClient.getInstance().chatManager().getConversation(toChatUsername));
		}
	}

	/** 选取图片后 发送 */
	@Subscriber(tag = "OnPhotoCheckOK")
	private void onPhotoCheckOK(List<String> list) {
		// Only the first picked path is sent; a null or empty list is ignored.
		if (list != null && list.size() > 0) {
			String path = list.get(0);
			sendImageMessage(path);
		}
	}

	private void getIntentData() {
		toChatUsername = getIntent().getStringExtra("id");
	}

	private void initTitle() {
		mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String name = ChatUtil.getNickname(this, toChatUsername);
		// With no cached nickname, the name is requested asynchronously, and the handler's what 17
		// sets the title once it returns.
		if (TextUtils.isEmpty(name)) {
			ChatUtil.reqOneUserInfo(this, toChatUsername, mHandler, 17);// 请求用户信息，完成后刷新标题
		} else {
			mTitleHolder.defineTitle(name);
		}
	}

	private void initView() {
		setAdapter();
		setListener();
	}

	/** recycle 设置 adapdater */
	private void setAdapter() {
		mAdapter = new NewChatAdapter(this);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRv.setLayoutManager(manager);
		mRv.setAdapter(mAdapter);

		// The conversation is loaded only after the adapter is attached, so updateView can hand
		// its messages straight to the adapter.
		initConversation();
		updateView(mConversation);
	}

	private void setListener() {
		/**
		 * 设置打开界面，键盘弹出后，消息滚动至底部
		 */
		mThreshold = mRv.getHeight() / 10;
		mRv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// The threshold is a tenth of the previous height: when a list 1000 pixels tall
				// has its bottom rise by 400, which is more than 100, the change is taken as the
				// keyboard opening and the list scrolls to the newest message.
				mThreshold = (oldBottom - oldTop) / 10;
				if (oldBottom - bottom > mThreshold) {
					mRv.smoothScrollToPosition(mAdapter.getItemCount());
				}
			}
		});

		/**
		 * 语音动画
		 */
		mAnmRecord = (AnimationDrawable) mImgvRecordPop.getDrawable();

		/**
		 * 底部录音、键盘 的回调
		 */
		mBottomView.setRecordListener(mRecordListener);
		mBottomView.setBottomViewListener(mBottomViewListener);

	}

	/**
	 * 加载会话消息
	 */
	private void initConversation() {
		mConversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		if (mConversation != null) {
			mConversation.markAllMessagesAsRead();// 全部消息变已读
			List<EMMessage> msgs = mConversation.getAllMessages();
			int size = msgs == null ? 0 : msgs.size();
			// Tops up the messages in memory to 20 when the store holds more: with 5 in memory and
			// 50 stored, 15 more are loaded starting from the oldest message in memory; when none
			// are in memory, the start id passed is null.
			if (size < mConversation.getAllMsgCount() && size < mPageSize) {// 读取更多
				String msgId = null;
				if (msgs != null && msgs.size() > 0) {
					msgId = msgs.get(0).getMsgId();
				}
				mConversation.loadMoreMsgFromDB(msgId, mPageSize - size);
			}
		}
	}

	/** 更新view */
	private void updateView(EMConversation conversation) {
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			// The adapter takes whatever list getAllMessages returns in place of its previous one,
			// and the scroll to the end runs 100 ms later through the handler.
			mAdapter.mDatas = conversation.getAllMessages();
			mAdapter.notifyDataSetChanged();
			mHandler.sendEmptyMessageDelayed(18, 100);
		}
	}

	/**
	 * 发送 text 消息
	 * 
	 * @param content
	 */
	private void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		sendMessage(message);
	}

	/**
	 * 发送语音
	 * 
	 * @param filePath
	 * @param len
	 */
	private void sendVoiceMessage(String filePath, int len) {
		EMMessage messag = EMMessage.createVoiceSendMessage(filePath, len, toChatUsername);
		sendMessage(messag);
	}

	/**
	 * 发送图片（不发送原图）
	 */
	private void sendImageMessage(String imagePath) {
		EMMessage message = EMMessage.createImageSendMessage(imagePath, false, toChatUsername);
		sendMessage(message);
	}

	/** 真正的消息发送方法 */
	private void sendMessage(EMMessage message) {
		if (message != null) {
			EMClient.getInstance().chatManager().sendMessage(message);// 调用方法发送消息
			// Fetches the conversation again after sending so that the outgoing message shows in
			// the list.
			updateView(EMClient.getInstance().chatManager().getConversation(toChatUsername));
		}
	}

	/** 底部键盘回调监听器 */
	private NewChatBottomView.OnBottomViewListener mBottomViewListener = new NewChatBottomView.OnBottomViewListener() {
		@Override
		public void onPressSend(String msg) {
			sendTextMessage(msg);
		}
	};

	/** 底部动画 按钮回调监听器 */
	private KuBaseRecordVoiceBtn.OnBaseRecordListener mRecordListener = new KuBaseRecordVoiceBtn.OnBaseRecordListener() {
		// Both cancel-point callbacks are empty, so crossing a cancel point changes nothing on
		// this screen.
		@Override
		public void onUpCancelPoint() {
		}

		@Override
		public void onUnPressed() {
			mLytRecordPop.setVisibility(View.INVISIBLE);
			mAnmRecord.stop();
		}

		@Override
		public void onRecordComplete(String filepath, int time) {
			// The recorded file path and length go straight into a voice message for the current
			// peer.
			sendVoiceMessage(filepath, time);
		}

		@Override
		public void onRecording(float time) {
			mRecordProgressBar.setProgress(time);
		}

		@Override
		public boolean onPressed() {
			// A press shows the popup, starts its animation and resets the progress to 0, then
			// returns true; onUnPressed hides the popup and stops the animation.
			mLytRecordPop.setVisibility(View.VISIBLE);
			mAnmRecord.start();
			mRecordProgressBar.setProgress(0);
			return true;
		}

		@Override
		public void onDownCancelPoint() {
		}
	};

}
