/*
 * Walks the add and edit flows of a member's car through the editor screen and the screens it
 * starts: plate area, brand-series-model pickers, camera scan, other info and licence info. Each
 * step takes the intent a screen started with started() and builds that screen with open(). For
 * screens that return a result, deliver() hands the pair back to the caller. After a save, the
 * test reads the car the server holds through serverCars(m) and the selected car CarMgr keeps on
 * the device, so the request fields and the local copy are both checked.
 */
package com.dormelia.mycar;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.home.MainActivity;
import com.dormelia.module.mycar.ChepaiSelectActivity;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.activity.LicenceInfoActivity;
import com.dormelia.mycar.activity.OtherInfoActivity;
import com.dormelia.mycar.activity.SelectCarBrandActivity;
import com.dormelia.mycar.activity.SelectCarSeriesActivity;
import com.dormelia.mycar.activity.SelectCarTypeActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.utils.CarMgr;
import com.idroid.wheelview.WheelView;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add and edit a car (CarInfoActivity with its pickers, the licence scan, LicenceInfo, OtherInfo). */
public class CarInfoTest extends CarTestCase {

    /**
     * Clicks save, then waits up to 60000 for the editor to finish; the toast is read only after
     * that wait.
     */
    private static void waitSaved(final CarInfoActivity activity) throws Exception {
        click(activity.findViewById(R.id.tv_carinfo_save));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 60000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** The result of a screen started by startActivityForResult: the stand-in camera returns the text it is given. */
    private static void scan(android.app.Activity caller, String ocr) throws Exception {
        // started returns the intent the caller started, which must be the camera screen.
        Intent camera = started(caller);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The extra must be on the intent before open() builds the camera screen from it.
        camera.putExtra("ocrresult", ocr);
        deliver(caller, camera, open(camera));
    }

    /** The divider above a group's second row once the outer list binds its rows again, as a scroll does: 1 px. */
    private static int dividerAfterABindAgain(android.app.Activity screen, int outerId, int innerId) {
        android.support.v7.widget.RecyclerView outer = (android.support.v7.widget.RecyclerView) screen.findViewById(outerId);
        // Rebinding every row, then measuring and laying out at the current size with EXACTLY
        // specs, makes the RecyclerView rebind and place its children now instead of on a later
        // frame.
        outer.getAdapter().notifyDataSetChanged();
        outer.measure(android.view.View.MeasureSpec.makeMeasureSpec(outer.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(outer.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        outer.layout(outer.getLeft(), outer.getTop(), outer.getRight(), outer.getBottom());
        // Uses the first inner list holding at least two rows; child 1 is the second row, and its
        // top decoration is the divider.
        for (int i = 0; i < outer.getChildCount(); i++) {
            android.support.v7.widget.RecyclerView inner = (android.support.v7.widget.RecyclerView) outer.getChildAt(i).findViewById(innerId);
            if (inner.getChildCount() > 1) {
                return inner.getLayoutManager().getTopDecorationHeight(inner.getChildAt(1));
            }
        }
        // Fails the test when no group shows two rows, instead of returning a misleading height.
        throw new AssertionError("no group of two rows");
    }

    @Test
    public void addFromMyCarsWithPlateAreaAndTheBrandSeriesModelPicker() throws Exception {
        final Member m = loginNewMember();
        MyCarActivity list = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        // The add button starts the editor, which open(started(list)) builds from that intent.
        click(list.findViewById(R.id.tv_mycar_add));
        CarInfoActivity info = open(started(list));

        click(info.findViewById(R.id.tv_carinfo_area));
        Intent areaIt = started(info);
        ChepaiSelectActivity area = open(areaIt);
        GridView provinces = (GridView) area.findViewById(R.id.province_gw);
        // Grid positions are clicked, not texts: province 3, then city 1, give the area asserted
        // below.
        provinces.performItemClick(null, 3, 0); // 浙江
        GridView cities = (GridView) area.findViewById(R.id.city_gw);
        cities.performItemClick(null, 1, 0); // 宁波 浙B
        // Hands the picked area back to the editor, which shows it in the area field.
        deliver(info, areaIt, area);
        assertEquals("浙B", ((TextView) info.findViewById(R.id.tv_carinfo_area)).getText().toString());

        ((EditText) info.findViewById(R.id.et_carinfo_plate)).setText("c8k88");
        ((EditText) info.findViewById(R.id.et_carinfo_motor)).setText("ea888123");
        ((EditText) info.findViewById(R.id.et_car_private)).setText("王五");

        // For a new car this opens the brand picker directly; for an existing car a popup comes
        // first, as the repick test shows.
        click(info.findViewById(R.id.lyt_carinfo_car));
        SelectCarBrandActivity brands = open(started(info));
        textView(root(brands), "大众"); // the brands have come
        // The divider must still be 1 after the rows are bound again.
        assertEquals(1, dividerAfterABindAgain(brands, R.id.rv_carselect, R.id.rv_item_selectcarbrand));
        click(textView(root(brands), "大众"));
        SelectCarSeriesActivity series = open(started(brands));
        click(textView(root(series), "帕萨特"));
        SelectCarTypeActivity types = open(started(series));
        click(textView(root(types), "2019款 280TSI 商务版"));
        // Picking a model finishes all three pickers together.
        assertTrue(types.isFinishing() && series.isFinishing() && brands.isFinishing());
        assertEquals("大众—帕萨特", ((TextView) info.findViewById(R.id.tv_carinfo_brand)).getText().toString());
        assertEquals("2019款 280TSI 商务版", ((TextView) info.findViewById(R.id.tv_carinfo_type)).getText().toString());

        waitSaved(info);
        JSONObject car = serverCars(m).getJSONObject(0);
        // The plate joins area and number and is uppercased: 浙B plus c8k88 gives 浙BC8K88. The
        // engine number is uppercased the same way.
        assertEquals("浙BC8K88", car.getString("LicenseNumber"));
        assertEquals("330200", car.getString("CitySpell"));
        assertEquals("EA888123", car.getString("EngineNumber"));
        assertEquals("王五", car.getString("Owner"));
        // BreedId is the id of the model picked.
        assertEquals("40102", car.getString("BreedId"));
        // The only car is saved as default and becomes the device's selected car.
        assertTrue(car.getBooleanValue("IsDefaultCar"));
        assertEquals("浙BC8K88", CarMgr.getSelectedCar(app()).getLicenseNumber());
    }

    @Test
    public void scanningTheDrivingLicenceFromHomeFillsTheCarAndTheVinFindsTheModel() throws Exception {
        final Member m = loginNewMember();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView title = (TextView) main.findViewById(R.id.tv_car_title);
        // The title must show this text before the click that opens the editor.
        waitForText(title, "添加爱车享优惠");
        click(title);
        CarInfoActivity info = open(started(main));
        // where the VIN is: the sample licence picture, closed by a tap
        click(info.findViewById(R.id.iv_carinfo_frame));
        // The sample picture appears in a popup window, and tapping its image closes it.
        PopupWindow sample = shadowOf(app()).getLatestPopupWindow();
        assertTrue(sample.isShowing());
        click(sample.getContentView().findViewById(R.id.iv_pop_showimg));
        assertTrue(!sample.isShowing());

        click(info.findViewById(R.id.iv_top_bg));
        // The scanned plate 粤B9K123 is split into area 粤B and number 9K123, and the owner field is
        // filled.
        scan(info, "号牌号码:粤B9K123,车辆类型:小型轿车,所有人:李四,住址:深圳市南山区,使用性质:非营运,"
                + "车辆识别代号:LSVAC43C5L2000001,发动机号码:EA888123");
        assertEquals("粤B", ((TextView) info.findViewById(R.id.tv_carinfo_area)).getText().toString());
        assertEquals("9K123", ((EditText) info.findViewById(R.id.et_carinfo_plate)).getText().toString());
        assertEquals("李四", ((EditText) info.findViewById(R.id.et_car_private)).getText().toString());
        // The brand comes from a lookup of the scanned VIN, so it is awaited rather than read at
        // once.
        waitForText((TextView) info.findViewById(R.id.tv_carinfo_brand), "大众—帕萨特");

        waitSaved(info);
        JSONObject car = serverCars(m).getJSONObject(0);
        assertEquals("粤B9K123", car.getString("LicenseNumber"));
        assertEquals("440300", car.getString("CitySpell"));
        assertEquals("LSVAC43C5L2000001", car.getString("Vin"));
        assertEquals("EA888123", car.getString("EngineNumber"));
        assertEquals("40101", car.getString("BreedId"));
    }

    @Test
    public void editingACarSavesOtherInfoAndLicenceInfo() throws Exception {
        final Member m = loginNewMember(car("粤B66666", "10101", true));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_car_list);
        waitForRows(rows, 1);
        // Clicking row 0 starts the editor for that car, already filled with its data.
        rows.performItemClick(null, 0, 0);
        CarInfoActivity info = open(started(mine));
        assertEquals("66666", ((EditText) info.findViewById(R.id.et_carinfo_plate)).getText().toString());

        // other info: power type and fuel, insurer, expiry
        click(info.findViewById(R.id.tv_carinfo_other));
        Intent otherIt = started(info);
        final OtherInfoActivity other = open(otherIt);
        click(other.findViewById(R.id.lyt_otherinfo_power));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.wv_pop_selectpower_oil)).setCurrentItem(1);
        click(pop.getContentView().findViewById(R.id.tv_pop_selectpower_confirm));
        waitFor(new Callable<Boolean>() { // the insurer picker opens once the app has the insurers
            public Boolean call() {
                // The tap sits inside the condition, so it is repeated on every poll until the
                // picker with the wheel appears.
                click(other.findViewById(R.id.lyt_otherinfo_safe));
                return shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.wv_pop_selectsafe) != null;
            }
        }, 60000);
        pop = shadowOf(app()).getLatestPopupWindow();
        ((WheelView) pop.getContentView().findViewById(R.id.wv_pop_selectsafe)).setCurrentItem(2);
        click(pop.getContentView().findViewById(R.id.tv_pop_selectsafe_confirm));
        click(other.findViewById(R.id.lyt_otherinfo_safetime));
        pop = shadowOf(app()).getLatestPopupWindow();
        // The date is confirmed as the popup shows it. The text read back is the expected expiry,
        // so the test fixes no date.
        click(pop.getContentView().findViewById(R.id.tv_pop_selectdate_confirm));
        String expiry = ((TextView) other.findViewById(R.id.tv_otherinfo_safetime)).getText().toString();
        assertEquals("太平洋保险", ((TextView) other.findViewById(R.id.tv_otherinfo_safe)).getText().toString());
        click(other.findViewById(R.id.tv_otherinfo_confirm));
        // Returns the other info to the editor; nothing is saved yet.
        deliver(info, otherIt, other);

        // licence info: the driving licence scan and the mobile
        click(info.findViewById(R.id.tv_carinfo_licence));
        Intent licenceIt = started(info);
        LicenceInfoActivity licence = open(licenceIt);
        click(licence.findViewById(R.id.lyt_licenceinfo_scan));
        // The scan fills the ID number and file number; only the mobile is typed by hand.
        scan(licence, "证号:440301199001011234,姓名:李四,档案编号:440300123456,准驾车型:C1");
        ((EditText) licence.findViewById(R.id.et_licenceinfo_phone)).setText("13912345678");
        click(licence.findViewById(R.id.tv_licenceinfo_confirm));
        // Here licence info only returns a result, so it finishes at once with no wait.
        assertTrue(licence.isFinishing());
        deliver(info, licenceIt, licence);

        // A single save sends the fields gathered from both sub-screens.
        waitSaved(info);
        JSONObject car = serverCars(m).getJSONObject(0);
        assertEquals("粤B66666", car.getString("LicenseNumber"));
        assertEquals(1, car.getIntValue("AutoPowerType"));
        assertEquals("95#汽油", car.getString("OilIndicatorName"));
        assertEquals(3, car.getIntValue("InsuranceComID"));
        assertEquals(expiry, car.getString("InsuranceExpirationDate"));
        assertEquals("440301199001011234", car.getString("IDCard"));
        assertEquals("440300123456", car.getString("DriverLicenseCode"));
        assertEquals("13912345678", car.getString("Mobile"));
        // The device copy is updated too, including the insurer's name.
        assertEquals("太平洋保险", CarMgr.getSelectedCar(app()).getInsuranceComName());
    }

