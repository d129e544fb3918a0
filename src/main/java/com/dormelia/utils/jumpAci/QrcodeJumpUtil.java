/*
 * Fetches a scanned QR code address over HTTP, reads the toAction string from the JSON reply, and
 * hands it to KuServiceJumpUtil.startActivity, which applies the login gate.
 */
package com.dormelia.utils.jumpAci;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.widget.Toaster;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;

/**
 * @Description:跳转Activity工具类
 */
public class QrcodeJumpUtil {
	
	final private static String QrcodeTAG = "QRCODETAG";
	
	/**
	 * @Title: fromUrl
	 * @Description: 请求二维码地址，按返回的toAction跳转
	 * @param context
	 * @param url 二维码地址
	 */
	public static void fromUrl(final Context context,String url){
		OkHttp.get(url, null, new DataJson_Cb() {
			@Override
			public void onSuccess(final String data) {
				//空的判断
				String jumpMsg = null;
				try {
					JSONObject json = JSON.parseObject(data);
					if (json != null) {
						jumpMsg = json.getString("toAction");
					}
				} catch (RuntimeException e) {
					// A fastjson parse error lands here, so a reply that is not JSON, like a
					// missing or empty toAction, leads to the failure toast below.
					jumpMsg = null;
				}
				if (TextUtils.isEmpty(jumpMsg)) {
					Toaster.show(context, "获取数据失败");
				}else {
					KuServiceJumpUtil.startActivity(context, jumpMsg);
				}
			}
			// A network failure shows nothing; only an unusable reply produces the toast.
			@Override
			public void onFailure(int errorCode, String msg) {}
		}, QrcodeTAG);
	}
	
}
