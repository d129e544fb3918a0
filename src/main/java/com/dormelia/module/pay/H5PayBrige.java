/*
 * Shows a loading animation and passes the order ids and pay type from its intent to
 * PayManager.jumpToPay, then finishes in either outcome.
 */
package com.dormelia.module.pay;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

/**
 * 支付中转站
 */
public class H5PayBrige extends BasicActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5brige);
        ImageView ivLoad = (ImageView) findViewById(R.id.iv_load);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoad.getDrawable();
        animationDrawable.start();
        jump();
    }


    private void jump() {
        // Expects "ids" as a bracketed list. Quotes are stripped, then the first and last
        // characters, so ["101","102"] becomes 101,102. pay_type must be integer text, since it is
        // parsed for jumpToPay.
        String ids = getIntent().getStringExtra("ids").replaceAll("\"", "");
        String payFrom = getIntent().getStringExtra("pay_type");
        Log.e("bcf","ids:"+ids+"  payFrom:"+payFrom);
        //去掉首尾的括号
        ids = ids.substring(1, ids.length() - 1);
        // An empty list such as [] leaves nothing to pay, so the screen shows an error and closes.
        if (TextUtils.isEmpty(ids)) {
            Toaster.show(mBaseContext, "订单号错误,无法完成付款");
            finish();
        } else {
            PayManager.getInstance().jumpToPay(mBaseContext, ids, Integer.parseInt(payFrom));
            finish();
        }
    }
}
