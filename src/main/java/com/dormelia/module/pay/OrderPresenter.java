/*
 * Sends order requests with OkHttp.post to endpoints from UrlPool and hands the results to the
 * IPayView given at construction. Confirming parses the reply into ToConfirmPojo with fastjson.
 * Submitting reads the orderIds array and posts an e-refreshtrolley event before telling the view.
 * Every request sends failures to iPayView.onFailure with the code and message. getItemOrderInfo
 * only builds a delimited string and sends nothing.
 */
package com.dormelia.module.pay;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ToConfirmPojo;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import org.simple.eventbus.EventBus;

/**
 * 订单接口实现类
 *
 */
public class OrderPresenter {

    private IPayView iPayView;

    public OrderPresenter(IPayView iPayView) {
        this.iPayView = iPayView;
    }

    /**
     * 结算
     */
    public void confirmOrder(Context context, Params params) {
        // The Context parameter is not used here, and the last argument is an empty string.
        OkHttp.post(UrlPool.ConfirmOrders, params, new RespondCallBack<ToConfirmPojo>() {
            @Override
            protected ToConfirmPojo convert(String json) {
                // Runs before onSuccess, so the view receives a parsed ToConfirmPojo rather than
                // raw JSON.
                return JSON.parseObject(json, ToConfirmPojo.class);
            }

            @Override
            public void onSuccess(ToConfirmPojo data) {
                iPayView.onConfirmOrder(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iPayView.onFailure(errorCode, msg);
            }
        }, "");
    }

    /**
     * 提交订单
     */
    public void submitOrder(Context context, Params params) {
        OkHttp.post(UrlPool.SubmitOrder, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The reply must be a JSON object; if it has no orderIds key, fastjson's
                // getJSONArray returns null and the view receives null.
                JSONObject jo = JSON.parseObject(data);
                JSONArray array = jo.getJSONArray("orderIds");
                // The cart refresh event is posted before the view is told about the new order
                // ids.
                EventBus.getDefault().post(true, "e-refreshtrolley");
                iPayView.onSubmitOrder(array);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iPayView.onFailure(errorCode, msg);
            }
        }, context.toString());
    }

    /**
     * 预使用点卷
     */
    public void getVoucherList(Context context, Params params) {
        OkHttp.post(UrlPool.GetVoucherList, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iPayView.onFailure(errorCode, msg);
            }
        }, "");
    }

    /**
     * 预计算 计算金额的接口
     */
    public void calculateAmount(Context context, Params params) {
        OkHttp.post(UrlPool.CalculateAmount, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iPayView.onFailure(errorCode, msg);
            }
        }, "");
    }

    /**
     * 拼接itemOrderInfo
     * @param cartsId 同一店铺购物车id（多个，用逗号隔开）
     */
    public String getItemOrderInfo(String cartsId, String freightid, int freightcalculatetype, String shopId, long freightPriceRole) {
        // Cart ids are split from the rest by a double underscore, the fields are joined by '|',
        // and the entry ends with ';'. For example, "11,12", "5", 1, "9", 100 gives
        // "11,12__5|1|9|100;".
        return cartsId + "__" + freightid + "|" + freightcalculatetype + "|" + shopId + "|" + freightPriceRole + ";";
    }
}
