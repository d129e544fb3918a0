/*
 * Covers the rescue screens under Robolectric: the index once a location fix exists, the brand
 * rescue list once its rows load, and the photo screen fed by a simulated camera. Each test builds
 * its activities directly and reads the started Intents from their shadows. The photo test writes
 * each picture itself at the path the screen asked the camera to use, then returns the result.
 */
package com.dormelia.resuce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.app.LbsMgr;
import com.dormelia.entity.RescueItems;
import com.dormelia.home.HomeTestCase;
import com.dormelia.module.resuce.EmergencyRescueActivity;
import com.dormelia.module.resuce.RescueBrandMoreActivity;
import com.dormelia.module.resuce.RescueJudgeActivity;
import com.dormelia.module.resuce.RescuePhoneActivity;
import com.dormelia.module.resuce.RescuePhotoActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rescue: the index with the current address, road rescue points, brands' rescue lines; accident photos. */
public class RescueTest extends AppTestCase {

    @Test
    public void indexShowsTheAddressFromTheLocationAndOpensItsScreens() throws Exception {
        // A latitude of exactly 0 counts as no fix yet, and the index reads its address during
        // setup, so the fix must come first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return LbsMgr.getLatitude() != 0;
            }
        }, 60000);
        EmergencyRescueActivity index = Robolectric.buildActivity(EmergencyRescueActivity.class).setup().get();
        String address = ((TextView) index.findViewById(R.id.rescue_tv2)).getText().toString();
        // The address is also the failure message, so a wrong one is shown.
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
                // The adapter's count includes the header views, so two data rows are needed
                // beyond them.
                return list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount();
            }
        }, 60000);
        // Data rows start after the headers: with one header, the first line sits at position 1.
        RescueItems item = (RescueItems) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("400-817-8888", item.getTelNo());
    }

    /** 重磅活动 → 救援 → 救援照片定位: each photo the camera takes is loaded into the preview (the second load of a file too). */
    @Test
    public void eachAccidentPhotoTakenShowsInThePreview() throws Exception {
        grantPermissions();
        EmergencyRescueActivity hub = Robolectric.buildActivity(EmergencyRescueActivity.class, HomeTestCase.aggregationRoute(4))
                .setup().get();
        click(hub.findViewById(R.id.rescue_photo));
        // Built from the Intent the hub started, so the photo screen gets the hub's extras.
        RescuePhotoActivity photo = Robolectric.buildActivity(RescuePhotoActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        final ImageView preview = (ImageView) photo.findViewById(R.id.put_photo);
        // a landscape picture, then a portrait one
        for (final boolean landscape : new boolean[] {true, false}) {
            click(photo.findViewById(R.id.get_photo));
            // The camera request queued by the screen; its EXTRA_OUTPUT Uri names the file the
            // screen will read.
            Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
            // the camera (a device) writes its picture where it was told
            File picture = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            // The folder of that path may not exist yet in the test file system.
            picture.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(picture);
            // 60×30 for landscape, 30×60 for portrait; PNG is lossless and ignores the quality
            // argument.
            Bitmap.createBitmap(landscape ? 60 : 30, landscape ? 30 : 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // RESULT_OK with no data Intent, as a camera that wrote to EXTRA_OUTPUT returns, so
            // the screen must load the file from its own path.
            shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // By precedence this reads landscape == (width > height). On the second pass
                    // the earlier 60×30 picture fails it, so the wait lasts until the 30×60 one
                    // replaces it in the preview.
                    return preview.getDrawable() != null && landscape
                            == preview.getDrawable().getIntrinsicWidth() > preview.getDrawable().getIntrinsicHeight();
                }
            }, 60000);
        }
    }
}
