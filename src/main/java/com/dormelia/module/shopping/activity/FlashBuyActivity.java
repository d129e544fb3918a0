/*
 * Builds a quick-pay screen for one seller. It fetches the seller's payable types from the server,
 * shows them as radio buttons, checks the typed amount against a server-supplied maximum, posts an
 * order, and then hands the first returned order id to PayManager. The seller id and role arrive
 * as intent extras and go into both requests. The type list and the maximum are filled only by the
 * asynchronous fetch started in initViews, so doFlashbuy refuses to submit until that list is
 * non-empty.
 */
package com.dormelia.module.shopping.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.idroid.utils.EditUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.FlashPayTypeEnty;
import com.dormelia.module.pay.PayManager;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FlashBuyActivity extends BasicActivity {
    @Bind(R.id.group_checktype)
    RadioGroup rp_flash_type;
    @Bind(R.id.et_flashprice)
    EditText et_flashprice;
    @Bind(R.id.et_flashdescrip)
    EditText et_flashdescrip;
    @Bind(R.id.btn_flashbuy)
    Button btn_flashbuy;
    /**
     * These come from the intent. They are sent as shopId and role when loading the types, and the
     * id is sent again as sellerId with the order.
     */
    private String mSellerId;
    private String mSellerRole;
    private LoadDialog mLoadingDialog;
    /**
     * Filled from the "list" field of the type response. It stays null when that field is empty,
     * and a null or empty list blocks submission.
     */
    private List<FlashPayTypeEnty> mFlashTypes;
    /**
     * Upper bound for the amount, taken from the same response; it is 0 until that response
     * arrives.
     */
    private float mMaxAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flashbuy);
        ButterKnife.bind(this);
        mSellerId = getIntent().getStringExtra("sellerid");
        mSellerRole = getIntent().getStringExtra("sellerrole");
        String title = getIntent().getStringExtra("flashtitle");
        initTitle(title);
        initViews();
    }

    private void initTitle(String title) {
        TitleHolder th = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        // Falls back to a fixed title when the extra is missing or empty.
        th.defineTitle(TextUtils.isEmpty(title) ? "闪电买单" : title);
        th.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        // Starts the type request first; the radio buttons are added later from its callback, not
        // here.
        getFlashTypes();
        EditUtil.Limit(et_flashprice, 5, 2);
        btn_flashbuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                doFlashbuy();
            }
        });
    }

    private void initTypeView() {
        // Reached both when the list is missing and when it parsed to zero entries; no buttons are
        // added in either case.
        if (ListUtils.isEmpty(mFlashTypes)) {
            Toaster.show(mBaseContext, "闪购类型获取失败,请稍后重试");
        } else {
            for (int i = 0; i < mFlashTypes.size(); i++) {
                RadioButton radioButton = new RadioButton(mBaseContext);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.dpToPxInt(mBaseContext, 28)
                );
                params.rightMargin = ScreenUtils.dpToPxInt(mBaseContext, 5);
                radioButton.setLayoutParams(params); // 设置RadioButton间的间隔
                radioButton.setPadding(ScreenUtils.dpToPxInt(mBaseContext, 15), 0, ScreenUtils.dpToPxInt(mBaseContext, 15), 0);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setBackgroundResource(R.drawable.bg_flashbuy_checktype);
                radioButton.setButtonDrawable(android.R.color.transparent);

                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(mFlashTypes.get(i).getTypeName());
                // The type id doubles as the view id, so getCheckedRadioButtonId later returns it
                // directly as kpPayItemTypeId.
                radioButton.setId(mFlashTypes.get(i).getTypeId());
                // Checked before adding. RadioGroup.addView keeps a checked child checked and
                // unchecks the previously checked one, so if several types are marked default, the
                // last one in the list wins.
                radioButton.setChecked(mFlashTypes.get(i).isIsDefault());
                // Index i keeps the buttons in the order the server listed them.
                rp_flash_type.addView(radioButton, i);
            }
        }
    }

    private void getFlashTypes() {
        Params params = new Params();
        params.add("role", mSellerRole);
        params.add("shopId", mSellerId);
        OkHttp.get(UrlPool.GETFLASHPAYTYPE, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // The body is parsed twice, once for the list and once for maxAmount. An empty
                // list string leaves mFlashTypes as it was.
                String list = JSON.parseObject(data).getString("list");
                if (!TextUtils.isEmpty(list)) {
                    mFlashTypes = JSON.parseArray(list, FlashPayTypeEnty.class);
                }
                // getFloatValue yields 0 when maxAmount is absent; every positive amount then
                // fails the maximum check in doFlashbuy.
                mMaxAmount = JSON.parseObject(data).getFloatValue("maxAmount");
                initTypeView();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void doFlashbuy() {
        // Checks run in order and stop at the first failure: types loaded, a type chosen, an
        // amount typed, amount above zero, amount not above the maximum. For example, with a
        // maximum of 500, typing 600 passes the first four checks and is rejected by the fifth. A
        // value of -1 from getCheckedRadioButtonId means nothing is checked.
        if (ListUtils.isEmpty(mFlashTypes)) {
            Toaster.show(mBaseContext, "未获取到闪购类型,请稍后重试");
        } else if (rp_flash_type.getCheckedRadioButtonId() == -1) {
            Toaster.show(mBaseContext, "请选择闪购类型");
        } else if (TextUtils.isEmpty(et_flashprice.getText())) {
            Toaster.show(mBaseContext, "请输入金额");
        } else {
            float inputAmount = KuUtils.String2Float(et_flashprice.getText().toString());
            if (inputAmount <= 0) {
                Toaster.show(mBaseContext, "输入金额不能为0");
            } else if (inputAmount > mMaxAmount) {
                Toaster.show(mBaseContext, "金额不能超过"+mMaxAmount);
            } else {
                // The dialog is created on the first submit and reused afterwards.
                if (mLoadingDialog == null) mLoadingDialog = new LoadDialog(mBaseContext);
                mLoadingDialog.show();
                // An empty description is sent as an empty string.
                String remark = TextUtils.isEmpty(et_flashdescrip.getText()) ? "" :
                        et_flashdescrip.getText().toString();
                Params params = new Params();
                params.add("kpPayItemTypeId", rp_flash_type.getCheckedRadioButtonId());
                // The amount is parsed again and sent as a string; a parsed 12.5 goes out as
                // "12.5".
                params.add("payMoney", "" + KuUtils.String2Float(et_flashprice.getText().toString()));
                params.add("remark", remark);
                params.add("memberId", AccountMgr.getMemberId(mBaseContext));
                params.add("sellerId", mSellerId);
                params.add("fromApp", 0);
                OkHttp.post(UrlPool.BUILDFLASHPAY, params, new DataJson_Cb() {

                    @Override
                    public void onSuccess(String data) {
                        mLoadingDialog.dismiss();
                        // Only the first order id is passed on to payment. The activity then
                        // closes, so going back does not return to this form.
                        JSONArray orderIds = JSON.parseObject(data).getJSONArray("orderIds");
                        PayManager.getInstance().jumpToPay(mBaseContext, orderIds.getString(0), 1);
                        MobclickAgent.onEvent(mBaseContext, "funnel_FlashPay_Page_Buy_Btn");
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the dialog closes and the server message is shown; the form
                        // stays filled so the user can retry.
                        mLoadingDialog.dismiss();
                        Toaster.show(mBaseContext, msg);
                    }
                }, TAG);
            }

        }
    }
}
