/*
 * Shows one ordered service item for a refund request, fetches the refundable amount from the
 * server and posts the refund with the reason the user typed. onCreate reads the order and the
 * chosen item from the intent, fills the title and views, then asks for the amount. The amount
 * stored by that response is what submitRefund checks before it posts. A successful post
 * broadcasts an order-list refresh through EventBus and closes the screen. The refund type from
 * the intent decides whether the amount is shown and whether submit posts anything.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class OrderRefundActivity extends BasicActivity {

    /**
     * Values expected in the "refundtype" extra; a missing extra reads as 0, which is TYPE_REFUND.
     */
    public static final int TYPE_REFUND = 0;
    public static final int TYPE_RETURN = 1;

    @Bind(R.id.order_refund_shop_name)      //店铺名
    TextView mOrderRefundShopName;
    @Bind(R.id.order_refund_img)            //产品图片
    ImageView mOrderRefundImg;
    @Bind(R.id.order_refund_name)           //产品名
    TextView mOrderRefundName;
    @Bind(R.id.order_refund_price)          //产品价格
    TextView mOrderRefundPrice;
    @Bind(R.id.order_refund_number)         //产品数量
    TextView mOrderRefundNumber;
    @Bind(R.id.order_refund_money_title)    //退款金额标题
    TextView mOrderRefundMoneyTitle;
    @Bind(R.id.order_refund_chang_submit_money)     //退款金额
    TextView mOrderRefundChangSubmitMoney;
    @Bind(R.id.order_refund_content)        //退款原因
    EditText mOrderRefundContent;
    @Bind(R.id.order_refund_grid_view)      //退款图片
    GridView mOrderRefundGridView;
    @Bind(R.id.order_refund_submit)         //提交
    Button mOrderRefundSubmit;

    private String chengMpnry; //金额
    private OrderDetailBean mShopInfo;       //订单商品信息
    private OrderDetailBean.ServiceOrders mOrderItemsBean;    //选择的商品
    /**
     * Refundable amount as the server's string, e.g. "12.50". It is null until the amount request
     * succeeds, and submitRefund posts nothing while it is empty.
     */
    private String mServicePrice;
    private int mRefundType;
    /**
     * Non-cancelable, so the user cannot dismiss it while the refund post is in flight.
     */
    private LoadDialog loadDialog;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        mContext = this;
        // Binding must follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        loadDialog = new LoadDialog(this);
        loadDialog.setCancelable(false);

        Intent intent = getIntent();
        mShopInfo = (OrderDetailBean) intent.getSerializableExtra("shopinfobean");
        mOrderItemsBean = (OrderDetailBean.ServiceOrders) intent.getSerializableExtra("orderitemsbean");
        // initTitle and initView below read both extras and the bound views, so they must run
        // after these reads and after the bind.
        mRefundType = intent.getIntExtra("refundtype", 0);
        initTitle();
        initView();
        // The request is asynchronous, so the amount field stays empty until the response arrives.
        getServiceReturn(mOrderItemsBean.getServiceOrderId());
        openEventBus();
    }


    /**
     * 初始化头部
     */
    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        // Only the refund type shows the amount and hides the image grid; for TYPE_RETURN no title
        // text is set here and the layout's defaults remain.
        if (mRefundType == TYPE_REFUND) {
            titleHolder.defineTitle("申请退款");
            mOrderRefundChangSubmitMoney.setVisibility(View.VISIBLE);
            mOrderRefundGridView.setVisibility(View.GONE);

        }
        // The back arrow first hides the keyboard, then goes back after a short delay.
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideInputMethod();
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean active = imm.isActive();
        // The keyboard is hidden when the input method reports active; back navigation is posted
        // 250 ms later in either case.
        if (active) {
            imm.hideSoftInputFromWindow(mOrderRefundContent.getWindowToken(), 0);
        }
        // The Handler is created on the main thread inside the click callback, so onBackPressed
        // runs on the main looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                onBackPressed();
            }
        }, 250);
    }

    /**
     * 获取价格
     */
    private void getServiceReturn(String orderItemId) {
        Params params = new Params();
        params.add("OrderType", mShopInfo.getOrderType());
        params.add("OrderItemId", orderItemId);
        OkHttp.get(UrlPool.GET_REFUND_AMOUNT, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                // The whole response is read as a JSON object, and willRefundAmount is taken as a
                // string, e.g. "12.50" is shown as "¥12.50".
                JSONObject jsonObject = JSON.parseObject(json);
                mServicePrice = jsonObject.getString("willRefundAmount");
                if (mRefundType == TYPE_REFUND) {
                    mOrderRefundChangSubmitMoney.setText("¥" + mServicePrice);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure mServicePrice keeps its old value, which is null on first load, so a
                // later submit will not post.
                Toaster.show(mContext, errorMessage);
            }
        }, TAG);
    }


    private void initView() {
        mOrderRefundShopName.setText(mShopInfo.getShopName());
        mOrderRefundName.setText(mOrderItemsBean.getServiceName());
        mOrderRefundPrice.setText("¥" + mOrderItemsBean.getServicePrice());

        // ic_default is shown while the shop image loads and also if loading fails.
        Glide.with(this).load(mShopInfo.getShopImgUrl()).error(R.drawable.ic_default)
                .placeholder(R.drawable.ic_default).into(mOrderRefundImg);

        mOrderRefundContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 205 characters cuts the text to its first 200, then moves the
                // cursor to the end. The setText call fires this watcher again, but the length is
                // now 200, so it stops there.
                String str = mOrderRefundContent.getText().toString();
                if (!TextUtils.isEmpty(str) && str.length() > 200) {
                    str = str.substring(0, 200);
                    mOrderRefundContent.setText(str);
                    mOrderRefundContent.setSelection(str.length());
                    Toaster.show(mBaseContext, "退款原因不能超过200字");
                }
            }
        });
    }

    /**
     * 提交
     */
    @OnClick(R.id.order_refund_submit)
    void setOrderRefundSubmitCK(View view) {
        // A second guard against rapid taps, in addition to the binder's debouncing listener.
        if (KuUtils.isFastDoubleClick()) return;
        // An empty reason is rejected for every type; a non-empty reason posts only for
        // TYPE_REFUND.
        if (TextUtils.isEmpty(mOrderRefundContent.getText().toString())) {
            Toaster.show(mContext, "退款原因不能为空");
        } else if (mRefundType == TYPE_REFUND) {
            submitRefund();
        }
    }

    /**
     * 申请退款
     */
    private void submitRefund() {
        // If the amount has not loaded, the tap does nothing and the loading dialog is not shown.
        if (!TextUtils.isEmpty(mServicePrice)) {
            Params params = new Params();
            params.add("OrderType", mShopInfo.getOrderType());
            params.add("OrderItemId", mOrderItemsBean.getServiceOrderId());
            // The reason is sent as typed; the text watcher keeps it at 200 characters or fewer.
            params.add("Reason", mOrderRefundContent.getText().toString());
            loadDialog.show();
            // The dialog is dismissed in both callbacks; on success the screen then finishes.
            OkHttp.post(UrlPool.APPLY_REFUND, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String json) {
                    loadDialog.dismiss();
                    Toaster.show(mContext, "申请退款成功");
                    refundSuccess();
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    loadDialog.dismiss();
                    Toaster.show(mContext, errorMessage);
                }
            }, TAG);
        }
    }

    /**
     * 退款成功
     */
    private void refundSuccess() {
        // Subscribers receive this only if their tag matches this string exactly, including its
        // leading space; the posted value is false.
        EventBus.getDefault().post(false, " e-OrderPageFragment-refresh");
        finish();
    }
}
