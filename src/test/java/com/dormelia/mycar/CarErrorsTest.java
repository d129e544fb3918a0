/*
 * Checks that the car screens refuse bad input on the device without asking the server. It also
 * checks that server refusals of car changes show a toast and leave the server's car list as it
 * was. loginNewMember seeds a new member with cars built by car(), and screens are built directly
 * with Robolectric and driven by clicks and setText. Server effects are read through sent() and
 * serverCars(m), device state through CarMgr.
 */
package com.dormelia.mycar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.activity.LicenceInfoActivity;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Request;
import com.dormelia.utils.CarMgr;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The error paths of the car jobs, checked in the app and refused by the server. */
public class CarErrorsTest extends CarTestCase {

    /**
     * Counts requests recorded for path whose member id is m's, so requests made for other members
     * are ignored; the result is 0 when there are none.
     */
    private static int sent(Member m, String path) {
        int n = 0;
        for (Request r : server().requests(path)) {
            if (m.memberId.equals(r.getMemberId())) {
                n++;
            }
        }
        return n;
    }

    /**
     * setup() takes the editor through create, start and resume, so its views are ready to use
     * with model in the "model" extra.
     */
    private static CarInfoActivity editor(VehicleBean model) {
        return Robolectric.buildActivity(CarInfoActivity.class,
                new Intent(app(), CarInfoActivity.class).putExtra("model", model)).setup().get();
    }

    /**
     * Polls the latest toast's text until it equals text, with a 60000 limit. This catches toasts
     * raised only after a server answer, which a direct read would miss.
     */
    private static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
    }

    @Test
    public void theScreensRefuseIncompleteInputWithoutAsking() throws Exception {
        // Five cars with plates ending 0 to 4; only the first (i == 0) is the default.
        JSONObject[] five = new JSONObject[5];
        for (int i = 0; i < 5; i++) {
            five[i] = car("粤B2000" + i, "10101", i == 0);
        }
        Member m = loginNewMember(five);
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        // All five rows must be shown before the add button is tried.
        waitForRows((ListView) mine.findViewById(R.id.lv_car_list), 5);
        click(mine.findViewById(R.id.tv_mycar_add));
        // With five cars the add button only toasts, and no screen is started.
        assertEquals("最多添加五款爱车", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // An empty VehicleBean opens the editor for a new car; saving with no plate is the first
        // refusal.
        CarInfoActivity info = editor(new VehicleBean());
        click(info.findViewById(R.id.tv_carinfo_save));
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_carinfo_plate)).setText("12345");
        ((EditText) info.findViewById(R.id.et_carinfo_frame)).setText("LSVAC43C5L2");
        click(info.findViewById(R.id.tv_carinfo_save));
        // With a plate present, the frame number is checked next. It has 11 characters here, while
        // the full VINs in the other tests have 17.
        assertEquals("请输入完整的车架号", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        LicenceInfoActivity licence = Robolectric.buildActivity(LicenceInfoActivity.class,
                new Intent(app(), LicenceInfoActivity.class).putExtra("model", new VehicleBean())).setup().get();
        ((EditText) licence.findViewById(R.id.et_licenceinfo_idcard)).setText("4403011990");
        click(licence.findViewById(R.id.tv_licenceinfo_confirm));
        // A 10-digit ID number is refused. The 18-character one below passes, and the 7-digit file
        // number is refused next.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) licence.findViewById(R.id.et_licenceinfo_idcard)).setText("440301199001011234");
        ((EditText) licence.findViewById(R.id.et_licenceinfo_phone)).setText("13912345678");
        ((EditText) licence.findViewById(R.id.et_licenceinfo_code)).setText("4403001");
        click(licence.findViewById(R.id.tv_licenceinfo_confirm));
        assertEquals("请输入完整的档案编号", ShadowToast.getTextOfLatestToast());
        assertFalse(licence.isFinishing());
        // Every refusal happened on the device, so no save request was sent for this member.
        assertEquals(0, sent(m, "/api/Accounts/SaveMyBreed"));
    }

    @Test
    public void theServerRefusesATakenPlateAGoneCarAnUnknownVinAndAGoneDefault() throws Exception {
        // Two cars, the first one default.
        Member m = loginNewMember(car("粤B30001", "10101", true), car("粤B30002", "20101", false));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_car_list);
        waitForRows(rows, 2);

        // a new car with the plate of one of mine
        CarInfoActivity info = editor(new VehicleBean());
        ((TextView) info.findViewById(R.id.tv_carinfo_area)).setText("粤B");
        ((EditText) info.findViewById(R.id.et_carinfo_plate)).setText("30002");
        // Area plus number gives 粤B30002, the second seeded car, so the server refuses the
        // duplicate and the editor stays open.
        click(info.findViewById(R.id.tv_carinfo_save));
        waitToast("车牌粤B30002已在您的爱车档案中");
        assertFalse(info.isFinishing());

        // a scanned VIN of no known model
        click(info.findViewById(R.id.iv_top_bg));
        // The top image starts the camera screen; its result carries the text put in the ocrresult
        // extra.
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        camera.putExtra("ocrresult", "号牌号码:粤B9K124,车辆类型:小型轿车,所有人:李四,住址:深圳市南山区,使用性质:非营运,"
                + "车辆识别代号:LZZAB12C3L2000001,发动机号码:EA888124");
        // The VIN in this text matches no known model, so the editor toasts and shows the no-car
        // label.
        deliver(info, camera, open(camera));
        waitToast("未能识别该车架号对应的车型");
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_carinfo_nocar).getVisibility());

        // the second car is deleted elsewhere while its editor and the list are open
        VehicleBean second = CarMgr.getList(app()).get(1);
        serverCars(m).remove(1);
        CarInfoActivity stale = editor(second);
        click(stale.findViewById(R.id.tv_carinfo_save));
        waitToast("保存失败，请刷新爱车档案");
        // The refused save must not add the car back.
        assertEquals(1, serverCars(m).size());

        // The list was not refreshed, so row 1 still shows the removed car; its view is built from
        // the adapter and its edit button is clicked.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.edit_btn));
        waitToast("该车辆不存在,请刷新爱车档案");
        // The refused request leaves the first car as the default.
        assertTrue(serverCars(m).getJSONObject(0).getBooleanValue("IsDefaultCar"));
    }
}
