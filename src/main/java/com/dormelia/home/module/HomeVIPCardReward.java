/*
 * Drives the home-page invite-reward card from the member card info inside HomeMemberInfo. setData
 * stores that info, hides the card when it is absent, and otherwise fills the icon, title, three
 * stat cells and red dot. Every click handler then reads the stored info. The red dot mirrors the
 * static flag Constant.isShowRedPoint: setData sets it from the income-change flag, and a tap on
 * withdrawals clears it before telling the server. The click handlers dereference the stored info,
 * so setData must first have supplied a non-null one.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.idroid.utils.TextColorUtil;
import com.dormelia.activity.mycenter.MyCenterKuPurseActivity;
import com.dormelia.app.Constant;
import com.dormelia.app.UrlPool;
import com.dormelia.home.bean.HomeActivityInfosBean;
import com.dormelia.home.bean.HomeMemberInfo;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

/**
 * 首页邀请有奖模块
 */

public class HomeVIPCardReward implements View.OnClickListener {
    private ImageView mIcon;
    private TextView mTvTitle;
    private TextView mRewordNum;
    private TextView mRewordMoney;
    private TextView mRewordPosition;
    private TextView mRewordInvitation;
    private TextView mRewordWithdrawals;
    private LinearLayout mView;
    private RelativeLayout mContect;
    private TextView mNoReword;
    private LinearLayout mContectDetails;
    private HomeActivityInfosBean inviteCarActivityInfo;
    private LinearLayout mFriendRewordTitleLy;
    private ImageView mIvRedPoint;//小红点
    private Context mContext;
    private View mRootView;

    public HomeVIPCardReward(Context ctx, View rootView) {
        this.mContext = ctx;
        this.mRootView = rootView;
        initView();
        initListener();
    }

    private void initListener() {
        mContect.setOnClickListener(this);
        mRewordInvitation.setOnClickListener(this);
        mRewordWithdrawals.setOnClickListener(this);
        mFriendRewordTitleLy.setOnClickListener(this);
    }

    /**
     * Reads the shared static flag rather than local state, so any code that changes
     * Constant.isShowRedPoint must call this to refresh the dot.
     */
    public void setRedPointView() {

        if (Constant.isShowRedPoint) {
            mIvRedPoint.setVisibility(View.VISIBLE);
        } else {
            mIvRedPoint.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mView = (LinearLayout) mRootView.findViewById(R.id.friend_reword);
        mRewordNum = (TextView) mRootView.findViewById(R.id.friend_reword_num);
        mRewordMoney = (TextView) mRootView.findViewById(R.id.friend_reword_money);
        mTvTitle = (TextView) mRootView.findViewById(R.id.friend_reword_title);
        mRewordPosition = (TextView) mRootView.findViewById(R.id.friend_reword_position);
        mRewordInvitation = (TextView) mRootView.findViewById(R.id.friend_reword_invite_invitation);
        mRewordWithdrawals = (TextView) mRootView.findViewById(R.id.friend_reword_invite_withdrawals);
        mNoReword = (TextView) mRootView.findViewById(R.id.friend_no_reword);
        mContect = (RelativeLayout) mRootView.findViewById(R.id.friend_reword_contect);
        mContectDetails = (LinearLayout) mRootView.findViewById(R.id.friend_reword_details);
        mIcon = (ImageView) mRootView.findViewById(R.id.friend_reword_icon);
        mFriendRewordTitleLy = (LinearLayout) mRootView.findViewById(R.id.friend_reword_title_ly);
        mIvRedPoint = (ImageView) mRootView.findViewById(R.id.iv_red_point);

    }

    /**
     * Each cell gets "value\nlabel", and the highlighted range runs from 0 to the value's string
     * length, so only the number gets the main colour and size 20. With 12 invited members the
     * text is "12\n邀请人数" and the range is 0 to 2. Needs inviteCarActivityInfo to have been set by
     * setData.
     */
    public void setRewordData() {
        TextColorUtil.setTextColorAndSize(mRewordNum, inviteCarActivityInfo.getInvitMemberCount() + "\n" + "邀请人数", 0, ("" + inviteCarActivityInfo.getInvitMemberCount()).length(), mContext.getResources().getColor(com.idroid.R.color.main), 20);
        TextColorUtil.setTextColorAndSize(mRewordMoney, inviteCarActivityInfo.getRewardMoney() + "\n" + "奖励金额", 0, ("" + inviteCarActivityInfo.getRewardMoney()).length(), mContext.getResources().getColor(com.idroid.R.color.main), 20);
        TextColorUtil.setTextColorAndSize(mRewordPosition, inviteCarActivityInfo.getRewardRanking() + "\n" + "奖励排名", 0, ("" + inviteCarActivityInfo.getRewardRanking()).length(), mContext.getResources().getColor(com.idroid.R.color.main), 20);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.friend_reword_invite_invitation:
                // Sharing happens only as an EventBus post tagged "jome_shard", with the whole
                // info bean as payload. It is posted only when there is share content to send.
                if (!TextUtils.isEmpty(inviteCarActivityInfo.getShareContent())) {
                    EventBus.getDefault().post(inviteCarActivityInfo, "jome_shard");
                }
                break;
            case R.id.friend_reword_invite_withdrawals:
                // The flag is cleared and the dot hidden locally before the server call, so the
                // dot stays hidden whatever the request returns. The purse screen opens either
                // way.
                Constant.isShowRedPoint = false;
                setRedPointView();
                reqSetRedPointState();
                Intent intent = new Intent(mContext, MyCenterKuPurseActivity.class);
                mContext.startActivity(intent);
                break;
            // Both the content area and the title row open the invite route, and both skip it when
            // the route is null.
            case R.id.friend_reword_contect:
            case R.id.friend_reword_title_ly:
                if (inviteCarActivityInfo.getInviteAction() != null) {
                    RouteManager.startActivity(mContext, inviteCarActivityInfo.getInviteAction());
                }
                break;
        }
    }

    public void setData(HomeMemberInfo memberInfo) {
        inviteCarActivityInfo = memberInfo.getMemberCardInfo();
        if (inviteCarActivityInfo == null) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(inviteCarActivityInfo.getInviteIconUrl()).into(mIcon);
            mTvTitle.setText(inviteCarActivityInfo.getLinkTitle());
            mNoReword.setText(inviteCarActivityInfo.getRewardTitle());
            setRewordData();
            // A zero invite count shows the reward-title text in place of the stats block; any
            // other count shows the stats.
            if (inviteCarActivityInfo.getInvitMemberCount() == 0) {
                mNoReword.setVisibility(View.VISIBLE);
                mContectDetails.setVisibility(View.GONE);
            } else {
                mNoReword.setVisibility(View.GONE);
                mContectDetails.setVisibility(View.VISIBLE);
            }
            // The flag is rewritten on every non-null setData, so the server value overrides an
            // earlier local clear from the withdrawals tap.
            if (inviteCarActivityInfo.isInComeChange()) {
                Constant.isShowRedPoint = true;
            } else {
                Constant.isShowRedPoint = false;
            }
            setRedPointView();
        }
    }




    /*
    * 置红点已读接口
    * */
    private void reqSetRedPointState() {
        // The response and the failure are both ignored, so the local flag stays as onClick left
        // it.
        OkHttp.post(UrlPool.SET_RED_POINT, new Params(), new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        }, String.valueOf(System.currentTimeMillis()));
    }
}
