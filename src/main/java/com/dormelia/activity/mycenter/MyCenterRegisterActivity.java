/*
 * Runs the first step of phone-number signup. The user enters a number, asks for an SMS code, then
 * submits the code with an optional referrer, and a verified code moves on to the password screen.
 * A code request first asks the server whether the number exists. A number that exists opens an
 * overlay dialog that offers login. Otherwise the SMS is sent at once, or a locally drawn image
 * captcha is shown first, depending on a counter kept in App. One overlay frame holds both the
 * dialog panel and the captcha panel, and the handlers switch which one is visible, while a shared
 * 60-second timer keeps the request button disabled while a code is pending.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.utils.MobileUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.Code;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.Locale;

/**
 * 新用户注册
 */

public class MyCenterRegisterActivity extends BasicActivity implements View.OnClickListener {
    /**
     * These fields stay package-private because the generated binder in this package assigns them
     * directly. Renaming a field means the binder must change too.
     */
    @Bind(value = R.id.et_register_phonenum)
    EditText mEtPhoneNum;
    @Bind(value = R.id.et_register_identify)
    EditText mMobileCode;
    @Bind(value = R.id.btn_register_getidentify)
    TextView mTvGetIdentify;
    @Bind(value = R.id.et_register_referer)
    EditText mEtRefererNum;
    @Bind(value = R.id.btn_register_next)
    Button mMobileSub;
    /**
     * 验证码部分
     */
    @Bind(value = R.id.register_imagecode_sub)
    TextView mImageCodeSub;
    @Bind(value = R.id.register_imagecode_edit)
    EditText mImageCodeEdit;
    @Bind(value = R.id.register_imagecode)
    ImageView mImageCode;

    @Bind(value = R.id.cb_register_agree)
    CheckBox mCheckBox;
    @Bind(value = R.id.tv_register_agree)
    TextView mAgreeOfUser;
    /**
     * 弹出框内容
     */
    @Bind(value = R.id.k3_register_frame)
    RelativeLayout mRegisterFrame;
    @Bind(value = R.id.k3_register_imagecode)
    RelativeLayout mRegisterCode;
    @Bind(value = R.id.k3_register_dialog)
    LinearLayout mRegisterDialog;
    @Bind(value = R.id.dialog_title)
    TextView mDialogTitle;
    @Bind(value = R.id.dialog_left)
    TextView mDialogLeft;
    @Bind(value = R.id.dialog_right)
    TextView mDialogRight;

