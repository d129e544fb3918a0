/*
 * Opens EvaluateActivity for one order, passing the order id under the extra key order_id.
 */
package com.dormelia.uiti;

import android.content.Context;
import android.content.Intent;

import com.dormelia.module.evaluate.EvaluateActivity;

public class EvaluatePopUtil {

    public static void pop(Context ctx, String orderId){
        Intent intent = new Intent();
        intent.putExtra("order_id", orderId);
        intent.setClass(ctx, EvaluateActivity.class);
        ctx.startActivity(intent);
    }
}
