/*
 * Drives the confirm-order screen through paths chosen once in getParentData. Product orders (an
 * "ids" extra) go through mPresenter, which calls back into onConfirmOrder, onSubmitOrder and
 * onFailure. Service orders read a ConfirmOrderBean, and other orders read extras and fetch their
 * coupons over HTTP. commitClk uses a non-null mPresenter to recognize the product path and
 * mOrderType to choose between the service and violation submits. mOrderAmount holds the amount
 * that mCombineText starts from: recalculate rebuilds it for products, and getCouponValid displays
 * it minus a coupon deduction. loadDialog is shown before the confirm, submit and violation
 * requests and dismissed in their callbacks.
 */
package com.dormelia.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ToConfirmPojo;
import com.dormelia.module.shopping.adapter.ConfrimAdapter;
import com.dormelia.module.coupon.CouponUtils;
import com.dormelia.module.coupon.CouponValidAmount;
import com.dormelia.module.coupon.MyCouponActivity;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.coupon.listener.ICouponValidAmount;
import com.dormelia.module.pay.bean.ConfirmOrderBean;
import com.dormelia.mycar.activity.LicenceInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Confirms an order before payment. If the "ConfirmOrder" extra is present it is a service order
 * (type "1") and its coupons come with the bean. Otherwise the order type, name and amount come
 * from extras, and coupons are fetched from the server. Coupon deduction results come back through
 * getCouponValid. With the "ids" extra (cart ids from buy now or the cart) it is a product order:
 * OrderPresenter confirms the cart lines by shop, and the submit creates one order per shop.
 */
public class ConfirmOrderActivity extends BasicActivity implements ICouponValidAmount, IPayView {


