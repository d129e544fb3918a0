/*
 * Starts the purchase of a service for the logged-in member. A user who is not logged in is sent
 * to the login screen and nothing is posted. Otherwise a loading dialog is shown and the buyer id
 * and service id are posted to the server. The reply then picks the route: if "isCanGotoPay" is
 * true, the first order id is handed to the shared PayManager; otherwise the returned service cart
 * id goes to ConfirmOrderActivity. On failure the dialog is closed and the server message is
 * shown.
 */
package com.dormelia.module.service.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

public class PayServiceNow {

	public static void buyService(final Context context, String pid) {

		if (!AccountMgr.isLogin(context)) {
			KuServiceJumpUtil.jumpActivity(context, "com.dormelia.module.user.LoginActivity", null);
			return;
		}
		final LoadDialog mLoading = new LoadDialog(context);
		// The dialog cannot be cancelled, so it stays up until one of the callbacks below
		// dismisses it.
		mLoading.setCancelable(false);
		mLoading.show();

		Params params = new Params();
		params.add("BuyerId", AccountMgr.getMemberId(context));
		params.add("ServiceId", pid);

		OkHttp.post(UrlPool.GoPayingByServiceId, params, new DataJson_Cb() {

			@Override
			public void onSuccess(String data) {
				mLoading.dismiss();
				
				Log.d("devlog", "PayServiceNow =="+data);
				
				String iscanPay = "isCanGotoPay";
				// The same reply text is parsed again for each field it reads, and "orderInfo" is
				// itself a JSON string that needs a second parse.
				if (JSON.parseObject(data).getBoolean(iscanPay)) {
					String info = "orderInfo";
					String orders = "orderIds";
					JSONArray ids = JSON.parseObject(JSON.parseObject(data).getString(info)).getJSONArray(orders);
					
					PayManager mPayManager = PayManager.getInstance();
					// The service flag is set on the shared manager before jumpToPay, so it is
					// already in place when the payment screen starts.
					mPayManager.setService(true);
					// Only the first order id is used, even when the reply lists several.
					mPayManager.jumpToPay(context, ids.getString(0), 0);
				} else {
					Intent it = new Intent(context, ConfirmOrderActivity.class);
					String cartInfo = "shopingCartInfo";
					String sCartID = "serviceCartId";
					String ServiceCartId = JSON.parseObject(data).getJSONObject(cartInfo).getString(sCartID);
					it.putExtra("ids", ServiceCartId);
					context.startActivity(it);
				}

			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoading.dismiss();
				Toaster.show(context, msg);
			}
		}, context.toString());
	}
}
