/*
 * Turns each custom push message into a JReceiverPojo and posts it twice on the default EventBus,
 * once untagged and once tagged "e-FxService".
 */
package com.dormelia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dormelia.entity.JReceiverPojo;

import org.simple.eventbus.EventBus;

/**
 * 推送消息: 交给订阅 JReceiverPojo 的界面刷新, 并由 FxService 在顶部横幅显示.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Only custom messages are handled; other actions and intents without extras stop here.
		if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			return;
		}
		// 附加字段里有跳转 ToAction 和问题 QesId
		JReceiverPojo pojo = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA), JReceiverPojo.class);
		// When the extra is absent or parses to nothing, an empty object still carries the title
		// and text.
		if (pojo == null) {
			pojo = new JReceiverPojo();
		}
		pojo.setTitle(bundle.getString(JPushInterface.EXTRA_TITLE));
		pojo.setAlert(bundle.getString(JPushInterface.EXTRA_MESSAGE));
		EventBus.getDefault().post(pojo);
		EventBus.getDefault().post(pojo, "e-FxService");
	}
}