    @Bind(R.id.combine_text)
    TextView mCombineText;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_order_name)
    TextView mTvOrderName;
    @Bind(R.id.tv_order_amount)
    TextView mTvOrderAmount;
    @Bind(R.id.tv_coupon_status)
    TextView mTvCouponStatus;
    @Bind(R.id.ll_top_coupon)
    LinearLayout mLlTopCoupon;
    private ListView mShopLsw;
    private OrderPresenter mPresenter;
    private ConfrimAdapter mShopAdapter;
    /** Product order: the cart ids, and the shop whose red packet is being chosen. */
    private String mCartIds;
    private String mSelectShopId;
    private LoadDialog loadDialog;


    /**
     * Coupon chosen on the single-order paths. onCreate seeds it with id 0, so submitting without
     * a choice sends coupon id 0.
     */
    private CouponBean.CouponChildBean mCouponChildBean;

    private ConfirmOrderBean mConfirmOrderBean;
    private boolean isOtherOrder = false;


    /**
     * Order type string sent to the coupon and order APIs. getParentData sets it to "2" for
     * product orders, "1" for service orders, or the "order_type" extra otherwise.
     */
    private String mOrderType = "1";//订单类型(1:服务订单 3:违章代办订单)

    /**
     * Receives a chosen coupon through the event bus (registered by openEventBus in onCreate). It
     * stores the coupon for commitClk and asks CouponValidAmount for the deduction against the
     * current type and amount; the answer arrives later in getCouponValid.
     */
    @Subscriber(tag = "REFRESH_COUPON_LIST")
    void refreshServiceCouponCheck(final CouponBean.CouponChildBean couponChildBean) {
        mCouponChildBean = couponChildBean;
        CouponValidAmount.getInstance(this).getValidAmount(mOrderType, mOrderAmount, couponChildBean);
    }


    /**
     * Amount before any coupon on single orders, or the recalculated total on product orders.
     */
    private double mOrderAmount;
    /**
     * Last deduction reported by getCouponValid.
     */
    private double mCouponAmount;
    private List<CouponBean.CouponChildBean> mCouponList = new ArrayList<>();
    /**
     * Vehicle from the "carinfo" extra, later replaced by onChangeCar; toIllegal reads its
     * licence, ID, mobile and driving-licence fields.
     */
    private VehicleBean mVehicleBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseContext, "funnel_confirm_order");
        setContentView(R.layout.confirm_main);
        // Views are bound before getParentData writes to them.
        ButterKnife.bind(this);
        openEventBus();
        mCouponChildBean = new CouponBean.CouponChildBean();
        mCouponChildBean.setId(0);
        // Created before getParentData because the product path shows the dialog right away.
        loadDialog = new LoadDialog(this, "");
        initTitle();
        getParentData();
    }


    private void initTitle() {
        TitleHolder h = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        h.defineTitle("确认订单");
        h.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getParentData() {
        CouponUtils.reset();
        mCartIds = getStringValue("ids");
        // A non-empty "ids" extra marks a product order. The single-order shop, name and coupon
        // rows are hidden, and the shop list takes over.
        if (!TextUtils.isEmpty(mCartIds)) {
            mOrderType = "2";
            mTvShopName.setVisibility(View.GONE);
            ((View) mTvOrderName.getParent()).setVisibility(View.GONE);
            mLlTopCoupon.setVisibility(View.GONE);
            mShopLsw = (ListView) findViewById(R.id.lsw_confirm_shops);
            mPresenter = new OrderPresenter(this);
            Params params = new Params();
            params.add("MemberId", AccountMgr.getMemberId(this));
            params.add("CartIds", mCartIds);
            loadDialog.show();
            mPresenter.confirmOrder(this, params);
            // Returns before the total line at the end; for product orders, recalculate fills
            // mCombineText once onConfirmOrder arrives.
            return;
        }
        mConfirmOrderBean = (ConfirmOrderBean) getSerializable("ConfirmOrder");
        // Without "ids", a ConfirmOrder bean means a service order: its price is the amount and
        // its coupons come with it. Otherwise the name, amount and type come from string extras
        // and the coupons are fetched.
        if (mConfirmOrderBean != null) {
            isOtherOrder = false;
            mOrderType = "1";
            mOrderAmount = mConfirmOrderBean.getServicePrice();
            viewServiceOrder();
        } else {
            isOtherOrder = true;
            mVehicleBean = (VehicleBean) getSerializable("carinfo");
            mOrderType = getStringValue("order_type");
            mTvOrderName.setText(getStringValue("name"));
            mTvOrderAmount.setText("¥" + getStringValue("sale_amount"));
            // The sale_amount extra is used three ways: as label text, as this numeric amount,
            // and, in requestOrderCoupon, as the line price.
            mOrderAmount = KuUtils.format2Double(getStringValue("sale_amount"));
            requestOrderCoupon();
        }
        // Shows the amount before any coupon; a later coupon choice replaces it through
        // getCouponValid.
        mCombineText.setText("¥" + KuUtils.format2String(mOrderAmount));
    }

    /***
     * 服务订单
     */
    private void viewServiceOrder() {
        //设置服务名称、价格
        mTvShopName.setText(mConfirmOrderBean.getShopName());
        mTvOrderName.setText(mConfirmOrderBean.getServiceName());
        mTvOrderAmount.setText("¥ " + mConfirmOrderBean.getServicePrice());
        //检查是否有可用卡券
        if (ListUtils.isEmpty(mConfirmOrderBean.getUseableCouponList())) {
            mTvCouponStatus.setText("无可用券");
            mTvCouponStatus.setTextColor(getResources().getColor(com.idroid.R.color.textccc));
        } else {
            mTvCouponStatus.setText(mConfirmOrderBean.getUseableCouponList().size() + "张可用");
        }
        // Copies the bean's coupons into mCouponList, the list that clkChooseCoupon passes on.
        mCouponList.clear();
        mCouponList.addAll(mConfirmOrderBean.getUseableCouponList());
    }


    @OnClick(R.id.ll_top_coupon)
    void clkChooseCoupon() {
        // Opens the coupon picker with view_type "2" and the usable list only when that list has
        // entries. This screen learns of a pick only through the REFRESH_COUPON_LIST event.
        if (!ListUtils.isEmpty(mCouponList)) {
            Intent cw = new Intent(mBaseContext, MyCouponActivity.class);
            cw.putExtra("view_type", "2");
            cw.putExtra("coupon_list", (Serializable) mCouponList);
            startActivity(cw);
        } else {
            Toaster.show(mBaseContext, "暂无可用优惠券!");
        }
    }


    /*****
     * 代办订单拉取订单优惠卷
     */
    private void requestOrderCoupon() {
        // The coupon query describes the order as a single line: id "0", count 1, and the
        // sale_amount extra as its price, sent with mOrderType.
        List<ServiceOrProductDetail> serviceOrProductDetailList = new ArrayList<>();
        ServiceOrProductDetail serviceOrProductDetail = new ServiceOrProductDetail();
        serviceOrProductDetail.ServiceIdOrProductId = "0";
        serviceOrProductDetail.ServiceOrProductCount = 1;
        serviceOrProductDetail.Price = getStringValue("sale_amount");
        serviceOrProductDetailList.add(serviceOrProductDetail);
        Params params = new Params();
        params.add("OrderType", mOrderType);
        params.add("ServiceOrProductList", serviceOrProductDetailList);
        OkHttp.post(UrlPool.GetOrderCoupon, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                CouponBean mCouponBean = JSON.parseObject(data, CouponBean.class);
                // An empty result leaves mCouponList as it was and greys the status text; a
                // non-empty result replaces the list.
                if (ListUtils.isEmpty(mCouponBean.getList())) {
                    mTvCouponStatus.setText("无可用券");
                    mTvCouponStatus.setTextColor(getResources().getColor(com.idroid.R.color.textccc));
                } else {
                    mCouponList.clear();
                    mCouponList.addAll(mCouponBean.getList());
                    mTvCouponStatus.setText(mCouponBean.getList().size() + "张可用");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, "GET_ORDER_COUPON");
    }


    /**
     * One order line in the GetOrderCoupon request: id, count and price.
     */
    static class ServiceOrProductDetail {
        public String ServiceIdOrProductId;
        public int ServiceOrProductCount;
        public String Price;
    }

    @OnClick(R.id.btn_submit)
    void commitClk(View v) {
        // mPresenter exists only on the product path, so its presence routes the submit there.
        if (mPresenter != null) {
            submitProducts();
            return;
        }
        // "3" takes the violation path.
        if ("3".equals(mOrderType)) {
            toIllegal(mCouponChildBean);
        } else {
            // A type other than "3" without a service bean cannot be submitted: the screen reports
            // missing data and closes.
            if (mConfirmOrderBean == null) {
                Toaster.show(this, "未获取到数据");
                finish();
                return;
            }
            loadDialog.show();
            Params params = new Params();
            // ServiceId is held as a string but sent as a long, so it must be numeric text.
            // PayableAmount is the service price before the coupon, and the coupon id is sent
            // beside it.
            params.add("ServiceId", Long.parseLong(mConfirmOrderBean.getServiceId()));
            params.add("CouponId", mCouponChildBean.getId());
            params.add("PayableAmount", mConfirmOrderBean.getServicePrice());
            OkHttp.post(UrlPool.SUBMIT_ORDER, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    // The response's orderId goes to KuPayActivity with payfrom 0; finishing
                    // removes this screen from the back stack.
                    String ids = JSON.parseObject(data).getString("orderId");
                    Intent intent = new Intent(mBaseContext, KuPayActivity.class);
                    intent.putExtra("orderids", ids);
                    intent.putExtra("payfrom", 0);
                    loadDialog.dismiss();
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    Toaster.show(mBaseContext, msg);
                    loadDialog.dismiss();
                }
            }, "");
        }
    }


    @Override
    public void getCouponValid(CouponBean.CouponChildBean bean, String mSuccess) {
        // Reads deductionAmount from the JSON reply and shows the amount minus it. For an amount
        // of 100 and a deduction of 15, the total shows 85 and the status shows "-\t¥15.0", since
        // the double is concatenated directly. mOrderAmount itself is unchanged, so a later coupon
        // is subtracted from the original amount.
        com.alibaba.fastjson.JSONObject objectBean = JSONObject.parseObject(mSuccess);
        mCouponAmount = objectBean.getDouble("deductionAmount");
        mCombineText.setText("¥" + KuUtils.format2String(mOrderAmount - mCouponAmount));
        mTvCouponStatus.setText("-\t¥" + mCouponAmount);
    }


    /**
     * Product order: one ItemOrderInfo segment per line (its cart id, freight and shop), and the shops' chosen red
     * packets (VoucherGiveOutIds), then SubmitOrder.
     */
    private void submitProducts() {
        // The adapter exists only after onConfirmOrder, so a tap before the confirm reply just
        // shows a message.
        if (mShopAdapter == null) {
            Toaster.show(this, "未获取到数据");
            return;
        }
        StringBuilder info = new StringBuilder();
        List<Long> vouchers = new ArrayList<>();
        for (ToConfirmPojo.ItemShop shop : mShopAdapter.getDatas()) {
            // Only a positive id counts as a chosen red packet; onActivityResult resets the id to
            // 0 before applying a pick.
            if (shop.getVoucherId() > 0)
                vouchers.add(shop.getVoucherId());
            for (ToConfirmPojo.ItemShop.ItemProduct p : shop.getList()) {
                // A line without a default freight sends an empty freight id, type 0 and fee 0.
                // The fee is sent in cents, e.g. 12.5 becomes 1250 through Math.round(12.5 * 100).
                ToConfirmPojo.ItemShop.ItemProduct.Freight f = p.defaultFreight;
                // The segments from getItemOrderInfo are concatenated as returned, with nothing
                // added between them.
                info.append(mPresenter.getItemOrderInfo(p.getPid(), f == null ? "" : f.getFreightid(),
                        f == null ? 0 : f.getFreightcalculatetype(), shop.getShopid(),
                        f == null ? 0 : Math.round(f.getCalculatedfreightfee() * 100)));
            }
        }
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("CartIds", mCartIds);
        params.add("ItemOrderInfo", info.toString());
        params.add("VoucherGiveOutIds", vouchers);
        loadDialog.show();
        mPresenter.submitOrder(this, params);
    }

    @Override
    public void onConfirmOrder(ToConfirmPojo data) {
        loadDialog.dismiss();
        // A null shop list becomes an empty adapter, so recalculate then shows a total of 0.
        mShopAdapter = new ConfrimAdapter(this, data.getList() == null ? new ArrayList<ToConfirmPojo.ItemShop>() : data.getList());
        mShopLsw.setAdapter(mShopAdapter);
        recalculate();
    }

    @Override
    public void onSubmitOrder(JSONArray orderIds) {
        loadDialog.dismiss();
        // Joins the returned ids with commas, e.g. ["A1","B2"] becomes "A1,B2". KuPayActivity
        // receives that string under "orderids", the same key the service path uses.
        if (orderIds == null || orderIds.isEmpty()) {
            Toaster.show(this, "未获取到订单");
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < orderIds.size(); i++)
            ids.append(i == 0 ? "" : ",").append(orderIds.getString(i));
        Intent intent = new Intent(mBaseContext, KuPayActivity.class);
        intent.putExtra("orderids", ids.toString());
        intent.putExtra("payfrom", 0);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        loadDialog.dismiss();
        Toaster.show(mBaseContext, msg);
    }

    /** The shop whose red packet ChoseRedPocketActivity is choosing (its answer comes with request code 13). */
    public void setCurrentSelectShop(String shopId) {
        mSelectShopId = shopId;
    }

    /** Product order: shows the shops again and the total of goods and chosen freight, less the shops' red packets. */
    public void recalculate() {
        // Each shop's goods plus freight, less its red packet, is floored at 0 before being added.
        // A shop with 30 of goods, 10 of freight and a 50 packet adds 0, not -10, and a second
        // shop at 20 makes the total 20. Requires mShopAdapter to be set.
        double total = 0;
        for (ToConfirmPojo.ItemShop shop : mShopAdapter.getDatas()) {
            double shopTotal = 0;
            for (ToConfirmPojo.ItemShop.ItemProduct p : shop.getList())
                shopTotal += p.getTotal() + (p.defaultFreight == null ? 0 : p.defaultFreight.getCalculatedfreightfee());
            total += Math.max(0, shopTotal - shop.getAmount());
        }
        mOrderAmount = total;
        // notifyDataSetChanged makes the list show any red packet just applied.
        mShopAdapter.notifyDataSetChanged();
        mCombineText.setText("¥" + KuUtils.format2String(mOrderAmount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is recognized by result code 13, whatever the request code. Nothing happens
        // before the shop list has loaded.
        if (resultCode != 13 || data == null || mShopAdapter == null)
            return;
        // Map from red-packet index to a selected flag, as returned by the picker.
        HashMap<Integer, Boolean> selected = (HashMap<Integer, Boolean>) data.getSerializableExtra("isselected");
        for (ToConfirmPojo.ItemShop shop : mShopAdapter.getDatas()) {
            // Only the shop set through setCurrentSelectShop changes; recalculate still runs when
            // no shop matched.
            if (!shop.getShopid().equals(mSelectShopId) || selected == null)
                continue;
            // Clearing first means that deselecting every packet removes the shop's discount. If
            // several indexes are true, the last one wins, e.g. {0:true, 2:true} keeps packet 2.
            shop.setVoucherId(0);
            shop.setAmount(0);
            for (int i = 0; i < shop.getRedPackageList().size(); i++) {
                if (Boolean.TRUE.equals(selected.get(i))) {
                    shop.setVoucherId(shop.getRedPackageList().get(i).getVoucherGiveOutId());
                    shop.setAmount(shop.getRedPackageList().get(i).getAmount());
                }
            }
        }
        recalculate();
    }

    //代办
    private void toIllegal(CouponBean.CouponChildBean couponChildBean) {
        loadDialog.show();
        Params param = new Params();
        // Sends the violation ids, whether the owner drives, the coupon id, and the driver details
        // from mVehicleBean. mVehicleBean must be present, set by the "carinfo" extra or by
        // onChangeCar.
        param.add("ThirdIllegalId", getStringValue("vio_ids"));
        param.add("IsOwnerDrive", getBoolean("owner_drive"));
        param.add("CouponItemId", couponChildBean == null ? "0" : Integer.valueOf(couponChildBean.getId()));
        param.add("LicenseNumber", mVehicleBean.getLicenseNumber());
        param.add("IdCard", mVehicleBean.getIDCard());
        param.add("Mobile", mVehicleBean.getMobile());
        param.add("DriverLicenseCode", mVehicleBean.getDriverLicenseCode());
        OkHttp.post(UrlPool.ILLEGAL_VIOLATION, param, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                loadDialog.dismiss();
                String orderId = JSON.parseObject(data).getString("orderId");
                JSON.parseObject(data).getString("illegalOrderId");
                // Opens payment through PayManager with pay source 4, using the returned orderId.
                PayManager.getInstance().jumpToPay(mBaseContext, orderId, 4);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                // A failure message containing the driving-licence error text opens a dialog that
                // offers to edit the licence; any other failure just shows the message.
                if (msg.contains("驾驶证信息错误")) {
                    showDriverInfo();
                } else {
                    Toaster.show(mBaseContext, msg);
                }
            }
        }, TAG);
    }

    /**
     * The left button opens the licence editor and closes the dialog; the right button only closes
     * it.
     */
    private void showDriverInfo() {
        final CustomDialog dialog = new CustomDialog(mBaseContext, "驾驶证信息有误");
        dialog.setLeftTxt("去修改", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                jumpCarInfo();
                dialog.dismiss();
            }
        }).show();
        dialog.setRightTxt("取消", new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    private void jumpCarInfo() {
        // Passes the current vehicle and modify_type "handle_illegal" to LicenceInfoActivity.
        Intent it = new Intent(mBaseContext, LicenceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", mVehicleBean);
        bundle.putString("modify_type", "handle_illegal");
        it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * Replaces the vehicle when a carSaveFinish event arrives, so a retried submit sends the
     * updated driver details.
     */
    @Subscriber(tag = "carSaveFinish")
    private void onChangeCar(VehicleBean pojo) {
        mVehicleBean = pojo;
    }

}
