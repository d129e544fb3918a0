package com.dormelia.mycar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelia.home.MainActivity;
import com.dormelia.home.MyCenterFragment;
import com.dormelia.module.licenseconfirm.UploadDrivingPhotoActivity;
import com.dormelia.module.licenseconfirm.activity.DrivingLicenseConfirm;
import com.dormelia.module.licenseconfirm.activity.SelectCarType;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.vipcard.activity.MyVipCardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A card holder's card button in 我的 asks for the licence check until the licence is verified. */
public class LicenceCheckTest extends CarTestCase {

    /** The 我的 tab of a new main screen, once the member's card module shows. */
    private static View myCenter(MainActivity main) throws Exception {
        click(main.findViewById(R.id.main_tab_center));
        View v = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCenterFragment) {
                v = f.getView();
            }
        }
        waitForText((TextView) v.findViewById(R.id.tv_card_status), "我的会员卡");
        return v;
    }

    @Test
    public void theCardButtonLeadsThroughTheLicenceCheckToTheCard() throws Exception {
        // the seeded card holder whose licence is not verified yet
        Member m = server().state().memberByMobile("13600136000");
        m.drivingLicenseStatus = 0;
        com.dormelia.module.user.util.LoginUtil.goLogin(app(), android.util.Base64.encodeToString(
                "13600136000:card123".getBytes(), android.util.Base64.NO_WRAP));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return com.dormelia.app.AccountMgr.isLogin(app()) && !android.text.TextUtils.isEmpty(com.squareup.okhttp.OkHttp.SIG);
            }
        }, 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the login opened before the user taps
        }
        click(myCenter(main).findViewById(R.id.tv_card_status));
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.home_driving_license_pop_confirm));
        final DrivingLicenseConfirm confirm = LicenceTest.confirmScreen((SelectCarType) open(started(main)));
        assertEquals("持卡车主", ((EditText) confirm.findViewById(R.id.et_name)).getText().toString());

        // another owner is refused and offers the photo upload
        ((EditText) confirm.findViewById(R.id.et_name)).setText("李四");
        LicenceTest.save(confirm);
        LicenceTest.waitToast("行驶证信息与爱车档案不符,请上传行驶证照片进行人工审核");
        click(confirm.findViewById(R.id.bind_fail));
        assertEquals(UploadDrivingPhotoActivity.class.getName(), started(confirm).getComponent().getClassName());

        ((EditText) confirm.findViewById(R.id.et_name)).setText("持卡车主");
        LicenceTest.save(confirm);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return confirm.isFinishing();
            }
        }, 60000);
        assertEquals(MyVipCardActivity.class.getName(), started(confirm).getComponent().getClassName());
        assertEquals(1, m.drivingLicenseStatus);

        // verified: member info now links the card itself (the tab first shows the member info it keeps, then the server's)
        final int counted = server().requests("/api/Member/GetItemAndCount").size();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = myCenter(again).findViewById(R.id.tv_card_status);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server().requests("/api/Member/GetItemAndCount").size() > counted && answered();
            }
        }, 60000);
        click(card);
        android.content.Intent open = started(again);
        assertEquals(MyVipCardActivity.class.getName(), open.getComponent().getClassName());
        // a card without the recharge card: its tabs are the wash tickets, red packets and merchants
        MyVipCardActivity vip = Robolectric.buildActivity(MyVipCardActivity.class, open).setup().get();
        waitAnswers();
        assertEquals("[洗车券, 红包, 商家]", texts(vip.findViewById(R.id.tabs_rg)).toString());
    }
}
