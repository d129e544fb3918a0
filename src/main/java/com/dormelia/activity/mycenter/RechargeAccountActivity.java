/*
 * Lets a member top up their account balance. The typed amount is checked against 0 and
 * MAX_RECHARGE and kept in mPayAmount, then a PayTypeDialog is shown. The dialog calls back
 * thirdPay with the chosen method; thirdPay checks that the matching app is installed and hands a
 * ToPayBean to PayManager. The outcome arrives later as a PayResult event in onPayBack. On
 * success, onPayBack swaps to the finished layout, posts a balance-change event and, when a pay
 * number came back, asks the server for the reward message. The loading dialog opened in thirdPay
 * is closed on failure, after the result request and on every onResume.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.EditUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.event.PayResult;
import com.dormelia.fragment.mycenter.RedPocketActivity;
import com.dormelia.module.pay.KuPayEntity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.module.pay.ToPayBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.PayTypeDialog;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 个人中心--充值
 * 
 */
@SuppressWarnings("unused")
public class RechargeAccountActivity extends BasicActivity implements PayTypeDialog.OnPayListener
{
    private Context mContext;
    /**
     * Caps both the input filter set in initViews and the check in showPayTypeWindow. The second
     * toast writes 500 on its own, so it has to change along with this value.
     */
    private static final int MAX_RECHARGE = 500;
    @Bind(R.id.edit_inputAmount) EditText edit_inputAmount;
    @Bind(R.id.img_delete) ImageView img_delete;
    @Bind(R.id.tv_next) TextView tv_next;

    @Bind(R.id.onChargeLayout) RelativeLayout onChargeLayout;
    @Bind(R.id.chargeOverLayout) RelativeLayout chargeOverLayout;
    @Bind(R.id.text_kufunds) TextView text_kufunds;
    @Bind(R.id.text_getfund) TextView text_getfund;

    LoadDialog mLoadDialog;
    /**
     * Written only after showPayTypeWindow accepts an amount, then read by thirdPay and toPayBean,
     * so a payment uses the last accepted amount.
     */
    private float mPayAmount;

    private int mPayFrom = 2;

