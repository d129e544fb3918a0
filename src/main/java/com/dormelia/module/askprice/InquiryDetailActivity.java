/*
 * Shows the details of one quotation. onCreate binds the views, sets up the title bar and reads
 * the inquiry and seller ids from the intent extras, then getDetail requests the quotation with
 * those ids while a load dialog that cannot be cancelled is shown. On success the JSON is parsed
 * into InquiryDetailEntity and setMsg fills the text fields, the service section and the parts
 * list. On failure, code 100001 swaps the content for an empty-state message, and any other code
 * shows a toast.
 */
package com.dormelia.module.askprice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.InquiryDetailEntity;
import com.dormelia.module.askprice.adapter.InquiryDetailAdapter;
import com.dormelia.view.NullSetHolder;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class InquiryDetailActivity extends BasicActivity {

    private Context mContext;
    private LoadDialog mLoading;
    @Bind(R.id.inquiry_car)
    TextView mCar;
    @Bind(R.id.inquiry_date)
    TextView mCreateDate;
    @Bind(R.id.inquiry_offer)
    TextView mOffer;
    @Bind(R.id.inquiry_miaoshu)
    TextView mMiaoshu;
    @Bind(R.id.inquiry_id)
    TextView mInquiryId;
    @Bind(R.id.inquiry_quantity)
    TextView mQuantity;
    @Bind(R.id.inquiry_productprice)
    TextView mProductPrice;
    @Bind(R.id.inquiry_price)
    TextView mTotalPrice;
    @Bind(R.id.inquiry_time)
    TextView mTime;
    @Bind(R.id.inquiry_fee)
    TextView mFee;
    @Bind(R.id.inquiry_day)
    TextView mDay;
    @Bind(R.id.listview)
    MeasureListView mListView;

    private InquiryDetailAdapter mAdapter;
    @Bind(R.id.scrollview)
    ScrollView mScrollview;
    @Bind(R.id.inquiry_serviceshop_lay)
    RelativeLayout mLayout;
    @Bind(R.id.inquiry_lay1)
    LinearLayout mLayout1;
    @Bind(R.id.inquiry_lay2)
    RelativeLayout mLayout2;
    private String mInqId;
    private String mSellerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_detail);
        ButterKnife.bind(this);
        mContext = this;
        initTitle();
        initOther();
        // getDetail must run after initOther, which creates mLoading and reads the ids it sends.
        getDetail();
    }

    private void initOther() {
        mLoading = new LoadDialog(mContext, "");
        // The user cannot dismiss the dialog, so it stays until a success or failure callback
        // dismisses it.
        mLoading.setCancelable(false);
        // Both extra keys are lowercased, so callers must use "inqid" and "sellerid"; intents with
        // no extras throw here.
        mInqId = getIntent().getExtras().getString("InqID".toLowerCase());
        mSellerId = getIntent().getExtras().getString("SellerId".toLowerCase());
    }

    private void getDetail() {
        mLoading.show();
        Params p = new Params();
        p.add("InqId", mInqId);
        p.add("SellerId", mSellerId);
        OkHttp.get(UrlPool.AskPrice_QueryQuotationDetail, p, new DataJson_Cb() {
            @Override
            public void onSuccess(String dataJson) {
                mLoading.dismiss();
                InquiryDetailEntity entity = JSON.parseObject(dataJson, InquiryDetailEntity.class);
                setMsg(entity);
            }

            @Override
            public void onFailure(int errCode, String showTip) {
                mLoading.dismiss();
                // Only this error code switches to the empty-state view; every other failure
                // leaves the layout as it is and shows the tip as a toast.
                if (errCode == 100001) {
                    nullset(showTip);
                } else {
                    Toaster.show(mContext, showTip);
                }
            }
        }, TAG);
    }

    private void nullset(String msg) {
        // Hiding the scroll view uncovers the nullset view, whose image and text are filled in
        // next.
        mScrollview.setVisibility(View.GONE);
        NullSetHolder h = new NullSetHolder(ButterKnife.findById(this, R.id.nullset));
        h.initImg(R.drawable.icon_tip_bg);
        h.initText(msg);
    }

    private void setMsg(InquiryDetailEntity entity) {
        mScrollview.setVisibility(View.VISIBLE);
        List<InquiryDetailEntity.QuotationPartses> list = entity.getQuotationPartses();
        // With no parts, both parts sections are hidden, but the adapter below is still built from
        // the same list.
        if (ListUtils.isEmpty(list)) {
            mLayout1.setVisibility(View.GONE);
            mLayout2.setVisibility(View.GONE);
        }
        mQuantity.setText("数量: x " + entity.getPartsNum());
        mProductPrice.setText("配件总价: ¥" + entity.getTotalPartsPrice());
        // The empty-string prefix makes this call use the text form of setText, whatever type
        // getTotalPrice returns.
        mTotalPrice.setText("" + entity.getTotalPrice());
        mInquiryId.setText("询价单号: " + entity.getInqID());
        String time = entity.getCreatTime();
        // Drops the last three characters, so "10:15:30" is shown as "10:15". A string of three
        // characters or fewer is shown unchanged, and a null time throws.
        if (time.length() > 3) {
            time = time.substring(0, time.length() - 3);
        }
        mCreateDate.setText("报价时间: " + time);
        mCar.setText("询价车型: " + entity.getCarBreedName());
        mOffer.setText("报价方: " + entity.getShopName());
        mMiaoshu.setText(entity.getFaultDescription());
        InquiryDetailEntity.QuotationService service = entity.getQuotationService();
        // The service section is made visible only when the quotation includes a service;
        // otherwise it keeps the visibility set in the layout.
        if (service != null) {
            mLayout.setVisibility(View.VISIBLE);
            mTime.setText("预计工时: " + service.getWorkingHours() + "小时");
            mDay.setText("交付时间: " + service.getDeliveryTime() + "天");
            mFee.setText("工时费: ¥" + service.getWorkingPrice());
        }
        mAdapter = new InquiryDetailAdapter(list);
        mListView.setAdapter(mAdapter);
    }

    private void initTitle() {
        TitleHolder head = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        head.defineTitle("报价详情");
        head.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
