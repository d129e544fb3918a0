/*
 * Fills a tappable invite bar on the home page from the member card info inside HomeMemberInfo. A
 * tap routes to the invite action that setData stored. The bar is shown only when that card info
 * is present and is hidden otherwise.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.idroid.bean.RouteBean;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeActivityInfosBean;
import com.dormelia.home.bean.HomeMemberInfo;
import com.dormelia.service.R;

public class HomeInvitingBusinessmenModule implements View.OnClickListener {
    private Context mContext;
    private View mRootView;

    private ImageView mIvLeftInvite;
    private TextView mTvRedpacke;
    private TextView mTvCenterInvite;
    private LinearLayout mLinearLayout;
    private String mLeftIconString;
    private String mContentString;
    private RouteBean toAction;

    public HomeInvitingBusinessmenModule(Context context, View view) {
        this.mContext = context;
        this.mRootView = view;
        initView();
    }

    private void initView() {
        mIvLeftInvite = (ImageView) mRootView.findViewById(R.id.tv_left_invite);
        mTvRedpacke = (TextView) mRootView.findViewById(R.id.tv_redpacke);
        mTvCenterInvite = (TextView) mRootView.findViewById(R.id.tv_center_invite);
        mLinearLayout = (LinearLayout) mRootView.findViewById(R.id.ll_invite_seller_md);
        mLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_invite_seller_md:  //去邀商家
                // toAction stays null until setData has seen card info.
                RouteManager.startActivity(mContext, toAction);
                break;
        }
    }

    /**
     * memberInfo itself must be non-null; only the nested card info is null-checked.
     */
    public void setData(HomeMemberInfo memberInfo) {
        HomeActivityInfosBean homeActivityInfosBean = memberInfo.getMemberCardInfo();
        if (homeActivityInfosBean != null) {
            mLeftIconString = homeActivityInfosBean.getInviteIconUrl();
            // Only the icon URL and the route come from the data. The main text and the red-packet
            // line are fixed strings.
            mContentString = "60秒邀商家入驻,领100元现金.";
            toAction = homeActivityInfosBean.getInviteAction();
            mLinearLayout.setVisibility(View.VISIBLE);
            // The icon skips the disk cache, so it is reloaded on each bind.
            Glide.with(mContext)
                    .load(mLeftIconString)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mIvLeftInvite);
            mTvCenterInvite.setText(mContentString);
            mTvRedpacke.setText("您有一个红包未领取");
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }
}
