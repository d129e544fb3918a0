/*
 * Finishes a phone registration. It takes the values passed in the launching intent, checks the
 * password typed twice and sends everything to the register endpoint. A successful register chains
 * straight into a login with the same phone and password, then into a member-info request, and
 * only that last step opens MainActivity and closes this screen. Each request starts from the
 * previous one's success callback, so the order register, login, member info is fixed. One loading
 * dialog opens when register starts and closes on the first failure or when member info arrives.
 */
package com.dormelia.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.PswdEncrypt;
import com.alibaba.fastjson.JSON;
import com.idroid.utils.EncryptUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.GetMemberInfoPojo;
import com.dormelia.databack.pojo.ResultLogin;
import com.dormelia.entity.UserInfo;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.Base64;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

/**
 * 个人中心-->注册
 * 
 */
public class MycenterSetPasswordActivity extends BasicActivity
{
    private Activity mActivity;
    @Bind(R.id.et_register_firstpassword) EditText mEtFirstPassword;
    @Bind(R.id.et_register_secondpassword) EditText mEtSecondPassword;
    @Bind(R.id.btn_register_complete) Button mBtnComplete;

    /**
     * Filled once in getIntentData and passed unchanged into the register request; mPhoneNum is
     * also reused as the login name and the stored user name.
     */
    private String mPhoneNum;
    private String mIp;
    private String mIdentifyCode;
    /**
     * Created in initView, shown by reqRegister and left open across the login and member-info
     * requests.
     */
    private LoadDialog mLoadDialog;
    private String mRefererNum;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // bind has to come before initView, which dereferences mBtnComplete.
        ButterKnife.bind(this);
        mActivity = this;

