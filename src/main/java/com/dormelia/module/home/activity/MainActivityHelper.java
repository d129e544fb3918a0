/*
 * Fetches home data and the ad list over HTTP and turns a scanned QR string into navigation to a
 * page, a web view, login or a toast. Each request runs asynchronously. On success it stores its
 * result and sends an empty message to the shared WeakHandler: 4 for home data, 6 for ads. Callers
 * should read getAdEnty only after message 6 arrives. Failed requests are ignored silently.
 */
package com.dormelia.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.idroid.async.WeakHandler;
import com.idroid.utils.H5JumpUtil;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.module.home.response.HomeItemsMgr;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.WashConfirmActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.utils.jumpAci.QrcodeJumpUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class MainActivityHelper {
    private Context mContext;
    private WeakHandler mHandler;

    /**
     * Returns null until reqGetAd has succeeded at least once; after that it returns the list from
     * the latest successful response.
     */
    public List<AdvertisingEnty> getAdEnty() {
        return adEnty;
    }

    private List<AdvertisingEnty> adEnty;

    public MainActivityHelper(Context mContext, WeakHandler mHandler) {
        this.mHandler = mHandler;
        this.mContext = mContext;

    }

    public void requestHomeData() {
        // The raw response string goes to both HomeItemsMgr methods before message 4 is sent, so a
        // handler reacting to 4 sees the stored data.
        OkHttp.get(UrlPool.GET_HOME_CARD_RECHARGE, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                HomeItemsMgr.putHomeDatas(mContext, data);
                HomeItemsMgr.putHomeData(mContext, data);
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void reqGetAd() {
        Params params = new Params();
        params.add("AdsTypes", 1);
        OkHttp.get(UrlPool.GET_AD_DATA, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response must be a JSON object whose "list" field holds an array of
                // AdvertisingEnty; the whole list is replaced, not merged.
                adEnty = JSON.parseArray(JSON.parseObject(data).getString("list"), AdvertisingEnty.class);
                mHandler.sendEmptyMessage(6);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * 处理扫描后的返回
     *
     * @param resultString
     */
    public void handQrcode(Context context, String resultString) {
        Log.e("bcf","resultString:"+resultString);
        // String.split drops trailing empty parts, so "3," yields one part and falls through to
        // the unrecognised-code toast; resultString must be non-null.
        String[] codeStrings = resultString.split(",");
        // A leading "a" wins over every later branch, so "a,xyz" goes to QrcodeJumpUtil even
        // though it also has two parts.
        if ("a".equals(codeStrings[0]) && codeStrings.length > 1) {
            QrcodeJumpUtil.fromUrl(context,codeStrings[1]);
        } else if (codeStrings.length == 1 && codeStrings[0].startsWith("http")) {
            H5JumpUtil.jumpWebview(mContext, "",codeStrings[0]);
        } else if (codeStrings.length == 2) {
            //洗车
            if (!AccountMgr.isLogin(context)) {
                Toaster.show(context, "请登录后重新扫码");
                context.startActivity(new Intent(context, LoginActivity.class));
                return;
            }
            if ("3".equals(codeStrings[0])) {
                mContext.startActivity(new Intent(mContext, WashConfirmActivity.class).putExtra("wash_code", codeStrings[1]));
            }
        } else if (codeStrings.length == 3 && "1".equals(codeStrings[0])) {
            if (codeStrings[1].equals(AccountMgr.getMemberId(context))){
                Toaster.show(context,"不能扫描自己的店铺");
            }else {
                Intent it = new Intent();
                if ("5".equals(codeStrings[2]))//商家
                {
                    it.putExtra("id".toLowerCase(), codeStrings[1]);
                    it.setClass(context, MerchantDetailActivity.class);
                    context.startActivity(it);
                }
            }

        } else {
            Toaster.show(context, "无法识别，仅支持会员洗车、维保单、商店店铺二维码扫描");
        }
    }
}
