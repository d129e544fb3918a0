/*
 * Shows the wallet screen with the user's nickname and avatar from AccountMgr, plus a balance
 * fetched from the member-info endpoint. The balance is fetched again whenever an
 * 'e-AccountBalanceChange' event arrives. The cash-out and bank-card buttons first turn away
 * merchant users, then pass through authIdentity, which opens the target screen only when the
 * certification status is 2 and otherwise explains why in the shared tip dialog. The password and
 * records buttons open their screens with no checks. The last parsed balance is kept in mBalance
 * and handed to the cash-out screen.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.KuCircleImageView;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.GetMemberInfoPojo;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.module.myorder.activity.TradeRecordActivity;
import com.dormelia.service.R;
import com.dormelia.view.SingleBtnDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.Subscriber;

/**
 * 我的-钱包
 *
 */
public class MyCenterKuPurseActivity extends BasicActivity {

    @Bind(R.id.tv_kupurse_name)
    TextView mTvName;
    @Bind(R.id.tv_kupurse_money)
    TextView mTvBalance;
    @Bind(R.id.red_packet_images)
    KuCircleImageView mImgvHeadpic;
    private MyCenterKuPurseActivity mActivity;
    /**
     * Last balance parsed by reqGetBalance. It stays 0.0 until a request succeeds, and whatever it
     * holds is what clickCash sends as the 'money' extra.
     */
    private double mBalance;
    /**提示dialog*/
    private SingleBtnDialog mTipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kupurse);
        // Binding must come before initView, which writes into mTvName and mImgvHeadpic.
        ButterKnife.bind(this);
        mActivity = this;
        initTitle();
        initView();
        reqGetBalance();
        openEventBus();
    }

    private void initTitle(){
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("酷配钱包");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    
    private void initView() {
        mTvName.setText(AccountMgr.getNickName(mActivity));
        Glide.with(mActivity)
                .load(AccountMgr.getHeadPic(mActivity))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mImgvHeadpic);
    }

    private void reqGetBalance() {

        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));

        OkHttp.get(UrlPool.GET_MEMBER_INFO, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                GetMemberInfoPojo infppojo = JSON.parseObject(data, GetMemberInfoPojo.class);
                if (infppojo != null) {
                    // Besides the balance, the response refreshes the stored audit and
                    // driving-licence statuses in AccountMgr.
                    AccountMgr.setUserType(mBaseContext, infppojo.getAuditStatus());
                    AccountMgr.setDrivingStatus(mBaseContext, infppojo.getDrivingLicenseStatus());
                    // Example: a KpbBalance of 12.50 gives mBalance 12.5 and the label "余额: ¥
                    // 12.50". The colour span covers only the "¥ 12.50" part, which is appended
                    // after the plain prefix.
                    mBalance = Double.valueOf(infppojo.getKpbBalance());
                    String text = "\u00a5 "+infppojo.getKpbBalance();
                    SpannableStringBuilder span = new SpannableStringBuilder(text);
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor_main)),0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvBalance.setText(new SpannableStringBuilder("余额: ").append(span));

                }
            }

            // A failed request is ignored, so the label and mBalance keep whatever the last
            // successful response set.
            @Override
            public void onFailure(int errorCode, String msg) {
                
            }
        }, TAG);
    }

    @OnClick(R.id.tv_kupurse_cash)
    public void clickCash(View v) {
        // Merchant users are stopped before the certification check, so they never see the
        // certification prompts.
        if (isMerchantUser()) {
            showTipDialog("您是酷配商家用户,请登录酷配网或酷配商家客户端提现", "关闭", null);
        } else if(authIdentity("您的实名认证还在审核中\n认证通过后才能提现")){
            Intent intent = new Intent(this, RevenueCashActivity.class);
            intent.putExtra("money", mBalance);
            startActivity(intent);
        }
    }

    @OnClick(R.id.lyt_kupurse_pswd)
    public void clickPswd(View v) {
        // Password settings and trade records open with no merchant or certification check.
        startActivity(new Intent(this, NewSettingsKpbActivity.class));
    }

    @OnClick(R.id.lyt_kupurse_card)
    public void clickCard(View v) {
        if (isMerchantUser()) {
            showTipDialog("您是酷配商家用户,请登录酷配网或酷配商家客户端管理银行卡", "关闭", null);
        } else if(authIdentity("您的实名认证还在审核中，认证通过后才能管理银行卡")){
            startActivity(new Intent(this, RevenueCardActivity.class));
        }
    }

    @OnClick(R.id.tv_records)
    public void clickRecords(View v) {
        startActivity(new Intent(this, TradeRecordActivity.class));
    }


    /**
     * 实名认证
     */
    private boolean authIdentity(String tipOnVerifying) {
        // Only status 2 returns true. Statuses 0 and 3 offer a 'go certify' button that opens
        // AddBankCardActivity, status 1 shows the caller's own text with a close button, and any
        // other value returns false with no dialog.
        int status = AccountMgr.getCertifyStatus(this);
        boolean pass = false;
        switch (status) {
            case 0:
                showTipDialog("您还没有实名认证哦", "去认证", new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mBaseContext,
                                AddBankCardActivity.class);
                        startActivity(intent);
                        mTipDialog.dismiss();
                    }
                });
                break;
            case 1:
                showTipDialog(tipOnVerifying, "关闭", null);
                break;
            case 2:
                pass = true;
                break;
            case 3:
                showTipDialog("您的实名认证未通过\n请重新提交实名认证","去认证", new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Intent intent = new Intent(mBaseContext, AddBankCardActivity.class);
                        startActivity(intent);
                        mTipDialog.dismiss();
                    }
                });
                break;
        }
        return pass;
    }

    /**
     * 判断当前用户是否商家用户
     */
    private boolean isMerchantUser() {
        int userRole = AccountMgr.getMemberRole(mBaseContext);
		// True only for roles 3, 4 and 5.
		return userRole == 3 || userRole == 4 || userRole == 5;
	}

    /**
     * 显示提示框，未指定按钮事件时点击按钮关闭提示框
     */
    private void showTipDialog(String titletext, String buttonText, View.OnClickListener l) {
        // The dialog is created lazily, and each later call passes new text and a new button to
        // create on the same instance.
        if(mTipDialog == null) {
            mTipDialog = new SingleBtnDialog();
        }
        // A null listener becomes one that just dismisses the dialog, which is how the 'close'
        // prompts work.
        if (l == null) {
            l = new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mTipDialog.dismiss();
                }
            };
        }
        mTipDialog.create(mBaseContext,
                titletext,
                R.drawable.nofind,
                buttonText,
                l).show();
    }

    /**
     * 账户余额变化通知
     */
    @Subscriber(tag = "e-AccountBalanceChange")
    private void onBanlanceChange(Integer value) {
        // Any balance-change event triggers a full member-info fetch, and the Integer payload is
        // not used.
        reqGetBalance();
    }
}