    PayTypeDialog mPayTypeDialog;
    KuPayEntity mPayEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechargeaccount);
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initViews();
        openEventBus();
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

    private void initViews()
    {
        // MAX_RECHARGE is passed as the float upper bound of the filter.
        EditUtil.Limit(edit_inputAmount, 3, 2, (float) MAX_RECHARGE);
        edit_inputAmount.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text disables tv_next. INVISIBLE rather than GONE keeps the delete icon's
                // space, so the row does not shift when the field empties.
                boolean empty = TextUtils.isEmpty(edit_inputAmount.getText());
                tv_next.setEnabled(!empty);
                img_delete.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @OnClick(value = {R.id.img_delete, R.id.tv_next, R.id.text_getfund}) void clickEvent(View v)
    {
        switch (v.getId())
        {
        case R.id.img_delete:
            // Clearing the text fires afterTextChanged, which disables tv_next and hides this
            // icon.
            edit_inputAmount.setText("");
            break;

        case R.id.tv_next:
            showPayTypeWindow();
            break;

        case R.id.text_getfund:
            Intent intent = new Intent(this, RedPocketActivity.class);
            // The key is lowercased to "isredpocket". Because of finish, going back from the red
            // pocket screen does not return here.
            intent.putExtra("IsRedPocket".toLowerCase(), "");
            startActivity(intent);
            finish();
            break;
        }
    }

    private void showPayTypeWindow()
    {
        float amount = KuUtils.String2Float(edit_inputAmount.getText().toString());
        // Zero or a negative amount gets the first message and 500.5 gets the second; only 0 <
        // amount <= 500 reaches the dialog.
        if (amount <= 0)
        {
            Toaster.show(mContext, "充值金额须大于0");
        }
        else if (amount > MAX_RECHARGE)
        {
            Toaster.show(mContext, "单次最多可充值500元");
        }
        else
        {
            mPayAmount = amount;
            // The dialog object is kept and reused. create gets this both as the context and as
            // the OnPayListener whose thirdPay receives the choice.
            if (mPayTypeDialog == null)
            {
                mPayTypeDialog = new PayTypeDialog();
            }
            mPayTypeDialog.create(this, this).show();
        }
    }

    @Override
    public void thirdPay(int payType)
    {
        // The entity is created once, but the member id and both amounts are rewritten on every
        // call, so only the chosen method carries an amount. For example, 296 with 12.5 sets
        // tenpay "12.5" and alipay null.
        if (mPayEntity == null)
        {
            mPayEntity = new KuPayEntity(mContext);
        }
        mPayEntity.setMemberId(AccountMgr.getMemberId(mContext));
        // 296: 微信支付, 297: 支付宝支付
        mPayEntity.setTenpayAmount(payType == 296 ? mPayAmount + "" : null);
        mPayEntity.setAlipayAmount(payType == 297 ? mPayAmount + "" : null);

        // A new dialog that the user cannot cancel is made on each call; dismissLoading closes
        // only the latest one.
        mLoadDialog = new LoadDialog(mContext, "");
        mLoadDialog.setCancelable(false);
        mLoadDialog.show();
        if (payType == 296)
        {

            // The installed-app check comes before PayManager.pay. Without the app, the dialog is
            // closed and a toast asks for another method.
            if (AppUtil.isAvilible(mContext, "com.tencent.mm"))
            {
                PayManager.getInstance().pay(this, toPayBean(payType));
            }
            else
            {
                dismissLoading();
                Toaster.show(mContext, "用户还没安装微信，请选择其他支付方式");
            }
        }
        else if (payType == 297)
        {
            if (AppUtil.isAvilible(mContext, "com.eg.android.AlipayGphone"))
            {
                PayManager.getInstance().pay(this, toPayBean(payType));
            }
            else
            {
                dismissLoading();
                Toaster.show(mContext, "用户还没安装支付宝，请选择其他支付方式");
            }
        }
    }

    /** A top-up has no order: PAY gets the amount and the method as PayManager reads it (WeChat 2, Alipay 3), no PayNumber. */
    private ToPayBean toPayBean(int payType)
    {
        ToPayBean bean = new ToPayBean();
        // Same float-to-string form as thirdPay, e.g. 100f becomes "100.0".
        bean.setPayAmount(mPayAmount + "");
        bean.setPayType(payType == 296 ? PayManager.PAYTYPE_REWARD : PayManager.PAYTYPE_MTE);
        return bean;
    }

    private void dismissLoading()
    {
        // mLoadDialog is null until thirdPay first runs, and onResume calls this before any
        // payment has started.
        if (mLoadDialog != null && mLoadDialog.isShowing())
        {
            mLoadDialog.dismiss();
        }
    }

    @Subscriber void onPayBack(PayResult payResult)
    {
        Log.d("kp_dev", "ThirdPay result---" + payResult.result + payResult.reason);
        String payNumber = payResult.payNumber;
        // On success, the finished layout is shown and the balance-change event is posted whether
        // or not a pay number came back. Without one, no request is made and the loading dialog is
        // left for onResume to close.
        if (payResult.result)
        {
            if (!TextUtils.isEmpty(payNumber))
                getRechargeResult(payNumber);
            EventBus.getDefault().post(new Integer(0), "e-AccountBalanceChange");
            onChargeLayout.setVisibility(View.GONE);
            chargeOverLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            dismissLoading();
            Toaster.show(this, payResult.reason);
        }
    }

    /**
     * Any return to this screen, such as coming back from the payment app, closes the loading
     * dialog.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        dismissLoading();
    }

    /** 获取充值结果 包括充值成功返回消息+福利消息 **/
    private void getRechargeResult(String payNumber)
    {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("PayNumber", payNumber);
        OkHttp.get(UrlPool.GetRechargeResult, params, new DataJson_Cb()
        {
            @Override
            public void onSuccess(String data)
            {
                dismissLoading();
                String msg = JSON.parseObject(data).getString("msg");
                String amount = JSON.parseObject(data).getString("rewardAmount");

                // The reward line and its link appear only when rewardAmount is non-empty and
                // parses above 0. "0" keeps them hidden and leaves the success layout as it is.
                if (!TextUtils.isEmpty(amount) && KuUtils.String2Float(amount) > 0)
                {
                    text_kufunds.setText(msg);
                    text_kufunds.setVisibility(View.VISIBLE);
                    text_getfund.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                dismissLoading();

                // The error code is appended directly after the message text.
                Toaster.show(mContext, msg + "" + errorCode);
            }
        }, TAG);
    }
}