    /**
     * Lowercased text of the captcha currently shown. It is compared with the lowercased input, so
     * the check ignores case, and it is replaced each time a new image is drawn.
     */
    private String getcode = "";
    /**
     * The number the caller passes as the register_number extra, prefilled into the phone field;
     * it is null when the extra is absent.
     */
    private String mRegisterNumber = "";
    /**
     * Application context, used for toasts and for building the intents to the next screens.
     */
    private Context mContext;
    /**
     * Each setTimerCount call creates a new timer, and onDestroy cancels the latest one so its
     * ticks stop updating the button.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AccountMgr.isLogin(mBaseContext)) {
            Toaster.show(mBaseContext, "您已经注册");
            finish();
        }
        setContentView(R.layout.activity_mycenter_register_first);
        // Binding must follow setContentView because the lookups search the inflated layout; every
        // bound view is required.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        // Adjust-pan keeps the window size and shifts the content so that the focused field stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initTitle();
        setListener();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("快速注册");
        titleHolder.defineLeft(R.drawable.ic_direction_left,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The phone field is filled here, after binding, because mEtPhoneNum only exists once
        // ButterKnife.bind has run.
        mRegisterNumber = getIntent().getStringExtra("register_number");
        mEtPhoneNum.setText(mRegisterNumber);
    }

    private void setListener() {
        mTvGetIdentify.setOnClickListener(this);
        mMobileSub.setOnClickListener(this);
        mRegisterFrame.setOnClickListener(this);
        mAgreeOfUser.setOnClickListener(this);
        // The next button follows the agreement checkbox: checking it enables the button and
        // unchecking disables it. Before the first change, its state comes from the layout.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked) {
                    mMobileSub.setEnabled(true);// 可以按
                } else {
                    mMobileSub.setEnabled(false);
                }
            }
        });
    }

    /**
     * 图片验证码
     */
    private void imageCode() {
        // Shows the overlay with the captcha panel in place of the dialog panel, clears the old
        // input and draws a fresh image. The expected code is then read from the same singleton.
        mRegisterFrame.setVisibility(View.VISIBLE);
        mRegisterDialog.setVisibility(View.GONE);
        mRegisterCode.setVisibility(View.VISIBLE);
        mImageCodeEdit.setText("");
        mImageCode.setImageBitmap(Code.getInstance().getBitmap());
        getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault()); // 获取显示的验证码
        mImageCodeSub.setOnClickListener(this);
        mImageCode.setOnClickListener(this);
    }

    /**
     * Asks the server whether the number is already taken, sending FromApp as 0. A success reply
     * means the number is free; the Boolean payload is not read.
     */
    private void reqCheckPhoneNum() {
        Params params = new Params();
        params.add("Mobile", mEtPhoneNum.getText().toString());
        params.add("FromApp",0);
        OkHttp.get(UrlPool.ISEXISTSMOBILE, params, new SuccessCallback<Boolean>() {

            @Override
            public void onFailure(int errorCode, String msg) {
                // Re-enables the button that onClick disabled, so the user can retry after any
                // failure.
                mTvGetIdentify.setEnabled(true);
                // Error codes 5003 and 5019 open the already-registered dialog; any other code
                // shows the server's message as a toast.
                if (errorCode == 5003 || errorCode == 5019) {
                    // 直接弹层
                    dialog();
                } else {
                    Toaster.show(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Boolean data) {
                // A counter of 0 sends the SMS directly. Any other value, such as the 1 stored
                // after a successful send, requires the image captcha first. In the captcha branch
                // the request button stays disabled until the overlay is dismissed or the
                // countdown ends.
                if (App.getRegisternumber() == 0) {
                    // 直接发验证码
                    setTimerCount();
                    Toaster.show(mContext,"验证码已发至您手机中，请注意查收");
                    reqSendIdentifyCode();// 获取验证码
                } else {
                    // 出现图片验证码
                    imageCode();
                }
            }
        }, TAG);
    }

    /**
     * 该号码已经注册
     */
    private void dialog() {
        // Hides the keyboard so that it does not cover the dialog panel.
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtPhoneNum.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mRegisterFrame.setVisibility(View.VISIBLE);
        mRegisterDialog.setVisibility(View.VISIBLE);
        mRegisterCode.setVisibility(View.GONE);
        mDialogTitle.setText("该号码已经注册，是否前往登录");
        mDialogLeft.setText("注册新号码");
        mDialogRight.setText("立即登录");
        mDialogLeft.setOnClickListener(this);
        mDialogRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_getidentify:
                // 验证手机号
                if (mEtPhoneNum.getText().toString().equals("")) {
                    Toaster.show(mContext, "请输入手机号码");
                } else {
                    boolean isMobile = MobileUtil.isMobile(mEtPhoneNum.getText().toString());
                    if (!isMobile) {
                        Toaster.show(mContext, "请输入正确的手机号码");
                    } else {
                        // The button stays disabled until the check request answers. A failure
                        // reply, the end of the countdown or a tap on the overlay frame turns it
                        // back on.
                        view.setEnabled(false);//防止短时间点太多次
                        reqCheckPhoneNum();
                    }
                }
                break;
            case R.id.tv_register_agree:
                Intent agreeIntent = new Intent();
                agreeIntent.setClass(this,MyCenterAgreeActivity.class);
                // If the agreement screen is already in the task, the activities above it are
                // removed and the existing instance is reused rather than a second copy being
                // stacked.
                agreeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(agreeIntent);
                break;
            case R.id.btn_register_next:
                // 验证手机号、验证码，推荐人手机号
                // 验证手机号
                String phoneNum = mEtPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    Toaster.show(mContext, "手机号码不能为空");
                } else {
                    // 验证验证码(验证码不为空)
                    String identifyCode = mMobileCode.getText().toString();
                    if (TextUtils.isEmpty(identifyCode)) {
                        Toaster.show(mContext, "验证码不能为空");
                    } else {
                        // 验证推荐人手机号(可为空、格式不正确)
                        String refererNum = mEtRefererNum.getText().toString();
                        // The referrer is optional, and only its length is checked: it must be
                        // exactly 11 characters. A 10-digit entry is rejected, and the break
                        // leaves the switch without sending anything.
                        if (!TextUtils.isEmpty(refererNum)) {// 格式不正确
                            if (11 != refererNum.length()) {
                                Toaster.show(mContext, "请输入正确的推荐人号码");
                                break;
                            }
                        }
                        reqCheckIdentifyCode(phoneNum,identifyCode);
                    }
                }
                break;

            /**弹出框部分*/
            case R.id.k3_register_frame:
                // Tapping the overlay frame hides the whole overlay and re-enables the request
                // button, which abandons the dialog or the captcha.
                mRegisterFrame.setVisibility(View.GONE);
                mTvGetIdentify.setEnabled(true);
                break;
            case R.id.register_imagecode:
                // Tapping the image draws a new captcha and clears any partial input.
                mImageCodeEdit.setText("");
                mImageCode
                        .setImageBitmap(Code.getInstance().getBitmap());
                getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
                break;
            case R.id.register_imagecode_sub:
                // Both sides are lowercased, so typing AbC7 matches a shown code abc7.
                String codeimage = mImageCodeEdit.getText().toString().toLowerCase(Locale.getDefault());
                // 验证验证码
                if (codeimage.equals("")) {
                    Toaster.show(mContext,"验证码不能为空");
                } else if (!codeimage.equals(getcode)) {
                    // A wrong entry replaces the image, so each new attempt faces a new code.
                    mImageCodeEdit.setText("");
                    Toast.makeText(mContext, "验证码错误，请重新填写", Toast.LENGTH_SHORT).show();
                    mImageCode.setImageBitmap(Code.getInstance().getBitmap());
                    getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
                } else {
                    // 去短信验证
                    mRegisterFrame.setVisibility(View.GONE);
                    setTimerCount();
                    Toaster.show(mContext,"验证码已发至您手机中，请注意查收");
                    reqSendIdentifyCode();//获取验证码
                }
                break;
            case R.id.dialog_left:
                // Closes the overlay and clears the number so another one can be entered. The
                // request button was already re-enabled in onFailure.
                mRegisterFrame.setVisibility(View.GONE);
                mEtPhoneNum.setText("");
                break;
            case R.id.dialog_right:
                // 当该手机号已经注册，从注册页面跳到登录页面
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                // The register screen is finished after opening login, so Back from login does not
                // return here.
                startActivity(loginIntent);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to verify the SMS code for this number. On success it passes the number, the
     * code, an empty ip and the referrer to the password screen under lowercased keys such as
     * phonenum, which that screen must read with the same keys. The referrer is read when the
     * reply arrives, not when next is pressed.
     */
    private void reqCheckIdentifyCode(final String moble, final String moblecode) {
        Params params = new Params();
        params.add("Mobile", moble);
        params.add("ValidCode", moblecode);
        OkHttp.post(UrlPool.VerifyCode, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Intent intent = new Intent();
                intent.putExtra("PhoneNum".toLowerCase(), moble);
                intent.putExtra("IP".toLowerCase(), "");
                intent.putExtra("IdentifyCode".toLowerCase(), moblecode);
                intent.putExtra("RefererNum".toLowerCase(), mEtRefererNum.getText().toString());
                intent.setClass(mContext, MycenterSetPasswordActivity.class);// 跳转到设置密码
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    private void setTimerCount() {
        // Counts down from 60000 ms and ticks every 1000 ms. The seconds shown come from integer
        // division, so 45500 ms left shows 45s.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetIdentify.setText("重获验证码(" + millisUntilFinished / 1000 + "s)");
                // The button is disabled again on every tick, so a tap on the overlay frame cannot
                // leave it enabled during the countdown.
                mTvGetIdentify.setEnabled(false);
            }

            @Override
            public void onFinish() {
                timer.cancel();
                // Once the countdown ends, the button is enabled again and loses its seconds
                // suffix.
                mTvGetIdentify.setEnabled(true);
                mTvGetIdentify.setText("重获验证码");
            }
        };
        timer.start();
    }

    /**
     * 获取验证码
     */
    private void reqSendIdentifyCode() {
        // The number is read from the field at send time, not when the request button was pressed.
        String phone = mEtPhoneNum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toaster.show(mBaseContext, "手机号不可为空");
        } else {
            Params params = new Params();
            params.add("Phone", phone);
            // Type is sent as the string -1, and the number is passed to post_phoneMD5 a second
            // time as a separate argument.
            params.add("Type", "-1");
            OkHttp.post_phoneMD5(UrlPool.POSTCAPTCHA, params, phone, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    mTvGetIdentify.setEnabled(false);
                    // Records that an SMS was sent, so later requests in reqCheckPhoneNum go
                    // through the image captcha first.
                    App.setRegisternumber(1);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(mContext, "接收短信超时，请重新获取验证码");
                    // timer is not null here because both callers run setTimerCount first. A
                    // failure stops the countdown and re-enables the button so a new code can be
                    // requested.
                    timer.cancel();
                    mTvGetIdentify.setEnabled(true);
                }
            }, TAG);
        }
    }
}
