/*
 * Shows or hides the free car-wash ticket banner based on what setData receives. It loads the
 * banner picture through Glide, shows the ticket count, and makes the picture open the stored
 * route on tap. The click listener registered in initView reads the toAction field, which stays
 * null until setData has received ticket info.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeActivityInfosBean;
import com.dormelia.service.R;

/**
 * 描述：免费洗车体验券
 */

public class HomeFreeWashCarModule implements View.OnClickListener {

    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * 父View
     */
    private final View mRootView;
    /**
                * 展示View
     */
    private RelativeLayout mLinearLayout;
    /**
                * 图
     */
    private ImageView mPicture;

    /**
     * 洗车卡数
     */
    private TextView mWashCarCount;

    /**
     * These fields are cached from the last setData that had ticket info and are not cleared when
     * the banner is later hidden.
     */
    private String mlogoUrl;
    private String toAction;
    private String ticketCount;


    public HomeFreeWashCarModule(Context context, View rootView) {
        this.mContext = context;
        this.mRootView = rootView;
        initView();
    }

    private void initView() {
        mLinearLayout = (RelativeLayout) mRootView.findViewById(R.id.ll_free_washcar);
        mPicture = (ImageView) mRootView.findViewById(R.id.iv_picture);
        mWashCarCount = (TextView) mRootView.findViewById(R.id.tv_washcar_count);
        mPicture.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the picture is registered with this listener, so this switch has a single case.
        switch (v.getId()) {
            case R.id.iv_picture://跳转
                RouteManager.startActivity(mContext, toAction);
                break;
        }
    }

    //设置后台数据(1.显示或者隐藏,2..使用gildu加载图片 3.显示洗车卡数量)
    public void setData(HomeActivityInfosBean homeActivityInfosBean) {
        // If either the bean or its ticket info is null, the whole banner is hidden and nothing
        // else changes.
        if (null!=homeActivityInfosBean&&null !=homeActivityInfosBean.getExperienceTicketInfo()) {
            mlogoUrl = homeActivityInfosBean.getExperienceTicketInfo().getLogoUrl();
            toAction = homeActivityInfosBean.getExperienceTicketInfo().getToAction();
            ticketCount = homeActivityInfosBean.getExperienceTicketInfo().getExperienceTicketCount();

            mLinearLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mlogoUrl).into(mPicture);
            // The text is the label followed by the count string, for example a count of "3" ends
            // in "X 3".
            mWashCarCount.setText("免费洗车体验券 X " + ticketCount);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
    }

}
