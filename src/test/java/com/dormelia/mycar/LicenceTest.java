/*
 * Runs the licence flow from start to finish against the test server. Each test registers and logs
 * in a fresh member with one car through loginNewMember, then walks the screens by tapping views.
 * Each intent a screen started is turned into a built activity with open or launch. The test then
 * checks both the screen and the member record the server keeps. confirmScreen, waitToast and save
 * are package-level so LicenceCheckTest can reuse them, so the tap order in confirmScreen must
 * suit both callers. Server answers arrive later on the looper, so every wait polls a condition
 * through waitFor.
 */
package com.dormelia.mycar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.home.MainActivity;
import com.dormelia.module.insurance.InsuranceActivity;
import com.dormelia.module.licenseconfirm.UploadDrivingPhotoActivity;
import com.dormelia.module.licenseconfirm.activity.DrivingLicenseConfirm;
import com.dormelia.module.licenseconfirm.activity.SelectCarType;
import com.dormelia.module.mycar.MyCarActivity;
import com.dormelia.mycar.activity.CarInfoActivity;
import com.dormelia.mycar.activity.OtherInfoActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.LicenceApi;
import com.dormelia.stubserver.Member;
import com.dormelia.uiti.myphotos.PhotoSelectActivity;
import com.dormelia.vipcard.activity.MyVipCardActivity;
import com.kernal.passportreader.sdk.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verifying the driving licence against a car of the member's; the insurance screen; the licence photo's camera. */
public class LicenceTest extends CarTestCase {

    /**
     * The refusal test counts requests to this path to prove that an empty owner is rejected on
     * the device without any call to the server.
     */
    private static final String VERIFY = "/api/Member/VerifyDrivingLicense";

    /**
     * Unlike car(), which leaves VIN and engine number empty, this fills both and makes the car
     * the default, so the licence form has a complete car to match.
     */
    private static JSONObject licensedCar(String plate) {
        JSONObject car = car(plate, "10101", true);
        car.put("Vin", "LSVAB2BG1CN123456");
        car.put("EngineNumber", "EN123456");
        return car;
    }

