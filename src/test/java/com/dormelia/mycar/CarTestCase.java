package com.dormelia.mycar;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.AppTestCase;
import com.dormelia.app.AccountMgr;
import com.dormelia.stubserver.CarApi;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.Passwords;
import com.squareup.okhttp.OkHttp;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the car tests: a fresh member with its own cars, logged in through the app. */
public abstract class CarTestCase extends AppTestCase {

    private static int sPid = 90000;

    /** KuUtils' double-tap guard keeps the last tap's time in a static, while each test's clock starts again: forget it. */
    @Before
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = com.dormelia.utils.KuUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A car as the stand-in server keeps it (model from seed "carBrands", insurer from seed "insurers"). */
    protected static JSONObject car(String plate, String breedId, boolean isDefault) {
        JSONObject car = new JSONObject(true);
        car.put("Pid", String.valueOf(sPid++));
        car.put("BrandId", "");
        car.put("AutoSeries", "");
        car.put("BreedId", breedId);
        car.put("LicenseNumber", plate);
        car.put("CitySpell", "440300");
        car.put("Vin", "");
        car.put("EngineNumber", "");
        car.put("Owner", "张三");
        car.put("EnterpriseLegal", "");
        car.put("CarType", 1);
        car.put("AutoPowerType", 0);
        car.put("AutoPowerTypeName", "");
        car.put("OilIndicator", 0);
        car.put("OilIndicatorName", "");
        car.put("InsuranceComID", 0);
        car.put("InsuranceExpirationDate", "");
        car.put("IsDefaultCar", isDefault);
        car.put("IsBindDriving", false);
        car.put("IDCard", "");
        car.put("Mobile", "");
        car.put("DriverLicenseCode", "");
        return car;
    }

    /** Registers a new member on the server holding these cars and logs it in through the app's own login. */
    protected static Member loginNewMember(JSONObject... cars) throws Exception {
        String mobile;
        do {
            mobile = "137" + String.format("%08d", (long) (Math.random() * 100000000L));
        } while (server().state().memberByMobile(mobile) != null);
        Member m = server().state().register(mobile, Passwords.loginPass("car123"), "");
        JSONArray list = new JSONArray();
        for (JSONObject car : cars) {
            list.add(car);
        }
        m.extra.put(CarApi.CARS, list);
        com.dormelia.module.user.util.LoginUtil.goLogin(app(),
                Base64.encodeToString((mobile + ":car123").getBytes(), Base64.NO_WRAP));
        final String id = m.memberId;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AccountMgr.isLogin(app()) && id.equals(AccountMgr.getMemberId(app()))
                        && OkHttp.SIG != null && !OkHttp.SIG.isEmpty();
            }
        }, 60000);
        // the login opens the main screen; the tests open their screens themselves
        while (shadowOf(app()).getNextStartedActivity() != null) {
            continue;
        }
        return m;
    }

    /** The cars the server holds for the member, in order. */
    protected static JSONArray serverCars(Member m) {
        return m.extra.getJSONArray(CarApi.CARS);
    }

    /** Builds (creates, starts, resumes) the activity that the intent names, as the system would after startActivity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the given one started. */
    protected static Intent started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return next;
    }

    protected static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        }, 60000);
    }

    /** The visible TextView under root showing exactly text, once the looper has laid it out. */
    protected static TextView textView(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                found[0] = find(root, text);
                return found[0] != null;
            }
        }, 60000);
        return found[0];
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = find(((ViewGroup) view).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        }, 60000);
    }

    /** Hands the result the activity set to the one that started it for requestCode, as the system does. */
    protected static void deliver(Activity caller, Intent started, Activity callee) {
        org.robolectric.shadows.ShadowActivity callee2 = shadowOf(callee);
        shadowOf(caller).receiveResult(started, callee2.getResultCode(), callee2.getResultIntent());
    }
}
