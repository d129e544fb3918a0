/*
 * Static helpers that open the merchant detail or service detail screen. Each int overload turns
 * the id into a String and delegates to the String overload, so the screen always gets the id as a
 * String extra.
 */
package com.dormelia.module.myorder.other;

import android.content.Context;
import android.content.Intent;

import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;

/**
 * @category 订单相关操作
 */
public class OrderOperate {
    public static final String TAG = "orderoperate";
    //跳转到商家详情
    public static void jumpShop(Context context, int id){
        jumpShop(context,String.valueOf(id));

    }
    public static void jumpShop(Context context, String id){
        Intent intent =new Intent(context, MerchantDetailActivity.class);
        // Both jumpShop overloads end here, so the extra is always a String under the key "id".
        intent.putExtra("id",id);
        context.startActivity(intent);

    }
    //跳转到服务详情
    public static void jumpService(Context context, int id){
        jumpService(context,String.valueOf(id));
    }
    //跳转到服务详情
    public static void jumpService(Context context, String id){
        Intent intent =new Intent(context, MerchantServiceDetailActivity.class);
        // Same key and value type as jumpShop, so both screens are handed the id the same way.
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

}
