/*
 * Shows a member-card banner image on the home page and opens the banner's route when it is
 * tapped. setData stores the route and loads the image with Glide, and onClick later uses the
 * stored route.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.idroid.bean.RouteBean;
import com.idroid.utils.RouteManager;
import com.dormelia.home.bean.HomeMemberInfo;
import com.dormelia.service.R;

/**
 * 首页买会员卡页面
 */
public class HomeBuyVipWashCardModule implements View.OnClickListener
{ private Context mContext;
    private View mRootView;
    private ImageView mIvWvCard;
    private int accountType = 1;
    private String mlogoUrl;
    private RouteBean toAction;

    public HomeBuyVipWashCardModule(Context ctx, View rootView){
        mContext = ctx;
        mRootView = rootView;
        initView();
    }

    private void initView() {
        // The view must exist in rootView's layout; otherwise findViewById returns null and the
        // next line throws.
        mIvWvCard = (ImageView)mRootView.findViewById(R.id.iv_wash_vcard_hm);
        mIvWvCard.setOnClickListener(this);

    }

    /**
     * A null bean hides the banner. A non-null bean makes it visible and starts the Glide load,
     * even when the image URL inside the bean is null.
     */
    public void setData(HomeMemberInfo mDataBean){
        if(mDataBean!=null){
            mlogoUrl = mDataBean.getBannerImgUrl();
            // The route is replaced only when a non-null bean arrives, so a later null call hides
            // the banner but keeps the earlier route.
            toAction = mDataBean.getBannerAction();
            mIvWvCard.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(mlogoUrl)
                    .into(mIvWvCard);
        }else {
            mIvWvCard.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_wash_vcard_hm:
                // The route comes from the last non-null setData call, and it is still null if
                // setData has never received one.
                RouteManager.startActivity(mContext,toAction);
                break;
        }
    }
}
