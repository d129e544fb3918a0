/*
 * Tests the 爱车档案 screen, MyCarActivity, for members logged in with one or two cars. The screen is
 * reached from the 我的 tab's grid, from a pick intent carrying jumpfrom, or from the home car
 * module. Checks cover the list rows, the list and selected car that CarMgr keeps for other
 * screens, the server's default flags, and the result or editor intent each pick mode produces.
 */
package com.dormelia.mycar;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.home.MainActivity;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.utils.CarMgr;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 爱车档案 (MyCarActivity): the list, the default car, picking a car for another screen. */
public class MyCarTest extends CarTestCase {

    private static MyCarActivity openFromCentreTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        GridView grid = (GridView) main.findViewById(R.id.gv_function);
        // Item 0 of the centre tab's function grid must be my cars; performItemClick with a row
        // built from the adapter fires the grid's listener as a user tap would.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent it = started(main);
        assertEquals(MyCarActivity.class.getName(), it.getComponent().getClassName());
        return open(it);
    }

    @Test
    public void centreTabListsMyCarsAndTheCheckMakesAnotherTheDefault() throws Exception {
        final Member m = loginNewMember(car("粤B11111", "10101", true), car("粤B22222", "40201", false));
        MyCarActivity activity = openFromCentreTab();
        ListView list = (ListView) activity.findViewById(R.id.lv_car_list);
        waitForRows(list, 2);
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(texts(second).contains("粤B22222"));
        // The row resolves the car's breed id through the server's model data into brand, series
        // and version joined by tabs.
        assertTrue(texts(second).contains("大众\t朗逸\t2020款 1.5L 自动舒适版"));
        // the list is kept for the other screens
        assertEquals(2, CarMgr.getList(app()).size());
        // Before any change the selected car is the one flagged default, the first.
        assertEquals("粤B11111", CarMgr.getSelectedCar(app()).getLicenseNumber());

        click(second.findViewById(R.id.edit_btn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Tapping the second row's edit button must move the default on the server and in
                // CarMgr; the wait needs both, as either may update first.
                return serverCars(m).getJSONObject(1).getBooleanValue("IsDefaultCar")
                        && "粤B22222".equals(CarMgr.getSelectedCar(app()).getLicenseNumber());
            }
        }, 60000);
        assertFalse(serverCars(m).getJSONObject(0).getBooleanValue("IsDefaultCar"));
        // A freshly built row must show moren_image, the default marker.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.moren_image).getVisibility());
    }

    @Test
    public void pickModeReturnsTheTappedCarAndAnIncompleteOneOpensTheEditor() throws Exception {
        loginNewMember(car("粤B33333", "10101", true), car("粤B44444", "20101", false));
        // the violation screens pick a car as is (jumpfrom 3)
        Intent pick = new Intent(app(), MyCarActivity.class).putExtra("jumpfrom", MyCarActivity.TypeWeizhangSelect);
        MyCarActivity activity = Robolectric.buildActivity(MyCarActivity.class, pick).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_car_list);
        waitForRows(list, 2);
        // In mode 3 a tap finishes the screen at once with result 101 and the tapped car as a
        // VehicleBean under "object", even though car() left its data incomplete.
        list.performItemClick(null, 1, 0);
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        VehicleBean picked = (VehicleBean) shadowOf(activity).getResultIntent().getSerializableExtra("object");
        assertEquals("粤B44444", picked.getLicenseNumber());

        // the insurance screens need the insurer and expiry first (jumpfrom 2)
        pick.putExtra("jumpfrom", MyCarActivity.TypeSelect);
        activity = Robolectric.buildActivity(MyCarActivity.class, pick).setup().get();
        list = (ListView) activity.findViewById(R.id.lv_car_list);
        waitForRows(list, 2);
        list.performItemClick(null, 0, 0);
        Intent edit = started(activity);
        assertEquals(CarInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("insurance_perfect", edit.getStringExtra("modify_type"));
        assertEquals("粤B33333", ((VehicleBean) edit.getSerializableExtra("model")).getLicenseNumber());
    }

    @Test
    public void homeCarModuleShowsTheDefaultCarAndOpensMyCars() throws Exception {
        loginNewMember(car("粤B55555", "30101", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView title = (TextView) main.findViewById(R.id.tv_car_title);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The home module's title fills in once the car list arrives, so the wait is for
                // the default car's plate.
                return "粤B55555".equals(title.getText().toString());
            }
        }, 60000);
        click(title);
        Intent it = started(main);
        assertEquals(MyCarActivity.class.getName(), it.getComponent().getClassName());
        // show_check is passed as the string "true", not a boolean, which is also how the
        // insurance test opens my cars.
        assertEquals("true", it.getStringExtra("show_check"));
    }
}
