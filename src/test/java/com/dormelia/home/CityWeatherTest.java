/*
 * Covers three paths on the home tab. A city picked in SelectCityActivity, either from the hot
 * grid or through a province popup, must become the tab's city and the code of its next weather
 * request. The 7-day screen must list seven days, with each rainy day marked as no wash day. A
 * city set in preferences before the home screen opens must be shown and its weather asked.
 * lastWeatherCity, together with answered(), is the wait condition for each pick.
 */
package com.dormelia.home;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.module.home.activity.SelectCityActivity;
import com.dormelia.module.home.activity.WeatherActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pick a city, the 7-day weather, and the located city. */
public class CityWeatherTest extends HomeTestCase {

    private static String lastWeatherCity() {
        // Returns the cityCode parameter of the newest home weather request, the code the tab last
        // asked weather for.
        return lastRequest("/api/Index/GetIndexWeather").getParam("cityCode");
    }

    @Test
    public void pickedCityReachesTheHomeTabAndItsWeather() throws Exception {
        final MainActivity main = openHome();
        tap(main.findViewById(R.id.tv_city));
        Intent pick = started(main);
        // The picker is told the current city through the currentcity extra, which it shows in
        // tv_selectcity_current.
        assertEquals("深圳", pick.getStringExtra("currentcity"));

        // a hot city
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        assertEquals("深圳", ((TextView) select.findViewById(R.id.tv_selectcity_current)).getText().toString());
        GridView hot = (GridView) select.findViewById(R.id.gv_selectcity_hot);
        assertEquals("上海", ((TextView) hot.getChildAt(1).findViewById(R.id.tv_item_hotcity)).getText().toString());
        click(hot.getChildAt(1));
        // Picking a city finishes the picker at once, and the result then goes back to the home
        // tab.
        assertTrue(select.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "310100".equals(lastWeatherCity()) && answered();
            }
        }, 60000);
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // a province, then one of its cities in the popup
        select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RecyclerView provinces = (RecyclerView) select.findViewById(R.id.rv_selectcity);
        provinces.measure(0, 0);
        // The RecyclerView needs measure and layout before getChildAt returns its province rows.
        provinces.layout(0, 0, 1080, 3000);
        assertEquals("浙江省", ((TextView) provinces.getChildAt(2).findViewById(R.id.tv_item_selectcity)).getText().toString());
        // Tapping a province opens a popup of its cities instead of finishing the picker.
        click(provinces.getChildAt(2));
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        assertEquals("浙江省", ((TextView) pop.getContentView().findViewById(R.id.tv_pop_selectcity_province)).getText().toString());
        RecyclerView cities = (RecyclerView) pop.getContentView().findViewById(R.id.rv_pop_selectcity);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 1920);
        assertEquals("杭州", ((TextView) cities.getChildAt(0).findViewById(R.id.tv_item_selectcity)).getText().toString());
        click(cities.getChildAt(0));
        assertTrue(select.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "330100".equals(lastWeatherCity()) && answered();
            }
        }, 60000);
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void weatherScreenListsSevenDaysAndWetDaysAreNoWashDays() throws Exception {
        MainActivity main = openHome();
        tap(main.findViewById(R.id.tv_weather2));
        final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, started(main)).setup().get();
        final RecyclerView days = (RecyclerView) weather.findViewById(R.id.rv_weather);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getItemCount() == 7;
            }
        }, 60000);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 3000);
        // With no pick or located city, the week is asked for code 440300.
        assertEquals("440300", lastRequest("/api/Uitl/GetWeekWeatherList").getParam("cityCode"));
        assertEquals("今天", ((TextView) days.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        int wet = 0;
        for (int i = 0; i < 7; i++) {
            ViewGroup row = (ViewGroup) days.getChildAt(i);
            String desc = ((TextView) row.findViewById(R.id.tv_weatherdesc)).getText().toString();
            String wash = ((TextView) row.findViewById(R.id.tv_washcar)).getText().toString();
            // Only rain counts as wet here, and the desc is the assertion message, so a failure
            // names the day.
            if (desc.contains("雨")) {
                wet++;
                assertEquals(desc, "不适宜洗车", wash);
            }
        }
        assertEquals(1, wet);
    }

    @Test
    public void locatedCityIsShownAndItsWeatherAsked() throws Exception {
        // The preferences are committed before openHome so they are in place when the home screen
        // starts. commit writes synchronously.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("stub_city", "广州市")
                .putString("stub_province", "广东省").putString("stub_lat", "23.13").putString("stub_lon", "113.26").commit();
        final MainActivity main = openHome();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "440100".equals(lastWeatherCity()) && answered();
            }
        }, 60000);
        // The tab shows 广州 while LbsMgr keeps the full name 广州市, the latitude and the province.
        assertEquals("广州", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("广州市", com.dormelia.app.LbsMgr.getCity());
        assertEquals(23.13, com.dormelia.app.LbsMgr.getLatitude(), 0.0001);
        assertEquals("广东省", com.dormelia.app.LbsMgr.getProvince());
    }
}
