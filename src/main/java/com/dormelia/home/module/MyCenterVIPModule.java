/*
 * Fills the VIP block of the personal center from a MemberInfo. setData picks one of three layouts
 * by member type: 1 for a plain user with a buy banner, 2 for a card holder with wash count and
 * days left, 3 for an enterprise-recharge user. It then sets the "my merchant" row from the
 * account's user type and the merchant's audit status. Most clicks go through one shared listener
 * that switches on view id and reads the last MemberInfo, while some card-holder views get their
 * own listeners. Pop-ups are anchored to the hosting window, so the context must be an Activity,
 * and the merchant pop is kept so the "mycenter_mybusiness" event can close it.
 */
package com.dormelia.home.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.module.user.bean.MemberInfo;
import com.dormelia.service.R;
import com.dormelia.view.popup.DrivingLicensePop;
import com.dormelia.view.popup.MyBusinessPop;
import com.dormelia.vipcard.activity.ExclusiveMerchantActivity;
import com.dormelia.vipcard.activity.MyVipCardActivity;

import org.simple.eventbus.Subscriber;

public class MyCenterVIPModule {
    private Context mContext;
    private View mRootView;
    private LinearLayout mLlVipModule;
    private TextView mTvTitle;
    private ImageView mIvCardStatus;
    private LinearLayout mLlCardStatus;
    private TextView mTvCardOver;
    private TextView mBtnCardJump;
    private TextView mTvCount;
    private TextView mTvCountDown;
    private MemberInfo mMemberInfo;
    private ImageView mTvHelp;
    private LinearLayout llMyBusiness;// 我的商家
    private TextView mTvBusiness;
    private TextView mTvHint;
    private MyBusinessPop myBusinessPop;// 我的商家pop
    /**
     * Set only when the merchant's audit status is 0 or 1 and never cleared, so getShopID keeps
     * returning the last such id even after the merchant is gone.
     */
    private String mMyBusinessShopId;// shopId

    public MyCenterVIPModule(Context ctx, View rootView) {
        this.mContext = ctx;
        this.mRootView = rootView;
        initView();
    }

    private void initView() {
        mLlVipModule = (LinearLayout) mRootView.findViewById(R.id.ll_vip_module);
        mTvTitle = (TextView) mRootView.findViewById(R.id.tv_card_title);
        mIvCardStatus = (ImageView) mRootView.findViewById(R.id.iv_card_status);
        mLlCardStatus = (LinearLayout) mRootView.findViewById(R.id.ll_card_status);
        mTvCardOver = (TextView) mRootView.findViewById(R.id.tv_time_over);
        mBtnCardJump = (TextView) mRootView.findViewById(R.id.tv_card_status);
        mTvCount = (TextView) mRootView.findViewById(R.id.tv_count);
        mTvCountDown = (TextView) mRootView.findViewById(R.id.tv_countdown);
        mTvHelp = (ImageView) mRootView.findViewById(R.id.iv_card_help);
        llMyBusiness = (LinearLayout) mRootView.findViewById(R.id.ll_my_business);
        mTvBusiness = (TextView) mRootView.findViewById(R.id.tv_business);
        mTvHint = (TextView) mRootView.findViewById(R.id.tv_business_hint);
        // Only the help icon is wired here; the other listeners are set per member type from
        // setData.
        mTvHelp.setOnClickListener(mOnClickListener);
    }

    /**
     * Member types other than 1, 2 and 3 leave the VIP views as they were, while the merchant row
     * is updated in every case. bean must not be null.
     */
    public void setData(MemberInfo bean) {
        this.mMemberInfo = bean;
        if (mMemberInfo.getMemberType() == 1) {
            setNormalUserView();
        } else if (mMemberInfo.getMemberType() == 2) {
            setCardUserView();
        } else if (mMemberInfo.getMemberType() == 3) {
            setRechargeUserView();
        }
        setMyBusinessView();
    }

    /**
     * 正常情况
     */
    private void setNormalUserView() {
        mLlVipModule.setVisibility(View.VISIBLE);
        mTvHelp.setVisibility(View.GONE);
        llMyBusiness.setVisibility(View.GONE);
        mLlCardStatus.setVisibility(View.GONE);
        mTvCardOver.setVisibility(View.GONE);
        // The bundled buy-card drawable shows while loading and when the banner URL fails. A tap
        // on the banner routes to the banner action.
        Glide.with(mContext).load(mMemberInfo.getBannerImgUrl()).placeholder(R.drawable.buy_vip_card).error(R.drawable.buy_vip_card).into(mIvCardStatus);
        mIvCardStatus.setOnClickListener(mOnClickListener);
        mIvCardStatus.setVisibility(View.VISIBLE);
        mBtnCardJump.setText(mMemberInfo.getLinkTitle());
        mBtnCardJump.setOnClickListener(mOnClickListener);
    }

