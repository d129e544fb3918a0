/*
 * Lists service shops, each row showing name, address, distance in metres or kilometres, and a
 * nested ListView of that shop's services parsed from a JSON string. Tapping a row opens the
 * merchant detail screen for that shop. updateListView swaps the list and redraws.
 */
package com.dormelia.adapter.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.DroidHolder;
import com.dormelia.entity.ShoppingServiceentity;
import com.dormelia.entity.shopServiceItems;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

import java.util.List;

public class ShoppingServiceAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private List<ShoppingServiceentity> list;
    private Context context;
    /**
     * Raw services JSON of the row bound last; each getView call overwrites it, so it is only
     * meaningful within one bind.
     */
    private String olist;

    public ShoppingServiceAdapter(Context context, List<ShoppingServiceentity> list) {
        this.context = context;
        this.list = list;
        myInflater = LayoutInflater.from(context);
    }

    public void updateListView(List<ShoppingServiceentity> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == list ? 0 : list.size();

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
                    R.layout.listview_shopping_service_items, parent, false);
        }
        // Views are fetched through DroidHolder.get on each bind instead of through a holder
        // class.
        ListView sho_ser_listView = DroidHolder.get(convertView, R.id.sho_ser_listView);
        TextView shopping_service_shopname = DroidHolder.get(convertView, R.id.shopping_service_shopname);
        TextView shopping_service_address = DroidHolder.get(convertView, R.id.shopping_service_address);
        TextView shopping_service_parasang = DroidHolder.get(convertView, R.id.shopping_service_parasang);
        RelativeLayout list_shop_ser_Rela = DroidHolder.get(convertView, R.id.list_shop_ser_Rela);
        final ShoppingServiceentity items = (ShoppingServiceentity) getItem(position);
        olist = items.getServices();
        shopping_service_shopname.setText(items.getName());
        shopping_service_address.setText(items.getAddress());
        // The distance arrives as a string and is converted by KuUtils.String2Float.
        float distance = KuUtils.String2Float(items.getDistance());
        if (distance>= 1000) {
            // Values of 1000 or more are shown in km with two decimals: 1234 becomes round(123.4)
            // = 123, then 1.23km; 1000 gives 1.0km.
            double dis=Math.round(KuUtils.String2Float(items.getDistance()) / 10.0) / 100.0;
            shopping_service_parasang.setText(dis + "km");
        } else {
            // Values below 1000 are shown in metres after KuUtils.float2Decimal.
            shopping_service_parasang.setText(KuUtils.float2Decimal(distance) + "m");
        }
        // Hidden first because a recycled row may still show the previous shop's services; it is
        // shown again only when this shop's services parse to a non-empty list.
        sho_ser_listView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(items.getServices())) {
            List<shopServiceItems> shopSer =  JSON.parseArray(olist, shopServiceItems.class);
            if (!ListUtils.isEmpty(shopSer)) {
                // A new inner adapter is made on each bind over this shop's parsed services.
                ShoppingServiceItemsAdapter itemsAdapter = new ShoppingServiceItemsAdapter(context, shopSer);

                sho_ser_listView.setAdapter(itemsAdapter);
                sho_ser_listView.setVisibility(View.VISIBLE);
            }
        }

        // The listener is replaced on each bind so the tap opens this row's shop, not the shop a
        // recycled view showed before.
        list_shop_ser_Rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MerchantDetailActivity.class);
                Bundle bundle = new Bundle();
                // The shop pid is passed under the key "id".
                bundle.putString("id".toLowerCase(), items.getPid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
