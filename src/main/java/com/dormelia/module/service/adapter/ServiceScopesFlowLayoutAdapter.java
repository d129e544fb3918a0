/*
 * Feeds a flow layout with label text from a ServiceDetaEntity: the service scope names when that
 * list has entries, otherwise the car brand names. getCount and getView test the same condition,
 * so both read from the same list.
 */
package com.dormelia.module.service.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.idroid.utils.DroidHolder;
import com.dormelia.databack.pojo.ServiceDetaEntity;
import com.dormelia.entity.ListcarBrands;
import com.dormelia.service.R;

import java.util.List;

public class ServiceScopesFlowLayoutAdapter extends BaseAdapter {

    private List<ServiceDetaEntity.mScopesList> mScopes;
    private List<ListcarBrands> mCarBrands;

    public ServiceScopesFlowLayoutAdapter(ServiceDetaEntity pojo) {
        mScopes = pojo.getScopes();
        mCarBrands = pojo.getCarBrands();
    }

    @Override
    public int getCount() {
        // When scopes is null or empty, the car brand list is used and must not be null.
        return ListUtils.isEmpty(mScopes) ? mCarBrands.size(): mScopes.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; the text reaches the layout only through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_flowlayout_service_scopes, null);
        }

        TextView tv = (TextView) DroidHolder.get(convertView, R.id.item_flowlayout_text);
        if (!ListUtils.isEmpty(mScopes)) {
            tv.setText(mScopes.get(position).getSerItemsName());
        }else
            tv.setText(mCarBrands.get(position).getCarBrandName());
        return convertView;
    }
}
