/*
 * Opens the station screen with location permission granted and waits for the list of oil
 * stations. It asserts the list's order, a station that must be absent, and the oilType sent to
 * the server. It then switches to the map fragment and digs its MapView out of the view tree. Once
 * the map shows three markers, clicking the third must turn the pager to page 2.
 */
package com.dormelia.module.oilstation;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.dormelia.AppTestCase;
import com.dormelia.module.oilstation.frgm.OilElectricStationMapViewFragment;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Oil, gas and charging stations near the position, as a list and on the map. */
public class StationTest extends AppTestCase {

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search that answers the first MapView under root, or null if none; getMap on a
     * null answer would throw.
     */
    private static MapView mapView(View root) {
        if (root instanceof MapView) {
            return (MapView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                MapView found = mapView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void nearbyStationsAreListedByDistanceAndTheMapPagerFollowsTheMarkerPicked() throws Exception {
        grantPermissions();
        final OilElectricStationActivity stations = launch(OilElectricStationActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(stations).contains("中石化福田加油站");
            }
        }, 60000);
        // the stand-in position is Shenzhen's centre: the three oil stations within 10 km, nearest first, none of Dongguan
        List<String> texts = shown(stations);
        // indexOf is -1 for a missing text, so this also fails if the Shell station is absent,
        // since the Futian one was already awaited.
        assertTrue(texts.toString(), texts.indexOf("中石化福田加油站") < texts.indexOf("壳牌梅林加油站"));
        assertTrue(!texts.contains("中石化东莞加油站"));
        Request asked = server().requests("/api/OilStation/GetOilStations").get(0);
        // The first recorded request to the station service must ask for oilType "1".
        assertEquals("1", asked.getParam("oilType"));

        // the map page: one marker a station; picking one turns the pager to it
        View list = stations.getSupportFragmentManager().getFragments().get(0).getView();
        click(list.findViewById(R.id.right_image));
        final OilElectricStationMapViewFragment map = (OilElectricStationMapViewFragment)
                stations.getSupportFragmentManager().getFragments().get(1);
        final BaiduMap baidu = mapView(map.getView()).getMap();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The map must be visible as well, since markers may be added before the switch to
                // it completes.
                return map.isVisible() && markers(baidu).size() == 3;
            }
        }, 60000);
        ViewPager pager = (ViewPager) map.getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        baidu.performMarkerClick(markers(baidu).get(2));
        // The pager change is applied on the main looper, so it is run empty before the page is
        // read.
        shadowIdle();
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Keeps only markers, in overlay order, so index 2 is the third marker added and is expected
     * to match pager page 2.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<Marker>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
