/*
 * Shows one order's details. onCreate binds the views, builds the loading dialog, opens the event
 * bus and requests the detail for the id it was opened with. A parsed response is stored in mPojo,
 * and setMsg turns it into header text, payment and discount rows, the item list and a bottom bar
 * whose button labels depend on the first service order's state. onClick later reads those same
 * labels to choose paying, showing the service code, refunding, evaluating or deleting, so labels
 * and click branches must stay in step. Popups kept in fields are dismissed on refresh and on
 * destroy.
 */
package com.dormelia.module.myorder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.module.myorder.adapter.OrderBuyedItemAdapter;
import com.dormelia.module.myorder.other.OrderOperate;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.EvaluatePopUtil;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.LoadErrorUitl;
import com.dormelia.utils.navigation.NavigationUtil;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.OrderReturnPop;
import com.dormelia.view.popup.ServiceCodePop;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.Subscriber;

/**
 * 订单详情
 */
public class MyOrderDetailActivity extends BasicActivity {

    @Bind(R.id.detail_lay)
    LinearLayout mDetailLay;
    @Bind(R.id.detail_order_state)
    TextView mDetailOrderState;
    @Bind(R.id.detail_order_remark)
    TextView mDetailOrderRemark;
    @Bind(R.id.detail_order_id)
    TextView mDetailOrderId;
    @Bind(R.id.tv_order_lasttime)
    TextView mOrderLastTime;
    @Bind(R.id.detail_shopname)
    TextView mDetailShopname;
    @Bind(R.id.tv_shopaddress)
    TextView mTvShopAddress;
    @Bind(R.id.location_navigation)
    LinearLayout mNavigation;
    @Bind(R.id.detail_goods_list)
    MeasureListView mLvOrderList;

    @Bind(R.id.ll_pay_info)
    LinearLayout mLlPayInfoLayout;
    @Bind(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @Bind(R.id.ll_score)
    LinearLayout mLlScore;
    @Bind(R.id.tv_order_coupon)
    TextView mTvOrderCoupon;
    @Bind(R.id.tv_order_score)
    TextView mTvOrderScore;
    @Bind(R.id.detail_bottom)
    LinearLayout mDetailBottom;
    @Bind(R.id.detail_btn01)
    TextView mDetailBtn01;
    @Bind(R.id.detail_btn02)
    TextView mDetailBtn02;
    @Bind(R.id.tv_order_amount)
    TextView mTvOrderAmount;  // 订单总价
    @Bind(R.id.tv_order_pay_amount)
    TextView mTvOrderPayAmount;

    /**
     * Holds the last parsed detail; refreshOrder and every click handler read it, so they rely on
     * a load having succeeded.
     */
    private OrderDetailBean mPojo;
    /**
     * Assigned in setMsg for states 1 and 3 and again on each service code click; dismissed by
     * refreshOrder and onDestroy.
     */
    private ServiceCodePop codePop;
    private OrderReturnPop returnPop;
    /**
     * One spinner is shared by requestData, dataNull and setMsg across reloads.
     */
    private LoadDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_myorder_detail);
        ButterKnife.bind(this);
        initTitle();
        // Must come before requestData, which shows loading at once.
        initOther();

        openEventBus();

