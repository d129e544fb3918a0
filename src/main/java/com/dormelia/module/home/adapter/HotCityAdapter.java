package com.dormelia.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;

/**
 * 热门城市宫格。 A tap posts the city on "e-selectCity" the same way the province picker does
 * (name with "市" appended, e.g. "北京市") and closes the picker activity.
 */
public class HotCityAdapter extends BaseAdapter {

    private static final String[] HOT_CITYS = {
            "北京", "上海", "广州", "深圳", "杭州", "南京",
            "苏州", "成都", "武汉", "重庆", "天津", "西安"
    };

    private Activity mActivity;

    public HotCityAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return HOT_CITYS.length;
    }

    @Override
    public String getItem(int position) {
        return HOT_CITYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_hotcity, null);
        }
        TextView tvCity = DroidHolder.get(convertView, R.id.tv_item_hotcity);
        final String cityName = HOT_CITYS[position];
        tvCity.setText(cityName);
        // The listener is set on every bind, so a recycled cell picks the city it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(cityName + "市", "e-selectCity");
                mActivity.finish();
            }
        });
        return convertView;
    }
}
