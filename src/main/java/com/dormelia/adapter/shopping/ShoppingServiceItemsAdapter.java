/*
 * Shows a shop's services as rows of name and price, and tapping a row opens ServiceBuyNowActivity
 * for that service. submitOrder posts a one-item direct purchase to the cart endpoint. On success
 * it opens the order confirmation screen with the returned cart id and then finishes the hosting
 * Activity.
 */
package com.dormelia.adapter.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.service.ServiceBuyNowActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.shopServiceItems;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

public class ShoppingServiceItemsAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private List<shopServiceItems> list;
    private Context context;

    public ShoppingServiceItemsAdapter(Context context, List<shopServiceItems> list) {
        this.context = context;
        myInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since size() is called without a check.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = myInflater.inflate(
                    R.layout.activity_shopping_servive_items, parent, false);
        }
        // The tag holds the row position.
        convertView.setTag(position);
        RelativeLayout shop_ser_item_lin = (RelativeLayout) convertView
                .findViewById(R.id.shop_ser_item_lin);
        TextView shop_ser_item_name = (TextView) convertView
                .findViewById(R.id.shop_ser_item_name);
        TextView shop_ser_item_price = (TextView) convertView
                .findViewById(R.id.shop_ser_item_price);
        TextView view = (TextView) convertView.findViewById(R.id.shop_ser_item_type);
        final shopServiceItems items = (shopServiceItems) getItem(position);

        shop_ser_item_name.setText(items.getName());
        // The price is shown as given, with a "¥" prefix.
        shop_ser_item_price.setText("¥" + items.getPrice());

        shop_ser_item_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fixed marker value, passed under the key "service" next to the service id.
                String top_shopping_service="shoppingservice";
                Intent intent = new Intent();
                intent.setClass(context, ServiceBuyNowActivity.class);
                Bundle bundle = new Bundle();
                // The keys are lowercased, so the service pid travels under "servicedetail".
                bundle.putString("serviceDetail".toLowerCase(), items.getPid());
                bundle.putString("service".toLowerCase(), top_shopping_service);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The form holds the buyer from AccountMgr.getMemberId, IsDirect "true", the service id and a
     * quantity of 1.
     */
    private void submitOrder(String id) {
        Params params = new Params();
        params.add("BuyerId", AccountMgr.getMemberId(context));
        params.add("IsDirect", "true");
        params.add("ServiceId", id);
        params.add("ServiceQuantity", 1);
        // The last argument is the current time in milliseconds as a string.
        OkHttp.post(UrlPool.AddToCart, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The response JSON must contain "serviceCartId"; its value is passed on as "ids".
                String sb = JSON.parseObject(data).getString("serviceCartId");
                Intent it = new Intent(context, ConfirmOrderActivity.class);
                // The confirm screen gets hinttype 2, the cart id under "ids" and the account user
                // name under "contacter".
                it.putExtra("hintType".toLowerCase(), 2);
                it.putExtra("ids".toLowerCase(), sb.toString());
                it.putExtra("contacter".toLowerCase(), AccountMgr.getUName(context));
                // After the confirm screen starts, the context is cast to Activity and finished,
                // so this path needs an Activity context.
                context.startActivity(it);
                ((Activity) context).finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the server message is shown as a toast, and no screen changes.
                Toaster.show(context, msg);
            }
        }, String.valueOf(System.currentTimeMillis()));
    }
}
