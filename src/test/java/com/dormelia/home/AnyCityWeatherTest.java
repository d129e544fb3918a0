/*
 * Picks a hot city and then a province's city on the home tab, checking each time that the weather
 * request names the picked city's code and that the shown temperature changes. It then opens the
 * 7-day screen for the last pick. waitWeather is the wait every step shares, and each reading it
 * returns becomes the baseline for the next pick. The picker intent the home tab launched is
 * captured once and reused to build the picker for both picks.
 */
package com.dormelia.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** A hot city outside the seed's weather, and a city picked by province, show their own weather. */
public class AnyCityWeatherTest extends HomeTestCase {

    /** Waits for the weather of the city code to replace the one shown before; answers the new temperature. */
    private static String waitWeather(final MainActivity main, final String cityCode, final String before) throws Exception {
        // The wait needs three things at once: the newest GetIndexWeather request carries
        // cityCode, the text differs from before, and answered() holds. This keeps an earlier
        // city's reading from passing.
        final TextView temperature = (TextView) main.findViewById(R.id.tv_weather2);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cityCode.equals(lastRequest("/api/Index/GetIndexWeather").getParam("cityCode"))
                        && !temperature.getText().toString().equals(before) && answered();
            }
        }, 60000);
        // The text must be a range with an optional minus on each bound, for example "-3~5℃" or
        // "12~20℃".
        assertTrue(temperature.getText().toString(), temperature.getText().toString().matches("-?\\d+~-?\\d+℃"));
        return temperature.getText().toString();
    }

    @Test
    public void chengduAndWuxiShowTheirOwnWeather() throws Exception {
        final MainActivity main = openHome();
        // 深圳's weather, asked at the start and again on the location fix: both answers in before the user picks a city
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two requests are awaited, the one at start and the one on the location fix. This
                // stops a late answer for the first city from overwriting a picked city.
                return server().requests("/api/Index/GetIndexWeather").size() >= 2 && answered();
            }
        }, 60000);
        // The sleep and the looper idle let pending answers reach the view before the baseline
        // reading is taken.
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(main.findViewById(R.id.tv_city));
        Intent pick = started(main);
        String shenzhen = ((TextView) main.findViewById(R.id.tv_weather2)).getText().toString();

        // 成都 from the hot cities (not among the seed's five weather cities)
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        GridView hot = (GridView) select.findViewById(R.id.gv_selectcity_hot);
        // Position 7 of the hot grid has to be 成都 for the codes checked below to hold.
        assertEquals("成都", ((TextView) hot.getChildAt(7).findViewById(R.id.tv_item_hotcity)).getText().toString());
        click(hot.getChildAt(7));
        String chengdu = waitWeather(main, "510100", shenzhen);
        assertEquals("成都", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // 江苏 → 无锡 by province: 320200 (not 深圳's 440300)
        select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RecyclerView provinces = (RecyclerView) select.findViewById(R.id.rv_selectcity);
        // A RecyclerView creates its child rows only when it is laid out, so without measure and
        // layout getChildAt would return null.
        provinces.measure(0, 0);
        provinces.layout(0, 0, 1080, 3000);
        click(provinces.getChildAt(1));
        PopupWindow pop = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow();
        assertEquals("江苏省", ((TextView) pop.getContentView().findViewById(R.id.tv_pop_selectcity_province)).getText().toString());
        RecyclerView cities = (RecyclerView) pop.getContentView().findViewById(R.id.rv_pop_selectcity);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 1920);
        assertEquals("无锡", ((TextView) cities.getChildAt(8).findViewById(R.id.tv_item_selectcity)).getText().toString());
        click(cities.getChildAt(8));
        // The 成都 reading is the baseline, so the wait ends only once 无锡's weather has replaced it.
        waitWeather(main, "320200", chengdu);
        assertEquals("无锡", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());

        // its 7-day forecast: one wet day, no wash day
        tap(main.findViewById(R.id.tv_weather2));
        // started(main) returns the intent the tap on the temperature launched, and the week
        // screen is built from it.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, started(main)).setup().get();
        final RecyclerView days = (RecyclerView) weather.findViewById(R.id.rv_weather);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return days.getAdapter() != null && days.getAdapter().getItemCount() == 7;
            }
        }, 60000);
        assertEquals("320200", lastRequest("/api/Uitl/GetWeekWeatherList").getParam("cityCode"));
        days.measure(0, 0);
        days.layout(0, 0, 1080, 3000);
        int wet = 0;
        // Laying the list out 3000 pixels tall is meant to put all 7 days on screen, so each has a
        // child view.
        for (int i = 0; i < 7; i++) {
            String desc = ((TextView) days.getChildAt(i).findViewById(R.id.tv_weatherdesc)).getText().toString();
            // A day with rain or snow counts as wet, and each wet day must read 不适宜洗车. Exactly one
            // such day is expected.
            if (desc.contains("雨") || desc.contains("雪")) {
                wet++;
                assertEquals("不适宜洗车", ((TextView) days.getChildAt(i).findViewById(R.id.tv_washcar)).getText().toString());
            }
        }
        assertEquals(1, wet);
    }
}
