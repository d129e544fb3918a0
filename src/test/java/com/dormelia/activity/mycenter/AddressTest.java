/*
 * Drives the delivery-address screens under Robolectric against a stub server that keeps each
 * member's addresses in the member's extra JSON. The save helper fills the add/edit form and waits
 * for exactly one more AddAddress request, so it serves both new addresses and edits. The test
 * moves from the pick screen to the manage screen and adds two addresses. It then sets a default
 * and edits an entry from the list, and returns to the pick screen. Later steps read the same
 * saved JSONArray and rely on earlier steps, so their order matters.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.entity.ReceiptAddress;
import com.dormelia.service.R;
import com.dormelia.stubserver.Member;
import com.dormelia.stubserver.WalletApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: pick one, manage them (add with the area wheel, set the default, edit). */
public class AddressTest extends WalletCase {

    /** Fills the add/edit form (the area from the wheel's first district) and saves it. */
    static void save(MyCenterDeliveryAddressAddActivity add, String consignee, String mobile, String street) throws Exception {
        ((EditText) add.findViewById(R.id.consigneeEditText)).setText(consignee);
        ((EditText) add.findViewById(R.id.phoneNumberEditText)).setText(mobile);
        // A null mobile skips the area wheel and leaves the area fields as the form had them. With
        // a mobile, the wheel is opened and its 确定 accepts the current entry, which the test later
        // sees as 东城区.
        if (mobile != null) {
            click(add.findViewById(R.id.provincesEditText));
            click(WalletTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        }
        ((EditText) add.findViewById(R.id.detailAddressEditText)).setText(street);
        // The count is taken before the tap, so the wait needs exactly one new AddAddress call
        // whatever earlier saves sent. For example, after one save, saved is 1 and the wait is for
        // 2.
        int saved = sent("/api/Address/AddAddress");
        click(add.findViewById(R.id.tv_save));
        waitRequests("/api/Address/AddAddress", saved + 1);
        // The form closing after the request is taken as the save having gone through.
        assertTrue(add.isFinishing());
    }

    @Test
    public void manageAddressesThenPickOne() throws Exception {
        Member m = newMember(0, "0");
        grantPermissions();
        login(m);

        ActivityController<MyCenterDeliveryAddressChoseActivity> choseCtl = Robolectric.buildActivity(MyCenterDeliveryAddressChoseActivity.class).setup();
        MyCenterDeliveryAddressChoseActivity chose = choseCtl.get();
        click(chose.findViewById(R.id.btn_toAddress));
        // The manage screen is built from the intent the pick screen actually started, so any
        // extras it passes are kept.
        Intent manageIntent = shadowOf(chose).getNextStartedActivity();
        ActivityController<MyCenterDeliveryAddressActivity> manageCtl = Robolectric.buildActivity(MyCenterDeliveryAddressActivity.class, manageIntent).setup();
        MyCenterDeliveryAddressActivity manage = manageCtl.get();

        // right_image on the manage screen starts the add form, and next(...) builds that started
        // activity; two saves give the two entries checked below.
        click(manage.findViewById(R.id.right_image));
        save(next(manage, MyCenterDeliveryAddressAddActivity.class), "李四", "13912345678", "望京街1号");
        click(manage.findViewById(R.id.right_image));
        save(next(manage, MyCenterDeliveryAddressAddActivity.class), "王五", "13987654321", "建国路8号");
        // saved is the member's address array held by the stub server. The later default and edit
        // checks read it without fetching it again and still see the changes.
        JSONArray saved = m.extra.getJSONArray(WalletApi.ADDRESSES);
        assertEquals(2, saved.size());
        assertEquals("东城区", saved.getJSONObject(0).getString("AreaName"));
        // The first address saved has to come out as the default.
        assertTrue(saved.getJSONObject(0).getBooleanValue("IsDefault"));

        // back on the list: make 王五's address the default, then edit it
        manageCtl.pause().resume();
        // The wait targets the GetAddressList count already sent, and the idle gives the reloaded
        // list time to fill its adapter.
        waitRequests("/api/Address/GetAddressList", sent("/api/Address/GetAddressList"));
        idle(500);
        ListView list = (ListView) manage.findViewById(R.id.lv_address);
        // getView(1) builds row 1 straight from the adapter instead of reading an on-screen child,
        // so it does not depend on layout.
        View second = list.getAdapter().getView(1, null, list);
        assertTrue(texts(second).contains("王五"));
        click(second.findViewById(R.id.tv_set_default));
        // Waiting for a count of 1 works because this is the test's first SetDefaultAddress call.
        waitRequests("/api/Address/SetDefaultAddress", 1);
        JSONObject wang = saved.getJSONObject(1);
        assertTrue(wang.getBooleanValue("IsDefault"));
        assertTrue(!saved.getJSONObject(0).getBooleanValue("IsDefault"));

        idle(500);
        // With the default moved, row 0 is 王五's entry, as the consignee check on the edit form
        // confirms.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MyCenterDeliveryAddressAddActivity edit = next(manage, MyCenterDeliveryAddressAddActivity.class);
        assertEquals("王五", ((EditText) edit.findViewById(R.id.consigneeEditText)).getText().toString());
        // The edit also goes through AddAddress. It keeps the array at two entries and changes
        // 王五's object in place, which is why wang, fetched earlier, shows the new street.
        save(edit, "王五", "13987654321", "建国路9号");
        assertEquals("建国路9号", wang.getString("StreetAddress"));
        assertEquals(2, saved.size());

        // the pick screen lists them, the default first, and hands the tapped one back
        choseCtl.pause().resume();
        idle(1000);
        ListView choices = (ListView) chose.findViewById(R.id.lv_chose_address);
        assertEquals(2, choices.getAdapter().getCount());
        // Row 0 is the default, 王五. Tapping it sets the activity result, which carries a
        // ReceiptAddress under checkedaddress.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        ReceiptAddress picked = (ReceiptAddress) shadowOf(chose).getResultIntent().getSerializableExtra("checkedaddress");
        assertEquals(wang.getString("Pid"), picked.pid);
        // Province, city, area and street joined make the full line; province and city are both
        // 北京市 here.
        assertEquals("北京市北京市东城区建国路9号", picked.provinceName + picked.cityName + picked.areaName + picked.streetAddress);
    }
}
