/*
 * Starts navigation to one destination through a pool of INavigation handlers keyed 0 for the
 * Baidu app, 1 for the gaode app and 2 for Baidu web navigation. The Baidu handlers get lng/lat,
 * while the gaode handler gets the separate gaoDeLng/gaoDeLat pair. All of these coordinates are
 * stored once by the constructor. startAutonavi picks a handler from the installed apps, and
 * need2Select shows a popup where the user chooses between the two apps.
 */
package com.dormelia.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.lidroid.util.AppUtil;

public class NaviContext {

    public static final int Navi_baidu = 0;
    public static final int Navi_gaode = 1;
    public static final int Navi_baidu_web = 2;
    /**
     * Read by the Navi_* constants, but the constructors only check that it holds at least three
     * entries, not that keys 0 to 2 are present.
     */
    private SparseArray<INavigation> mNaviPool;
    private String lng;
    private String lat;
    /**
     * Coordinate pair passed only to the Navi_gaode handler; the three-argument constructor leaves
     * it null.
     */
    private String gaoDeLng;
    private String gaoDeLat;

    public NaviContext(SparseArray<INavigation> navis, String lng, String lat, String gaoDeLng, String gaoDeLat) {
        if (navis == null || navis.size() < 3) {
            throw new RuntimeException("导航对象池初始化错误");
        }
        mNaviPool = navis;
        this.lng = lng;
        this.lat = lat;
        this.gaoDeLng = gaoDeLng;
        this.gaoDeLat = gaoDeLat;
    }

    public NaviContext(SparseArray<INavigation> navis, String lng, String lat) {
        if (navis == null || navis.size() < 3) {
            throw new RuntimeException("导航对象池初始化错误");
        }
        mNaviPool = navis;
        this.lng = lng;
        this.lat = lat;
    }

    /**
     * 调用此方法无论是高德还是百度，只需要选出一个进行导航
     *
     * @param context
     * @return 两种地图都已安装时不导航并返回 false
     */
    public boolean startAutonavi(Context context) {
        // Example: with only the gaode app installed, the combined check fails, the Baidu test
        // fails, and entry 1 starts with gaoDeLng/gaoDeLat. With neither app installed, entry 2
        // starts with lng/lat.
        boolean b = false;
        if (AppUtil.isAvilible(context, "com.baidu.BaiduMap")
                && AppUtil.isAvilible(context, "com.autonavi.minimap")) { // 判断手机是否同时装了两种地图

        } else {
            if (AppUtil.isAvilible(context, "com.baidu.BaiduMap")) {  //判断手机是否安装了百度地图
                mNaviPool.get(Navi_baidu).startAutonavi(context, lng, lat);
            } else if (AppUtil.isAvilible(context, "com.autonavi.minimap")) {  //判断手机是否安装了高德地图
                mNaviPool.get(Navi_gaode).startAutonavi(context, gaoDeLng, gaoDeLat);
            } else {
                // 手机没有安装地图软件
                mNaviPool.get(Navi_baidu_web).startAutonavi(context, lng, lat);
            }
            b = true;
        }
        return b;
    }

    /**
     * The gaode and Baidu entries of the popup launch handlers 1 and 0 with their own coordinate
     * pairs. A choice does not close the popup; only the close icon and the two outer layout areas
     * dismiss it.
     */
    public void need2Select(final Activity context, View v) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen height in pixels, used both to size the popup through FinalUtils and as the y
        // offset when it is shown.
        final int height = metric.heightPixels;
        // Inflating against a throwaway LinearLayout with attachToRoot false gives the layout root
        // proper layout params without adding it to any parent.
        View root_memberid = LayoutInflater.from(context).inflate(R.layout.service_mapview_choose, new LinearLayout(context), false);
        final PopupWindow popup_paymember = FinalUtils.PopupWindows.getPoputWindowHeight(root_memberid, v, height);
        ImageView mapview_choose_delete = (ImageView) root_memberid.findViewById(R.id.mapview_choose_delete);
        TextView mapview_choose_map_gaode_rela = (TextView) root_memberid.findViewById(R.id.mapview_choose_map_gaode_rela);
        TextView mapview_choose_map_baidu_rela = (TextView) root_memberid.findViewById(R.id.mapview_choose_map_baidu_rela);
        LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) root_memberid.findViewById(R.id.center_orderpart_paymemberid_Lin1);
        LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) root_memberid.findViewById(R.id.center_orderpart_paymemberid_Lin2);
        mapview_choose_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_paymember.dismiss();
            }
        });
        mapview_choose_map_gaode_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("123", "onClick: 高德地图");
                mNaviPool.get(Navi_gaode).startAutonavi(context, gaoDeLng, gaoDeLat);
            }
        });
        mapview_choose_map_baidu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("123", "onClick: 百度地图");
                mNaviPool.get(Navi_baidu).startAutonavi(context, lng, lat);
            }
        });
        center_orderpart_paymemberid_Lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_paymember.dismiss();
            }
        });
        center_orderpart_paymemberid_Lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_paymember.dismiss();
            }
        });
        popup_paymember.showAtLocation(v, Gravity.CENTER, 0, height);
    }
}
