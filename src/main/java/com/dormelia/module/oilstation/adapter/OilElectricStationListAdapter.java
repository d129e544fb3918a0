/*
 * Fills each row of a station list with a name, an address, a distance, a type icon and one fuel
 * price, and opens navigation to the station when the row's navigation image is tapped. mOilType
 * selects the icon and whether prices apply, and mOilNum selects which fuel grade's price is
 * shown. typeChange swaps only the grade, while msgChange replaces the list, the type and the
 * grade, and both redraw through notifyDataSetChanged. hasOil looks up the chosen grade by name in
 * the station's price items.
 */
package com.dormelia.module.oilstation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.idroid.utils.DroidHolder;
import com.dormelia.entity.OilPrice;
import com.dormelia.service.R;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;

import java.text.DecimalFormat;
import java.util.List;

public class OilElectricStationListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<OilPrice> mList;
    /**
     * 1 shows fuel prices with a fuel icon, while 2 and 3 show the no-price label with their own
     * icons.
     */
    private int mOilType;
    /**
     * Grade selector, read only when mOilType is 1: 2 picks "95#", 3 picks "0#车柴", and any other
     * value picks "92#".
     */
    private int mOilNum;

    /**
     * Replaced with a new instance on every click of a row's navigation image.
     */
    private RoutePlanSearch mSearch = null;

    public OilElectricStationListAdapter(List<OilPrice> list, int oilType, int mOilIndicatorNum) {
        this.mList = list;
        this.mOilNum = mOilIndicatorNum;
        this.mOilType = oilType;
    }

    public void typeChange(int mOilIndicatorNum) {
        this.mOilNum = mOilIndicatorNum;
        notifyDataSetChanged();
    }

    public void msgChange(List<OilPrice> list, int oilType, int oilNum) {
        this.mList = list;
        this.mOilNum = oilNum;
        this.mOilType = oilType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // Recycled rows are reused as they are, so the labels below are set again on each call to
        // overwrite the previous station's values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_oil_electri_station_list, null);
        }
        TextView mStationName = DroidHolder.get(convertView, R.id.oil_station_name);
        ImageView mStationImg = DroidHolder.get(convertView, R.id.oil_station_name_log);
        TextView mStationTencon = DroidHolder.get(convertView, R.id.oil_station_name_tencon);
        TextView mStationNamePrice = DroidHolder.get(convertView, R.id.oil_station_name_price);
        ImageView mStationImageView = DroidHolder.get(convertView, R.id.oil_station_name_image);
        TextView mStationDriess = DroidHolder.get(convertView, R.id.oil_station_name_driess);
        TextView mStationKM = DroidHolder.get(convertView, R.id.oil_station_name_km);
        final OilPrice OilEntity = (OilPrice) getItem(position);

        mStationName.setText(OilEntity.getName());

        mStationDriess.setText(OilEntity.getAddress());

        // Distance is in metres: 850 shows "850m", while 2500 is divided by 1000 and formatted
        // with two decimals as "2.50km".
        if (OilEntity.getDistance() < 1000) {
            mStationKM.setText(OilEntity.getDistance() + "m");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            mStationKM.setText(df.format(OilEntity.getDistance() / 1000.0F) + "km");
        }

        if (mOilType == 1) {
            mStationImg.setBackgroundResource(R.drawable.oil_station_name_you);
            List<OilPrice.gastItem> gast = OilEntity.getGastItem();
            // Stations without price items show the no-price label and an empty price.
            if (gast != null) {
                if (mOilNum == 2) {
                    // A grade missing from this station's items falls back to the no-price label.
                    // When the grade is found, its name is shown, and its price is shown with the
                    // unit suffix appended.
                    if (hasOil(gast, "95#") != null) {
                        mStationTencon.setText(hasOil(gast, "95#").getName());
                        mStationNamePrice.setText(hasOil(gast, "95#").getPrice() + "元\\L");
                    } else {
                        mStationTencon.setText("暂无价格");
                        mStationNamePrice.setText("");
                    }
                } else if (mOilNum == 3) {
                    if (hasOil(gast, "0#车柴") != null) {
                        mStationTencon.setText(hasOil(gast, "0#车柴").getName());
                        mStationNamePrice.setText(hasOil(gast, "0#车柴").getPrice() + "元\\L");
                    } else {
                        mStationTencon.setText("暂无价格");
                        mStationNamePrice.setText("");
                    }
                } else {
                    if (hasOil(gast, "92#") != null) {
                        mStationTencon.setText(hasOil(gast, "92#").getName());
                        mStationNamePrice.setText(hasOil(gast, "92#").getPrice() + "元\\L");
                    } else {
                        mStationTencon.setText("暂无价格");
                        mStationNamePrice.setText("");
                    }
                }
            } else {
                mStationTencon.setText("暂无价格");
                mStationNamePrice.setText("");
            }
        } else if (mOilType == 2) {
            mStationImg.setBackgroundResource(R.drawable.oil_station_name_qi);
            mStationTencon.setText("暂无价格");
            mStationNamePrice.setText("");
        } else if (mOilType == 3) {
            mStationImg.setBackgroundResource(R.drawable.oil_station_name_dian);
            mStationTencon.setText("暂无价格");
            mStationNamePrice.setText("");
        }


        // A new listener is bound on every getView call, capturing this row's OilEntity and
        // context, so a recycled view navigates to the station it now shows.
        mStationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearch = RoutePlanSearch.newInstance();
                // Navigation options keyed 0, 1 and 2 for NaviContext. The station's longitude and
                // latitude are passed twice to its constructor.
                SparseArray<INavigation> navis = new SparseArray<>();
                navis.put(0, new ToBaidu(mSearch, OilEntity.getName()));
                navis.put(2, new ToBaiduWeb(mSearch, OilEntity.getName()));
                navis.put(1, new ToGaode());
                NaviContext naviContext = new NaviContext(navis,
                        String.valueOf(OilEntity.getLon()),
                        String.valueOf(OilEntity.getLat()),
                        String.valueOf(OilEntity.getLon()),
                        String.valueOf(OilEntity.getLat()));
                // When startAutonavi returns false, need2Select is called with the clicked view.
                // The cast requires the list's context to be an Activity.
                if (!naviContext.startAutonavi(context)) {
                    naviContext.need2Select((Activity) context, v);
                }
            }
        });

        return convertView;
    }

    /**
     * Scans in order and returns the first item whose name equals OilType exactly, or null when
     * none matches. getView calls it up to three times per row with the same label.
     */
    private OilPrice.gastItem hasOil(List<OilPrice.gastItem> gast, String OilType) {
        for (int i = 0; i < gast.size(); i++) {
            OilPrice.gastItem item = gast.get(i);
            if (OilType.equals(item.getName())) {
                return item;
            }
        }
        return null;
    }


}
