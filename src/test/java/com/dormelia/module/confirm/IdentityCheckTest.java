/*
 * Drives the identity-confirmation screen from login to submission. A buyer logs in and two
 * generated JPEG files are fed into the front and back photo slots through the picker's event bus.
 * An ID number and a name are typed and the form is submitted. Along the way it checks three
 * things: removing the front photo in the editor makes submission fail with a missing-photo toast,
 * a blank name is refused, and a complete form reaches the stub server with State 1 and an
 * uploaded front file. pick needs the screen that open has already returned.
 */
package com.dormelia.module.confirm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.dormelia.module.confirm.util.ImageEditActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.PhotoSelectActivity;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The identity check: name, ID number and both photos, uploaded and sent for review. */
public class IdentityCheckTest extends OrderSteps {

    /**
     * Writes a blank 64×40 bitmap as a JPEG at quality 80 into the app's cache directory and
     * returns its absolute path, so the screen gets a real, decodable image file; reusing a name
     * overwrites the earlier file.
     */
    private static String photo(String name) throws Exception {
        File f = new File(app().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        return f.getAbsolutePath();
    }

    /** Taps a photo slot; the picker it opens hands back one picture (as PhotoSelectActivity posts it). */
    private static void pick(MycenterConfirmActivity screen, int slot, String path) {
        tap(screen.findViewById(slot));
        started(screen, PhotoSelectActivity.class);
        // The picker activity is never run: posting a one-element path list under the picker's
        // success tag takes its place, and the screen's subscriber takes that path as the chosen
        // photo for the slot just tapped.
        EventBus.getDefault().post(new ArrayList<String>(Arrays.asList(path)), PhotoSelectUtil.TAG_PHOTO_CHECK_OK);
        tap(screen.findViewById(R.id.confirm_name)); // back on the form
    }

    @Test
    public void identityIsSentForReviewWithBothPhotosAndEmptyFieldsAreRefused() throws Exception {
        loginBuyer();
        final MycenterConfirmActivity screen = open(MycenterConfirmActivity.class, new Intent(app(), MycenterConfirmActivity.class));
        pick(screen, R.id.confirm_above, photo("front.jpg"));
        pick(screen, R.id.confirm_below, photo("back.jpg"));
        ((EditText) screen.findViewById(R.id.confirm_code)).setText("110101199001011234");

        // a chosen photo opens in the editor, whose delete takes it off the form
        tap(screen.findViewById(R.id.confirm_above));
        // The editor is built from the intent the form started, so it gets whatever photo data the
        // form handed over.
        ImageEditActivity edit = open(ImageEditActivity.class, started(screen, ImageEditActivity.class));
        tap(edit.findViewById(R.id.right_image));
        // The delete button must close the editor; the submit that follows then proves the front
        // photo is gone from the form.
        assertTrue(edit.isFinishing());
        ((EditText) screen.findViewById(R.id.confirm_name)).setText("张三");
        tap(screen.findViewById(R.id.confirm_sub));
        waitToast("请上传身份证正面照片！");
        // A new file name gives the re-picked front photo its own file rather than the deleted
        // one.
        pick(screen, R.id.confirm_above, photo("front2.jpg"));

        ((EditText) screen.findViewById(R.id.confirm_name)).setText(" ");
        // A single space counts as an empty name and is refused with the empty-name toast.
        tap(screen.findViewById(R.id.confirm_sub));
        waitToast("姓名不能为空！");

        ((EditText) screen.findViewById(R.id.confirm_name)).setText("张三");
        tap(screen.findViewById(R.id.confirm_sub));
        waitToast("已提交审核，请等待审核结果");
        // Success is checked on the server side: the stored attest record must hold the typed
        // name, State 1, and a FrontUrl that resolves to a file in the stub server's state.
        com.alibaba.fastjson.JSONObject attest = buyer.extra.getJSONObject("PersonalAttest");
        assertEquals("张三", attest.getString("RealName"));
        assertEquals(1, attest.getIntValue("State"));
        assertTrue(server().state().file(attest.getString("FrontUrl")) != null);
    }
}
