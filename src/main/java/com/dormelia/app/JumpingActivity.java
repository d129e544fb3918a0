/*
 * Handles an incoming data URI. If the page parameter is missing or empty, it starts the launch
 * intent of the com.dormelia.service package and closes. Otherwise it turns property into string
 * extras in a Bundle, passes page and the Bundle to KuServiceJumpUtil.jumpActivity, and closes.
 */
package com.dormelia.app;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dormelia.activity.BasicActivity;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;

/**
 * 处理外部链接跳转：参数 page 指定目标页面，property 以 "key:value&key:value" 形式传递附加参数
 */
public class JumpingActivity extends BasicActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		String page = uri.getQueryParameter("page");
		
		String property = "";
		if(TextUtils.isEmpty(page)){
			startActivity(getPackageManager().getLaunchIntentForPackage("com.dormelia.service"));
			finish();
			return;
		}else{
			property = getIntent().getData().getQueryParameter("property");
		}
		
		
		Bundle bundle = new Bundle();
		if(!TextUtils.isEmpty(property)){
		String[] propertys = property.split("&");
		for(int i = 0; i < propertys.length; i++){
			// Entries without a colon are skipped and do not fail.
			if(propertys[i].indexOf(":") < 0) continue;
			// The key is the text before the first colon and the value is everything after it, so
			// "id:a:b" stores id = "a:b". A repeated key keeps its last value.
			bundle.putString(propertys[i].split(":")[0], propertys[i].split(":", 2)[1]);
		}
		}	
		KuServiceJumpUtil.jumpActivity(mBaseContext, page, bundle);
		finish();
	}
}
