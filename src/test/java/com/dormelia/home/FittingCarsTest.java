/*
 * Gives a new member one car, a copy of member 10001's first car re-pointed to brand 4, series 402
 * and breed 40201. It then opens 配件, goes to the second page of the fittings group and taps 刹车片.
 * The check is that the product request carries the car's brand and series, and that exactly six
 * products come back, each with an odd number in its pid.
 */
package com.dormelia.home;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.shopping.ShoppingListActivity;
import com.dormelia.databack.pojo.ProductPojo;
import com.dormelia.databack.pojo.Supplies;
import com.dormelia.module.shopping.activity.ShoppingMainActivity;
import com.dormelia.utils.CarMgr;
import com.dormelia.service.R;
import com.dormelia.stubserver.CarApi;
import com.dormelia.stubserver.Member;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The fittings list of a member's 大众 朗逸 holds the brake pads made for it. */
public class FittingCarsTest extends HomeTestCase {

    @Test
    public void brakePadsOfTheMembersCarAreListed() throws Exception {
        Member m = loginNewMember("13700018008");
        // The copy keeps the seeded car's other fields. Only the three ids are overwritten before
        // it becomes the new member's only car.
        JSONObject langyi = server().state().member("10001").extra.getJSONArray(CarApi.CARS).getJSONObject(0).clone();
        langyi.put("BrandId", "4");
        langyi.put("AutoSeries", "402");
        langyi.put("BreedId", "40201");
        JSONArray cars = new JSONArray();
        cars.add(langyi);
        m.extra.put(CarApi.CARS, cars);
        ShoppingMainActivity parts = shoppingHome();
        // Waits until the app's selected car has brand 4, so the tapped list below filters by this
        // car.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CarMgr.getNormalSelectedCar(app()) != null && "4".equals(CarMgr.getNormalSelectedCar(app()).getBrandId());
            }
        }, 60000);

        // 配件 → 汽车配件, its second page → 刹车片: a list that the member's car filters (not opened as "classify")
        ViewPager pager = (ViewPager) parts.findViewById(R.id.frgm_fittings_group).findViewById(R.id.group_pager);
        pager.setCurrentItem(1);
        // Idling lets the pager create its second page, so getChildAt(1) can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView page = (GridView) pager.getChildAt(1);
        assertEquals("刹车片", ((Supplies) page.getItemAtPosition(5)).getName());
        // The click is made by position alone, with a null view; position 5 was checked to be 刹车片
        // just above.
        page.performItemClick(null, 5, 0);
        ShoppingListActivity shopping = Robolectric.buildActivity(ShoppingListActivity.class, started(parts)).setup().get();
        final ListView list = (ListView) shopping.findViewById(R.id.orderListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Header and footer views are excluded, so the wait ends only once at least one
                // product row has arrived.
                return !server().requests("/api/Product/GetProductByCategoryId").isEmpty() && list.getAdapter() != null
                        && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() && answered();
            }
        }, 60000);
        assertEquals("4", lastRequest("/api/Product/GetProductByCategoryId").getParam("ProductBrandId"));
        assertEquals("402", lastRequest("/api/Product/GetProductByCategoryId").getParam("AutoSeriesId"));
        // the six pads named for 大众 朗逸 (p3001, p3003, ... p3011), none of 丰田's
        assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        for (int i = 0; i < 6; i++) {
            String pid = ((ProductPojo) list.getItemAtPosition(list.getHeaderViewsCount() + i)).getPid();
            // Each pid must be odd after its first character. For example "p3001" gives 3001, and
            // 3001 % 2 == 1.
            assertEquals(pid, 1, Integer.parseInt(pid.substring(1)) % 2);
        }
    }
}
