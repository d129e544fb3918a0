/*
 * Builds the pages of a station pager, one inflated view per station. Each page shows a name, an
 * address, a type icon and one fuel price, and once a location fix exists, the straight-line
 * distance from the user. Fuel type and grade work as in the station list: mOilType picks the icon
 * and whether prices apply, and mOilNum picks the grade. Because getItemPosition always returns
 * POSITION_NONE, typeChange's notifyDataSetChanged makes the pager rebuild every page through
 * instantiateItem with the new grade. Tapping a page's map area opens navigation when a location
 * is available.
 */
package com.dormelia.module.oilstation.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.app.LbsMgr;
import com.dormelia.entity.OilPrice;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;

import java.util.List;

public class OilElectricStationMapPagerAdapter extends PagerAdapter {
    private int mOilType;
    /**
     * 2 selects "95#", 3 selects "0#车柴", and anything else selects "92#". It is read only when
     * mOilType is 1.
     */
    private int mOilNum;
    private List<OilPrice> mList;

    public OilElectricStationMapPagerAdapter(List<OilPrice> list, int oilType, int oilNum) {
        this.mList = list;
        this.mOilNum = oilNum;
        this.mOilType = oilType;
    }


    public void typeChange(int mOilNum) {
        this.mOilNum = mOilNum;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view added in instantiateItem, so removing it undoes that addView.
        container.removeView((View) object);
    }


    @Override
    public int getItemPosition(Object object) {
        // Marks every page as stale, so any notifyDataSetChanged destroys and recreates all pages
        // rather than keeping their old prices.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context mContext = container.getContext();
        // Each page gets a fresh view with no recycling. The view must be added to the container
        // here, because the pager only receives the returned object.
        View view = View.inflate(container.getContext(), R.layout.listview_oil_station_items, null);
        container.addView(view);

        final TextView tv_gasStationName = DroidHolder.get(view, R.id.tv_gasstation_name);
        final TextView tv_gasstation_address = DroidHolder.get(view, R.id.tv_gasstation_address);
        final TextView tv_gasstation_distance = DroidHolder.get(view, R.id.tv_gasstation_distance);
        ImageView oil_station_name_log = DroidHolder.get(view, R.id.oil_station_name_log);
        TextView oil_station_name_tencon = DroidHolder.get(view, R.id.oil_station_name_tencon);
        TextView oil_station_name_price = DroidHolder.get(view, R.id.oil_station_name_price);

        RelativeLayout ll_tomap = DroidHolder.get(view, R.id.ll_tomap);
        ImageView imageView1 = DroidHolder.get(view, R.id.imgv_kupurse_arrowright);

        tv_gasStationName.setText(mList.get(position).getName());
        tv_gasstation_address.setText(mList.get(position).getAddress());

        // The current position is read as strings and parsed back with Double.valueOf below. lX
        // holds latitude and lY holds longitude, matching LatLng's latitude-then-longitude order.
        String lX = "" + LbsMgr.getLatitude();//纬度
        String lY = "" + LbsMgr.getLongitude();//经度

        if (mOilType == 1) {
            List<OilPrice.gastItem> gast = mList.get(position).getGastItem();
            // With no price items, only the fuel icon is set below, and the price labels keep
            // their inflated text.
            if (gast != null) {
                if (mOilNum == 2) {
                    // A found grade shows its name and its price with the unit suffix. A missing
                    // grade shows the no-price label.
                    if (hasOil(gast, "95#") != null) {
                        oil_station_name_tencon.setText(hasOil(gast, "95#").getName());
                        oil_station_name_price.setText(hasOil(gast, "95#").getPrice() + "元\\L");
                    } else {
                        oil_station_name_tencon.setText("暂无价格");
                        oil_station_name_price.setText("");
                    }
                } else if (mOilNum == 3) {
                    if (hasOil(gast, "0#车柴") != null) {
                        oil_station_name_tencon.setText(hasOil(gast, "0#车柴").getName());
                        oil_station_name_price.setText(hasOil(gast, "0#车柴").getPrice() + "元\\L");
                    } else {
                        oil_station_name_tencon.setText("暂无价格");
                        oil_station_name_price.setText("");
                    }
                } else {
                    if (hasOil(gast, "92#") != null) {
                        oil_station_name_tencon.setText(hasOil(gast, "92#").getName());
                        oil_station_name_price.setText(hasOil(gast, "92#").getPrice() + "元\\L");
                    } else {
                        oil_station_name_tencon.setText("暂无价格");
                        oil_station_name_price.setText("");
                    }
                }
            }
            oil_station_name_log.setBackgroundResource(R.drawable.oil_station_name_you);
        }
        else if (mOilType == 2) {
            oil_station_name_tencon.setText("暂无价格");
            oil_station_name_price.setText("");
            oil_station_name_log.setBackgroundResource(R.drawable.oil_station_name_qi);
        } else if (mOilType == 3) {
            oil_station_name_tencon.setText("暂无价格");
            oil_station_name_price.setText("");
            oil_station_name_log.setBackgroundResource(R.drawable.oil_station_name_dian);
        }

        if (position == 0) {
            imageView1.setVisibility(View.VISIBLE);
        } else {
            imageView1.setVisibility(View.GONE);
        }

        // Without a location fix, the distance label is left as inflated. Otherwise DistanceUtil
        // measures from the user's point to the station's latitude and longitude, and FinalUtils
        // formats the result.
        if (LbsMgr.locatedSuccessed()) {
            LatLng latLng1 = new LatLng(Double.valueOf(lX), Double.valueOf(lY));
            LatLng latLng2 = new LatLng(Double.valueOf(mList.get(position).getLat()),
                    Double.valueOf(mList.get(position).getLon()));
            double d = DistanceUtil.getDistance(latLng1, latLng2);
            tv_gasstation_distance.setText(FinalUtils.UtilsFormat.DistanceFormat(d));
        }

        ll_tomap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A RoutePlanSearch is created on each tap, before the location check, and handed
                // to both Baidu options.
                RoutePlanSearch search = RoutePlanSearch.newInstance();
                // Without a location fix, a toast is shown and no navigation starts.
                if (!LbsMgr.locatedSuccessed()) {
                    Toaster.show(mContext, "定位权限被禁用，无法获取你的位置。请从系统设置或其他安全软件中开启示例应用定位权限!");
                    return;
                }
                SparseArray<INavigation> navis = new SparseArray<>();
                navis.put(0, new ToBaidu(search, mList.get(position).getName()));
                navis.put(2, new ToBaiduWeb(search, mList.get(position).getName()));
                navis.put(1, new ToGaode());
                // Only the station's longitude and latitude are passed here, as strings built by
                // concatenation.
                final NaviContext naviContext = new NaviContext(navis,
                        "" + mList.get(position).getLon(),
                        "" + mList.get(position).getLat()
                );
                // If startAutonavi returns false, need2Select is called with the tapped view. The
                // cast requires the container's context to be a FragmentActivity.
                if (!naviContext.startAutonavi(v.getContext())) {
                    naviContext.need2Select((FragmentActivity) mContext, v);
                }
            }
        });

        return view;
    }

    /**
     * Returns the first item whose name equals OilType exactly, or null when none matches. It is
     * called up to three times per page with the same label.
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
