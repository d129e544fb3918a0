/*
 * Shows one of two home-page blocks for a member: a VIP purchase banner or an exclusive-merchant
 * card with balance and remaining wash count. The member type decides which block appears. The
 * constructor finds the views and registers this object as the click listener for four of them.
 * setData stores the RouteBean targets that onClick later passes to RouteManager. Each route field
 * is set only by the setData branch that shows its view. The wash button checks the driving status
 * first and may show a popup instead of routing.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.bean.RouteBean;
import com.idroid.utils.RouteManager;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.bean.HomeMemberInfo;
import com.dormelia.service.R;
import com.dormelia.view.popup.DrivingLicensePop;

public class HomeExclusiveStoresModule implements View.OnClickListener {
    private Context mContext;
    private View mRootView;
    private LinearLayout mLlExclusiveStores;  //专属商家
    private ImageView mIvVipAD;      //vip广告
    private TextView mTvTitleStores;
    private TextView mTvTitleRight;
    private TextView mTvMoney;
    private TextView mTvWashcatNum;
    private TextView mTvInstructions;
    private TextView mTvWashcatNow;
    private DrivingLicensePop pop;

    private RouteBean mBuyVipAction;
    private RouteBean mRightViewAction;
    private RouteBean mHelpAction;
    private RouteBean mWashToAction;
    private int mValue;

    public HomeExclusiveStoresModule(Context context, View view) {
        this.mContext = context;
        this.mRootView = view;
        // One popup is built per module from the root view's context and reused on every
        // wash-button click.
        pop = new DrivingLicensePop(view.getContext());
        initView();
    }

    private void initView() {
        mLlExclusiveStores = (LinearLayout) mRootView.findViewById(R.id.ll_exclusive_stores);
        mIvVipAD = (ImageView) mRootView.findViewById(R.id.iv_vip_ad);
        mTvTitleStores = (TextView) mRootView.findViewById(R.id.tv_title_stores);
        mTvTitleRight = (TextView) mRootView.findViewById(R.id.tv_title_right);
        mTvMoney = (TextView) mRootView.findViewById(R.id.tv_money);
        mTvWashcatNum = (TextView) mRootView.findViewById(R.id.tv_washcar_num);
        mTvInstructions = (TextView) mRootView.findViewById(R.id.tv_instructions);
        mTvWashcatNow = (TextView) mRootView.findViewById(R.id.tv_washcarnow);
        mTvTitleRight.setOnClickListener(this);
        mTvInstructions.setOnClickListener(this);
        mTvWashcatNow.setOnClickListener(this);
        mIvVipAD.setOnClickListener(this);
    }

    /**
     * A null info hides the merchant card and leaves the banner's visibility as it was. Member
     * types other than 1, 2 and 3 change nothing.
     */
    public void setData(HomeMemberInfo infoBean) {
        if (infoBean == null) {
            mLlExclusiveStores.setVisibility(View.GONE);
            return;
        }
        if (infoBean.getMemberType() == 1) {
            mIvVipAD.setVisibility(View.VISIBLE);
            mLlExclusiveStores.setVisibility(View.GONE);
            mBuyVipAction = infoBean.getBannerAction();
            // The banner is never disk-cached, so it is fetched again on each bind. The
            // buy_vip_card drawable is shown both while the image loads and if loading fails.
            Glide.with(mContext)
                    .load(infoBean.getBannerImgUrl())
                    .placeholder(R.drawable.buy_vip_card)
                    .error(R.drawable.buy_vip_card)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvVipAD);
        } else if (infoBean.getMemberType() == 2) {
            mLlExclusiveStores.setVisibility(View.GONE);
            mIvVipAD.setVisibility(View.GONE);
        } else if (infoBean.getMemberType() == 3) {
            // Type 3 needs getRechargeInfo() to be non-null, because it is dereferenced here and
            // on each later line of this branch without a check.
            mHelpAction = infoBean.getRechargeInfo().getUseHelpAction();
            String merchantName;
            // An empty or null merchant name falls back to a fixed prompt, and the link title
            // below falls back the same way.
            if (TextUtils.isEmpty(infoBean.getRechargeInfo().getExclusiveMerchantName())) {
                merchantName = "添加我的专属商家";
            } else {
                merchantName = infoBean.getRechargeInfo().getExclusiveMerchantName();
            }
            mTvTitleStores.setText(merchantName);
            String s;
            if (TextUtils.isEmpty(infoBean.getRechargeInfo().getLinkTitle())) {
                s = "去添加";
            } else {
                s = infoBean.getRechargeInfo().getLinkTitle();
            }
            mTvTitleRight.setText(s);
            mRightViewAction = infoBean.getRechargeInfo().getLinkAction();
            mWashToAction = infoBean.getRechargeInfo().getWashAction();
            // Both values go through changeTextSize, so each must hold at least one character; see
            // that method.
            changeTextSize(infoBean.getRechargeInfo().getRechargeBalance(), mTvMoney);

            changeTextSize(infoBean.getRechargeInfo().getRemainWashCount(), mTvWashcatNum);
            mIvVipAD.setVisibility(View.GONE);
            mLlExclusiveStores.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_vip_ad:    //去购买
                RouteManager.startActivity(mContext, mBuyVipAction);
                break;
            case R.id.tv_title_right:
                RouteManager.startActivity(mContext, mRightViewAction);
                break;
            case R.id.tv_instructions://使用说明
                RouteManager.startActivity(mContext, mHelpAction);
                break;
            case R.id.tv_washcarnow: //立即洗车
                int mDrivingStatus = AccountMgr.getDrivingStatus2(mContext);
                // Status 2 shows the popup and skips routing; any other status routes to the
                // stored wash action.
                if (mDrivingStatus == 2) {
                    pop.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
                    pop.showAsDropDown(mRootView);
                } else {
                    RouteManager.startActivity(mContext, mWashToAction);
                }
                break;
        }
    }

    /**
     * Draws every character except the last at 20dp bold and the last character at 10dp plain. The
     * second AbsoluteSizeSpan argument makes the sizes dp. For example, "128元" has length 4: span
     * [0,3) gets 20dp bold and [3,4) gets 10dp. An empty string gives an end index of -1, which
     * setSpan rejects, so str must be non-empty.
     */
    public void changeTextSize(String str, TextView tv) {
        Spannable WordtoSpan = new SpannableString(str);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new AbsoluteSizeSpan(10, true), str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(WordtoSpan);
    }
}