    /** SelectCarType (private car) -> DrivingLicenseConfirm, the member's car picked through "切换车辆". */
    static DrivingLicenseConfirm confirmScreen(SelectCarType type) throws Exception {
        // The personal tile must start the confirm screen with extra type 1; open builds whatever
        // was started, so the assert is what pins the private-car path.
        click(type.findViewById(R.id.lyt_cartype_personal));
        Intent it = started(type);
        assertEquals(1, it.getIntExtra("type", -1));
        final DrivingLicenseConfirm confirm = open(it);
        // textView waits until the label is laid out and visible, so the tap is not lost on a
        // screen that has not been drawn yet.
        click(textView(root(confirm), "切换车辆"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow shown = shadowOf(app()).getLatestPopupWindow(); // the car list, not a popup shown before it
                return shown != null && shown.getContentView().findViewById(R.id.pop_car_select_rl) != null;
            }
        }, 60000);
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        RecyclerView cars = (RecyclerView) pop.getContentView().findViewById(R.id.pop_car_select_rl);
        // RecyclerView adds its row views only during layout, so the list is measured and laid out
        // at a fixed 480 by 800 before getChildAt(0) is read; without this there may be no row to
        // tap.
        cars.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cars.layout(0, 0, 480, 800);
        // Row 0 is the member's first car; every caller registers a single car, so it is the
        // licensed one.
        click(cars.getChildAt(0).findViewById(R.id.item_view));
        return confirm;
    }

    /**
     * Only the latest toast is read, so if another toast replaces the expected one before a poll,
     * the wait runs on to its limit and fails.
     */
    static void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
    }

    @Test
    public void theLicenceMatchingTheMembersCarIsBoundAndOpensTheMemberCard() throws Exception {
        final Member m = loginNewMember(licensedCar("粤B12345"));
        final DrivingLicenseConfirm confirm = confirmScreen(launch(SelectCarType.class, null));
        // The plate 粤B12345 is split: the area prefix 粤B goes to its own label and the rest to the
        // plate field, while the owner 张三 is car()'s default.
        assertEquals("粤B", ((TextView) confirm.findViewById(R.id.tv_carinfo_area)).getText().toString());
        assertEquals("张三", ((EditText) confirm.findViewById(R.id.et_name)).getText().toString());

        click(confirm.findViewById(R.id.save));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 60000);
        // A match binds the car on the server and sets the member's licence status to 1; result
        // code 100 and the card screen's start are what the caller sees.
        assertTrue(serverCars(m).getJSONObject(0).getBooleanValue("IsBindDriving"));
        assertEquals(1, m.drivingLicenseStatus);
        assertEquals(100, shadowOf(confirm).getResultCode());
        assertEquals(MyVipCardActivity.class.getName(), started(confirm).getComponent().getClassName());
    }

    @Test
    public void theInsuranceScreenCountsTheDaysAndChangesTheInsurer() throws Exception {
        JSONObject car = car("粤B54321", "10101", true);
        car.put("InsuranceComID", 2);
        // The expiry is now plus 10 × 86400000 ms, formatted as yyyy-MM-dd, so the hint below must
        // read ten days.
        car.put("InsuranceExpirationDate",
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() + 10 * 86400000L)));
        final Member m = loginNewMember(car);
        // My cars is opened with show_check and waited on for its one row, so the member's car
        // list is loaded before the insurance screen is launched and shows that car's plate.
        MyCarActivity mine = Robolectric.buildActivity(MyCarActivity.class,
                new Intent(app(), MyCarActivity.class).putExtra("show_check", "true")).setup().get();
        waitForRows((ListView) mine.findViewById(R.id.lv_car_list), 1);

        final InsuranceActivity insurance = launch(InsuranceActivity.class, null);
        assertEquals("粤B54321", ((TextView) insurance.findViewById(R.id.insurance_num)).getText().toString());
        assertEquals("现有保险还有10天到期，请提前续保", ((TextView) insurance.findViewById(R.id.insurance_hint)).getText().toString());
        final ListView list = (ListView) insurance.findViewById(R.id.insurance_list);
        // The list fills asynchronously; insurers() strips any header wrapper, so six means
        // exactly the insurer rows.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return insurers(list) != null && insurers(list).getCount() == 6;
            }
        }, 60000);
        // With InsuranceComID 2 the mark is on row 1; after the switch to id 1 it must move to row
        // 0.
        assertTrue(mine(list, 1)); // 中国平安财险, the car's

        // change the insurer: the car editor, its other-info page, the first insurer (中国人保财险)
        click(insurance.findViewById(R.id.insurance_btn1));
        Intent infoIt = started(insurance);
        // The editor is opened in insurance_perfect mode, the same mode a pick from my cars uses
        // for a car lacking insurance data.
        assertEquals("insurance_perfect", infoIt.getStringExtra("modify_type"));
        CarInfoActivity info = open(infoIt);
        click(info.findViewById(R.id.tv_carinfo_other));
        Intent otherIt = started(info);
        final OtherInfoActivity other = open(otherIt);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The tap is repeated on every poll until a popup exists, so a tap made before the
                // page is ready is simply tried again.
                click(other.findViewById(R.id.lyt_otherinfo_safe));
                return shadowOf(app()).getLatestPopupWindow() != null;
            }
        }, 60000);
        // Confirming without moving the selection keeps the first insurer, id 1, which the server
        // check below expects.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_selectsafe_confirm));
        click(other.findViewById(R.id.tv_otherinfo_confirm));
        // deliver hands OtherInfoActivity's result to CarInfoActivity, because separately built
        // activities exchange no results here; saving before this would send the old insurer.
        deliver(info, otherIt, other);
        click(info.findViewById(R.id.tv_carinfo_save));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The insurance list reloads after the save, and the wait ends only when the mark
                // has reached row 0.
                return insurers(list) != null && insurers(list).getCount() == 6 && mine(list, 0);
            }
        }, 60000);
        assertFalse(mine(list, 1));
        assertEquals(1, serverCars(m).getJSONObject(0).getIntValue("InsuranceComID"));
    }

    @Test
    public void refusedLicencesAskForThePhotoWhichGoesToReview() throws Exception {
        final Member m = loginNewMember(licensedCar("粤B67890"));
        final DrivingLicenseConfirm confirm = confirmScreen(launch(SelectCarType.class, null));
        EditText name = (EditText) confirm.findViewById(R.id.et_name);
        EditText plate = (EditText) confirm.findViewById(R.id.et_license_number);

        // no owner: refused on the screen, nothing sent
        name.setText("");
        // save idles one second before tapping, because the button drops taps that come within a
        // second of the last one.
        save(confirm);
        waitToast("请输入正确的所有人信息");
        assertEquals(0, server().requests(VERIFY).size());

        // a plate that is not one of the member's cars
        name.setText("张三");
        // The plate field holds only the part after the area prefix, so 00001 appears as 粤B00001
        // in the toast.
        plate.setText("00001");
        save(confirm);
        waitToast("车辆粤B00001不在您的爱车档案中,请先添加爱车");

        // another owner than the car's: refused, then the photo upload
        plate.setText("67890");
        name.setText("李四");
        save(confirm);
        waitToast("行驶证信息与爱车档案不符,请上传行驶证照片进行人工审核");
        // A refusal must leave the car unbound and the licence status at 0.
        assertFalse(serverCars(m).getJSONObject(0).getBooleanValue("IsBindDriving"));
        assertEquals(0, m.drivingLicenseStatus);

        click(confirm.findViewById(R.id.bind_fail));
        final UploadDrivingPhotoActivity upload = open(started(confirm));
        final TextView state = (TextView) upload.findViewById(R.id.tv_ischeck);
        // tv_ischeck becomes GONE once the screen knows no review is pending; tapping earlier
        // could race that load.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.getVisibility() == View.GONE;
            }
        }, 60000);
        click(upload.findViewById(R.id.iv_uploadphoto));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_choicephoto));
        assertEquals(PhotoSelectActivity.class.getName(), started(upload).getComponent().getClassName());
        File f = new File(app().getCacheDir(), "licence.jpg");
        FileOutputStream out = new FileOutputStream(f);
        // A real 64 by 40 JPEG is written to the cache dir, so the later upload sends decodable
        // bytes.
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        // The path list is posted on EventBus under the tag OnPhotoCheckOK, which the upload
        // screen takes as the chosen photo.
        EventBus.getDefault().post(new ArrayList<String>(Arrays.asList(f.getAbsolutePath())), "OnPhotoCheckOK");
        click(upload.findViewById(R.id.btn_commit));
        waitToast("提交成功");
        JSONObject audit = m.extra.getJSONObject(LicenceApi.AUDIT);
        assertEquals(1, audit.getIntValue("state"));
        String stored = audit.getString("licenseImgUrl");
        // 7 is the length of "/files/", so for a URL ending in /files/abc.jpg the key looked up is
        // abc.jpg.
        assertTrue(server().state().file(stored.substring(stored.indexOf("/files/") + 7)) != null);

        // coming back shows the review
        UploadDrivingPhotoActivity again = launch(UploadDrivingPhotoActivity.class, null);
        // A new upload screen reads the pending review (state 1) and shows it instead of hiding
        // the label.
        waitForText((TextView) again.findViewById(R.id.tv_ischeck), "审核中...");
    }

    @Test
    public void theLicencePhotoTakenWithTheCameraGoesToReview() throws Exception {
        final Member m = loginNewMember(licensedCar("粤B24680"));
        // a recharge member (type 3) whose licence is not verified (2): 我的's card button offers the licence check
        m.memberType = 3;
        m.drivingLicenseStatus = 2;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_center));
        click(textView(root(main), "开通洗车会员卡"));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.home_driving_license_pop_confirm));
        SelectCarType type = open(started(main));
        click(type.findViewById(R.id.lyt_cartype_personal));
        DrivingLicenseConfirm confirm = open(started(type));
        click(confirm.findViewById(R.id.bind_fail));
        final UploadDrivingPhotoActivity upload = open(started(confirm));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return upload.findViewById(R.id.tv_ischeck).getVisibility() == View.GONE;
            }
        }, 60000);
        click(upload.findViewById(R.id.iv_uploadphoto));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_opencamare));
        Intent camera = started(upload);
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Building the camera activity is what supplies the photo; the commit button is enabled
        // only after it.
        open(camera);
        assertTrue(upload.findViewById(R.id.btn_commit).isEnabled());
        click(upload.findViewById(R.id.btn_commit));
        waitToast("提交成功");
        JSONObject audit = m.extra.getJSONObject(LicenceApi.AUDIT);
        assertEquals(1, audit.getIntValue("state"));
        String stored = audit.getString("licenseImgUrl");
        // the camera stand-in's picture (64 x 40)
        byte[] uploaded = server().state().file(stored.substring(stored.indexOf("/files/") + 7)).data;
        // ImageIO decodes the stored bytes, and a width of 64 proves that the camera's picture is
        // the file the server kept.
        assertEquals(64, javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(uploaded)).getWidth());
    }

    /** A tap on save a second after the last (the button drops taps within a second). */
    static void save(DrivingLicenseConfirm confirm) {
        // idleFor moves the main looper clock ahead by one second and runs tasks due in that time,
        // so the double-tap guard sees a full second since the last tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        click(confirm.findViewById(R.id.save));
    }

    private static ListAdapter insurers(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header or footer views wraps its adapter, so unwrapping makes counts and
        // positions refer to insurer rows only.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Whether the insurer row at position is marked as the car's. */
    private static boolean mine(ListView list, int position) {
        // A fresh row built with no recycled view reflects the adapter's current data rather than
        // whatever is on screen.
        View row = insurers(list).getView(position, null, list);
        return row.findViewById(R.id.insurance_item_mine).getVisibility() == View.VISIBLE;
    }
}
