/*
 * Lets a user reset the password with a phone number, an SMS code and a new password. The server
 * may refuse the SMS code request with error 5051 or 5052. In that case a graphic-code overlay
 * appears with an image from the server. The five-character answer is kept in mGraphicCode and
 * sent with the next SMS request, then cleared. Submitting posts the new password and closes the
 * screen only when the response flag is true. A countdown on the code button starts with each SMS
 * request and is cancelled when that request fails.
 */
package com.dormelia.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.CacheTool.CustomBitmapUtils;
import com.idroid.utils.InputMethodManagerLeakUtil;
import com.idroid.utils.MobileUtil;
import com.idroid.utils.TimeCount;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.dormelia.view.EditTextDel;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

public class ForgetPassActivity extends BasicActivity {
    @Bind(R.id.et_phone_number)
    EditTextDel mEtdPhoneNumber;
    @Bind(R.id.et_password)
    EditTextDel mEtPassword;
    @Bind(R.id.et_ver_code)
    EditText mEtVerCode;
    @Bind(R.id.btn_ver_code)
    Button mBtnVerCode;
    @Bind(com.idroid.R.id.iv_graphic_code)
    ImageView mIvGraphicCode;
    @Bind(com.idroid.R.id.et_graphic_code)
    EditText mEtGraphicCode;
    @Bind(com.idroid.R.id.rl_graphic)
    RelativeLayout mRlGraphicView;
    @Bind(R.id.iv_eye_pass)
    ImageView mIvEye;
    private String mPhoneNumber = "";
    /**
     * Empty except between submitting the graphic code and the end of the SMS request that carries
     * it.
     */
    private String mGraphicCode = "";
    private TimeCount mTimeCount;
    /**
     * True while the password is shown as plain text, and flipped by switchEye.
     */
    private boolean isEys = false;
    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Must run before initView and the request code, because they use the bound fields.
        ButterKnife.bind(this);
        mLoadDialog = new LoadDialog(mBaseContext);
        initTitle();
        initView();
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("找回密码");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mTimeCount = new TimeCount(60L, 1L, mBtnVerCode);

        mPhoneNumber = AccountMgr.getLoginName(mBaseContext);
        // The saved login name is used only when it passes the mobile check. The cursor then goes
        // to its end and focus moves to the SMS code field.
        if (MobileUtil.isMobile(mPhoneNumber)) {
            mEtdPhoneNumber.setText(mPhoneNumber);
            mEtdPhoneNumber.setSelection(mPhoneNumber.length());
            mEtVerCode.requestFocus();
        }

        mEtGraphicCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's done action submits the graphic code the same way its button
                // does. Returning true consumes the event, and any other action is left to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clkGraphicCode();
                    return true;
                }
                return false;
            }
        });

    }

    @OnClick(R.id.iv_eye_pass)
    void clkEyePass() {
        switchEye(mEtPassword);
    }

    @OnClick(R.id.btn_ver_code)
    void clkGetVerCode() {
        String phoneNumber = mEtdPhoneNumber.getText().toString();
        if (mobileCheck(phoneNumber)) {
            getVerCodeToMobile(phoneNumber);
        }
    }

    @OnClick(R.id.btn_submit)
    void clkSubmit() {
        String phoneNumber = mEtdPhoneNumber.getText().toString();
        String phoneVerCode = mEtVerCode.getText().toString();
        String password = mEtPassword.getText().toString();

        // The checks run in this order and stop at the first failure. For example, with code 1234
        // and password abc12, the length message shows and the phone number is never checked.
        if (TextUtils.isEmpty(phoneVerCode)) {
            Toaster.show(mBaseContext, "请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            Toaster.show(mBaseContext, "请输入密码");
        } else if (password.length() < 6) {
            Toaster.show(mBaseContext, "密码长度不足6位");
        } else if (mobileCheck(phoneNumber)) {
            modifyPassword(phoneNumber, phoneVerCode, password);
        }

    }

    @OnClick(R.id.tv_ver_login)
    void clkVerLogin() {
        startActivity(new Intent(mBaseContext, LoginActivity.class).putExtra("login_type", "ver_login"));
        finish();
    }


    private void modifyPassword(String phoneNumber, String phoneVerCode, String password) {
        mLoadDialog.show();

        Params params = new Params();
        params.add("Mobile", phoneNumber);
        params.add("Code", phoneVerCode);
        params.add("NewPassword", password);


        OkHttp.post(UrlPool.FORGET_PASSWORD, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoadDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(data);
                // Only a true flag counts as success, and on false the screen stays open.
                boolean flag = jsonObject.getBoolean("flag");

                if (flag) {
                    Toaster.show(mBaseContext, "密码设置成功,请使用新密码登录");
                    finish();
                } else {
                    Toaster.show(mBaseContext, "密码设置失败");
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void getVerCodeToMobile(final String phoneNumber) {
        mLoadDialog.show();
        // The countdown starts before the server answers, and onFailure cancels it.
        mTimeCount.start();

        Params params = new Params();
        params.add("Phone", phoneNumber);
        params.add("GraphValidateCode", mGraphicCode);

        OkHttp.post(UrlPool.Login_Get_SmsCode, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Cleared on both outcomes, so a graphic code is sent with one SMS request only.
                mGraphicCode = "";
                mLoadDialog.dismiss();
                Toaster.show(mBaseContext, "验证码已发至手机，请注意查收");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mGraphicCode = "";
                mLoadDialog.dismiss();
                mTimeCount.cancel();
                Toaster.show(mBaseContext, msg, Gravity.BOTTOM);
                // Only these two error codes open the graphic-code overlay for the same number,
                // and other failures just show the message.
                if (errorCode == 5051 || errorCode == 5052) {
                    getGraphicCode(phoneNumber);
                }
            }
        }, TAG);
    }


    private void getGraphicCode(String phoneNumber) {
        mLoadDialog.show();
        // Clears the old answer and shows the overlay before the image arrives.
        mEtGraphicCode.setText("");
        mGraphicCode = "";
        mRlGraphicView.setVisibility(View.VISIBLE);

        Params params = new Params();
        params.add("phone", phoneNumber);

        OkHttp.get(UrlPool.Get_Graphic_Code, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mLoadDialog.dismiss();
                final JSONObject jsonObject = JSON.parseObject(data);
                String imgBytes = jsonObject.getString("imgBytes");
                // The image arrives as the imgBytes string and is turned into a bitmap by
                // base642Bitmap.
                mIvGraphicCode.setImageBitmap(CustomBitmapUtils.base642Bitmap(imgBytes));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoadDialog.dismiss();
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private boolean mobileCheck(String phoneNumber) {
        // All three failures show the same message. The result is true only for a non-empty number
        // of at least 11 characters that MobileUtil accepts.
        if (TextUtils.isEmpty(phoneNumber)) {
            Toaster.show(mBaseContext, "手机号或验证码输入错误,请重新输入");
        } else if (phoneNumber.length() < 11) {
            Toaster.show(mBaseContext, "手机号或验证码输入错误,请重新输入");
        } else if (!MobileUtil.isMobile(phoneNumber)) {
            Toaster.show(mBaseContext, "手机号或验证码输入错误,请重新输入");
        } else {
            return true;
        }
        return false;
    }

    @OnClick(com.idroid.R.id.rl_graphic)
    void clkGraphicGone() {
        // With the keyboard open, a tap only hides the keyboard and moves focus to the overlay,
        // and a second tap closes the overlay.
        if (!InputMethodManagerLeakUtil.isSoftShowing(mBaseContext)) {
            mRlGraphicView.setVisibility(View.GONE);
        } else {
            mRlGraphicView.requestFocus();
            InputMethodManagerLeakUtil.hideKeybord(mBaseContext);
        }
    }

    @OnClick(com.idroid.R.id.btn_graphic_submit)
    void clkGraphicCode() {
        mGraphicCode = mEtGraphicCode.getText().toString();
        // Accepts exactly five characters, so a1b2 shows the error and keeps the overlay open. A
        // valid code closes the overlay and repeats the SMS request.
        if (!TextUtils.isEmpty(mGraphicCode) && mGraphicCode.length() == 5) {
            mRlGraphicView.setVisibility(View.GONE);
            clkGetVerCode();
        } else {
            Toaster.show(mBaseContext, "请填写正确的验证码");
        }
    }

    @OnClick(com.idroid.R.id.iv_graphic_code)
    void clkReGetGraphicCode() {
        // Uses the number currently in the field, which may differ from the one the failed request
        // used.
        getGraphicCode(mEtdPhoneNumber.getText().toString());
    }

    private void switchEye(EditTextDel et) {
        if (!isEys) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            isEys = true;
            mIvEye.setImageResource(R.drawable.icon_eye_show);
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            isEys = false;
            mIvEye.setImageResource(R.drawable.icon_eye_hide);
        }
        // Puts the cursor back at the end of the text after the transformation switch.
        et.setSelection(et.getText().length());
    }

    @Override
    public void onBackPressed() {
        // Back closes the graphic overlay first, and leaves the screen only when the overlay is
        // hidden.
        if (mRlGraphicView.getVisibility() == View.VISIBLE) {
            mRlGraphicView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvGraphicCode = null;
        mTimeCount.onDestory();
    }
}