    private void setCardUserView() {
        // This branch and the normal user view change mLlVipModule visibility. Once it is hidden
        // here it stays hidden on later calls with member type 3.
        if (mMemberInfo.getMemberCardInfo() == null) {
            mLlVipModule.setVisibility(View.GONE);
        } else {
            mLlVipModule.setVisibility(View.VISIBLE);
            llMyBusiness.setVisibility(View.VISIBLE);
            mTvHelp.setVisibility(View.VISIBLE);
            mBtnCardJump.setText(mMemberInfo.getLinkTitle());
            llMyBusiness.setOnClickListener(mOnClickListener);
            // A link action whose page contains ".SelectCarType" makes both the button and the
            // status panel run showDialog instead of routing; the link action and its page must be
            // non-null here. Any other page lets the button use the shared listener and the panel
            // route straight to the link action.
            if (mMemberInfo.getLinkAction().getPage().contains(".SelectCarType")) {
                mBtnCardJump.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });
                mLlCardStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDialog();
                    }
                });
            } else {
                mBtnCardJump.setOnClickListener(mOnClickListener);
                mLlCardStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouteManager.startActivity(mContext, mMemberInfo.getLinkAction());
                    }
                });
            }
            // Days left at or below zero show the expiry text and hide the counters. Otherwise the
            // counters show, so 5 washes and 30 days give "5次" and "30天". The second test covers
            // every remaining value.
            if (mMemberInfo.getMemberCardInfo().getCutDown() <= 0) {
                mTvCardOver.setText(mMemberInfo.getMemberCardInfo().getExpiredText());
                mTvCardOver.setVisibility(View.VISIBLE);
                mIvCardStatus.setVisibility(View.GONE);
                mLlCardStatus.setVisibility(View.GONE);
            } else if (mMemberInfo.getMemberCardInfo().getCutDown() > 0) {
                mTvCount.setText(String.valueOf(mMemberInfo.getMemberCardInfo().getRemainingWashCount()) + "次");
                mTvCountDown.setText(String.valueOf(mMemberInfo.getMemberCardInfo().getCutDown()) + "天");
                mLlCardStatus.setVisibility(View.VISIBLE);
                mIvCardStatus.setVisibility(View.GONE);
                mTvCardOver.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 企业金充值
     */
    private void setRechargeUserView() {
        // Shows help and the merchant row and hides both card-state views, leaving the title
        // button. setMyBusinessView hides the merchant row again for user types below 2.
        mTvHelp.setVisibility(View.VISIBLE);
        llMyBusiness.setVisibility(View.VISIBLE);
        mLlCardStatus.setVisibility(View.GONE);
        mIvCardStatus.setVisibility(View.GONE);
        mBtnCardJump.setText(mMemberInfo.getLinkTitle());
        mBtnCardJump.setOnClickListener(mOnClickListener);
        llMyBusiness.setOnClickListener(mOnClickListener);
    }

    /**
     * 设置我的商家view
     */
    private void setMyBusinessView() {
        // Accounts with user type below 2 never see the row, whatever the member-type layout set
        // before. Otherwise the row is made clickable in every branch. A null merchant and any
        // audit status other than 0 or 1 both show "我的商家" with "待添加". Status 0 shows the shop name
        // with "待审核", and status 1 shows the name with no hint.
        if (AccountMgr.getUserType(mContext) < 2) {    // 普通用户
            llMyBusiness.setVisibility(View.GONE);
        } else {                                       // 企业金用户
            if (mMemberInfo.getMemberExclusiveMerchant() == null) {

                llMyBusiness.setClickable(true);

                mTvBusiness.setText("我的商家");
                mTvHint.setText("待添加");
            } else {
                switch (mMemberInfo.getMemberExclusiveMerchant().getAuditStatus()) {
                    case 0:
                        llMyBusiness.setClickable(true);

                        mTvBusiness.setText(mMemberInfo.getMemberExclusiveMerchant().getShopName());
                        mMyBusinessShopId = mMemberInfo.getMemberExclusiveMerchant().getMerchantId();
                        mTvHint.setText("待审核");
                        break;
                    case 1:
                        llMyBusiness.setClickable(true);
                        mTvHint.setText("");
                        mTvBusiness.setText(mMemberInfo.getMemberExclusiveMerchant().getShopName());
                        mMyBusinessShopId = mMemberInfo.getMemberExclusiveMerchant().getMerchantId();
                        break;
                    default:

                        llMyBusiness.setClickable(true);
                        mTvBusiness.setText("我的商家");
                        mTvHint.setText("待添加");
                        break;
                }
            }
        }
    }

    /**
     * Shared by several views and dispatched by view id. Every branch reads mMemberInfo, so
     * setData must have run before any tap.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_card_status:
                    RouteManager.startActivity(mContext, mMemberInfo.getBannerAction());
                    break;
                case R.id.tv_card_status:
                    // Users whose type is above 1 and whose second driving status is above 1 get
                    // showDialog; everyone else follows the link action.
                    if (AccountMgr.getUserType(mContext) > 1 && AccountMgr.getDrivingStatus2(mContext) > 1) {
                        showDialog();
                    } else {
                        RouteManager.startActivity(mContext, mMemberInfo.getLinkAction());
                    }

                    break;

                case R.id.iv_card_help:
                    RouteManager.startActivity(mContext, mMemberInfo.getHelpAction());
                    break;
                case R.id.ll_my_business:
                    if (mMemberInfo.getMemberExclusiveMerchant() == null) {
                        Intent intent = new Intent(mContext, ExclusiveMerchantActivity.class);
                        // The extra key is lowercased to "formtype" and carries 0, the same as in
                        // the add path below.
                        intent.putExtra("formType".toLowerCase(), 0);
                        mContext.startActivity(intent);
                    } else {
                        // An approved merchant (status 1) opens the pop. Status 0 ignores the
                        // tap; other statuses open the add page like no merchant.
                        switch (mMemberInfo.getMemberExclusiveMerchant().getAuditStatus()) {
                            case 1:
                                // A new pop is built on each approved-merchant tap and kept in
                                // myBusinessPop for dismisPop. It is placed centred over the
                                // activity's content view, then showAsDropDown is also called with
                                // that view as anchor.
                                myBusinessPop = new MyBusinessPop(mContext);
                                Window window = ((Activity) mContext).getWindow();
                                View decorView = window.getDecorView();
                                View viewById = decorView.findViewById(android.R.id.content);
                                myBusinessPop.showAtLocation(viewById, Gravity.CENTER, 0, 0);
                                myBusinessPop.showAsDropDown(viewById);
                                break;
                            case 0:
                                break;
                            default:
                                Intent addIntent = new Intent(mContext, ExclusiveMerchantActivity.class);
                                addIntent.putExtra("formType".toLowerCase(), 0);
                                mContext.startActivity(addIntent);
                                break;
                        }
                    }
                    break;

            }
        }
    };

    /**
     * 弹行驶证提示弹框
     */
    private void showDialog() {
        // If the licence check passed, this opens the VIP card page directly. Otherwise the
        // licence pop is shown over the activity's content view, which needs mContext to be an
        // Activity.
        if (AccountMgr.getDrivingStatus(mContext)) { // 认证通过
            Intent intent = new Intent(mContext, MyVipCardActivity.class);
            mContext.startActivity(intent);
        } else {
            DrivingLicensePop pop = new DrivingLicensePop(mContext);
            Window window = ((Activity) mContext).getWindow();
            View decorView = window.getDecorView();
            View viewById = decorView.findViewById(android.R.id.content);
            pop.showAtLocation(viewById, Gravity.CENTER, 0, 0);
            pop.showAsDropDown(viewById);
        }
    }

    /**
     * Receives EventBus posts tagged "mycenter_mybusiness". A value of 0 shows a toast and closes
     * the merchant pop; other values are ignored.
     */
    @Subscriber(tag = "mycenter_mybusiness")
    public void myBusiness(Integer i) {
        switch (i) {
            case 0:
                Toaster.show(mContext, "进入商家首页");
                dismisPop();
                break;
        }
    }

    /**
     * dismis my business pop
     */
    public void dismisPop() {
        // Needs an earlier approved-merchant tap to have created myBusinessPop.
        myBusinessPop.dismiss();
    }

    /**
     * Returns the merchant id saved by setMyBusinessView, or null while none has been saved.
     */
    public String getShopID() {
        return mMyBusinessShopId;
    }
}
