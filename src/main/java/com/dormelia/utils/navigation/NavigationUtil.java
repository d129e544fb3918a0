/*
 * Starts driving navigation to a shop in whichever map app is installed. Each constructor
 * registers three INavigation strategies in mNaviPool, keyed by the Navi_ constants and sharing
 * one RoutePlanSearch, and stores the destination in Baidu coordinates as text. startAutonavi
 * picks the path. When both apps are present it shows a chooser popup. Otherwise it uses the Baidu
 * app, or the Gaode app once getGdCoordsys has converted the point through a server call, or
 * Baidu's web page as the last resort.
 */
package com.dormelia.utils.navigation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

public class NavigationUtil {

    /**
     * Keys of mNaviPool; both constructors fill all three, so get on these keys does not return
     * null.
     */
    public static final int Navi_baidu = 0;
    public static final int Navi_gaode = 1;
    public static final int Navi_baidu_web = 2;

    private SparseArray<INavigation> mNaviPool = new SparseArray<INavigation>();

    /**
     * Destination in Baidu coordinates, passed as text to every strategy and to the conversion
     * request.
     */
    private String mBdLng;
    private String mBdLat;

    /**
     * Gaode coordinates, set only by a successful getGdCoordsys reply and null until then.
     */
    private String mGdLng;
    private String mGdLat;

    /**
     * ToBaidu and ToBaiduWeb share one RoutePlanSearch, so whichever calls startAutonavi last owns
     * its result listener. For example, lng 116.4 and lat 39.9 are stored as "116.4" and "39.9".
     */
    public NavigationUtil(String name, double lng, double lat) {
        RoutePlanSearch routePlan = RoutePlanSearch.newInstance();

        mNaviPool.put(Navi_baidu, new ToBaidu(routePlan, name));
        mNaviPool.put(Navi_baidu_web, new ToBaiduWeb(routePlan, name));
        mNaviPool.put(Navi_gaode, new ToGaode());

        this.mBdLng = String.valueOf(lng);
        this.mBdLat = String.valueOf(lat);
    }

    /**
     * Keeps the strings as given. They must parse as doubles later in the route search, or
     * Double.parseDouble throws there.
     */
    public NavigationUtil(String name, String lng, String lat) {
        RoutePlanSearch routePlan = RoutePlanSearch.newInstance();

        mNaviPool.put(Navi_baidu, new ToBaidu(routePlan, name));
        mNaviPool.put(Navi_baidu_web, new ToBaiduWeb(routePlan, name));
        mNaviPool.put(Navi_gaode, new ToGaode());

        this.mBdLng = lng;
        this.mBdLat = lat;
    }

    /***
     * 获取高德坐标系，用编码转换
     */
    public void getGdCoordsys(final Context context) {
        Params params = new Params();
        params.add("TargetCoordsys", "autonavi");
        // Sent as "lng,lat", for example "116.4,39.9".
        params.add("Location", mBdLng + "," + mBdLat);
        OkHttp.post(UrlPool.CONVERT_COORDSYS, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // 当坐标系转换成功时
                JSONObject jsonObject = JSON.parseObject(data);
                // 获取转换后的坐标
                String gjsonData = jsonObject.getString("location");
                // The reply's location is split on the comma: "116.41,39.91" gives mGdLng "116.41"
                // and mGdLat "39.91". A value without a comma makes index 1 throw.
                mGdLng = gjsonData.split(",")[0];
                mGdLat = gjsonData.split(",")[1];
                // Gaode navigation starts only from this callback, so no Gaode launch happens if
                // the conversion request fails.
                mNaviPool.get(Navi_gaode).startAutonavi(context, mGdLng, mGdLat);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * Returns false only when both apps are installed and the choice is left to the popup.
     * Otherwise it returns true after dispatching one path, and the Gaode path completes
     * asynchronously.
     */
    public boolean startAutonavi(Context context, View v) {
        MobclickAgent.onEvent(context, "funnel_MerchantDetail_Page_Navi");//自定义事件事件集合
        // Package checks use v.getContext(); the popup branch passes context, which need2Select
        // casts to Activity.
        if (AppUtil.isAvilible(v.getContext(), "com.baidu.BaiduMap")
                && AppUtil.isAvilible(v.getContext(), "com.autonavi.minimap")) {
            need2Select(context, v);
            return false;
        }
        if (AppUtil.isAvilible(v.getContext(), "com.baidu.BaiduMap")) {
            mNaviPool.get(Navi_baidu).startAutonavi(v.getContext(), mBdLng, mBdLat);
            return true;
        }
        if (AppUtil.isAvilible(v.getContext(), "com.autonavi.minimap")) {
            // Gaode needs its own coordinate system, so the launch waits for the conversion
            // callback.
            getGdCoordsys(v.getContext());
            return true;
        }
        // Neither app is installed, so the Baidu web directions page is used.
        mNaviPool.get(Navi_baidu_web).startAutonavi(v.getContext(), mBdLng, mBdLat);

        return true;
    }

    /**
     * context must be an Activity, because the cast below throws ClassCastException otherwise.
     */
    public void need2Select(final Context context, View v) {
        /**----------------------------获取屏幕高度--------------------------------------*/
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen height in pixels goes to the popup helper and is reused as the y offset in
        // showAtLocation.
        int height = metric.heightPixels;
        /**-------------------------------屏幕弹出窗口------------------------------------------*/
        LayoutInflater inflater = LayoutInflater.from(context);
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout params
        // resolve without attaching the view anywhere.
        View root_memberid = inflater.inflate(R.layout.service_mapview_choose, new LinearLayout(context), false);
        final PopupWindow popup_paymember = FinalUtils.PopupWindows.getPoputWindowHeight(root_memberid, v, height);
        ImageView mapview_choose_delete = (ImageView) root_memberid.findViewById(R.id.mapview_choose_delete);
        TextView mapview_choose_map_gaode_rela = (TextView) root_memberid
                .findViewById(R.id.mapview_choose_map_gaode_rela);
        TextView mapview_choose_map_baidu_rela = (TextView) root_memberid
                .findViewById(R.id.mapview_choose_map_baidu_rela);
        LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) root_memberid
                .findViewById(R.id.center_orderpart_paymemberid_Lin1);
        LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) root_memberid
                .findViewById(R.id.center_orderpart_paymemberid_Lin2);
        mapview_choose_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_paymember.dismiss();
            }
        });
        // Picking a map does not dismiss the popup. Only the close icon and the two outer layouts
        // do.
        mapview_choose_map_gaode_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGdCoordsys(context);
            }
        });
        mapview_choose_map_baidu_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNaviPool.get(Navi_baidu).startAutonavi(context, mBdLng, mBdLat);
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
