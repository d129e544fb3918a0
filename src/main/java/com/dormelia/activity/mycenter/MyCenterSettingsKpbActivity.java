/*
 * Runs one screen in three modes, picked by the intent's `flags` value: 0 sets a pay password, 2
 * changes the login password, and any other value resets a forgotten login password. `onCreate`
 * binds the views and then runs `initTitle`, `setView` and `listeners` in that order. For modes 0
 * and 2, `setView` calls `verify_type`, which fetches the member's bound phone or email. Pressing
 * the code button goes either straight to `sendCode`, which starts a 60-second countdown driven by
 * a `Timer` posting to `mHandler`, or to the image-code overlay in `imagecode`. Pressing confirm
 * goes through `result` to `settingKPB` or `findPassword`, with mode 2 first checking the old
 * password in `loginUs`. The fields `verify_phone_unmber` and `verify_email` are shared between
 * the profile lookup, the input check and the request methods.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.Code;
import com.lidroid.util.Base64;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MyCenterSettingsKpbActivity extends BasicActivity implements View.OnClickListener {

    @Bind(R.id.password_kpb)
    TextView kpbText;
    @Bind(R.id.password_port)
    LinearLayout mPortPassword;
    @Bind(R.id.mycenter_setting_textView_conrtent)
    TextView mPhoneTv;
    @Bind(R.id.mycenter_find_textView_conrtent)
    EditText mPhoneEd;
    @Bind(R.id.setting_import_code)
    EditText mCodeEd;
    @Bind(R.id.setting_edit_set_password)
    EditText mPassWordEd;
    @Bind(R.id.setting_edit_true_password)
    EditText mSureEd;
    @Bind(R.id.setting_button)
    Button mGetCode;
    @Bind(R.id.setting_ensure_button)
    Button mSetting;
    @Bind(R.id.k3_setting_frame)
    RelativeLayout mSettingFrame;
    @Bind(R.id.k3_setting_imagecode)
    RelativeLayout mSettingCode;
    @Bind(R.id.setting_imagecode_sub)
    TextView mImageCodeSub;
    @Bind(R.id.setting_imagecode_edit)
    EditText mImageCodeEdit;
    @Bind(R.id.setting_imagecode)
    ImageView mImageCode;

    /**
     * Application context, used for toasts, `AccountMgr` lookups and the login intent.
     */
    private Context mContext;
    /**
     * Mode read from the intent; every branch in `setView`, `onClick`, `result` and `findPassword`
     * tests it.
     */
    private int flags;
    /**
     * Seconds left in the resend countdown. `sendCode` resets it to 60 and each handler tick
     * decrements it.
     */
    private int time = 60;
    /**
     * Replaced by a new `Timer` on each `sendCode` call; the handler cancels it once `time`
     * reaches zero.
     */
    Timer timer;
    /**
     * Holds the "code" field from the last send response of `sendToEmail` or `sendToMobile`.
     */
    private String getCode ="result";
    /**
     * Bound or entered phone number, filled by `verify_type` or `comfirmPhone`. Wherever the phone
     * and email are both checked, the phone takes precedence.
     */
    private String verify_phone_unmber =null;
    private String verify_email =null;
    /**
     * Lowercased text of the image code currently on screen, compared against the user's entry in
     * `onClick`.
     */
    private String getcode ="";
    /**
     * Timer tasks run on the timer's own thread, so each tick posts a message here rather than
     * touching the button directly.
     */
    public WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 293:
                    // Trace from a fresh `sendCode`: the first tick turns 60 into 59 and shows
                    // "59". The sixtieth tick shows "0". The next tick finds `time` at 0, cancels
                    // the timer, re-enables the button and shows the retry text.
                    if (time > 0) {
                        time--;
                        mGetCode.setText(time+"");
                        mGetCode.setEnabled(false);
                    } else {
                        timer.cancel();
                        mGetCode.setEnabled(true);
                        // 按钮可点击再次点击
                        mGetCode.setText("重新获取");
                    }
                    break;
            }

            // Returning false lets the `Handler`'s own `handleMessage` see the message as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_setting_kpb);
        // Must run after `setContentView` and before `setView` or `listeners`, because both read
        // the bound fields.
        ButterKnife.bind(this);
        mContext = getApplicationContext();
        // Read before `initTitle` and `setView`, since both branch on it.
        flags = getIntent().getFlags();
        initTitle();
        setView();
        listeners();
    }

    private void setView() {
        // Mode 0 shows the masked bound contact instead of an input box. `verify_type` fills in
        // that text once the profile arrives.
        if (flags == 0) {
            mPortPassword.setVisibility(View.VISIBLE);
            mPhoneEd.setVisibility(View.GONE);
            mPhoneTv.setVisibility(View.VISIBLE);
            kpbText.setVisibility(View.VISIBLE);
            mPassWordEd.setHint("");
            mSureEd.setHint("");
            verify_type();

        } else if (flags == 2) {
            mPortPassword.setVisibility(View.GONE);
            mCodeEd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mCodeEd.setHint("请输入当前密码");
            mCodeEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            mPassWordEd.setHint("");
            mPassWordEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            mSureEd.setHint("");
            mSureEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            verify_type();
        } else {
            mPortPassword.setVisibility(View.VISIBLE);
            mPhoneTv.setVisibility(View.GONE);
            mPhoneEd.setVisibility(View.VISIBLE);
            kpbText.setVisibility(View.GONE);
            mPassWordEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            mSureEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (flags == 0) {
            holder.defineTitle("");
        } else if (flags == 1) {
            holder.defineTitle("");
        } else {
            holder.defineTitle("");
        }

    }

    private void listeners() {
        mGetCode.setOnClickListener(this);
        mSetting.setOnClickListener(this);
    }

    /**
     * Stores the member's identity and driving state in `AccountMgr` and keeps the account and
     * mobile for later requests. Masking keeps the first three characters, adds four stars, then
     * appends the rest. For example, phone "12345678901" becomes "123****8901". An email keeps
     * everything from "@" onward.
     */
    public void verify_type(){
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        OkHttp.get(UrlPool.GETMEMBERINFO, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                GetMemberInfoPojo  infppojo= JSON.parseObject(data,GetMemberInfoPojo.class );
                AccountMgr.setUserType(mBaseContext, infppojo.getMemberIdentityState());
                AccountMgr.setDrivingStatus(mBaseContext, infppojo.getDrivingState());
                verify_email = infppojo.getAccount();
                verify_phone_unmber =infppojo.getMobile();
                if (!TextUtils.isEmpty(verify_phone_unmber)) {
                    mPhoneTv.setText("您绑定的手机:" + verify_phone_unmber.substring(0, 3) + "****" + verify_phone_unmber.substring(7));
                    kpbText.setText("我们将发送验证码到您绑定的手机以确定身份");
                }else if (MobileUtil.isEmail(verify_email)){
                    mPhoneTv.setText("您绑定的邮箱:" + verify_email.substring(0, 3) + "****" + verify_email.substring(verify_email.indexOf("@")));
                    kpbText.setText("我们将发送验证码到您绑定的邮箱以确定身份");
                }else {
                    mPhoneTv.setText("您绑定的手机:" + verify_email.substring(0, 3) + "****" + verify_email.substring(7));
                    kpbText.setText("我们将发送验证码到您绑定的手机以确定身份");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mode 0 disables the button. The first request while `App.getKpbnumber()` is 0 sends
            // a code at once and sets the counter to 1; later requests must pass the image code
            // first. Other modes validate the typed contact and then ask the server whether it is
            // registered.
            case R.id.setting_button:
                if (flags == 0) {
                    v.setEnabled(false);
                    if (App.getKpbnumber()==0) {
                        sendCode();
                        App.setKpbnumber(1);
                    }else {
                        imagecode();
                    }
                } else {
                    if (!comfirmPhone()) {
                        v.setEnabled(true);
                    } else {
                        isExists();
                    }
                }
                break;
            case R.id.setting_ensure_button:
                // Made unclickable to block repeat submits; the failure paths below make it
                // clickable again.
                mSetting.setClickable(false);
                if (flags==1) {
                    if (!comfirmPhone()) {
                        mSetting.setClickable(true);
                        break;
                    }
                }
                String codeTemp = mCodeEd.getText().toString().trim();
                // Mode 2 must confirm the current password with the server before the new
                // passwords are checked.
                if (flags==2) {
                    loginUs(codeTemp);
                } else {
                    result();
                }
                break;
            // Tapping the image replaces it with a new code and clears the entry.
            case R.id.setting_imagecode:
                mImageCodeEdit.setText("");
                mImageCode.setImageBitmap(Code.getInstance().getBitmap());
                getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
                break;
            case R.id.setting_imagecode_sub:
                // Both this entry and `getcode` are lowercased with the default locale, so the
                // comparison ignores case.
                String codeimage = mImageCodeEdit.getText().toString().toLowerCase(Locale.getDefault());
                if (TextUtils.isEmpty(codeimage)) {
                    return;
                }
                // A wrong entry gets a fresh image. A right entry hides the overlay and sends the
                // code. Modes other than 0 re-validate the typed contact first, because `sendCode`
                // relies on `verify_phone_unmber` or `verify_email`.
                if (!codeimage.equals(getcode)) {
                    mImageCodeEdit.setText("");
                    mImageCode.setImageBitmap(Code.getInstance().getBitmap());
                    getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
                } else {
                    mSettingFrame.setVisibility(View.GONE);
                    if (flags ==0) {
                        sendCode();
                    }else {
                        if (comfirmPhone()) {
                            sendCode();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Sends the phone, or the email if no phone is set, under "Mobile" and branches on the reply.
     * A success result shows a toast and re-enables the button. Error 5003 sends a code, directly
     * the first time per `App.getFindpasswordnumber()` and through the image code after that.
     * Error 5019 shows a toast and re-enables the button. Any other error shows the server's
     * message.
     */
    private void isExists(){
        mGetCode.setEnabled(false);
        Params params = new Params();
        if (!TextUtils.isEmpty(verify_phone_unmber)) {
            params.add("Mobile", verify_phone_unmber);
        }else {
            params.add("Mobile", verify_email);
        }
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.ISEXISTSMOBILE, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext,"");
                mGetCode.setEnabled(true);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode==5003) {
                    if (App.getFindpasswordnumber()==0) {
                        App.setFindpasswordnumber(1);
                        sendCode();
                    }else {
                        imagecode();
                    }

                } else if(errorCode ==5019){
                    Toaster.show(mContext,"");
                    mGetCode.setEnabled(true);
                }
                else {
                    Toaster.show(mContext, msg);
                }
            }
        },TAG);
    }
    /**
     *
     * 电话号码验证
     */
    private boolean comfirmPhone() {
        // The email check runs first, so input that passes as an email sets `verify_email` even if
        // it also matched the mobile pattern. Empty input only shows a toast and returns false.
        boolean confirmed = false;
        if (mPhoneEd.getText().toString().equals("")) {
            Toaster.show(mContext, "");
        } else {
            boolean isMobile = MobileUtil.isMobile(mPhoneEd.getText().toString());
            boolean isEmail = MobileUtil.isEmail(mPhoneEd.getText().toString());
            if (isEmail) {
                verify_email = mPhoneEd.getText().toString();
                confirmed = true;
            } else {
                if (!isMobile) {
                    Toaster.show(mContext, "请输入正确的手机号码");
                } else {
                    verify_phone_unmber = mPhoneEd.getText().toString();
                    confirmed = true;
                }
            }
        }
        return confirmed;
    }
    /**
     * 再次输入密码和原密码判断
     *
     */
    private void result() {
        // The length check uses the first box, so "abc12" (5 characters) is rejected before the
        // two boxes are compared. The verification code in `mCodeEd` is not checked here.
        if (mPassWordEd.getText().length() < 6) {
            Toaster.show(mContext, "密码不少于六位！");
            mSetting.setClickable(true);
        } else if (!mPassWordEd.getText().toString().equals(mSureEd.getText().toString())) {
            Toaster.show(mContext, "密码不相同，请重新输入");
            mSetting.setClickable(true);
        } else {
            if (flags == 0) {
                settingKPB();
            } else {
                findPassword();
            }
        }
    }

    private void loginUs(String password) {
        // Builds the credential from the stored user name joined to the encrypted password,
        // Base64-encodes it, and strips any line breaks the encoder inserts. A success callback
        // means the old password was accepted, and control moves on to `result`.
        String auzStr = Base64.encode((AccountMgr.getUName(mContext) + "" + EncryptUtil.encryptLoginPass(password)).getBytes()).replaceAll("\n", "");
        Params params = new Params();
        params.add("", auzStr);
        OkHttp.post(UrlPool.ME_MAIN_LOGIN, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                result();
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                mSetting.setClickable(true);
                Toaster.show(mContext, "您输入的原密码不正确");
            }
        }, TAG);
    }

    /**
     * 设置快拍宝密码
     */
    private void settingKPB() {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        // Sends the confirmation box's text, which `result` has already checked is equal to the
        // first box.
        params.add("PayPassword", EncryptUtil.encryptPayPass(mSureEd.getText().toString()));
        OkHttp.post(UrlPool.SETPAYPASSWORD, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "设置支付密码成功");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mSetting.setClickable(true);
                Toaster.show(mContext, "");

            }
        }, TAG);
    }

    /**
     * 设置登录密码
     */
    private void findPassword() {
        // Mode 2 sends the old and new passwords encrypted. On success it logs the account out and
        // opens `LoginActivity`, so the user signs in again with the new password.
        if (flags == 2) {
            Params params = new Params();
            params.add("OldPassword", EncryptUtil.encryptLoginPass(mCodeEd.getText().toString()));
            params.add("NewPassword", EncryptUtil.encryptLoginPass(mSureEd.getText().toString()));
            params.add("MemberId", AccountMgr.getMemberId(mContext));
            OkHttp.post(UrlPool.UPDATELOGINPASSWORD, params, new SuccessCallback() {
                @Override
                public void onSuccess(Boolean data) {
                    Toaster.show(mContext, "修改成功,请用新密码重新登录");
                    AccountMgr.logout(mContext);
                    Intent intent = new Intent(mContext, LoginActivity.class); //跳转到登录页，清除当前用户登录数据
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    mSetting.setClickable(true);
                    // An empty server message is replaced by a fixed hint about the 6 to 18
                    // character letters-and-digits rule.
                    if (msg.equals("")) {
                        Toaster.show(mContext, "密码应该为6~18位的数字与字母组合");
                    } else {
                        Toaster.show(mContext, msg);
                    }
                }
            }, TAG);
        } else {
            // For a reset, the account is chosen as phone, then email, then the stored user name.
            // The code the user typed in `mCodeEd` is sent as `ValidCode` for the server to check.
            Params params = new Params();
            if (!TextUtils.isEmpty(verify_phone_unmber)) {
                params.add("Account", verify_phone_unmber);
            }else if(!TextUtils.isEmpty(verify_email)){
                params.add("Account", verify_email);
            }else{
                params.add("Account",AccountMgr.getUName(mContext));
            }
            params.add("Password", EncryptUtil.encryptLoginPass(mSureEd.getText().toString()));
            params.add("ValidCode", mCodeEd.getText().toString());
            params.add("FromApp", 0);
            OkHttp.post(UrlPool.FindPassWord, params, new SuccessCallback() {
                @Override
                public void onSuccess(Boolean data) {
                    Toaster.show(mContext, "设置密码成功");
                    finish();
                }
                @Override
                public void onFailure(int errorCode, String msg) {
                    mSetting.setClickable(true);
                    // An empty server message is replaced by the same fixed password-rule hint.
                    if (msg.equals("")) {
                        Toaster.show(mContext, "密码应该为6~18位的数字与字母组合");
                    } else {
                        Toaster.show(mContext, msg);
                    }
                }
            }, TAG);
        }
    }
    /**
     * The countdown starts before the channel is chosen. Its first tick comes after 1 second and
     * then every second. If the phone is empty and the email is not valid, the last branch still
     * calls `sendToMobile`, which then only shows its empty-phone toast.
     */
    private void sendCode() {
        time = 60;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(293);
            }
        }, 1000, 1000);
        //如果验证类型为手机，调用发送手机验证码API
        if(verify_phone_unmber != null && !verify_phone_unmber.isEmpty()){
            sendToMobile();
            //否则调用发送邮箱API
        }else if(verify_email != null && MobileUtil.isEmail(verify_email)){
            sendToEmail();
        }else{
            sendToMobile();
        }
    }

    private void sendToEmail(){
        Params params = new Params();
        params.add("Email", verify_email);
        // This toast appears as soon as the request is queued, before the server replies.
        Toaster.show(mContext, "验证码已发至邮箱，请注意查收");
        OkHttp.post(UrlPool.POSTRANDOMCODE, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // Keeps the code returned by the server in `getCode`.
                getCode = JSON.parseObject(data).getString("code");
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, TAG);
    }
    private void sendToMobile(){
        // `TextUtils.isEmpty` treats both null and "" as empty.
        if (TextUtils.isEmpty(verify_phone_unmber)) {
            Toaster.show(mBaseContext, "手机号不可为空");
        } else {
            Toaster.show(mContext, "验证码已发至手机，请注意查收");
            Params params = new Params();
            params.add("Phone", verify_phone_unmber);
            params.add("Type", "");
            OkHttp.post_phoneMD5(UrlPool.POSTCAPTCHA, params, verify_phone_unmber, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    getCode = JSON.parseObject(data).getString("code");
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }
            }, TAG);
        }
    }
    /**
     * Shows the overlay with a freshly generated image and stores its lowercased code. The click
     * listeners for the image and its submit button are registered only here, so `onClick` sees
     * those two ids only after this has run once.
     */
    private void imagecode() {
        mSettingFrame.setVisibility(View.VISIBLE);
        mSettingCode.setVisibility(View.VISIBLE);
        mImageCodeEdit.setText("");
        mImageCode.setImageBitmap(Code.getInstance().getBitmap());
        getcode = Code.getInstance().getCode().toLowerCase(Locale.getDefault());
        mImageCodeSub.setOnClickListener(this);
        mImageCode.setOnClickListener(this);
    }
}
