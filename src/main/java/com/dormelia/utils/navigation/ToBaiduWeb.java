/*
 * Shows Baidu's web driving directions in a browser. It follows the same steps as ToBaidu: a
 * route-plan listener on the shared RoutePlanSearch, then a driving search from the current
 * location when one is known. On success it builds an http direction URL from the first route's
 * end points and opens it with ACTION_VIEW.
 */
package com.dormelia.utils.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

public class ToBaiduWeb implements INavigation {

    /**
     * Destination label, URL-encoded into the destination parameter.
     */
    protected String mShopName;
    private RoutePlanSearch mSearch;

    public ToBaiduWeb(RoutePlanSearch search, String shopName) {
        this.mSearch = search;
        this.mShopName = shopName;
    }

    @Override
    public void startAutonavi(final Context context, String lng, String lat) {
        // Replaces any listener ToBaidu set on the same RoutePlanSearch, since NavigationUtil
        // passes one shared instance to both.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {

                // Only a successful result passes; any error code ends the callback with no
                // message.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                    result.getSuggestAddrInfo();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Both end points come from the first returned route, not from the lng and lat
                    // arguments.
                    DrivingRouteLine drivingRouteLine = result.getRouteLines().get(0);
                    LatLng bigLatLng = drivingRouteLine.getStarting().getLocation();
                    LatLng endLatLng = drivingRouteLine.getTerminal().getLocation();
                    String origin = "latlng:" + bigLatLng.latitude + "," + bigLatLng.longitude + "|name:我的位置";
                    String destination = "latlng:" + endLatLng.latitude + "," + endLatLng.longitude + "|name:"
                            + Uri.encode(mShopName);
                    String mode = "driving";
                    // The city name is inserted into the query string without Uri.encode.
                    String region = LbsMgr.getCity();
                    String path = "http://api.map.baidu.com/direction?origin=%s&destination=%s&mode=%s&region=%s&output=html&src=示例网|ExampleApp";
                    // Example: origin "latlng:39.9,116.4|name:我的位置" fills origin=, and output=html
                    // requests the page form of the directions.
                    String urlStr = String.format(path, origin, destination, mode, region);
                    Uri uri = Uri.parse(urlStr);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets startActivity run from a non-Activity context, and CLEAR_TASK
                    // clears the task the browser opens into.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        });

        // 没有定位就算不出路线：告诉用户，而不是什么都不做
        if (!LbsMgr.locatedSuccessed()) {
            Toaster.show(context, "定位失败，无法导航");
        }
        // Runs even after the toast; searchButtonProcess skips the search when there is no fix.
        searchButtonProcess(lat, lng);
    }

    private void searchButtonProcess(String lat, String lng) {
        // Without a location fix nothing is searched, so the listener above never fires for this
        // call.
        if (LbsMgr.locatedSuccessed()) {
            LatLng stLatLng = new LatLng(LbsMgr.getLatitude(), LbsMgr.getLongitude());
            // 处理搜索按钮响应
            double endlat = Double.parseDouble(lat);
            // lat and lng must be decimal strings; otherwise Double.parseDouble throws, and
            // nothing here catches it.
            double endlng = Double.parseDouble(lng);
            LatLng endLatLng = new LatLng(endlat, endlng);
            PlanNode stNode = PlanNode.withLocation(stLatLng);
            PlanNode enNode = PlanNode.withLocation(endLatLng);
            // The result arrives asynchronously at the listener installed in startAutonavi.
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }
    }
}