        getIntentData();
        initTitle();
        initView();
    }

    private void getIntentData()
    {
        Intent it = getIntent();
        // Extra keys are lowercased before lookup, so the sender must use "phonenum", not
        // "PhoneNum".
        mPhoneNum = it.getStringExtra("PhoneNum".toLowerCase());
        mIp = it.getStringExtra("".toLowerCase());
        mIdentifyCode = it.getStringExtra("IdentifyCode".toLowerCase());
        mRefererNum = it.getStringExtra("RefererNum".toLowerCase());
    }

    private void initTitle()
    {
        TitleHolder th = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        th.defineTitle("");
        th.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
        {
            public void onClick(View v)
            {

                finish();
            }
        });
    }

    private void initView()
    {
        mLoadDialog = new LoadDialog(mActivity, "");
        mBtnComplete.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String firstpswd = mEtFirstPassword.getText().toString();
                String secondpswd = mEtSecondPassword.getText().toString();
                // The length test runs first, so "abc" against "abd" gets the length message, not
                // the mismatch one. Only a pair of six or more characters reaches the equals
                // check, which is exact and case-sensitive.
                if (firstpswd.length() < 6)
                {
                    Toaster.show(mActivity, "密码不少于六位！");
                }
                else if (!firstpswd.equals(secondpswd))
                {
                    Toaster.show(mActivity, "两次输入的密码不一致，请重新输入！");
                }
                else
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it hidden;
                    // HIDE_NOT_ALWAYS is passed as the hide flag.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    reqRegister(firstpswd);
                }

            }
        });
    }

    /**
     * The plain password only goes through EncryptUtil.encryptLoginPass, and the encrypted form is
     * what is put into Params. The numeric fields after it are sent exactly as written.
     */
    private void reqRegister(final String firstpswd)
    {
        mLoadDialog.show();
        Params params = new Params();
        params.add("Mobile", mPhoneNum);
        params.add("Password", EncryptUtil.encryptLoginPass(firstpswd));
        params.add("", mIp);
        params.add("ValidCode", mIdentifyCode);
        params.add("MemberRole", 1);
        params.add("PlatformType", 1);
        params.add("FromApp", 0);
        params.add("Referrer", mRefererNum);
        OkHttp.post(UrlPool.REGISTERUSER, params, new DataJson_Cb()
        {

            @Override
            public void onSuccess(String data)
            {
                Toaster.show(mActivity, "账号注册成功！");
                // The dialog stays open here. The login uses the stored phone number and the text
                // still in the first password field.
                reqLogin(mPhoneNum, mEtFirstPassword.getText().toString());
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                mLoadDialog.dismiss();
                Toaster.show(mActivity, msg);

            }
        }, TAG);
    }

    /**
     * Logs in with one signature value instead of separate name and password fields. The same
     * signature is stored with putAuz and read back by reqGetUserinfo.
     */
    private void reqLogin(final String usename, final String pswd)
    {
        String str = usename + "" + EncryptUtil.encryptLoginPass(pswd);
        // Newlines are stripped from the Base64 output so the signature is a single line, because
        // line-wrapping encoders insert breaks into long output.
        final String sig = Base64.encode(str.getBytes()).replaceAll("\n", "");
        Params params = new Params();
        params.add("", sig);
        OkHttp.post(UrlPool.ME_MAIN_LOGIN, params, new DataJson_Cb()
        {

            @Override
            public void onSuccess(String data)
            {
                ResultLogin pojo = JSON.parseObject(data, ResultLogin.class);
                final String mMemberId = pojo.getMemberId();

                // The name, role, a provisional UserInfo with balance "0.00" and the signature are
                // all saved before loginSuccess runs and before the "e-userlogin" event is posted.
                AccountMgr.putLoginName(mBaseContext, usename);
                AccountMgr.putMemberRole(getApplicationContext(), pojo.getMemberRole());
                UserInfo ul = new UserInfo(usename, "0.00", mMemberId, null, null, null);
                AccountMgr.putUser(getApplicationContext(), ul);
                AccountMgr.putAuz(getApplicationContext(), sig);
                // 保存密码用于服务聊天系统
                PswdEncrypt.saveServiceImPswd(getApplicationContext(), pswd);
                AccountMgr.loginSuccess(getApplicationContext());
                EventBus.getDefault().post(true, "e-userlogin");
                // Continues the chain with the id from the login response; the loading dialog is
                // closed only inside that request's callbacks.
                reqGetUserinfo(mMemberId);
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                mLoadDialog.dismiss();
                Toaster.show(getApplicationContext(), msg);
            }
        }, TAG);

    }

    private void reqGetUserinfo(String memberId)
    {
        // Copies the signature saved by reqLogin into the static OkHttp.SIG before the GET, so
        // reqLogin's putAuz must already have run.
        OkHttp.SIG = AccountMgr.getAuzStr(this);
        Params params = new Params();
        params.add("MemberId", memberId);
        OkHttp.get(UrlPool.GETMEMBERINFO, params, new DataJson_Cb()
        {

            @Override
            public void onSuccess(String data)
            {
                mLoadDialog.dismiss();
                GetMemberInfoPojo infppojo = JSON.parseObject(data, GetMemberInfoPojo.class);
                AccountMgr.setUserType(mBaseContext, infppojo.getMemberIdentityState());
                AccountMgr.setDrivingStatus(mBaseContext, infppojo.getDrivingState());
                // Replaces the provisional UserInfo saved at login with server values and keeps
                // the intent's phone number as the login name.
                AccountMgr.putUser(mActivity, new UserInfo(mPhoneNum, infppojo.getBalance(), infppojo.getMemberId(),
                        infppojo.getNickname(), infppojo.getHeadpic(), infppojo.getMobile()));

                // JUMP_TYPE is set before MainActivity starts; finish then removes this screen
                // from the back stack.
                App.JUMP_TYPE = "main";
                startActivity(new Intent(mBaseContext, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                // Nothing saved by reqLogin is undone here, so the account stays logged in while
                // this screen remains open.
                Toaster.show(getApplicationContext(), msg);
                mLoadDialog.dismiss();

            }
        }, TAG);

    }

}
