/*
 * Routes navigation requests through a login gate. The two startActivity variants take a JSON
 * route string, first unwrap an androidAction or toAction object if one is present, read its page
 * field, and then open either that route or the login screen. jumpActivity does the same for a
 * bare class name and a Bundle. judgeLogin blocks only when no user is signed in, and it builds a
 * fresh KuServiceAciMap on each call.
 */
package com.dormelia.utils.jumpAci;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.RouteManager;
import com.dormelia.app.AccountMgr;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:服务类跳转路由跳转工具类
 */
public class KuServiceJumpUtil {
	
	static final private String LOGINACINAME = "com.dormelia.module.user.LoginActivity";
	
	/**
	 * @Title: startActivityTrycatch
	 * @Description: 在线调用，异常由调用方处理
	 * @param ctx
	 * @param acName
	 */
	public static void startActivityTrycatch(Context ctx,String acName) throws Exception{
		if(!TextUtils.isEmpty(acName)){
			// org.json throws JSONException when acName is not a JSON object; this variant lets it
			// propagate to the caller. androidAction wins when both keys exist, so
			// {"toAction":{"page":"X"}} becomes {"page":"X"} before the page lookup.
			JSONObject jsonObject = new JSONObject(acName);
			if (jsonObject.has("androidAction")) {
				jsonObject = jsonObject.getJSONObject("androidAction");
				acName = jsonObject.toString();
			}else if (jsonObject.has("toAction")) {
				jsonObject = jsonObject.getJSONObject("toAction");
				acName = jsonObject.toString();
			}
			//获取activity名称
			com.alibaba.fastjson.JSONObject curJson = JSON.parseObject(acName);
			// If page is absent, tgAcName is null and String.valueOf turns it into "null". That
			// key is not in the table, so a signed-out user goes to login.
			String tgAcName =  curJson.getString("page");
			//判断是否跳转到login
			if (judgeLogin(ctx, tgAcName)) {
				// The requested route is not kept; login opens with no extras.
				RouteManager.jumpActivity(ctx, LOGINACINAME, null);
			}else {
				RouteManager.startActivity(ctx, acName);
			}
		}
	}
	/**
	 * @Title: startActivity
	 * @Description: 在线调用
	 * @param ctx
	 * @param acName
	 */
	public static void startActivity(Context ctx,String acName){
		if(!TextUtils.isEmpty(acName)){
			try {
				JSONObject jsonObject = new JSONObject(acName);
				if (jsonObject.has("androidAction")) {
					jsonObject = jsonObject.getJSONObject("androidAction");
					acName = jsonObject.toString();
				}else if (jsonObject.has("toAction")) {
					jsonObject = jsonObject.getJSONObject("toAction");
					acName = jsonObject.toString();
				}
				//获取activity名称
				com.alibaba.fastjson.JSONObject curJson = JSON.parseObject(acName);
				String tgAcName =  curJson.getString("page");
				//判断是否跳转到login
				if (judgeLogin(ctx, tgAcName)) {
					RouteManager.jumpActivity(ctx, LOGINACINAME, null);
				}else {
					RouteManager.startActivity(ctx, acName);
				}
			} catch (JSONException e) {
				// Only org.json's checked JSONException is caught here. A fastjson parse failure
				// is a RuntimeException and still reaches the caller.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @Title: jumpActivity
	 * @Description: 本地调用
	 * @param ctx
	 * @param acName
	 * @param bundle
	 */
	public static void jumpActivity(Context ctx,String acName,Bundle bundle){
		//判断是否跳转到login
		if (judgeLogin(ctx, acName)) {
			// Here acName is a bare class name looked up directly in the table, and the bundle
			// goes only to the target screen, never to login.
			RouteManager.jumpActivity(ctx, LOGINACINAME, null);
		}else {
			RouteManager.jumpActivity(ctx, acName, bundle);
		}
	}
	
	/**
	 * @Title: judgeLogin
	 * @Description: 判断是否跳转到login
	 * @param ctx
	 * @param obj
	 * @return
	 */
	private static boolean judgeLogin(Context ctx,Object obj) {
		// Returns true only when the user is signed out and the class is mapped to true or is
		// absent from the table. A signed-in user is never redirected.
		boolean bool = false;
		if (!AccountMgr.isLogin(ctx)) {
			//获取名称
			String acName = String.valueOf(obj);
			//取值
			KuServiceAciMap map = new KuServiceAciMap();
			Map<String, Boolean> mKuServiceAci = map.getMap();
			
			// Checking for null before unboxing avoids a NullPointerException for classes that are
			// not in the table.
			if (mKuServiceAci.get(acName) == null) {
				bool = true;
			}else {
				bool = mKuServiceAci.get(acName);
			}
		}
		return bool;
	}
}