        String orderid = getStringValue("orderid");
        requestData(orderid);
    }


    private void initOther() {
        loading = new LoadDialog(this);
        // The spinner can't be cancelled, so it stays until setMsg or dataNull dismisses it.
        loading.setCancelable(false);
    }




    /**
     * The bus matches the exact tag text, leading space included, so a poster must use the
     * identical string.
     */
    @Subscriber(tag = " e-OrderPageFragment-refresh")
    void refreshOrder(boolean isRefresh) {
        // Closes the service code popup before the screen reloads or closes.
        if (codePop != null ) {
            codePop.dismiss();
        }

        if (isRefresh) {
            // Reloads with the id stored on mPojo, which needs a prior successful load; false
            // closes the screen instead.
            requestData(mPojo.getOrderId());
        } else {
            finish();
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("订单详情");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * 获取订单详单
     *
     * @param orderid 订单id
     */
    private void requestData(final String orderid) {
        // Dismissed by setMsg on success, or by dataNull on a failed request or a null parse.
        loading.show();
        Params params = new Params();
        params.add("orderId", orderid);
        OkHttp.get(UrlPool.GET_ORDER_DETAILS, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mPojo = JSON.parseObject(data, OrderDetailBean.class);
                if (mPojo != null) {
                    // The parsed detail carries the requested id, which the header and the
                    // payment, evaluation, refund and delete actions then use.
                    mPojo.setOrderId(orderid);
                    setMsg();
                }else{
                    // A parse that yields null is handled the same way as a failed request.
                    dataNull();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
                dataNull();
            }
        }, TAG);
    }

    /**
     * Replaces the screen with an empty-data notice and releases the spinner.
     */
    private void dataNull() {
        //显示无数据提示
        new LoadErrorUitl(this).errorSetting("订单详情", "暂时没有数据");
        loading.dismiss();
    }




    /**
     * 设置数据
     */
    private void setMsg() {
        //顶部信息
        mDetailLay.setVisibility(View.VISIBLE);
        mDetailOrderId.setText("订单号：" + mPojo.getOrderId());
        // setMsg requires at least one service order, since get(0) throws on an empty list; that
        // first entry's state drives the header and the bottom bar.
        mDetailOrderState.setText(mPojo.getServiceOrders().get(0).getServiceOrderStateStr());
        //店铺名
        mDetailShopname.setText(mPojo.getShopName());
        //地址
        mTvShopAddress.setVisibility(TextUtils.isEmpty(mPojo.getShopAddress()) ? View.GONE : View.VISIBLE);
        mTvShopAddress.setText(mPojo.getShopAddress());

        // The time line follows the state: 1 shows creation time, 2 payment time, 3 and 4 the
        // first service order's use time, and 5 creation time under a cancel label. Any other
        // state leaves the text unchanged. For example, state 2 prints 付款时间： followed by the paid
        // time as yyyy/MM/dd HH:mm:ss.
        if ( mPojo.getServiceOrders().get(0).getServiceOrderState()== 1) {
            mOrderLastTime.setText("创建时间：" + ITimeUtils.format(mPojo.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        } else if (mPojo.getServiceOrders().get(0).getServiceOrderState()== 2) {
            mOrderLastTime.setText("付款时间：" + ITimeUtils.format(mPojo.getPaidedTime(), "yyyy/MM/dd HH:mm:ss"));
        } else if ( mPojo.getServiceOrders().get(0).getServiceOrderState()== 3) {
            mOrderLastTime.setText("使用时间：" + ITimeUtils.format(  mPojo.getServiceOrders().get(0).getUseTime(), "yyyy/MM/dd HH:mm:ss"));
        } else if ( mPojo.getServiceOrders().get(0).getServiceOrderState()== 4) {
            mOrderLastTime.setText("完成时间：" + ITimeUtils.format( mPojo.getServiceOrders().get(0).getUseTime(), "yyyy/MM/dd HH:mm:ss"));
        } else if ( mPojo.getServiceOrders().get(0).getServiceOrderState()== 5) {  //取消状态
            mOrderLastTime.setText("取消时间：" + ITimeUtils.format(mPojo.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        }

        //支付信息
        if (mPojo.getOrderAmount() >= 0) {
            // A zero amount still shows the payment block; only a negative amount keeps it hidden.
            mTvOrderAmount.setText("¥" + mPojo.getOrderAmount());  // 订单总价
            mTvOrderPayAmount.setText("实付款¥" + mPojo.getPaymentAmount());
            mLlPayInfoLayout.setVisibility(View.VISIBLE);
        }


        //订单信息
        OrderBuyedItemAdapter buyedItemAdapter = new OrderBuyedItemAdapter(mPojo.getShopImgUrl(),mPojo.getServiceOrders());
        // Rows are built from the full service order list, so row position i maps straight to
        // getServiceOrders().get(i) below.
        mLvOrderList.setAdapter(buyedItemAdapter);
        mLvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!KuUtils.isFastDoubleClick()) {
                    // A service id of 0 gets a toast instead of opening the service page.
                    if (mPojo.getServiceOrders().get(i).getServiceId()!=0) {
                        Intent serIntent = new Intent(mBaseContext, MerchantServiceDetailActivity.class);
                        serIntent.putExtra("id", String.valueOf(mPojo.getServiceOrders().get(i).getServiceId()));
                        startActivity(serIntent);
                    } else {
                        Toaster.show(mBaseContext, "无详情可查看");
                    }
                }
            }
        });

        //优惠券信息
        if (mPojo.getCouponDiscount() > 0) {
            // Coupon and score rows appear only for amounts above zero.
            mLlCoupon.setVisibility(View.VISIBLE);
            mTvOrderCoupon.setText("¥" + mPojo.getCouponDiscount());
        }

        //积分信息
        if (mPojo.getScoreDiscount() >0) {
            mLlScore.setVisibility(View.VISIBLE);
            mTvOrderScore.setText("¥" + mPojo.getScoreDiscount());
        }


        // Labels by state: 1 shows only 去付款; 2 shows 查看服务码 and 申请退款; 3 shows 查看服务码 and 评价服务; 4, 5
        // and 6 show only 删除订单. Other states leave the bottom bar as it was. onClick compares
        // these exact strings.
        if (mPojo.getServiceOrders().get(0).getServiceOrderState() == 1) {
            //未支付
            codePop = new ServiceCodePop(mBaseContext, mPojo);
            mDetailBottom.setVisibility(View.VISIBLE);
            mDetailBtn01.setVisibility(View.VISIBLE);
            mDetailBtn01.setText("去付款");
            mDetailBtn02.setVisibility(View.GONE);
        } else if (mPojo.getServiceOrders().get(0).getServiceOrderState() == 2) {
            //待使用
            mDetailBottom.setVisibility(View.VISIBLE);
            mDetailBtn01.setVisibility(View.VISIBLE);
            mDetailBtn01.setText("查看服务码");
            mDetailBtn02.setVisibility(View.VISIBLE);
            mDetailBtn02.setText("申请退款");
        } else if (mPojo.getServiceOrders().get(0).getServiceOrderState() == 3) {
            //已使用
            codePop = new ServiceCodePop(mBaseContext, mPojo);
            mDetailBottom.setVisibility(View.VISIBLE);
            mDetailBtn01.setVisibility(View.VISIBLE);
            mDetailBtn01.setText("查看服务码");
            mDetailBtn02.setVisibility(View.VISIBLE);
            mDetailBtn02.setText("评价服务");
        } else if (mPojo.getServiceOrders().get(0).getServiceOrderState() == 4
                || mPojo.getServiceOrders().get(0).getServiceOrderState() == 5
                || mPojo.getServiceOrders().get(0).getServiceOrderState() == 6) {
            //已完成 || 已取消
            mDetailBottom.setVisibility(View.VISIBLE);
            mDetailBtn01.setVisibility(View.GONE);
            mDetailBtn02.setVisibility(View.VISIBLE);
            mDetailBtn02.setText("删除订单");
        }


        //判断是否有地图
        if (mPojo.getLatitude() == 0 && mPojo.getLongitude() == 0) {
            // Latitude and longitude both zero hides navigation and the address; otherwise both
            // are shown. This runs after the empty-address check, so it decides the address row's
            // final visibility.
            mNavigation.setVisibility(View.GONE);
            mTvShopAddress.setVisibility(View.GONE);
        } else {
            mNavigation.setVisibility(View.VISIBLE);
            mTvShopAddress.setVisibility(View.VISIBLE);
        }

        // Skips dismissing the spinner when the activity is already finishing.
        if (!isFinishing()) {
            loading.dismiss();
        }
    }


    /**
     * The listed ids match the four click listeners the view binder attaches.
     */
    @OnClick({R.id.detail_shopname, R.id.detail_btn01, R.id.detail_btn02, R.id.location_navigation})
    public void onClick(View view) {
        // A second guard on top of the binder's debouncing, so fast repeats are ignored here too.
        if (!KuUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.detail_shopname:
                    // A shop id of zero or below gets a toast instead of opening the shop.
                    if (mPojo.getShopId() <= 0) {
                        Toaster.show(mBaseContext, "该商家暂未通过复审，无法查看店铺详情");
                    } else {
                        OrderOperate.jumpShop(mBaseContext, mPojo.getShopId());
                    }
                    break;

                case R.id.location_navigation://点击导航
                    toNaviClick(view);
                    break;

                case R.id.detail_btn01:
                    // Any other btn01 label, which setMsg only sets to 去付款, falls through to
                    // payment.
                    if (mDetailBtn01.getText().toString().equals("查看服务码")) {
                        // A new popup is built on each click and anchored to the bottom of the
                        // bottom bar.
                        codePop = new ServiceCodePop(mBaseContext, mPojo);
                        codePop.showAtLocation(mDetailBottom, Gravity.BOTTOM, 0, 0);
                        codePop.popShow();
                    } else {
                        //支付
                        try {
                            // Any exception thrown while starting payment becomes a retry toast.
                            Intent intent = new Intent(mBaseContext, KuPayActivity.class);
                            intent.putExtra("orderids", mPojo.getOrderId());
                            intent.putExtra("payfrom", 0 );
                            startActivity(intent);
                        } catch (Exception e) {
                            Toaster.show(mBaseContext, "暂时不能支付，请稍后再试！");
                        }
                    }
                    break;

                case R.id.detail_btn02:
                    // A label matching none of the three strings does nothing.
                    if (mDetailBtn02.getText().toString().equals("评价服务")) {
                        EvaluatePopUtil.pop(mBaseContext, mPojo.getOrderId());

                    } else if (mDetailBtn02.getText().toString().equals("删除订单")) {
                        deleteOrder(mPojo.getOrderId());
                    } else if (mDetailBtn02.getText().toString().equals("申请退款")) {
                        // Kept in returnPop so onDestroy can dismiss it.
                        returnPop = new OrderReturnPop(mBaseContext, mPojo, 0);
                        returnPop.showAtLocation(mDetailBtn02, Gravity.TOP, 0, 0);
                        returnPop.popShow();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 删除订单
     *
     * @param orderId 订单id
     */
    private void deleteOrder(final String orderId) {
        // The delete flow uses its own spinner, separate from loading.
        final LoadDialog loadDialog = new LoadDialog(mBaseContext);
        final CustomDialog dialog = new CustomDialog(mBaseContext, "是否删除该订单");
        dialog.setLeftTxt("否", null);
        dialog.setRightTxt("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDialog.show();
                // The spinner shows at once; after 300 ms the confirm dialog closes and the delete
                // request starts.
                mDetailBottom.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();

                        Params params = new Params();
                        params.add("orderId", orderId);
                        OkHttp.get(UrlPool.DELETE_ORDER, params, new SuccessCallback() {
                            @Override
                            public void onSuccess(Boolean data) {
                                loadDialog.dismiss();
                                Toaster.show(mBaseContext, "删除成功");
                                // On success the screen closes; on failure it stays open and shows
                                // the server message.
                                finish();
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                loadDialog.dismiss();
                                Toaster.show(mBaseContext, msg);
                            }
                        }, TAG);
                    }
                }, 300);
            }
        });
        dialog.show();
    }


    /**
     * 导航
     */
    private void toNaviClick(View v) {
        // Uses the same zero-coordinates rule as setMsg, which already hides this row in that
        // case.
        if (mPojo.getLatitude() == 0 && mPojo.getLongitude() == 0) {
            Toaster.show(getApplicationContext(), "没有定位到店铺地址");
        } else {
            MobclickAgent.onEvent(mBaseContext,"funnel_FixingsDetail_Page_Navi");
            // NavigationUtil takes longitude before latitude.
            NavigationUtil navigationUtil = new NavigationUtil(mPojo.getShopName(), mPojo.getLongitude(), mPojo.getLatitude());
            navigationUtil.startAutonavi(this, v);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any popup that may still be showing, then drops both references.
        if (codePop != null ) {
            codePop.dismiss();
        }
        codePop = null;

        if (returnPop != null ) {
            returnPop.dismiss();
        }
        returnPop = null;
    }



}
