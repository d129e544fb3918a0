/*
 * Chat input bar that inflates its own layout and toggles between a text field and a
 * hold-to-record button, with a send button that takes the more button's slot while the field
 * holds text. Clicks on the buttons and the field all go through one onClick switch. The more
 * button hides the keyboard and opens an extension panel with a photo entry, which the handler
 * shows 100 ms later. Typed text reaches the host only through the listener given to
 * setBottomViewListener, and voice only through setRecordListener. The context must be an
 * Activity, since init casts it.
 */
package com.dormelia.module.info.chatnew;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.utils.MediaUtil.ChatRecordBtn;
import com.dormelia.utils.MediaUtil.KuBaseRecordVoiceBtn;

public class NewChatBottomView extends LinearLayout implements View.OnClickListener {

    private Button mBtnSetSpeech;
    private Button mBtnSetKeybord;
    private EditText mEtInput;
    private Button mBtnSend;
    private Button mBtnMore;
    private ChatRecordBtn mRecordBtn;

    private LinearLayout mLytExtend;

    private Activity mActivity;

    private OnBottomViewListener mBottomViewListener;

    /**
     * Only what == 1 is handled. It shows the extension panel and is posted 100 ms after
     * hideKeyboard in the more-button branch, so the panel appears after the hide request rather
     * than in the same call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                mLytExtend.setVisibility(View.VISIBLE);
            }
        }
    };

    public NewChatBottomView(Context context) {
        super(context);
        init(context);
    }

    public NewChatBottomView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Delegates to the one-argument constructor, so attr and defStyle are not passed on.
     */
    public NewChatBottomView(Context context, AttributeSet attr, int defStyle) {
        this(context);
    }

    /**
     * Order matters: the layout must be inflated into this view before findView looks up children,
     * and findView must fill the fields before setViewListener uses them. A non-Activity context
     * throws ClassCastException at the cast.
     */
    private void init(Context context) {
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.aaa_layout_chatbottom, this);
        findView();
        setViewListener();
        // Used only by hideKeyboard, which needs it after any click that switches modes.
        inputManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    private void findView() {
        mBtnSetSpeech = (Button) findViewById(R.id.aaa_btn_chat_input_setspeech);
        mBtnSetKeybord = (Button) findViewById(R.id.aaa_btn_chat_input_setkeybord);
        mBtnSend = (Button) findViewById(R.id.aaa_btn_chat_send);
        mBtnMore = (Button) findViewById(R.id.aaa_btn_chat_more);
        mEtInput = (EditText) findViewById(R.id.aaa_et_chat_input);
        mRecordBtn = (ChatRecordBtn) findViewById(R.id.aaa_recordbtn_chat);
        mLytExtend = (LinearLayout) findViewById(R.id.aaa_lyt_chat_extend);
    }

    private void setViewListener() {
        mBtnSetSpeech.setOnClickListener(this);
        mBtnSetKeybord.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnMore.setOnClickListener(this);
        mEtInput.setOnClickListener(this);
        findViewById(R.id.aaa_lyt_chat_extend_pic).setOnClickListener(this);

        // Swaps send and more in one slot. Any non-empty text, even only spaces, shows send.
        // Clearing the field, including the setText("") after a send, brings more back.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnMore.setVisibility(View.INVISIBLE);
                } else {
                    mBtnMore.setVisibility(View.VISIBLE);
                    mBtnSend.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showEditText() {
        mEtInput.setVisibility(View.VISIBLE);
        mBtnSetSpeech.setVisibility(View.VISIBLE);
        mRecordBtn.setVisibility(View.INVISIBLE);
        mBtnSetKeybord.setVisibility(View.INVISIBLE);
    }

    /**
     * Voice mode also collapses the extension panel and hides the keyboard, which showEditText
     * does not do.
     */
    private void showRecordBtn() {
        mRecordBtn.setVisibility(View.VISIBLE);
        mBtnSetKeybord.setVisibility(View.VISIBLE);
        mEtInput.setVisibility(View.INVISIBLE);
        mBtnSetSpeech.setVisibility(View.INVISIBLE);
        mLytExtend.setVisibility(View.GONE);
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aaa_btn_chat_input_setspeech://改为说话
                showRecordBtn();
                break;
            case R.id.aaa_btn_chat_input_setkeybord://改为键盘输入
                showEditText();
                break;
            case R.id.aaa_et_chat_input://点击输入框
                mLytExtend.setVisibility(View.GONE);
                break;
            case R.id.aaa_btn_chat_more://点击更多
                // Toggle: a visible panel is closed. Otherwise text mode is restored, the keyboard
                // hidden and the panel shown by the handler 100 ms later.
                if (mLytExtend.getVisibility() == View.VISIBLE) {
                    mLytExtend.setVisibility(View.GONE);
                } else {
                    showEditText();
                    hideKeyboard();
                    mHandler.sendEmptyMessageDelayed(1, 100);
                }
                break;
            case R.id.aaa_btn_chat_send://点击发送
                // Without a listener nothing is sent and the text stays in the field.
                // Whitespace-only input returns early. Otherwise the trimmed text is passed on
                // (e.g. "  hi " becomes "hi") and the field is cleared, which swaps send back to
                // more through the watcher.
                if (mBottomViewListener != null) {
                    String msg = mEtInput.getText().toString();
                    if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.trim())) {
                        return;
                    }
                    mBottomViewListener.onPressSend(msg.trim());
                    mEtInput.setText("");
                }
                break;
            case R.id.aaa_lyt_chat_extend_pic://点击发送照片
                // The photo helper is created on the first tap and reused afterwards.
                if (mPhotoUtil == null) {
                    mPhotoUtil = new PhotoSelectUtil(mActivity);
                }
                mPhotoUtil.getPhoto(1);
                break;
        }
    }

    // 隐藏键盘
    protected InputMethodManager inputManager;

    /**
     * Skips the call when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or nothing has
     * focus, because the window token comes from the focused view. HIDE_NOT_ALWAYS leaves a
     * keyboard that was shown with SHOW_FORCED.
     */
    public void hideKeyboard() {
        if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN
                && mActivity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private PhotoSelectUtil mPhotoUtil;


    //自动发送语音
    public void autoSendVoice() {
        mRecordBtn.onAutoSend();
    }

    /**
     * Recording events go straight to the record button's listener, not through
     * OnBottomViewListener.
     */
    public void setRecordListener(KuBaseRecordVoiceBtn.OnBaseRecordListener listener) {
        mRecordBtn.setBaseRecordListener(listener);
    }


    public void setBottomViewListener(OnBottomViewListener listener) {
        this.mBottomViewListener = listener;
    }

    /**
     * Receives only trimmed, non-empty text from the send button.
     */
    public interface OnBottomViewListener {
        void onPressSend(String msg);
    }
}
