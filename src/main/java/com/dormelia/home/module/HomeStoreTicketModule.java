/*
 * Shows a store-coupon card on the home page. requestData fetches the coupon for a logged-in user
 * and parses the JSON into MemberCouponInfo. setData then either fills and shows the card or hides
 * it, and reset hides it without a request. A tap on the card opens the route that the last shown
 * coupon stored in toAction. The constructor binds views at once, so the root view must already
 * contain the card layout.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.idroid.bean.RouteBean;
import com.idroid.utils.RouteManager;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;

/**
 * 首页门店券
 */

public class HomeStoreTicketModule implements View.OnClickListener {

    private View mRootView;
    private Context mContext;
    private TextView mTvuseTicket;
    private RouteBean toAction;
    private TextView mTvTicktext;
    private LinearLayout mLlstoreticket;

    public HomeStoreTicketModule(Context mContext, View rootView) {
        this.mContext = mContext;
        this.mRootView = rootView;
        initView();
    }

    public void reset() {
        setData(null);
    }

    /**
     * Nothing is requested when the user is logged out. A failed request changes nothing, so the
     * card keeps whatever setData last showed.
     */
    public void requestData() {
        if (AccountMgr.isLogin(mContext)) {
            OkHttp.get(UrlPool.GET_HOME_COUPON, null, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    setData(JSON.parseObject(data, MemberCouponInfo.class));
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
        }
    }

    /**
     * The card is shown only when the info exists and has a non-empty shop name; a missing
     * description or route does not hide it. toAction is overwritten only on the show path, so
     * after a hide it still holds the previous route.
     */
    private void setData(MemberCouponInfo infoBean) {
        if (infoBean != null && !TextUtils.isEmpty(infoBean.getShopName())) {
            toAction = infoBean.getMerchantAction();
            mTvTicktext.setText(infoBean.getDesc());

            changeTextColor(infoBean.getShopName(), mTvuseTicket);
            mLlstoreticket.setVisibility(View.VISIBLE);
        } else {
            mLlstoreticket.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mTvTicktext = (TextView) mRootView.findViewById(R.id.tv_ticktext);
        mTvuseTicket = (TextView) mRootView.findViewById(R.id.tv_useticket);
        mLlstoreticket = (LinearLayout) mRootView.findViewById(R.id.ll_store_ticket);
        // Only the outer layout gets the listener, and onClick acts only on that layout's id.
        mLlstoreticket.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_store_ticket:
                RouteManager.startActivity(mContext, toAction);
                break;
        }
    }

    /**
     * The shop name is wrapped as "快去" + name + "使用吧!" and only the name is coloured. The span
     * starts after the two-character prefix and ends four characters before the end, which is the
     * length of the suffix. For shop name "ABC" the text is 9 characters long and the span covers
     * [2, 5). An empty name leaves the old text in place.
     */
    public void changeTextColor(String shopName, TextView mTvuseTicket) {
        if (!TextUtils.isEmpty(shopName)) {
            String info = "快去" + shopName + "使用吧!";
            SpannableString spannableString = new SpannableString(info);
            ForegroundColorSpan mColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_main_line));
            spannableString.setSpan(mColorSpan, 2, spannableString.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvuseTicket.setText(spannableString);
        }
    }


    /**
     * 商家所属信息
     */
    public static class MemberCouponInfo {
        /**
         * 提示内容
         */
        String Desc;
        /**
         * 商家名称
         */
        String ShopName;
        /**
         * 跳转参数
         */
        RouteBean MerchantAction;

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String desc) {
            Desc = desc;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public RouteBean getMerchantAction() {
            return MerchantAction;
        }

        public void setMerchantAction(RouteBean merchantAction) {
            MerchantAction = merchantAction;
        }
    }

}
