/*
 * Screen that confirms a phone number by SMS code before a bank card is added. onCreate reads the
 * phone, card and address data from the Intent, binds the views, and requests a code at once
 * through startTimerCount, which also locks the resend button under a TimeCount. Entering text
 * enables the next button, and a code of at least five characters is posted by getData together
 * with the card and identity data. On success it sets isSuccess, returns result 104 and closes;
 * isSuccess then keeps the title arrow and back key from finishing again.
 */
package com.dormelia.module.addbankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.H5JumpUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.TimeCount;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

/**
 * 验证码
 */
public class VerificationcCodeActivity extends BasicActivity
{

    @Bind(R.id.des)
    TextView mDes;
    @Bind(R.id.et_code)
    EditText mEtCode;
    @Bind(R.id.get_code)
    Button mGetCode;
    @Bind(R.id.no_code)
    TextView  mNoCode;
    @Bind(R.id.next_btn)
    Button    mNextBtn;
    private String mGetCode1;
    /**
     * Holds the last error number from a failed code request and is 0 until one fails; while it
     * equals 1005, later sends skip the "code sent" toast.
     */
    private int    code;

    /**
     * Created in initView and started by every send that passes the empty-phone check; a failed
     * request cancels it.
     */
    private TimeCount mTimeCount;

    private Context mContext;
    private String  mPhoneNum;
    private CardBean mCardBean;
    private String mBankCode;
    private String mAddressId;
    private String mCardNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);
        mContext = this;
        // Extra keys are lowercased before lookup, so the caller must store them under keys such
        // as "metphonenum" and "cardbean".
        mPhoneNum = getIntent().getStringExtra("mEtPhoneNum".toLowerCase());
        // getData reads the member name and ID card from this bean, so the starting Intent must
        // carry it.
        mCardBean = (CardBean) getIntent().getSerializableExtra("cardBean".toLowerCase());
        mBankCode = getIntent().getStringExtra("mBankCode".toLowerCase());
        mAddressId = getIntent().getStringExtra("mAddressId".toLowerCase());
        mCardNumber = getIntent().getStringExtra("CardNumber".toLowerCase());
        // initView must run before startTimerCount, because it creates the mTimeCount that
        // startTimerCount starts; ButterKnife.bind must come before both, since both use the bound
        // views.
        initTitle();
        initView();
        initListener();
        startTimerCount();
    }

    private void initListener()
    {
        mEtCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The text is trimmed, so whitespace-only input leaves the next button disabled.
                String code = mEtCode.getText().toString().trim();

                if (TextUtils.isEmpty(code))
                {
                    mNextBtn.setEnabled(false);
                }
                else
                {
                    mNextBtn.setEnabled(true);
                }
            }
        });

        // The click requires at least five trimmed characters, so "1234" only shows a toast while
        // "12345" is submitted by getData.
        mNextBtn.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v)
            {
                // 验证验证码是否正确，正确则下一步
                if (mEtCode.getText().toString().trim().length()<5)
                {
                    Toaster.show(mBaseContext,"请输入正确的验证码");
                }
                else
                {
                    getData();
                }
            }
        });
        // A resend takes the same path as the first request, including the empty-phone check and
        // the button lock.
        mGetCode.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void onNoDoubleClick(View v)
            {
                startTimerCount();
            }
        });
    }

    private void initView()
    {

        // An 11-digit number keeps the first 3 and digits 10–11, e.g. "123******01" from
        // "12345678901"; without a number the hint is left out (startTimerCount says so).
        if (mPhoneNum != null && mPhoneNum.length() >= 11)
        mDes.setText("本次操作需要短信确认，请输入" + mPhoneNum.substring(0, 3) + "******"
                + mPhoneNum.substring(9, 11) + "收到的短信验证码");
        mTimeCount = new TimeCount(60,1,mGetCode);
    }

    private void initTitle()
    {
        TitleHolder holder = new TitleHolder(ButterKnife.<View> findById(this, R.id.titlebar));
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // After a successful submission the arrow does nothing, since getData has already
                // called finish.
                if (!isSuccess)
                    finish();
            }
        });
        holder.defineTitle("验证手机号码");
    }
    boolean isSuccess ;
    private void startTimerCount()
    {
        if (TextUtils.isEmpty(mPhoneNum))
        {
            Toaster.show(mContext, "手机号不可为空");
            return;
        }
        // The toast appears before the server answers, so it shows even for a request that later
        // fails.
        if (code != 1005)
        {
            Toaster.show(mContext, "验证码已发至手机，请注意查收");
        }
        Params params = new Params();
        params.add("Phone", mPhoneNum);// 手机号
        params.add("Type", "");
        OkHttp.post_phoneMD5(UrlPool.POSTCAPTCHA, params, mPhoneNum, new DataJson_Cb()
        {

            @Override
            public void onSuccess(String data)
            {
                mGetCode1 = JSON.parseObject(data).getString("code");
            }

            @Override
            public void onFailure(int errno, String err)
            {
                // The failure cancels the running count, and errno is kept in code for the next
                // send's toast check.
                mTimeCount.cancel();
                code = errno;
                Toaster.show(mBaseContext, err);
            }
        }, TAG);

        // The button is locked and the count started right after posting, without waiting for the
        // response.
        mGetCode.setEnabled(false);
        mTimeCount.start();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // mTimeCount is set here because onCreate runs initView unconditionally.
        mTimeCount.onDestory();
    }

    @OnClick(R.id.no_code)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.no_code:// 收不到验证码
                H5JumpUtil.jumpWebview(mContext, "帮助", "http://static.example/m/public/view/help/verification-code.html");
                break;
            default:
                break;
        }
    }

    public void getData()
    {
        // The button is disabled before posting so a second tap cannot resend while the request is
        // pending; onFailure enables it again.
        mNextBtn.setEnabled(false);
        Params params = new Params();
        params.add("BankCode", mBankCode);
        params.add("CardNumber",mCardNumber);
        params.add("Code", mEtCode.getText().toString().trim());
        params.add("MemberName", mCardBean.getMemberName());
        params.add("MemberIDCard", mCardBean.getMemberIDCard());
        params.add("AddressId", mAddressId);
        params.add("Mobile", mPhoneNum);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.Real_Name_Authentication, params, new DataJson_Cb()
        {
            @Override
            public void onSuccess(String data)
            {
                isSuccess = true;
                Toaster.show(mContext, "添加银行卡成功");
                // Certify status 2 is stored, and the result intent gives the caller isFinish=true
                // with code 104.
                AccountMgr.setCertifyStatus(mContext, 2);
                mNextBtn.setEnabled(false);
                Intent intent = new Intent();
                intent.putExtra("isFinish",true);
                setResult(104, intent);
                finish();
            }

            @Override
            public void onFailure(int errno, String err)
            {
                mNextBtn.setEnabled(true);
                Toaster.show(mBaseContext, err);
                // The range is inclusive: errno 5045 closes the screen after the toast, while 5050
                // leaves it open for another try.
                if (errno>=5042&&errno<=5049)
                {
                finish();
                }
            }
        }, TAG);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 确定返回键
                // Only the first key-down of a back press is handled here, and it is consumed
                // (returns true) even when isSuccess blocks finish; repeated events fall through
                // to the default handling.
                if (event.getRepeatCount() == 0) {
                    if (!isSuccess)
                    finish();
                    returnValue = true;
                } else {
                    returnValue = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }


}
