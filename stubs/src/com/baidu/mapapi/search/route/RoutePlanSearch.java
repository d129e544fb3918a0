// Stand-in for Baidu RoutePlanSearch: a driving search answers, on the main looper, one straight route line between the two points.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;
    private boolean mDestroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    /**
     * Returns false (and answers nothing) when destroyed or the option lacks an end. Otherwise the
     * listener set at answer time gets a result: one line from the start to the end, or
     * RESULT_NOT_FOUND when an end has no coordinates.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (mDestroyed || option == null || option.from == null || option.to == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from.getLocation() == null || option.to.getLocation() == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int metres = (int) Math.round(DistanceUtil.getDistance(option.from.getLocation(),
                    option.to.getLocation()));
            result.getRouteLines().add(new DrivingRouteLine(new RouteNode(option.from.getLocation()),
                    new RouteNode(option.to.getLocation()), metres));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
