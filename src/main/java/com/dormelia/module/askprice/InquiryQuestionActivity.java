/*
 * Lets the user write a fault description and send it as a price inquiry for one item. The item id
 * and car details come from lowercased intent extras. Each resume asks for a location, and the
 * subscriber stores the coordinates only on success. The send button rejects fast repeat taps,
 * empty text and zero coordinates before postQuestion submits the form. On success, or on error
 * code 1005, postQuestion posts true under "e-inquirybuild" and closes the screen.
 */
package com.dormelia.module.askprice;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.Coordinate;
import com.dormelia.event.LocationEvent;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.SingleSureDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *
 * 报价提问页
 *
 */
public class InquiryQuestionActivity extends BasicActivity {

    @Bind(R.id.text_question)
    EditText mEditText;

    private Context mContext;
    private LoadDialog mLoading;
    private String mCarBrandId;
    private String mCarBreedName;
    private String mMtlId;

    /**
     * Zero means no location yet; send refuses to post while either coordinate is zero.
     */
    private double mLongitude = 0;
    private double mLatitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_question);
        ButterKnife.bind(this);
        mContext = this;
        openEventBus();
        initTitle();
        initOther();
    }

    @Override
    public void onResume() {
        super.onResume();
        LbsMgr.reqLocation();
    }

    @Subscriber
    public void onReceiveLocation(LocationEvent event) {
        // A failed fix leaves earlier coordinates in place, so a previous success still allows
        // sending.
        if (event.success) {
            mLongitude = event.bdLocation.getLongitude();
            mLatitude = event.bdLocation.getLatitude();
        }
    }

    private void initOther() {
        mMtlId = getIntent().getExtras().getString("MtlId".toLowerCase());
        mCarBrandId = getIntent().getExtras().getString("CarType".toLowerCase());
        mCarBreedName = getIntent().getExtras().getString("CarBreedName".toLowerCase());
        mLoading = new LoadDialog(mContext, "");
        // The user cannot dismiss the loading dialog; only the request callbacks close it.
        mLoading.setCancelable(false);
        mEditText.setHint("描述爱车故障情况发生之后，系统将推送给周边维修该车型的维修厂和配件商，以便于您获得合理的报价（最多可输入400字）");

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit is applied, so the toast appears whenever the current text
                // already has 400 or more characters. This watcher itself does not cut the text.
                if (s.length() >= 400) {
                    Toaster.show(mContext, "最多可输入400字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initTitle() {
        View title = ButterKnife.findById(this, R.id.titlebar);
        TitleHolder holder = new TitleHolder(title);
        holder.defineTitle("故障描述");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.defineRight("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that KuUtils.isFastDoubleClick reports as too close together are ignored.
                if (!KuUtils.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                        Toaster.show(mContext, "故障描述不能为空");
                    } else {
                        // A coordinate of exactly 0 on either axis counts as missing, and a dialog
                        // explains the location failure instead of sending.
                        if (mLatitude != 0 && mLongitude != 0) {
                            postQuestion();
                        } else {
                            showWindow();
                        }
                    }
                }
            }
        });
    }

    /**
     * 提交提问
     */
    private void postQuestion() {
        // Shown before the request is built; both callbacks dismiss it.
        mLoading.show();
        Params params = new Params();
        params.add("MtlId", mMtlId);
        params.add("FaultDescription", mEditText.getText().toString());
        params.add("BuyerID", AccountMgr.getMemberId(mContext));
        params.add("BuyerNickName", AccountMgr.getNickName(mContext));

        if (!TextUtils.isEmpty(mCarBrandId)) {
            // Only the part before the first comma is sent, so "12,34" sends "12". An empty or
            // null id leaves the field out.
            params.add("CarBrandID", mCarBrandId.split(",")[0]);
        }
        params.add("CarBreedName", mCarBreedName);
        // The position is sent twice: as a JSON Coordinate built with longitude first, and as
        // separate Longitude and Latitude fields.
        params.add("Coordinate", JSON.toJSON(new Coordinate(mLongitude, mLatitude)));
        params.add("Longitude", mLongitude);
        params.add("Latitude", mLatitude);
        OkHttp.post(UrlPool.AskPrice_AddInquiry, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                mLoading.dismiss();
                EventBus.getDefault().post(true, "e-inquirybuild");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mLoading.dismiss();
                Toaster.show(mContext, msg);
                // Code 1005 is handled like success after the toast: the event is posted and the
                // screen closes. Other codes keep the screen open so the user can retry.
                if (errorCode == 1005) {
                    EventBus.getDefault().post(true, "e-inquirybuild");
                    finish();
                }
            }
        }, TAG);
    }

    private void showWindow(){
        SingleSureDialog dialog=new SingleSureDialog().createDialog(this,
                "定位失败，无法询价。\n请检查手机是否打开定位服务并给安途车服开启了权限。",
                "");
        dialog.show();
    }
}
