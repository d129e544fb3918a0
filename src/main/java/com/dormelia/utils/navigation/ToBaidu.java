/*
 * Opens the Baidu Maps app with driving directions from the device's current position to a shop.
 * startAutonavi installs a route-plan listener on the shared RoutePlanSearch and then calls
 * searchButtonProcess, which requests a driving route from the located position to the target.
 * When that result arrives, the listener builds a bdapp intent from the first route's end points.
 * Without a location fix, no search is issued and only a toast appears. startAutonavi2 instead
 * builds an intent directly, without a route search.
 */
package com.dormelia.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dormelia.app.LbsMgr;
import com.idroid.widget.Toaster;

import java.net.URISyntaxException;

public class ToBaidu implements INavigation {

    /**
     * Destination label; the route-based intent URL-encodes it, while startAutonavi2 inserts it as
     * is.
     */
    protected String mShopName;
    private RoutePlanSearch mSearch;

    public ToBaidu(RoutePlanSearch search, String shopName) {
        this.mSearch = search;
        this.mShopName = shopName;
    }

    /**
     * Puts lat before lon in the latlng pair. Any failure, including the Baidu app being absent,
     * is only printed.
     */
    public void startAutonavi2(Context context, String lon, String lat) {
        try {
            Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" + lat + "," + lon
                    + "|name:我的位置&origin=" + mShopName + "&mode=driving?ion=" + mShopName
                    + "&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent); // 启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAutonavi(final Context context, String lng, String lat) {

        // Setting the listener on the shared search object replaces any earlier one, so the next
        // driving result reaches only this listener.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // Every error code other than NO_ERROR returns here, so the code below runs only
                // for a successful search.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e("123", "onGetDrivingRouteResult: ");
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    Log.e("123", "起终点或途经点地址有岐义: ");
                    result.getSuggestAddrInfo();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Both end points come from the first returned route, not from the lng and lat
                    // arguments.
                    DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
                    LatLng bigLatLng = drivingRouteLine.getStarting().getLocation();
                    LatLng endLatLng = drivingRouteLine.getTerminal().getLocation();
                    // Latitude comes first: a start at 39.9, 116.4 gives
                    // "latlng:39.9,116.4|name:我的位置".
                    String origin = "latlng:" + bigLatLng.latitude + "," + bigLatLng.longitude + "|name:我的位置";
                    String destination = "latlng:" + endLatLng.latitude + "," + endLatLng.longitude + "|name:"
                            + Uri.encode(mShopName);
                    String mode = "driving";
                    // The city from LbsMgr is URL-encoded so it can sit in the region query
                    // parameter.
                    String region = Uri.encode(LbsMgr.getCity());
                    try {
                        String intentStr = "intent://map/direction?origin=%s&destination=%s&mode=%s&region=%s&src=示例网|ExampleApp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
                        Intent intent = Intent.parseUri(String.format(intentStr, origin, destination, mode, region), 0);
                        // NEW_TASK lets startActivity work from a non-Activity context, and
                        // CLEAR_TASK clears the task the map app opens into.
                        if (intent != null) {
                            // 启动跳转
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        // 没有定位就算不出路线：告诉用户，而不是什么都不做
        if (!LbsMgr.locatedSuccessed()) {
            Toaster.show(context, "定位失败，无法导航");
        }
        // Runs even after the toast; searchButtonProcess checks the fix again and returns without
        // searching.
        searchButtonProcess(lat, lng);
    }

    private void searchButtonProcess(String lat, String lng) {
        if (!LbsMgr.locatedSuccessed()) {
            Log.e("123", "处理搜索按钮响应: ");
            return;
        }
        // The start point is the device position currently held by LbsMgr.
        LatLng stLatLng = new LatLng(LbsMgr.getLatitude(), LbsMgr.getLongitude());
        // 处理搜索按钮响应
        double endlat = Double.parseDouble(lat);
        // Both strings must be decimal numbers. A non-numeric one throws NumberFormatException and
        // a null one NullPointerException, and neither is caught here.
        double endlng = Double.parseDouble(lng);
        LatLng endLatLng = new LatLng(endlat, endlng);
        PlanNode stNode = PlanNode.withLocation(stLatLng);
        PlanNode enNode = PlanNode.withLocation(endLatLng);
        // The search runs asynchronously, and its result goes to the listener installed in
        // startAutonavi, which is why that listener is set before this call.
        mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
    }
}
