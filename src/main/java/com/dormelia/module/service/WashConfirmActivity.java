/*
 * Shows wash details for a code taken from the intent and lets the user confirm a member car wash.
 * onCreate binds the layout, creates the loading dialog, opens the event bus and then fetches the
 * details. The bound bean controls whether the confirm click does anything. Confirmation is handed
 * to ValidWashUtil, and a "VALID_WASH_FINISH" event closes the screen.
 */
package com.dormelia.module.service;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.bean.WashConfirmBean;
import com.dormelia.service.R;
import com.dormelia.service.databinding.ActivityWashconfirmBinding;
import com.dormelia.vipcard.ValidWashUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.Subscriber;

public class WashConfirmActivity extends BasicActivity {
    ActivityWashconfirmBinding mBinding;
    LoadDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ((ActivityWashconfirmBinding) DataBindingUtil.setContentView(this, R.layout.activity_washconfirm));
        // One dialog serves both the detail fetch and, through clkConfirm, ValidWashUtil.
        mDialog=new LoadDialog(mBaseContext);
        openEventBus();
        initTitle();
        // The wash code extra is sent as the merchantId query parameter.
        getWashInfo(getStringValue("wash_code"));
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(findViewById(R.id.titlebar));
        holder.defineTitle("会员验证洗车");
        holder.defineLeft(R.drawable.ic_direction_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    /**
     * Runs for events with this tag; the flag is ignored and the screen closes either way.
     */
    @Subscriber(tag = "VALID_WASH_FINISH")
    void washFinish(boolean flag){
        finish();
    }

    public void clkConfirm(View v){
        // Confirmation goes ahead only after loaded details carry a non-empty shop name; otherwise
        // the click does nothing.
        if (!TextUtils.isEmpty(mBinding.getBean().getShopName())){
            // The view and dialog are set on the shared instance before validWash, so it works
            // with this screen's view and dialog.
            ValidWashUtil.getInstance(mBaseContext).setView(v);
            ValidWashUtil.getInstance(mBaseContext).setDialog(mDialog);
            ValidWashUtil.getInstance(mBaseContext).validWash(getStringValue("wash_code"));
        }
    }

    private void getWashInfo(String shopId){
        mDialog.show();
        Params params=new Params();
        params.add("merchantId",shopId);
        OkHttp.get(UrlPool.WASH_CONFIRM, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                try {
                    WashConfirmBean bean=JSONObject.parseObject(data,WashConfirmBean.class);
                    mBinding.setBean(bean);
                    // On success the dialog is dismissed only after the bean is bound.
                    mDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                    mDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A server failure shows its message, then closes the screen.
                Toaster.show(mBaseContext,msg);
                mDialog.dismiss();
                finish();
            }
        });
    }
}
