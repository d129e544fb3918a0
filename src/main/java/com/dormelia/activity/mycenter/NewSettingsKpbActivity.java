/*
 * Lets a signed-in member set, change or reset the pay password. onCreate asks the server whether
 * a pay password exists, and initKpb then puts the form in change mode (enter the old password) or
 * set mode (enter a code sent to the bound phone or email found by verifyType). The send button
 * either sends a code at once or first shows a picture captcha, and a Timer with a handler counts
 * down 60 seconds on it. The confirm button is enabled by a text watcher, validated in result and
 * submitted by settingKPB; change mode first checks the old password through loginUs. The flags
 * set in initTitle decide which checks and endpoint apply.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.async.WeakHandler;
import com.idroid.utils.EncryptUtil;
import com.idroid.utils.MobileUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.GetMemberInfoPojo;
import com.dormelia.service.R;
import com.dormelia.uiti.Code;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewSettingsKpbActivity extends BasicActivity {

    @Bind(R.id.new_kpb_password_kpb)
    TextView mNewKpbTitle;
    @Bind(R.id.password_port)
    LinearLayout mLinNewKpbPort;
    @Bind(R.id.new_kpb_setting_import_code)
    EditText mNewImportCode;
    @Bind(R.id.new_kpb_setting_edit_set_password)
    EditText mNeweditSetPassword;
    @Bind(R.id.new_kpb_setting_edit_true_password)
    EditText mNeweditTruePassword;
    @Bind(R.id.new_kbp_textView)
    TextView mNewKpbtext;
    @Bind(R.id.new_kpb_setting_textView_conrtent)
    TextView mTitleConrtent;
    @Bind(R.id.new_kpb_setting_button)
    Button mSettingButton;
    @Bind(R.id.k3_setting_frame)
    RelativeLayout mSettingFrame;
    @Bind(R.id.new_kpb_setting_imagecode_Rela)
    RelativeLayout mSettingCode;
    @Bind(R.id.new_kpb_setting_imagecode)
    ImageView mImageCode;
    @Bind(R.id.new_kpb_setting_imagecode_edit)
    EditText mImageCodeEdit;
    @Bind(R.id.setting_lay)
    LinearLayout mLayout;

    @Bind(R.id.new_kpb_setting_ensure_button)
    Button mButton;

    /**
     * Mode chosen by initTitle: 0 set, 1 change, 2 reset. Only the value 1 is tested, in
     * ensureButtonCK.
     */
    private int isFlags;
    /**
     * When true, result requires a code and settingKPB posts it with the new password to
     * UPDATE_PAY_PASS. When false, the old and new passwords go to SET_NEW_PAY_PASS.
     */
    private boolean isHasPwd;
    private Context mContext;
    /**
     * Stays true unless verifyType finds an email account.
     */
    private boolean isMobile = true;
    /**
     * Account from member info, used as the phone or email that receives the code and sent as the
     * Mobile parameter. It stays null until verifyType succeeds.
     */
    private String mVerifyInfo = null;
    private LoadDialog mLoading;
    /**
     * Seconds left on the resend countdown, reset to 60 by each sendCode.
     */
    private int mTimeLimit = 60;
    /**
     * Lowercased text of the captcha currently shown. It is empty before any captcha is drawn.
     */
    private String mGetCode = "";
    private Timer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_new_setting_kpb);
        // Binding has to happen before any view field below is touched.
        ButterKnife.bind(this);
        mLoading = new LoadDialog(mBaseContext);
        mLoading.setCancelable(false);
        mContext = getApplicationContext();
        // The request is asynchronous, so initTitle(0) runs first and shows set mode. When the
        // response arrives, initKpb replaces that mode.
        settingKpb();
        initTitle(0);
        // The confirm button starts disabled; only the watcher enables it.
        mButton.setEnabled(false);
        mButton.setBackgroundResource(R.drawable.sl_bt_not_press);
        // The same watcher is on all three fields, so its check reruns whichever field changes.
        mNeweditSetPassword.addTextChangedListener(watcher);
        mNeweditTruePassword.addTextChangedListener(watcher);
        mNewImportCode.addTextChangedListener(watcher);
    }

    /**
     * init头部
     */
    private void initTitle(int isinit) {
        TitleHolder holder = new TitleHolder(ButterKnife
                .findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // 0 keeps the steps for set mode. 1 hides them and shows the reset link for change mode.
        // Any other value (2 from textCK) gives reset mode.
        if (isinit == 0) {
            holder.defineTitle("设置支付密码");
            isFlags = 0;
            isHasPwd = true;
        } else if (isinit == 1) {
            isHasPwd = false;
            mNewKpbtext.setVisibility(View.VISIBLE);
            mNewKpbTitle.setVisibility(View.GONE);
            mLinNewKpbPort.setVisibility(View.GONE);
            holder.defineTitle("修改支付密码");
            isFlags = 1;
        } else {
            isHasPwd = true;
            holder.defineTitle("重设支付密码");
            isFlags = 2;
        }
    }

    @OnClick(R.id.new_kbp_textView)
    public void textCK(View view) {
        // Switches from change mode into reset mode: clears the fields, shows the code steps,
        // changes the first field to a numeric code, then loads the account so a code can be sent.
        mNewImportCode.setText("");
        mNeweditSetPassword.setText("");
        mNeweditTruePassword.setText("");
        mNewKpbtext.setVisibility(View.GONE);
        mNewKpbTitle.setVisibility(View.VISIBLE);
        mLinNewKpbPort.setVisibility(View.VISIBLE);
        mNewKpbTitle.setText("请按以下步骤重设支付密码");
        mNewImportCode.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        mNewImportCode.setHint("请输入你收到的验证码...");
        initTitle(2);
        isFlags = 2;
        verifyType();
    }

    @OnClick(R.id.new_kpb_setting_button)
    public void settingButtonCK(View view) {
        // The button stays disabled until a countdown started by sendCode reaches zero. On the
        // captcha path it stays disabled until the captcha passes.
        view.setEnabled(false);
        // The counter lives in App, so only the first send while it is 0 skips the captcha. Every
        // later press, even on a new instance of this screen, shows the picture captcha first.
        if (App.getKpbnumber() == 0) {
            sendCode();
            App.setKpbnumber(1);
        } else {
            imageCode();
        }
    }

    @OnClick(R.id.new_kpb_setting_ensure_button)
    public void ensureButtonCK(View view) {
        String codeTemp = mNewImportCode.getText().toString().trim();
        // Change mode first checks the old password with the server and calls result only if it
        // matches. Set and reset modes validate directly.
        if (isFlags == 1) { //单独接口有个验证
            loginUs(codeTemp);
        } else {
            result();
        }
    }

    /**
     * 图片验证码发送验证码
     */
    @OnClick(R.id.new_kpb_setting_imagecode_sub)
    public void imageCodeCK(View view) {
        // Both sides are lowercased with the default locale, so the check ignores case. Empty
        // input does nothing.
        String codeimage = mImageCodeEdit.getText().toString().toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(codeimage)) {
            // A wrong answer clears the input and draws a new captcha. A right one hides the panel
            // and sends the code, which starts the countdown.
            if (!codeimage.equals(mGetCode)) {
                mImageCodeEdit.setText("");
                mImageCode.setImageBitmap(Code.getInstance().getBitmap());
                mGetCode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
            } else {
                mSettingFrame.setVisibility(View.GONE);
                sendCode();
            }
        }
    }

    /**
     * 图片验证码刷新验证码
     */
    @OnClick(R.id.new_kpb_setting_imagecode)
    public void kpbImageCodeCK(View view) {
        mImageCodeEdit.setText("");
        mImageCode.setImageBitmap(Code.getInstance().getBitmap());
        // mGetCode is refreshed together with the image so imageCodeCK compares against the
        // captcha now shown.
        mGetCode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
    }

    /**
     * 验证码倒计时
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 293:
                    // Worked example: starting at 60, the first tick shows 59s and the sixtieth
                    // shows 0s. The sixty-first tick finds 0, cancels the timer and re-enables the
                    // button.
                    if (mTimeLimit > 0) {
                        mTimeLimit--;
                        mSettingButton.setText("重获验证码(" + mTimeLimit + "s)");
                        mSettingButton.setEnabled(false);
                    } else {
                        mTimer.cancel();
                        mSettingButton.setEnabled(true);
                        mSettingButton.setText("重获验证码");
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Any running timer is cancelled first so two countdowns never decrement the same counter.
        mTimeLimit = 60;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(293);
            }
        }, 1000, 1000);
        // If verifyType has not returned yet, isMobile is still true and sendToMobile reports the
        // empty account.
        if (isMobile) {
            sendToMobile();
        } else {
            sendToEmail();
        }
    }

    /**
     * 弹出验证图片
     */
    private void imageCode() {
        // Shows the frame and captcha panel with a fresh captcha; the code is sent only once
        // imageCodeCK accepts an answer.
        mSettingFrame.setVisibility(View.VISIBLE);
        mSettingCode.setVisibility(View.VISIBLE);
        mImageCodeEdit.setText("");
        mImageCode.setImageBitmap(Code.getInstance().getBitmap());
        mGetCode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
    }

    /**
     * 是否设置支付密码
     */
    public void settingKpb() {
        // The loading dialog cannot be cancelled and is dismissed on success or failure. On a
        // parse error or a failure, the form keeps the set mode from onCreate.
        mLoading.show();
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.get(UrlPool.HasPayPassword, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoading.dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    boolean BoolData = json.getBoolean("flag");
                    if (BoolData) {
                        initKpb(true);
                    } else {
                        initKpb(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoading.dismiss();
            }
        }, TAG);
    }

    /**
     * 判断异常
     */
    private void result() {
        // The checks stop at the first failure, so only one toast is shown. For example, a first
        // password of "12345" fails the length check even when the confirmation matches.
        if (isHasPwd) {
            if (TextUtils.isEmpty(mNewImportCode.getText())) {
                Toaster.show(mBaseContext, "验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mNeweditTruePassword.getText())) {
                Toaster.show(mBaseContext, "支付密码不能为空");
                return;
            }
            if (mNeweditSetPassword.getText().length() < 6) {
                Toaster.show(mContext, "支付密码不少于六位！");
                return;
            }
            if (!StringUtils.isEquals(mNeweditTruePassword.getText().toString(),
                    mNeweditSetPassword.getText().toString())) {
                Toaster.show(mBaseContext, "密码不相同，请重新输入");
                return;
            }
        } else {
            // In change mode the old password field is not checked here; the watcher only enables
            // the button when that field is non-empty.
            if (mNeweditSetPassword.getText().length() < 6) {
                Toaster.show(mContext, "密码不少于六位！");
                return;
            }
            if (!mNeweditTruePassword.getText().toString().equals(mNeweditSetPassword.getText().toString())) {
                Toaster.show(mContext, "密码不相同，请重新输入");
                return;
            }
        }
        settingKPB();
    }

    /**
     * 旧密码接口
     */
    private void loginUs(String password) {
        Params params = new Params();
        // The encrypted text of the first field is sent as the old password. Success continues
        // into result, and any failure is reported as a mismatch with the current password.
        params.add("MemberId", AccountMgr.getMemberId(this));
        String pswd = EncryptUtil.encryptPayPass(mNewImportCode.getText().toString());
        params.add("PayPassword", pswd);
        OkHttp.post(UrlPool.VerifyPswd, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                result();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, "您输入的原密码与当前密码不同");
            }
        }, TAG);
    }

    /**
     * 设置
     */
    private void settingKPB() {
        mLoading.show();
        Params params = new Params();
        // Passwords are encrypted with EncryptUtil.encryptPayPass before they are sent, and the
        // confirmation field is never sent.
        params.add("FromApp", 0);
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        if (isHasPwd) {
            params.add("ValidCode", mNewImportCode.getText().toString());
            // The account is sent under Mobile whether it is a phone number or an email address.
            params.add("Mobile", mVerifyInfo);
            params.add("PayPassword", EncryptUtil.encryptPayPass(mNeweditSetPassword.getText().toString()));
        } else {
            params.add("OldPayPassword", EncryptUtil.encryptPayPass(mNewImportCode.getText().toString()));
            params.add("NewPayPassword", EncryptUtil.encryptPayPass(mNeweditSetPassword.getText().toString()));
        }
        String url;
        if (isHasPwd) {
            url = UrlPool.UPDATE_PAY_PASS;
        } else {
            url = UrlPool.SET_NEW_PAY_PASS;
        }
        // Success closes the screen. A failure shows the server's message and keeps the form
        // filled in so the user can retry.
        OkHttp.post(url, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "设置支付密码成功");
                mLoading.dismiss();
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoading.dismiss();
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }


    /**
     * 是否设置支付密码 true 已设置 false 未设置
     */
    public void initKpb(boolean ischeck) {
        // true gives change mode: the first field becomes a masked old-password input. false gives
        // set mode, which also loads the account that will receive the code.
        mLayout.setVisibility(View.VISIBLE);
        if (ischeck) {  // 初始化修改密码
            mNewKpbtext.setVisibility(View.VISIBLE);
            mNewKpbTitle.setVisibility(View.GONE);
            mLinNewKpbPort.setVisibility(View.GONE);
            mNewImportCode.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            mNewImportCode.setHint("请输入原支付密码");
            initTitle(1);
        } else {    // 初始化设置支付密码
            mNewKpbtext.setVisibility(View.GONE);
            mNewKpbTitle.setVisibility(View.VISIBLE);
            mLinNewKpbPort.setVisibility(View.VISIBLE);
            mNewImportCode.setHint("请输入你收到的验证码...");
            initTitle(0);
            verifyType();
        }
    }

    public void verifyType() {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.get(UrlPool.GET_MEMBER_INFO, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Besides the account used for sending codes, this stores the audit and
                // driving-licence statuses in AccountMgr.
                GetMemberInfoPojo infppojo = JSON.parseObject(data, GetMemberInfoPojo.class);
                mVerifyInfo = infppojo.getAccount();
                AccountMgr.setUserType(mBaseContext, infppojo.getAuditStatus());
                AccountMgr.setDrivingStatus(mBaseContext, infppojo.getDrivingLicenseStatus());
                if (!TextUtils.isEmpty(mVerifyInfo)) {
                    // The account's form decides the channel used by sendCode: email if it is an
                    // email address, otherwise mobile.
                    isMobile = !MobileUtil.isEmail(mVerifyInfo);
                    if (isMobile) {
                        mTitleConrtent.setText("您绑定的手机:" + mVerifyInfo.substring(0, 3) + "****" + mVerifyInfo.substring(7));
                    } else {
                        mTitleConrtent.setText("您绑定的邮箱:" + mVerifyInfo.substring(0, 3) + "****" + mVerifyInfo.substring(
                                mVerifyInfo.indexOf("@")));
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure mVerifyInfo keeps its previous value and the bound-account label is
                // not updated.
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void sendToEmail() {
        Params params = new Params();
        // The address comes from mVerifyInfo as loaded by verifyType.
        params.add("Email", mVerifyInfo);
        OkHttp.post(UrlPool.POSTRANDOMCODE, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                Toaster.show(mContext, "验证码已发至邮箱，请注意查收");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void sendToMobile() {
        // An empty account means verifyType has not filled it, so no request is made. The
        // countdown started in sendCode still runs.
        if (TextUtils.isEmpty(mVerifyInfo)) {
            Toaster.show(mBaseContext, "手机号不可为空");
        } else {
            Params params = new Params();
            params.add("Phone", mVerifyInfo);
            params.add("Type", "");
            OkHttp.post_phoneMD5(UrlPool.POSTCAPTCHA, params, mVerifyInfo, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    Toaster.show(mContext, "验证码已发至手机，请注意查收");
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(mBaseContext, msg);
                }
            }, TAG);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so no countdown messages reach the views after the
        // activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();//从任务队列中移除已取消的任务
            mTimer = null;
        }
        super.onDestroy();
    }

    /***
     * 以下为监听事件----------------------begin
     */


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {


        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The confirm button is enabled only when both passwords have exactly six characters
            // and the first field is not empty; for example, lengths 6 and 7 keep it disabled.
            // Clearing the fields in textCK also disables it again.
            if (mNeweditSetPassword.getText().toString().length() == 6
                    && mNeweditTruePassword.getText().toString().length() == 6 && mNewImportCode.getText().length() > 0) {
                mButton.setBackgroundResource(com.idroid.R.drawable.sl_bt_nor_press);
                mButton.setEnabled(true);
            } else {
                mButton.setEnabled(false);
                mButton.setBackgroundResource(R.drawable.sl_bt_not_press);
            }
        }
    };

	
	/* 
     * 以下为监听事件----------------------end
	 */
}
