/*
 * Fills a ListView with maintanceDetails rows, each showing an accessory name, its unit price
 * after a ¥ sign, and its quantity after "x ". getView reuses convertView when one is given and
 * finds child views through DroidHolder.get. The list passed to the constructor is read on every
 * call, so changes to it appear after the adapter is refreshed.
 */
package com.dormelia.adapter.maintenance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.entity.maintanceDetails;
import com.dormelia.service.R;

import java.util.List;

public class AmaintenanceDetailListingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;					//负责解析布局文件
    private List<maintanceDetails> lAccess;


    public AmaintenanceDetailListingAdapter(Context context,List<maintanceDetails> lAccess){
        this.context=context;
        this.lAccess=lAccess;
        mInflater=LayoutInflater.from(context);		//解析布局文件
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView does not then call getView or getItem.
        return lAccess != null ? lAccess.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lAccess.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle. All three texts are set on
        // every call, so a reused row never keeps another item's values.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.listview_new_maintenance, null);
        }
        TextView mMaintenanceTitle=DroidHolder.get(convertView,R.id.list_maintenance_title);  //标题
        TextView mMaintenanceNumber=DroidHolder.get(convertView,R.id.list_maintenance_Nunber);  //数量
        TextView mMaintenancePrices=DroidHolder.get(convertView,R.id.list_maintenance_prices);  //单价

        mMaintenanceTitle.setText(lAccess.get(position).getMtd_AccessoryName());
        mMaintenancePrices.setText("¥"+lAccess.get(position).getMtd_UnitPrice());

        mMaintenanceNumber.setText("x "+lAccess.get(position).getMtd_AccessoryNum());
        return convertView;
    }

}
