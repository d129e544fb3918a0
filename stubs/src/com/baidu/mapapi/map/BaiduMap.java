// Stand-in for Baidu map BaiduMap: keeps the map status, overlays, my-location data and listeners; status changes notify the listener; performMarkerClick fires marker clicks.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Baidu's default view: Beijing at zoom 12. */
    private MapStatus mStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private OnMapStatusChangeListener mStatusListener;
    private OnMapClickListener mClickListener;
    private OnMarkerClickListener mMarkerListener;

    BaiduMap() {
    }

    /** Removes every overlay. */
    public void clear() {
        mOverlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map, in the order added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(mOverlays));
    }

    /** Applies the change at once and tells the status listener (start, change, finish). */
    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** No animation here: same as setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        OnMapStatusChangeListener l = mStatusListener;
        if (l != null) {
            l.onMapStatusChangeStart(mStatus);
        }
        mStatus = update.applyTo(mStatus);
        if (l != null) {
            l.onMapStatusChange(mStatus);
            l.onMapStatusChangeFinish(mStatus);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mMyLocationData;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerListener = listener;
    }

    /**
     * What a tap on a marker does: hands it to the marker click listener. Returns the listener's
     * answer, false when the marker is not on the map or no listener is set.
     */
    public boolean performMarkerClick(Marker marker) {
        if (mMarkerListener == null || !mOverlays.contains(marker)) {
            return false;
        }
        return mMarkerListener.onMarkerClick(marker);
    }
}
