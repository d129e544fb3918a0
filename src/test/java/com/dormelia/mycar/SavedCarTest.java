/*
 * Follows one saved car from the insurer hotline screen to storage. A newly logged-in member with
 * one car opens the car list, then the hotline screen, which leads through car info and other info
 * to an insurer popup. After the save, the still-open hotline screen must show the chosen insurer
 * and its number. The stub server must hold the insurer id, and CarMgr must cache the same car as
 * a VehicleBean.
 */
package com.dormelia.mycar;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.module.resuce.RescueInsuranceMoreActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.activity.OtherInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.utils.CarMgr;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A saved car reaches CarMgr and the screens that read it, written for VehicleBean or BindingModelsJiLu; delete. */
public class SavedCarTest extends CarTestCase {

    @Test
    public void aSavedCarReachesCarMgrAndTheInsurerScreenWrittenForTheOlderCarClass() throws Exception {
        // The member is kept so that serverCars can read this member's cars back from the server
        // at the end.
        final Member m = loginNewMember(car("粤B77777", "10101", true));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        // The car list must show its one row before the hotline screen is built.
        waitForRows((ListView) mine.findViewById(R.id.lv_car_list), 1);

        // the insurer hotlines keep the selected car in a BindingModelsJiLu; this car has no insurer yet
        RescueInsuranceMoreActivity insurers = Robolectric.buildActivity(RescueInsuranceMoreActivity.class).setup().get();
        waitForText((TextView) insurers.findViewById(R.id.insure_hint), "还没完善爱车档案");
        click(insurers.findViewById(R.id.insurance_hint_btn));
        CarInfoActivity info = open(started(insurers));

        click(info.findViewById(R.id.tv_carinfo_other));
        Intent otherIt = started(info);
        final OtherInfoActivity other = open(otherIt);
        // The click sits inside the condition, so every poll clicks again until a popup window
        // exists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                click(other.findViewById(R.id.lyt_otherinfo_safe));
                return shadowOf(app()).getLatestPopupWindow() != null;
            }
        }, 60000);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_pop_selectsafe_confirm)); // the first: 中国人保财险
        click(other.findViewById(R.id.tv_otherinfo_confirm));
        // Hands the other-info screen's outcome for otherIt back to the car-info screen, so that
        // the save below carries the chosen insurer.
        deliver(info, otherIt, other);
        click(info.findViewById(R.id.tv_carinfo_save));

        final TextView name = (TextView) insurers.findViewById(R.id.insure_name);
        // The same hotline views are watched, so the already-open screen has to refresh itself
        // after the save.
        waitForText(name, "中国人保财险");
        final View myInsurer = insurers.findViewById(R.id.insure_me);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return myInsurer.getVisibility() == View.VISIBLE;
            }
        }, 60000);
        assertEquals("95518", ((TextView) insurers.findViewById(R.id.insure_tel)).getText().toString());
        // The first insurer in the popup reaches the server as id 1.
        assertEquals(1, serverCars(m).getJSONObject(0).getIntValue("InsuranceComID"));
        VehicleBean cached = CarMgr.getSelectedCar(app());
        assertEquals("中国人保财险", cached.getInsuranceComName());
        // Still one car: the save changed the cached car and added none.
        assertEquals(1, CarMgr.getList(app()).size());
    }
}
