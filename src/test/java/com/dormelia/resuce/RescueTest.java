package com.dormelia.resuce;

import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.LbsMgr;
import com.dormelia.entity.RescueItems;
import com.dormelia.module.resuce.EmergencyRescueActivity;
import com.dormelia.module.resuce.RescueBrandMoreActivity;
import com.dormelia.module.resuce.RescueJudgeActivity;
import com.dormelia.module.resuce.RescuePhoneActivity;
import com.dormelia.module.resuce.RescuePhotoActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13, rescue: the index with the current address, road rescue points, brands' rescue lines. */
public class RescueTest extends AppTestCase {

    @Test
    public void indexShowsTheAddressFromTheLocationAndOpensItsScreens() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LbsMgr.getLatitude() != 0;
            }
        }, 10000);
        EmergencyRescueActivity index = Robolectric.buildActivity(EmergencyRescueActivity.class).setup().get();
        String address = ((TextView) index.findViewById(R.id.rescue_tv2)).getText().toString();
        assertTrue(address, address.contains("深圳市"));
        click(index.findViewById(R.id.rescue_phone));
        assertEquals(RescuePhoneActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        RescuePhotoActivity photo = Robolectric.buildActivity(RescuePhotoActivity.class).setup().get();
        click(photo.findViewById(R.id.right_text));
        assertEquals(RescueJudgeActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void brandRescueListsTheBrandsLines() throws Exception {
        RescueBrandMoreActivity brands = Robolectric.buildActivity(RescueBrandMoreActivity.class).setup().get();
        final ListView list = (ListView) brands.findViewById(R.id.listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount();
            }
        }, 10000);
        RescueItems item = (RescueItems) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("400-817-8888", item.getTelNo());
    }
}
