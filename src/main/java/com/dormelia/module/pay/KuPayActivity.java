/*
 * Drives checkout for one or more orders. onCreate reads the order ids and caller code from the
 * intent, posts the ids to the to-pay endpoint and fills the amount and balance views from the
 * returned ToPayBean. The user picks balance, WeChat or Alipay through onClick, which records the
 * choice as the bean's pay type. subBuyClick then routes to a password check for balance payment,
 * or straight to PayManager for the others. The result arrives as a PayResult event in onPayBack,
 * which opens the success screen or returns to an order list, releases PayManager and finishes.
 * onResume refreshes whether a pay password exists, which subBuyClick reads.
 */
package com.dormelia.module.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.EncryptUtil;
import com.idroid.utils.TextColorUtil;
import com.idroid.utils.VerUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.mycenter.NewSettingsKpbActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.event.PayResult;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.InputPswdPopup;
import com.dormelia.view.popup.NoPswdSettedPopup;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 付款
 */

public class KuPayActivity extends BasicActivity implements View.OnClickListener {
    /**
     * These are pay-type codes stored in ToPayBean. onClick and thirdPay compare against the
     * literals 1, 2 and 3 instead of these constants, so the values must stay in step.
     */
    private final int TypeKpb = 1;
    private final int TypeWX = 2;
    private final int TypeAlipay = 3;
    /**
     * Set on every successful load, so subBuyClick refuses to pay until the user taps a payment
     * row.
     */
    private final int NonTypeSelected = -1;
    @Bind(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @Bind(R.id.btn_pay)
    Button mSubmitBtn;
    @Bind(R.id.ll_wechat_pay)
    LinearLayout mWechatPay;
    @Bind(R.id.ll_alipay_pay)
    LinearLayout mLlAliPay;
    @Bind(R.id.ll_kpb_pay)
    LinearLayout mLlKpbPay;

    @Bind(R.id.weixin_images)
    Button mCbWechatPay;
    @Bind(R.id.zhifubao_images)
    Button mCbAliPay;
    @Bind(R.id.iv_kpb_check)
    Button mCbKpbPay;

    @Bind(R.id.tv_kpb_balance)
    TextView mTvKpbBalance;

    @Bind(R.id.tv_kpb_tips)
    TextView mTvKpbTips;

    /**
     * Null until the to-pay request succeeds. It carries the chosen pay type and is passed whole
     * to PayManager.pay.
     */
    private ToPayBean mPayInfoBean;

    private LoadDialog loadDialog;
    /**
     * Both are parsed from the bean's strings in initData. mKpbBalance stays 0 when no balance
     * comes back, so for any positive amount (for example 5.00) the balance row cannot be
     * selected.
     */
    private float mKpbBalance, mOrderAmount;

    private InputPswdPopup inputPswdPopup;
    private NoPswdSettedPopup noPswdSetPopup;
    private String uid;
    /**
     * Starts true, so the password prompt is used until the HasPayPassword check answers.
     * paymemberid overwrites it on every resume.
     */
    private boolean hasSetPayPswd = true;
    /**
     * Always two decimals; for example 12.5 formats as "12.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Caller code from the intent. 8 reports the result as an event instead of opening the success
     * screen, 4 returns to IllegalOrderListViewActivity, and 2, 3, 4 and 5 choose the
     * cancel-dialog text.
     */
    private int mPayFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_shopp_order);
        // Must precede initTitle and initOther, which use the bound fields.
        ButterKnife.bind(this);
        openEventBus();
        // 从哪个界面来的支付页面
        mPayFrom = getIntent().getIntExtra("payFrom".toLowerCase(), 0);
        uid = AccountMgr.getMemberId(this);
        initTitle();
        initOther();
        // Runs after initOther because it shows loadDialog straight away.
        requestDataByOrderIDs();
    }

    /**
     * 其它
     */
    private void initOther() {
        // Cancelable so the user can dismiss the loader if the request hangs.
        loadDialog = new LoadDialog(this, "正在加载数据...");
        loadDialog.setCancelable(true);
        // The pay button's click is wired by the binder; these three rows route to onClick below.
        mLlKpbPay.setOnClickListener(this);
        mLlAliPay.setOnClickListener(this);
        mWechatPay.setOnClickListener(this);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("支付");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void requestDataByOrderIDs() {
        loadDialog.show();
        // "orderids" holds one order id or several separated by "," (H5PayBrige); each must be a
        // decimal long, otherwise parseLong throws before any request is made.
        String[] ids = getStringValue("orderids").split(",");
        // Example: "12, 34" splits into {"12", " 34"} and trims to {12, 34}.
        long[] orderIds = new long[ids.length];
        for (int i = 0; i < ids.length; i++) orderIds[i] = Long.parseLong(ids[i].trim());

        Params params = new Params();// 传orderID
        params.add("OrderIds", orderIds);

        OkHttp.post(UrlPool.TO_PAY, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                mPayInfoBean = JSON.parseObject(data, ToPayBean.class);
                // Resets the type after parsing, so no value from the response counts as the
                // user's choice.
                mPayInfoBean.setPayType(NonTypeSelected);
                // The views are filled before the loader is dismissed, so the screen never shows
                // unfilled amounts.
                initData();
                loadDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the bean stays null; the amount stays blank and onClick ignores the
                // rows.
                Toaster.show(mBaseContext, msg);
                loadDialog.dismiss();
            }
        }, TAG);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Guards against the parser yielding no bean from the response data.
        if (mPayInfoBean == null) {
            Toaster.show(mBaseContext, "支付数据获取失败");
        } else {
            mOrderAmount = KuUtils.String2Float(mPayInfoBean.getPayAmount());
            TextColorUtil.setTextSize(mTvOrderAmount, "¥" + df.format(mOrderAmount), 0, 1, 20);

            if (!TextUtils.isEmpty(mPayInfoBean.getKpbBalance())) {
                mTvKpbBalance.setText("余额:¥" + mPayInfoBean.getKpbBalance());
                mKpbBalance = KuUtils.String2Float(mPayInfoBean.getKpbBalance());

                // Example: a balance of 30.00 against 25.50 hides the tip but keeps its space
                // (INVISIBLE). A balance of 10.00 shows the tip and removes the balance marker.
                if (mKpbBalance >= mOrderAmount) {
                    mTvKpbTips.setVisibility(View.INVISIBLE);
                } else if (mKpbBalance < mOrderAmount) {
                    mTvKpbTips.setVisibility(View.VISIBLE);
                    mCbKpbPay.setVisibility(View.GONE);
                }
            } else {
                // An empty balance string is treated the same as an insufficient balance.
                mTvKpbTips.setVisibility(View.VISIBLE);
                mCbKpbPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交订单支付
     */
    @OnClick(R.id.btn_pay)
    void subBuyClick(View v) {

        // This is a second guard behind the binder's debouncing listener.
        if (KuUtils.isFastDoubleClick()) {
            return;
        }
        MobclickAgent.onEvent(mBaseContext, "funnel_KuPay_Page_Buy_Btn");
        // 未选择支付方式
        if (mPayInfoBean.getPayType() == NonTypeSelected) {
            Toaster.show(this, "请选择支付方式");
            return;
        }
        // 支付金额为0
        if (mOrderAmount == 0) {
            loadDialog.show();
            mPayInfoBean.setPayType(TypeKpb);
            PayManager.getInstance().pay(mBaseContext, mPayInfoBean);
        } else if (mKpbBalance < mOrderAmount && mPayInfoBean.getPayType() == TypeKpb) {
            Toaster.show(this, "酷配宝金额不足，请选择第三方支付方式");
            return;
        } else {
            if (mPayInfoBean.getPayType() == TypeKpb) {
                // The flag reflects the HasPayPassword answer from the last resume.
                if (hasSetPayPswd) {
                    inputPswd(v);
                } else {
                    noPswdSetted(v);
                }
            } else {
                // The loader shown here is dismissed by thirdPay when WeChat is missing, and
                // otherwise by onPayBack.
                loadDialog.show();
                thirdPay();
            }
        }
    }

    /**
     * 类型
     */
    @Override
    public void onClick(View v) {
        // A row acts only when its type is not already selected. It enables submit, stores its
        // code and sets icon_radio_04 on its own marker and icon_radio_03 on the other two.
        switch (v.getId()) {
            case R.id.ll_alipay_pay:
                if (mPayInfoBean != null && mPayInfoBean.getPayType() != 3) {
                    mSubmitBtn.setEnabled(true);
                    mPayInfoBean.setPayType(3);
                    VerUtils.setBackgroundOfVersion(mCbAliPay, getResources().getDrawable(R.drawable.icon_radio_04));
                    VerUtils.setBackgroundOfVersion(mCbWechatPay, getResources().getDrawable(R.drawable.icon_radio_03));
                    VerUtils.setBackgroundOfVersion(mCbKpbPay, getResources().getDrawable(R.drawable.icon_radio_03));
                }
                break;
            case R.id.ll_wechat_pay:
                if (mPayInfoBean != null && mPayInfoBean.getPayType() != 2) {
                    mSubmitBtn.setEnabled(true);
                    mPayInfoBean.setPayType(2);
                    VerUtils.setBackgroundOfVersion(mCbWechatPay, getResources().getDrawable(R.drawable.icon_radio_04));
                    VerUtils.setBackgroundOfVersion(mCbAliPay, getResources().getDrawable(R.drawable.icon_radio_03));
                    VerUtils.setBackgroundOfVersion(mCbKpbPay, getResources().getDrawable(R.drawable.icon_radio_03));
                }
                break;
            case R.id.ll_kpb_pay:
                // Example: a balance of 10.00 against an amount of 25.00 leaves the tap ignored
                // and the type unchanged.
                if (mPayInfoBean != null && !(mKpbBalance < mOrderAmount) && mPayInfoBean.getPayType() != 1) {
                    mSubmitBtn.setEnabled(true);
                    mPayInfoBean.setPayType(1);
                    mCbKpbPay.setBackgroundResource(R.drawable.icon_radio_04);
                    mCbWechatPay.setBackgroundResource(R.drawable.icon_radio_03);
                    mCbAliPay.setBackgroundResource(R.drawable.icon_radio_03);
                }
                break;
        }
    }

    /**
     * 未设置密码的弹窗
     */
    private void noPswdSetted(View view) {

        // After the settings screen closes, onResume re-queries HasPayPassword, so the next submit
        // can reach the password prompt.
        noPswdSetPopup = new NoPswdSettedPopup(this, new NoPswdSettedPopup.NowSetPswdListener() {
            @Override
            public void setNow() {
                Intent intent = new Intent(KuPayActivity.this, NewSettingsKpbActivity.class);
                startActivity(intent);
            }
        });
        noPswdSetPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 密码输入弹窗
     */
    private void inputPswd(View view) {
        String payment_sum;
        if (mPayInfoBean.getPayType() == TypeKpb) {
            // Only the balance branch calls this method, so the shown sum is the smaller of amount
            // and balance. For example, min(25.50, 30.00) shows "25.50".
            payment_sum = "" + df.format(Math.min(mOrderAmount, mKpbBalance));
        } else {
            payment_sum = "0.00";
        }

        inputPswdPopup = new InputPswdPopup(this, payment_sum, new InputPswdPopup.SurePwdListener() {
            @Override
            public void requestPwd(EditText v) {
                // An empty entry keeps the popup open and puts focus back on the field.
                if (TextUtils.isEmpty(v.getText())) {
                    Toaster.show(KuPayActivity.this, "请输入密码");
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                } else {
                    if (KuUtils.isFastDoubleClick()) {
                        return;
                    }
                    // Stays disabled while verification is pending. Only the failure callback
                    // re-enables it; success goes to kpbPay, which dismisses the popup.
                    inputPswdPopup.setEnabled(false);

                    Params params = new Params();
                    params.add("MemberId", uid);
                    // The password is sent only in its EncryptUtil form, never as typed.
                    String pswd = EncryptUtil.encryptPayPass(v.getText().toString());
                    params.add("PayPassword", pswd);
                    OkHttp.post(UrlPool.VerifyPswd, params, new SuccessCallback() {

                        @Override
                        public void onSuccess(Boolean data) {
                            // The balance payment starts only after the server accepts the
                            // password.
                            kpbPay();
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            Toaster.show(KuPayActivity.this, msg);
                            inputPswdPopup.setEnabled(true);
                        }
                    }, TAG);
                }
            }
        });
        inputPswdPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg = "";
        /**
         * 第三方支付返回
         * success 支付成功
         * fail 支付失败
         * cancel 取消支付
         */
        if (requestCode == 10) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("pay_result".toLowerCase());
            if (str.equalsIgnoreCase("success")) {
                // 支付成功后展现的UI
                msg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                // 支付失败！
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dg = builder.create();
            dg.show();
        }
    }

    /**
     * 开始支付
     */
    private void kpbPay() {
        // Closes the password popup so it does not sit over the loader while PayManager runs.
        if (inputPswdPopup != null && inputPswdPopup.isShowing()) {
            inputPswdPopup.dismiss();
        }
        loadDialog.show();
        PayManager.getInstance().pay(mBaseContext, mPayInfoBean);
    }

    // 第三方支付
    private void thirdPay() {
        if (inputPswdPopup != null && inputPswdPopup.isShowing()) {
            inputPswdPopup.dismiss();
        }

        if (mPayInfoBean.getPayType() == 2) {
            // WeChat pay needs the "com.tencent.mm" package installed. Otherwise the loader from
            // subBuyClick is dismissed and the user stays on the page.
            if (AppUtil.isAvilible(this, "com.tencent.mm")) {
                PayManager.getInstance().pay(mBaseContext, mPayInfoBean);
            } else {
                loadDialog.dismiss();
                Toaster.show(this, "用户还没安装微信，请选择其他支付方式");
            }
        } else if (mPayInfoBean.getPayType() == 3) {
            PayManager.getInstance().pay(mBaseContext, mPayInfoBean);
        }
    }

    /**
     * eventbus:支付结果回调
     */
    @Subscriber
    private void onPayBack(PayResult payResult) {
        // The loader may have been shown by kpbPay, thirdPay or the zero-amount path, so it is
        // dismissed here whichever started it.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }

        if (payResult.result) {
            // Caller 8 gets the boolean on the "WashCard_Pay_Success" tag instead of the success
            // screen.
            if (mPayFrom == 8) {
                EventBus.getDefault().post(payResult.result, "WashCard_Pay_Success");
            } else {
                Intent it = new Intent(this, PaySuccessedActivity.class);
                it.putExtra("payFrom".toLowerCase(), mPayFrom);// 从哪个页面进入到支付成功
                // isService is read before release below; moving release above this line would
                // change what is passed on.
                it.putExtra("isservice", PayManager.getInstance().isService());
                startActivity(it);
            }
            // PayManager is released on every exit: here, in the failure branch for 8, and in
            // back2order. Result 200 tells a caller that waits for it (the fuel card recharge) that
            // the payment went through.
            PayManager.getInstance().release();
            setResult(200);
            finish();
        } else {
            //错误提示
            Toaster.show(getApplicationContext(), payResult.reason);
            // Caller 8 receives false on the same tag and the page closes. Every other caller goes
            // through back2order, which releases PayManager and leaves.
            if (mPayFrom == 8) {
                EventBus.getDefault().post(payResult.result, "WashCard_Pay_Success");
                PayManager.getInstance().release();
                finish();
            } else {
                back2order();
            }
        }
    }

    private void paymemberid() {
        loadDialog.show();

        Params params = new Params();// 是否设置支付密码
        params.add("MemberId", AccountMgr.getMemberId(this));

        OkHttp.get(UrlPool.HasPayPassword, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response's "flag" field decides whether the password prompt or the
                // set-password popup follows a balance submit.
                hasSetPayPswd = JSON.parseObject(data).getBoolean("flag");
                loadDialog.dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                // 错误码5016时不提示
                if (errorCode != 5016) {
                    Toaster.show(getApplicationContext(), msg);
                }
            }
        }, TAG);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the password settings screen opened by
        // noPswdSetted.
        paymemberid();
        super.onResume();
    }

    // 放弃付款Dialog
    CustomDialog mCancelDialog;

    @Override
    public void onBackPressed() {

        // The dialog is built once, so its text comes from mPayFrom at the first back press and is
        // reused afterwards.
        if (mCancelDialog == null) {

            mCancelDialog = new CustomDialog(mBaseContext);
            if (mPayFrom == 3) {
                mCancelDialog.setContentText("放弃支付后您可在‘个人中心>维保订单’中找到该订单并继续支付");
            } else if (mPayFrom == 2) {
                mCancelDialog.setContentText("放弃支付后您可在‘个人中心>一键解决’中找到该订单并继续支付");
            } else if (mPayFrom == 4) {
                mCancelDialog.setContentText("放弃支付后您可在‘个人中心>违章订单’中找到该订单并继续支付");
            } else if (mPayFrom == 5) {
                mCancelDialog.setContentText("确认放弃支付？");
            } else {
                mCancelDialog.setContentText("放弃支付后您可在‘个人中心>我的订单’中找到该订单并继续支付");
            }
            mCancelDialog.setTitleText("是否放弃本次支付?").setRightTxt("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancelDialog.dismiss();
                    // Confirming takes the user to an order list and releases PayManager through
                    // back2order.
                    back2order();
                    finish();
                }
            }).setLeftTxt("否", null);
        }
        mCancelDialog.show();
    }

    /**
     * 跳转到订单列表
     */
    private void back2order() {
        // Caller 4 goes to IllegalOrderListViewActivity. Every other caller posts a refresh on the
        // " e-OrderPageFragment-refresh" tag, with its leading space, and opens
        // MyOrderCenterActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops
        // the activities above it.
        if (mPayFrom == 4) {
            Intent intent1 = new Intent(this, IllegalOrderListViewActivity.class);
            intent1.putExtra("pos", "0");
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);

        } else {
            EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
            Intent intent = new Intent(this, MyOrderCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pos", "0");
            startActivity(intent);
        }
        PayManager.getInstance().release();
        // Calls the superclass directly, skipping this class's confirmation dialog, so the page
        // closes without asking.
        super.onBackPressed();
    }
}