    @Test
    public void editorRepicksTheModelThroughTheCalibrationPopupAndDeletesTheCar() throws Exception {
        final Member m = loginNewMember(car("粤B88888", "10101", true));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        ListView rows = (ListView) mine.findViewById(R.id.lv_car_list);
        waitForRows(rows, 1);
        rows.performItemClick(null, 0, 0);
        final CarInfoActivity info = open(started(mine));

        // For an existing car this opens a popup instead of the brand picker.
        click(info.findViewById(R.id.lyt_carinfo_car));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        // Calibrating the series goes straight to the series picker and keeps the brand.
        click(pop.getContentView().findViewById(R.id.tv_pop_calibration_series));
        SelectCarSeriesActivity series = open(started(info));
        click(textView(root(series), "奥迪Q5L"));
        SelectCarTypeActivity types = open(started(series));
        click(textView(root(types), "2020款 40 TFSI 荣享进取型"));
        assertEquals("奥迪—奥迪Q5L", ((TextView) info.findViewById(R.id.tv_carinfo_brand)).getText().toString());

        // The title bar's right image asks for deletion, and the dialog's right button confirms
        // it.
        click(info.findViewById(R.id.right_image));
        click(inDialog(R.id.tv_customdialog_rightbtn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.isFinishing();
            }
        }, 60000);
        assertTrue(serverCars(m).isEmpty());
        // After the last car is deleted, the device list is null, not empty.
        assertNull(CarMgr.getList(app()));
    }

    @Test
    public void licenceInfoOpenedFromViolationHandlingSavesTheCarItself() throws Exception {
        final Member m = loginNewMember(car("粤B99999", "10101", true));
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        // Waiting for the list ensures CarMgr holds the selected car passed below.
        waitForRows((ListView) mine.findViewById(R.id.lv_car_list), 1);
        // as HandleIllegalActivity.jumpCarInfo opens it
        final LicenceInfoActivity licence = Robolectric.buildActivity(LicenceInfoActivity.class,
                new Intent(app(), LicenceInfoActivity.class).putExtra("model", CarMgr.getSelectedCar(app()))
                        .putExtra("modify_type", "handle_illegal")).setup().get();
        ((EditText) licence.findViewById(R.id.et_licenceinfo_idcard)).setText("44030119900101123X");
        ((EditText) licence.findViewById(R.id.et_licenceinfo_phone)).setText("13912345678");
        ((EditText) licence.findViewById(R.id.et_licenceinfo_code)).setText("440300123457");
        // With modify_type "handle_illegal", the licence screen saves the car itself instead of
        // returning a result, hence the wait for it to finish.
        click(licence.findViewById(R.id.tv_licenceinfo_confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return licence.isFinishing();
            }
        }, 60000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The save updates the existing car; no car is added.
        assertEquals(1, serverCars(m).size());
        JSONObject car = serverCars(m).getJSONObject(0);
        // An ID number ending in X is accepted.
        assertEquals("44030119900101123X", car.getString("IDCard"));
        assertEquals("440300123457", car.getString("DriverLicenseCode"));
        // Fields not shown on this screen keep the seeded car's values.
        assertEquals("张三", car.getString("Owner"));
        // The device's selected car gets the new file number.
        assertEquals("440300123457", CarMgr.getSelectedCar(app()).getDriverLicenseCode());
    }
}
