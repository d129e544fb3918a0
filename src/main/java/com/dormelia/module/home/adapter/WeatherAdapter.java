/*
 * Shows a forecast list in a RecyclerView, one row per WeatherActivityBean: date, an icon loaded
 * by Glide, description, temperature and a car-wash suitability line. Callers fill it through
 * clearData and addData, which both work on the same internal list and redraw every row.
 */
package com.dormelia.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dormelia.module.home.response.WeatherActivityBean;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created once and never reassigned here; addData and getItemCount still check it for null.
     */
    private List<WeatherActivityBean> mDatas = new ArrayList<>();
    /**
     * Holds the row bound most recently; only onBindViewHolder uses it.
     */
    private WeatherActivityBean mWeatherActivityBean;

    public WeatherAdapter(Context context) {
        mContext = context;
    }

    public void clearData() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so call clearData first to reload; a null list is ignored.
     * Because the List type is raw, its elements are not checked until onBindViewHolder reads them
     * as WeatherActivityBean.
     */
    public void addData(List data) {
        if (mDatas != null && data != null) {
        mDatas.addAll(data);
        this.notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the layout_* attributes on the row's root are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weather, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        mWeatherActivityBean = mDatas.get(position);
        holder.tv_date.setText(mWeatherActivityBean.getWeatherDate());
        Glide.with(mContext).load(mWeatherActivityBean.getWeatherImgUrl()).into(holder.iv_weather);
        holder.tv_weatherdesc.setText(mWeatherActivityBean.getWeatherDesc());
        holder.tv_temperature.setText(mWeatherActivityBean.getTemperatureStr());
        // True gives the green "suitable for car washing" label; false gives the grey "not
        // suitable" one.
        boolean isFitWashCar = mWeatherActivityBean.isIsFitWashCar();
        if (isFitWashCar) {
            holder.tv_washcar.setText("适宜洗车");
            holder.tv_washcar.setTextColor(mContext.getResources().getColor(R.color.color33CC33));
        } else {
            holder.tv_washcar.setText("不适宜洗车");
            holder.tv_washcar.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_date;
        private final TextView tv_weatherdesc;
        private final ImageView iv_weather;
        private final TextView tv_temperature;
        private final TextView tv_washcar;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_weatherdesc = (TextView) itemView.findViewById(R.id.tv_weatherdesc);
            iv_weather = (ImageView) itemView.findViewById(R.id.iv_weather);
            tv_temperature = (TextView) itemView.findViewById(R.id.tv_temperature);
            tv_washcar = (TextView) itemView.findViewById(R.id.tv_washcar);
        }
    }
}
