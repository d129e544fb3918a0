/*
 * Shows one refund's details, fetched from the server by refund id. onCreate inflates and binds
 * the layout, builds the title bar and a non-cancelable loading dialog, then requests the detail.
 * The callback either fills the views through setMsg or falls back to dataNull's empty state, and
 * both paths dismiss the dialog. The parsed RefundDetailBean is kept in mRefundDetail, which the
 * click handlers later read for the shop, the service and the map coordinates. Clicks arrive
 * through the @OnClick binding and are filtered for fast repeats before dispatch.
 */
package com.dormelia.module.myorder.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.other.OrderOperate;
import com.dormelia.module.myorder.response.RefundDetailBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.utils.navigation.NavigationUtil;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

public class RefundOrderDetailActivity extends BasicActivity {
    @Bind(R.id.tv_refund_state)
    TextView mTvRefundState;
    @Bind(R.id.tv_refund_remark)
    TextView mTvRefundRemark;
    @Bind(R.id.tv_refund_id)
    TextView mTvRefundId;
    @Bind(R.id.tv_refund_time)
    TextView mTvRefundTime;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_shop_address)
    TextView mTvShopAddress;
    @Bind(R.id.tv_service_name)
    TextView mTvServiceName;
    @Bind(R.id.tv_service_price)
    TextView mTvServicePrice;
    @Bind(R.id.location_navigation)
    TextView mNavigation;
    @Bind(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @Bind(R.id.tv_order_pay_amount)
    TextView mTvOrderPayAmount;
    @Bind(R.id.tv_pay_amount)
    TextView mTvPayAmount;
    @Bind(R.id.tv_refund_target)
    TextView mTvRefundTarget;
    @Bind(R.id.tv_refund_desc)
    TextView mTvRefundDesc;
    private LoadDialog loading;

    private String mRefundId;
    /**
     * Set from the parsed response. onClick and toNaviClick read it, so they depend on a
     * successful load having happened first.
     */
    private RefundDetailBean mRefundDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        // Binding must follow setContentView so the ids resolve. initOther must run before
        // requestData because requestData calls loading.show().
        ButterKnife.bind(this);
        initTitle();
        initOther();
        openEventBus();
        // The id arrives under the "refund_id" key and is sent to the server as the refundId
        // parameter.
        mRefundId = getStringValue("refund_id");
        requestData(mRefundId);
    }

    private void initOther() {
        loading = new LoadDialog(this);
        loading.setCancelable(false);
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this,
                R.id.titlebar));
        titleHolder.defineTitle("订单详情");
        titleHolder.defineLeft(R.drawable.ic_direction_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    private void requestData(String refundOrderId) {
        loading.show();
        Params params = new Params();
        params.add("refundId", refundOrderId);
        OkHttp.get(UrlPool.GET_REFUND_DETAIL, params,
                new DataJson_Cb() {
                    @Override
                    public void onSuccess(String data) {
                        mRefundDetail = JSON.parseObject(data, RefundDetailBean.class);
                        // A parse that yields null is handled the same way as a failed request and
                        // shows the empty state.
                        if (mRefundDetail != null) {
                            setMsg();
                        } else {
                            dataNull();
                        }

                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure, the server's message is shown as a toast before the
                        // empty-state layout replaces the content.
                        Toaster.show(mBaseContext, msg);
                        dataNull();
                    }
                }, TAG);
    }

    private void dataNull() {
        // Replaces the content with an error layout that carries the screen's title, and dismisses
        // the loading dialog that requestData showed.
        new LoadErrorUitl(this).errorSetting("订单详情", "暂时没有数据");
        loading.dismiss();
    }

    private void setMsg() {
        mTvRefundId.setText("订单号：" + mRefundDetail.getOrderId());
        mTvRefundTime.setText("申请时间：" + ITimeUtils.format(mRefundDetail.getRefundCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        mTvRefundRemark.setText(mRefundDetail.getRemarks());

        // Refund states 1 to 4 each map to their own label; any other value shows the error label.
        if (mRefundDetail.getRefundState() == 1) {
            mTvRefundState.setText("等待退款");
        } else if (mRefundDetail.getRefundState() == 2) {
            mTvRefundState.setText("退款中");
        } else if (mRefundDetail.getRefundState() == 3) {
            mTvRefundState.setText("退款完成");
        } else if (mRefundDetail.getRefundState() == 4) {
            mTvRefundState.setText("已关闭");
        } else {
            mTvRefundState.setText("退款状态错误");
        }

        mTvShopName.setText(mRefundDetail.getSellerShopName());
        // The address line is hidden when the address is null or empty, so no blank row is left
        // under the shop name.
        mTvShopAddress.setVisibility(TextUtils.isEmpty(mRefundDetail.getSellerShopAddress()) ? View.GONE : View.VISIBLE);
        mTvShopAddress.setText(mRefundDetail.getSellerShopAddress());

        mTvServiceName.setText(mRefundDetail.getServiceName());
        mTvServicePrice.setText("¥" + mRefundDetail.getPrice());

        // The total and paid-amount lines are filled only when refundAmount is zero or more; a
        // negative value leaves their layout text in place. The pay-amount line below is set in
        // every case, and all three lines show the same refundAmount.
        if (mRefundDetail.getRefundAmount() >= 0) {
            mTvOrderAmount.setText("¥" + mRefundDetail.getRefundAmount());
            mTvOrderPayAmount.setText("实付款¥" + mRefundDetail.getRefundAmount());
        }
        mTvPayAmount.setText("支付金额：¥" + mRefundDetail.getRefundAmount());

        // Pay methods 1, 2 and 3 each name the channel the refund returns to; any other value
        // shows an error label.
        if (mRefundDetail.getPayMethod() == 1) {
            mTvRefundTarget.setText("退至酷配宝");
        } else if (mRefundDetail.getPayMethod() == 2) {
            mTvRefundTarget.setText("退至微信");
        } else if (mRefundDetail.getPayMethod() == 3) {
            mTvRefundTarget.setText("退至支付宝");
        } else {
            mTvRefundTarget.setText("退款路径错误");
        }
        mTvRefundDesc.setText("退款说明：\n" + mRefundDetail.getRefundRuleRemark());

        // A latitude and longitude that are both 0 mean the shop has no location, so the
        // navigation button is hidden; toNaviClick applies the same test.
        if (mRefundDetail.getLatitude() == 0 && mRefundDetail.getLongitude() == 0) mNavigation.setVisibility(View.GONE);
        else mNavigation.setVisibility(View.VISIBLE);
        // The dialog is dismissed only while the activity is not finishing.
        if (!isFinishing()) loading.dismiss();
    }

    @OnClick({R.id.location_navigation, R.id.tv_shop_name, R.id.ll_service})
    public void onClick(View v) {
        // Returns early when KuUtils reports the click as a fast repeat, on top of the debouncing
        // the binder already applies.
        if (KuUtils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.location_navigation:
                toNaviClick(v);
                break;
            case R.id.tv_shop_name:
                // A null or empty seller id means the shop page cannot be opened, so a toast
                // explains this instead of jumping.
                if (TextUtils.isEmpty(mRefundDetail.getSellerId())) {
                    Toaster.show(mBaseContext, "该商家暂未通过复审，无法查看店铺详情");
                } else {
                    OrderOperate.jumpShop(mBaseContext, mRefundDetail.getSellerId());
                }
                break;
            case R.id.ll_service:
                OrderOperate.jumpService(mBaseContext, mRefundDetail.getServiceId());
                break;
        }
    }

    private void toNaviClick(View v) {
        // Checks both coordinates again even though setMsg hides the button for 0/0, so a click
        // that still reaches here only shows a toast.
        if (mRefundDetail.getLatitude() == 0 && mRefundDetail.getLongitude() == 0) {
            Toaster.show(getApplicationContext(), "没有定位到店铺地址");
        } else {
            // NavigationUtil takes the shop name, then longitude, then latitude, each turned into
            // text by string concatenation; for example, latitude 31.2 and longitude 121.5 are
            // passed as "121.5" and "31.2".
            NavigationUtil naviContext = new NavigationUtil(mRefundDetail.getSellerShopName(), mRefundDetail.getLongitude() + "", mRefundDetail.getLatitude() + "");
            naviContext.startAutonavi(mBaseContext, v);
        }
    }
}
