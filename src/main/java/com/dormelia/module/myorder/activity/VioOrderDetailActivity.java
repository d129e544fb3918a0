/*
 * Shows one violation order. onCreate reads the "orderid" extra and loadData fetches the detail
 * JSON into mBean. initViews then fills the views and uses mState to choose the tip, the refund
 * rows and the bottom button. The button follows the same state: waiting orders go to payment, and
 * cancelled orders can be deleted after a confirm dialog. A successful delete posts an event and
 * closes the screen. deleteOrder reuses mLoader, which loadData creates, so the load must always
 * run first.
 */
package com.dormelia.module.myorder.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.ITimeUtils;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.utils.PxUtils;
import com.idroid.utils.TextSpanner;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.myorder.response.VioOrderDetailBean;
import com.dormelia.module.pay.PayManager;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import org.simple.eventbus.EventBus;

/**
 * 违章订单详情
 */
public class VioOrderDetailActivity extends BasicActivity {

    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.tv_orderid)
    TextView mTvOrderid;
    @Bind(R.id.tv_orderstate)
    TextView mTvOrderstate;
    @Bind(R.id.tv_ordertime)
    TextView mTvOrdertime;
    @Bind(R.id.tv_carid)
    TextView mTvCarid;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_position)
    TextView mTvPosition;
    @Bind(R.id.img_event)
    ImageView mImgEvent;
    @Bind(R.id.tv_event)
    TextView mTvEvent;
    @Bind(R.id.tv_dealway)
    TextView mTvDealway;
    @Bind(R.id.gl_penalty)
    GridLayout mGridLayout;
    @Bind(R.id.tv_totalprice)
    TextView mTvTotalprice;
    @Bind(R.id.tv_refundway)
    TextView mTvRefundway;
    @Bind(R.id.layout_refundtip)
    LinearLayout mLayoutRefundTip;
    @Bind(R.id.btn_bottom)
    Button mBtnBottom;
    /**
     * Sent as the orderId query value; getStringExtra returns null when the intent has no
     * "orderid" extra.
     */
    String mOrderID;
    /**
     * Holds a State code copied from mBean in initViews. Until then it stays 0, which is the same
     * value as State.WAITING.
     */
    int mState;
    /**
     * Created in loadData and shown again by deleteOrder; it is never created anywhere else.
     */
    LoadDialog mLoader;
    VioOrderDetailBean mBean;
    /**
     * Built on the first delete request only; its button listeners are set again on every click.
     */
    CustomDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, because the binder searches this layout and throws if
        // any bound id is missing.
        setContentView(R.layout.activity_driveoutdetail);
        ButterKnife.bind(this);
        mOrderID = getIntent().getStringExtra("orderid");
        initTitle();
        // Runs after binding because the success callback writes straight into the bound views.
        loadData();
    }

    private void initTitle() {
        TitleHolder titlHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titlHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titlHolder.defineTitle("订单详情");
    }

    /**
     * Shows the loader, then requests the detail by order id. On success it parses the JSON into
     * mBean and draws the page. On failure it only shows the server message, so the views stay
     * empty and the screen stays open.
     */
    private void loadData() {
        mLoader = new LoadDialog(mBaseContext);
        mLoader.show();
        Params params = new Params();
        params.add("orderId", mOrderID);
        OkHttp.get(UrlPool.GET_VIOORDERDETAILS, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                mLoader.dismiss();
                // initViews handles a null parse result itself by showing a toast and closing the
                // screen.
                mBean = JSON.parseObject(json, VioOrderDetailBean.class);
                initViews();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoader.dismiss();
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void initViews() {
        if (mBean == null) {
            Toaster.show(mBaseContext, "数据异常");
            finish();
        } else {
            mState = mBean.getState();
            String tip = mBean.getTip();
            if (!TextUtils.isEmpty(tip)) {
                mTvTip.setText(tip);
                mTvTip.setVisibility(View.VISIBLE);
            } else {
                mTvTip.setVisibility(View.GONE);
            }
            mTvOrderid.setText("订单号:" + mBean.getOrderId());
            mTvOrderstate.setText(mBean.getStrState());
            mTvOrdertime.setText("下单时间:" + ITimeUtils.format(mBean.getCreateTime()));
            mTvCarid.setText("");
            String carId = mBean.getLicenseNumber();
            String content1 = carId + "的违章信息";
            // Colors only the plate prefix, from index 0 to carId.length(). For example, "abc123"
            // becomes "ABC123的违章信息" and characters 0 to 6 are colored.
            TextSpanner.foreColorSpan(mTvCarid, content1.toUpperCase(), 0xff333333, 0, carId.length());
            mTvAmount.setText("");
            String cutScore = mBean.getPoints();
            String cutMoney = mBean.getPenaltyMoney();
            String content2 = "扣" + cutScore + "分，";
            String content4 = "罚款" + cutMoney + "元";
            // Worked example with points "3" and fine "200". content2 "扣3分，" has length 4, and the
            // range 1..2 colors "3". content4 "罚款200元" has length 6, and the range 2..5 colors
            // "200".
            TextSpanner.foreColorSpan(mTvAmount, content2, 0xffff8026, 1, content2.length() - 2);
            TextSpanner.foreColorSpan(mTvAmount, content4, 0xffff8026, 2, content4.length() - 1);
            mTvTime.setText(ITimeUtils.format(mBean.getIllegalTime()));
            mTvPosition.setText(mBean.getIllegalAddress());
            mTvEvent.setText(mBean.getOffences());
            mTvDealway.setText(mBean.getIllegalServiceTypeStr());
            // A malformed penalty entry makes setPenaltyDetails throw. Catching it here keeps the
            // total, refund and button sections filled. Rows already added stay in place, and the
            // entries after the bad one are skipped.
            try {
                setPenaltyDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String cutAmount = "¥" + mBean.getPaymentAmount();
            String content3 = "实付款：" + cutAmount;
            if (mState == State.WAITING)
                content3 = "应付款：" + mBean.getTotalAmount();
            // The colored span starts at 4, right after the four-character label. "实付款：¥50" colors
            // "¥50", and a waiting order colors the raw total amount instead.
            TextSpanner.foreColorSpan(mTvTotalprice, content3, 0xffff8026, 4, content3.length());
            // Refund states show both the refund text and the tip layout. FAILED keeps the tip
            // layout but hides the refund text.
            if (mState == State.REFUNDING || mState == State.REFUNDED) {
                mTvRefundway.setVisibility(View.VISIBLE);
                mLayoutRefundTip.setVisibility(View.VISIBLE);
                mTvRefundway.setText(mBean.getRefundTip());
            } else if (mState == State.FAILED) {
                mLayoutRefundTip.setVisibility(View.VISIBLE);
                mTvRefundway.setVisibility(View.GONE);
            } else {
                mTvRefundway.setVisibility(View.GONE);
                mLayoutRefundTip.setVisibility(View.GONE);
            }
            // Only WAITING and CANCLED show the button, and bottomClick branches on these same two
            // states.
            if (mState == State.WAITING) {
                mBtnBottom.setText("去支付");
                mBtnBottom.setTextColor(0xffffffff);
                mBtnBottom.setBackgroundResource(com.idroid.R.drawable.btn_m_rect_bg);
                mBtnBottom.setVisibility(View.VISIBLE);
            } else if (mState == State.CANCLED) {
                mBtnBottom.setText("删除订单");
                mBtnBottom.setTextColor(0xff666666);
                mBtnBottom.setBackgroundResource(com.idroid.R.drawable.btn_w_rect_bg);
                mBtnBottom.setVisibility(View.VISIBLE);
            } else {
                mBtnBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each entry is a string holding a two-item list. Brackets and quotes are removed, and the
     * result is split on commas. For example, ["罚款","200"] becomes "罚款,200", giving title "罚款" and
     * content "200". Each entry appends a left-aligned title view and a right-aligned value view,
     * each 45dp high. Running this again on the same grid would add the rows twice.
     */
    private void setPenaltyDetails() {
        for (int i = 0; i < mBean.getPenaltyDetails().size(); i++) {
            // The cast expects String entries; any other type throws, and initViews catches it.
            String str = (String) mBean.getPenaltyDetails().get(i);
            str = str.replace("[", "").replace("]", "");
            str = str.replaceAll("\"", "");
            String title = str.split(",")[0];
            String content = str.split(",")[1];
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.height = PxUtils.dp2px(45, mBaseContext);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.setGravity(Gravity.LEFT);
            TextView tv_title = new TextView(mBaseContext);
            tv_title.setTextColor(0xff666666);
            tv_title.setText(title);
            tv_title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            mGridLayout.addView(tv_title, params);
            GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
            params2.height = PxUtils.dp2px(45, mBaseContext);
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params2.setGravity(Gravity.RIGHT);
            TextView tv_content = new TextView(mBaseContext);
            tv_content.setTextColor(0xff333333);
            tv_content.setText(content);
            tv_content.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            mGridLayout.addView(tv_content, params2);
        }
    }

    @OnClick(R.id.btn_bottom)
    public void onClick(View v) {
        // Clicks that KuUtils reports as a fast double click are ignored, on top of the binder's
        // own debouncing.
        if (!KuUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_bottom:
                    bottomClick();
                    break;
            }
        }
    }

    /**
     * For WAITING it opens payment through PayManager with the order id and the code 4. For
     * CANCLED it asks for confirmation before deleting. In every other state it does nothing.
     */
    private void bottomClick() {
        if (mState == State.WAITING) {
            PayManager manager = PayManager.getInstance();
            manager.jumpToPay(mBaseContext, mBean.getOrderId(), 4);
        } else if (mState == State.CANCLED) {
            if (mConfirmDialog == null) {
                mConfirmDialog = new CustomDialog(mBaseContext, "订单删除后无法恢复，是否删除？");
            }
            mConfirmDialog.setLeftTxt("否", new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mConfirmDialog.dismiss();
                }
            });
            mConfirmDialog.setRightTxt("是", new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    mConfirmDialog.dismiss();
                    // The dialog is dismissed before the delete request starts, so only the loader
                    // is visible while the request runs.
                    deleteOrder();
                }
            });
            mConfirmDialog.show();
        }
    }

    /**
     * Sends the order id with orderType 1. On success it posts true under the "Illegal_List" tag,
     * so subscribers to that tag can react, and then closes this screen. On failure it shows the
     * message and keeps the page open.
     */
    private void deleteOrder() {
        mLoader.show();
        Params params = new Params();
        params.add("orderId", mBean.getOrderId());
        params.add("orderType", 1);
        OkHttp.get(UrlPool.DELETE_ORDER, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                mLoader.dismiss();
                EventBus.getDefault().post(true, "Illegal_List");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoader.dismiss();
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    /**
     * These integer codes are compared against mBean.getState(). DONE and VISITING share the value
     * 6, so a state of 6 matches both, and no constant has the value 7. In this class, only
     * WAITING, CANCLED, FAILED, REFUNDING and REFUNDED change what is shown.
     */
    public static final class State {
        public static final int WAITING = 0;
        public static final int HANDING = 1;
        public static final int ACCEPTED = 2;
        public static final int CANCLED = 3;
        public static final int FAILED = 4;//申请退款失败
        public static final int REFUNDING = 5;//退款中
        public static final int DONE = 6;
        public static final int VISITING = 6;
        public static final int REFUNDED = 8;//已退款
    }
}
