/*
 * Exercises the maintenance-order and inquiry screens end to end against the stub server, logged
 * in as the demo member before each test. A test launches a screen and polls its view tree with
 * waitFor until the expected texts appear. It then acts through clicks, event-bus posts or the
 * latest dialog, and checks both the screens started and the requests the server logged (path,
 * parameters, answer code). Logged request counts are totals since the server started, so a test
 * takes the count before an action and waits for one more. Before taps that the app-wide
 * double-click guard would drop, the main looper's clock is moved on by more than a second.
 */
package com.dormelia.activity.maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelia.AppTestCase;
import com.dormelia.module.askprice.InquiryDetailActivity;
import com.dormelia.module.askprice.InquiryListActivity;
import com.dormelia.module.askprice.InquiryQuestionActivity;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;
import com.dormelia.stubserver.Request;
import com.dormelia.utils.MipcaActivityCapture;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance orders (list, scan to claim, confirm, pay, pickup, appeal, records) and inquiries. */
public class MaintenanceTest extends AppTestCase {

    /**
     * Runs before each test. The screens the login started are drained, so every started-activity
     * check sees only the screen under test.
     */
    @Before
    public void login() throws Exception {
        grantPermissions();
        loginDemo();
        drainStarted();
    }

    /** Forgets the screens started so far (the login's), so each check sees what the screen under test starts. */
    private static void drainStarted() {
        // Each call consumes one queued intent, so the loop stops once the queue is empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static Intent detailIntent(String sn) {
        return new Intent(app(), ServiceMaintenanceDetailActivity.class).putExtra("ordersn", sn);
    }

    /**
     * Launches the detail for order sn and polls its whole window until text appears. Callers
     * therefore act only once the order, or its new state, is shown.
     */
    private static ServiceMaintenanceDetailActivity openDetail(String sn, final String text) throws Exception {
        final ServiceMaintenanceDetailActivity detail = launch(ServiceMaintenanceDetailActivity.class, detailIntent(sn));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(detail.getWindow().getDecorView()).contains(text);
            }
        }, 60000);
        return detail;
    }

    /**
     * Waits until the server has logged at least count requests on path and answered() holds. It
     * then lets the reply reach the screen: real sleeps give the HTTP thread time to deliver, and
     * idling the main looper runs the callbacks it posted.
     */
    private static void waitForRequest(final String path, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<Request> rs = server().requests(path);
                return rs.size() >= count && answered();
            }
        }, 60000);
        // the answer reaches the app after the server has logged its code
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Callers call it only after waitForRequest, so the list is non-empty. On an empty list,
     * get(-1) would throw.
     */
    private static Request last(String path) {
        List<Request> rs = server().requests(path);
        return rs.get(rs.size() - 1);
    }

    /** Taps the right button of the dialog shown last (CustomDialog). */
    private static void confirmDialog() {
        // assertNotNull fails the test when no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        click(dialog.findViewById(R.id.tv_customdialog_rightbtn));
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Only rows currently laid out are searched, and the first row whose texts contain text is
     * returned, or null.
     */
    private static View rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void listShowsTheOrdersAndAScannedShopCodeClaimsAnOrder() throws Exception {
        // The "pos" extra "1" opens the list on the page that holds orders 26121001 and 26121002.
        final ServiceMaintenanceListActivity list = launch(ServiceMaintenanceListActivity.class,
                new Intent(app(), ServiceMaintenanceListActivity.class).putExtra("pos", "1"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(list).contains("26121001") && shown(list).contains("26121002");
            }
        }, 60000);
        // The page also shows the status "待确认".
        assertTrue(shown(list).toString(), shown(list).contains("待确认"));

        // The right icon starts the QR scanner.
        click(list.findViewById(R.id.right_image));
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        // the camera reads the shop's code of order 21
        Robolectric.buildActivity(MipcaActivityCapture.class, scan.putExtra("scan_result", "21,26122001")).setup();
        // The claimed order appears in the list only after the server accepted the claim.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(list).contains("26122001");
            }
        }, 60000);
        boolean claimed = false;
        // The |= keeps the flag true once any GetOrderState request carried mtl_id "21", the part
        // of the scan before the comma, and was answered with code 0.
        for (Request r : server().requests("/api/Maintenance/GetOrderState")) {
            claimed |= "21".equals(r.getParam("mtl_id")) && r.getCode() == 0;
        }
        assertTrue(claimed);
        // After a claim the list opens the detail, keyed by the part of the scan after the comma.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ServiceMaintenanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("26122001", detail.getStringExtra("ordersn"));
    }

    @Test
    public void confirmingAnOrderInTheListLetsItBePaid() throws Exception {
        final ServiceMaintenanceListActivity list = launch(ServiceMaintenanceListActivity.class,
                new Intent(app(), ServiceMaintenanceListActivity.class).putExtra("pos", "1"));
        // The order list lives inside the list screen's pager, so it is looked up under the pager.
        final ListView orders = (ListView) ((ViewGroup) list.findViewById(R.id.maintenance_list_viewPager))
                .findViewById(R.id.orderListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowWith(orders, "26121001") != null;
            }
        }, 60000);
        // tv_btn02 on the order's row sends ConfirmOrder.
        click(rowWith(orders, "26121001").findViewById(R.id.tv_btn02));
        waitForRequest("/api/Maintenance/ConfirmOrder", 1);
        assertEquals(0, last("/api/Maintenance/ConfirmOrder").getCode());
        // Once confirmed, the list opens that order's detail.
        assertEquals(ServiceMaintenanceDetailActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // now waiting for payment: the detail hands the order to the pay screen
        ServiceMaintenanceDetailActivity detail = openDetail("26121001", "待付款");
        // In the "待付款" state the bottom button starts KuPayActivity with the order number in
        // "orderids" and "payfrom" set to 3.
        click(detail.findViewById(R.id.service_maintenance_list_Bottom));
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(KuPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("26121001", pay.getStringExtra("orderids"));
        assertEquals(3, pay.getIntExtra("payfrom", 0));

        // paid from the balance with the pay password: the order is then under repair
        com.dormelia.stubserver.Member demo = server().state().member("10001");
        // The server thread reads the same state object, so the balance change and its snapshot
        // are made under its lock.
        java.math.BigDecimal before;
        synchronized (server().state()) {
            demo.balance = demo.balance.add(new java.math.BigDecimal("545")); // what the repair costs, on top
            before = demo.balance;
        }
        // Counts earlier HasPayPassword requests. Waiting for one more ensures the pay screen's
        // own check was answered before pay is tapped.
        int asked = server().requests("/api/Accounts/HasPayPassword").size();
        final KuPayActivity kuPay = launch(KuPayActivity.class, pay);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The pay screen shows the repair's 545 formatted as "¥545.00".
                return shown(kuPay).contains("¥545.00");
            }
        }, 60000);
        waitForRequest("/api/Accounts/HasPayPassword", asked + 1);
        // Picks the balance option, then pay, which opens the pay-password popup.
        tap(kuPay.findViewById(R.id.ll_kpb_pay));
        tap(kuPay.findViewById(R.id.btn_pay));
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        ((EditText) popup.getContentView().findViewById(R.id.usekpb_payment_editText)).setText("123456");
        // Confirms the typed pay password in the popup.
        tap(popup.getContentView().findViewById(R.id.usekpb_ensure));
        // The pay screen finishes after a successful payment and starts PaySuccessedActivity.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return kuPay.isFinishing();
            }
        }, 60000);
        assertEquals(com.dormelia.module.pay.PaySuccessedActivity.class.getName(),
                shadowOf(kuPay).getNextStartedActivity().getComponent().getClassName());
        // compareTo ignores BigDecimal scale, unlike equals. If the balance was B before the test,
        // before is B + 545, and after paying the balance must be back to B.
        assertEquals(0, before.subtract(new java.math.BigDecimal("545")).compareTo(demo.balance));
        // Reloading the detail shows that the order moved to "维修中".
        openDetail("26121001", "维修中");
    }

    /** A tap more than a second after the last one (the pay screen drops quicker taps, timed app-wide). */
    private static void tap(View view) {
        // Calls the app-wide guard once, then moves the looper clock on by 1.1 s, so the click
        // below lands more than a second after the previous tap.
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(view);
    }

    @Test
    public void pickupThenAnAppealWithAPhotoAndItsRecord() throws Exception {
        // Order 26121004 waits for pickup. Its bottom button asks for confirmation in a
        // CustomDialog, and the detail then shows "维保中".
        final ServiceMaintenanceDetailActivity detail = openDetail("26121004", "待提车");
        com.dormelia.utils.KuUtils.isFastDoubleClick(0); // the app drops a tap within a second of the last, app-wide
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(detail.findViewById(R.id.service_maintenance_list_Bottom_xiu));
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(detail).contains("维保中");
            }
        }, 60000);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // a second tap within a second is ignored
        // In the "维保中" state the same button opens the appeal form instead.
        click(detail.findViewById(R.id.service_maintenance_list_Bottom_xiu));
        Intent applyIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServiceMaintenanceApplyActivity.class.getName(), applyIntent.getComponent().getClassName());
        ServiceMaintenanceApplyActivity apply = launch(ServiceMaintenanceApplyActivity.class, applyIntent);
        ((EditText) apply.findViewById(R.id.refund_reason1)).setText("换皮带后仍有异响");
        ((EditText) apply.findViewById(R.id.maintenance_man_edittext)).setText("张三");
        ((EditText) apply.findViewById(R.id.maintenance_phone_edittext)).setText("13800138000");
        // the picker hands back one photo
        File photo = new File(app().getCacheDir(), "appeal.png");
        // Writes a real 8×8 PNG to the cache directory and closes the stream before it is posted,
        // so the upload reads a complete file.
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Posting a list of paths with the tag "OnPhotoCheckOK" hands the form one picked photo,
        // as the picker does.
        org.simple.eventbus.EventBus.getDefault().post(new ArrayList<String>(Collections.singletonList(photo.getPath())),
                "OnPhotoCheckOK");
        // Submitting sends the Complaint request.
        click(apply.findViewById(R.id.service_maintenance_apply_Bottom));
        waitForRequest("/api/Maintenance/Complaint", 1);
        assertEquals(0, last("/api/Maintenance/Complaint").getCode());
        // The request's "Image" array holds one entry for the single photo.
        assertEquals(1, last("/api/Maintenance/Complaint").getParams().getJSONArray("Image").size());
        // The form closes itself after a successful submit.
        assertTrue(apply.isFinishing());

        // The record screen for the same order must list the appeal text that was just sent.
        final ServiceMaintenanceComplaintRecordActivity records = launch(ServiceMaintenanceComplaintRecordActivity.class,
                new Intent(app(), ServiceMaintenanceComplaintRecordActivity.class).putExtra("mtl_sn", "26121004"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(records).contains("换皮带后仍有异响");
            }
        }, 60000);
    }

    @Test
    public void theMemberAcceptsAHandledAppealAndWithdrawsAnOpenOne() throws Exception {
        // On an order whose appeal is "已处理", tv_btn02 accepts the outcome after the dialog, and
        // the order becomes "已完成".
        final ServiceMaintenanceDetailActivity handled = openDetail("26121005", "已处理");
        click(handled.findViewById(R.id.tv_btn02));
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(handled).contains("已完成");
            }
        }, 60000);

        // On an order whose appeal is still "待处理", the same button withdraws it, and the order
        // returns to "维保中".
        final ServiceMaintenanceDetailActivity open = openDetail("26121006", "待处理");
        click(open.findViewById(R.id.tv_btn02));
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(open).contains("维保中");
            }
        }, 60000);
    }

    @Test
    public void anInquiryIsSentAndTheShopsQuotationsRead() throws Exception {
        // The detail offers "周边询价" until an inquiry exists. The left button opens the question
        // form.
        ServiceMaintenanceDetailActivity detail = openDetail("26121002", "周边询价");
        click(detail.findViewById(R.id.sure_btnleft));
        Intent ask = shadowOf(detail).getNextStartedActivity();
        assertEquals(InquiryQuestionActivity.class.getName(), ask.getComponent().getClassName());
        InquiryQuestionActivity question = launch(InquiryQuestionActivity.class, ask);
        // Idling runs the form's posted setup before its text is typed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) question.findViewById(R.id.text_question)).setText("刹车时方向盘抖动");
        // Resets the double-click guard's timing so the send tap is not dropped.
        com.dormelia.utils.KuUtils.isFastDoubleClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        click(question.findViewById(R.id.right_text));
        waitForRequest("/api/AskPrice/AddInquiry", 1);
        assertEquals(0, last("/api/AskPrice/AddInquiry").getCode());
        // The anonymous Callable needs a final local, so detail is copied into one. Both names
        // refer to the same screen.
        final ServiceMaintenanceDetailActivity reloaded = detail;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the inquiry is sent, the detail's left button reads "查看报价".
                return shown(reloaded).contains("查看报价");
            }
        }, 60000);
        // The button now opens InquiryListActivity for this order. Its message reports that the
        // inquiry went out to 3 shops.
        click(detail.findViewById(R.id.sure_btnleft));
        final InquiryListActivity pushed = launch(InquiryListActivity.class, shadowOf(detail).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(pushed).contains("已向3家商家发出询价，请耐心等待报价！");
            }
        }, 60000);

        // an order the shops have quoted for: the list, then one quotation
        final InquiryListActivity quoted = launch(InquiryListActivity.class,
                new Intent(app(), InquiryListActivity.class).putExtra("mtlid", "1"));
        // With "mtlid" "1" the list shows the seeded quotations of two shops.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(quoted).contains("南山快修") && shown(quoted).contains("罗湖车管家");
            }
        }, 60000);
        ListView rows = (ListView) quoted.findViewById(R.id.listview);
        // Each row's inquiry_detail view opens that shop's quotation, which lists its items.
        click(rowWith(rows, "南山快修").findViewById(R.id.inquiry_detail));
        final InquiryDetailActivity one = launch(InquiryDetailActivity.class, shadowOf(quoted).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(one).contains("全合成机油4L");
            }
        }, 60000);
    }

    @Test
    public void refusedCodesAndFormsSayWhy() throws Exception {
        // a code that is no shop code, and another member's order
        ServiceMaintenanceListActivity list = launch(ServiceMaintenanceListActivity.class, null);
        // Clears what launching the list started, so the final check sees only screens opened by
        // the scans.
        drainStarted();
        // Posting to "e-qrcode-result" hands the list a scan result, as the scanner does. Text
        // that is not a shop code is refused with a toast.
        org.simple.eventbus.EventBus.getDefault().post("nonsense", "e-qrcode-result");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // Order 22 is bound to another member, so the server refuses the claim and the app shows
        // its message as a toast.
        org.simple.eventbus.EventBus.getDefault().post("22,26122002", "e-qrcode-result");
        waitForRequest("/api/Maintenance/GetOrderState", server().requests("/api/Maintenance/GetOrderState").size());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该维保单已被其他会员绑定".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 60000);
        // A refused code opens no detail.
        assertTrue(shadowOf(list).getNextStartedActivity() == null);

        // an appeal without text is not sent; one on an order still in repair is refused
        int sent = server().requests("/api/Maintenance/Complaint").size();
        // Order 26121007 is still in repair. An empty description is refused on the form with a
        // toast.
        ServiceMaintenanceApplyActivity apply = launch(ServiceMaintenanceApplyActivity.class,
                new Intent(app(), ServiceMaintenanceApplyActivity.class).putExtra("mtl_sn", "26121007"));
        click(apply.findViewById(R.id.service_maintenance_apply_Bottom));
        assertEquals("维保说明不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.refund_reason1)).setText("还没修好");
        ((EditText) apply.findViewById(R.id.maintenance_man_edittext)).setText("张三");
        ((EditText) apply.findViewById(R.id.maintenance_phone_edittext)).setText("13800138000");
        // With every field filled, the form sends the request, and the server answers with code
        // 100002.
        click(apply.findViewById(R.id.service_maintenance_apply_Bottom));
        waitForRequest("/api/Maintenance/Complaint", sent + 1);
        assertEquals(100002, last("/api/Maintenance/Complaint").getCode());
        // The server's message is shown in the CustomDialog's content view.
        assertEquals("维保订单非维保中状态，不能申请维保",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_custondialog_content)).getText().toString());

        // an order that does not exist closes the detail
        final ServiceMaintenanceDetailActivity missing = launch(ServiceMaintenanceDetailActivity.class, detailIntent("999"));
        // For an unknown order number the detail shows the server's message as a toast and
        // finishes.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return missing.isFinishing();
            }
        }, 60000);
        assertEquals("维保单不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The quotations' sort popup of the newest shown popup window (the sort button's). */
    private static View sortOption(int id) {
        // Searches every root view in Robolectric's window manager for the id. A later window's
        // match replaces an earlier one, so the newest window holding the id wins.
        android.view.WindowManager wm = (android.view.WindowManager) app().getSystemService(android.content.Context.WINDOW_SERVICE);
        View found = null;
        for (View w : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            found = w.findViewById(id) != null ? w.findViewById(id) : found;
        }
        return found;
    }

    @Test
    public void theQuotationsAreAskedAgainAndSortedByTheOptionTapped() throws Exception {
        // the device near the 南山 shop: the nearest quotation is not the cheapest
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("stub_lat", "22.53").putString("stub_lon", "113.95").commit();
        // 重磅活动 → 维修进度: the maintenance orders
        final ServiceMaintenanceListActivity list = launch(ServiceMaintenanceListActivity.class,
                com.dormelia.home.HomeTestCase.aggregationRoute(6));
        click(list.findViewById(R.id.radio02)); // 待确认, the pager's second page
        // The pager's child at index 1 is the page selected by radio02.
        final ListView orders = (ListView) ((ViewGroup) list.findViewById(R.id.maintenance_list_viewPager)).getChildAt(1)
                .findViewById(R.id.orderListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rowWith(orders, "26121001") != null;
            }
        }, 60000);
        View row = rowWith(orders, "26121001");
        // performItemClick opens the detail the same way a user tapping the row would.
        orders.performItemClick(row, orders.getPositionForView(row), 0);
        ServiceMaintenanceDetailActivity detail = launch(ServiceMaintenanceDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // Copied into a final local for the anonymous Callable.
        final ServiceMaintenanceDetailActivity loaded = detail;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(loaded).contains("查看报价");
            }
        }, 60000);
        // tap() moves past the double-click guard, so this tap opens the quotation list.
        tap(detail.findViewById(R.id.sure_btnleft));
        final InquiryListActivity quotes = launch(InquiryListActivity.class, shadowOf(detail).getNextStartedActivity());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(quotes).contains("南山快修");
            }
        }, 60000);

        // each option: its label, the OrderBy it asks for, and the shop then listed first
        String[][] options = { { "距离最近", "2", "南山快修" }, { "价格最低", "1", "罗湖车管家" }, { "最新报价", "0", "罗湖车管家" } };
        // The ids follow the options' order: text_tv3 is nearest, text_tv2 cheapest, text_tv1
        // newest.
        int[] ids = { R.id.text_tv3, R.id.text_tv2, R.id.text_tv1 };
        for (int i = 0; i < ids.length; i++) {
            // The sort button is tapped on each pass to show its popup again.
            click(quotes.findViewById(R.id.right_image));
            TextView option = (TextView) sortOption(ids[i]);
            assertEquals(options[i][0], option.getText().toString());
            // Counting the earlier searches lets the wait require the search sent by this tap.
            int asked = server().requests("/api/AskPrice/SearchQuotationDocument").size();
            click(option);
            waitForRequest("/api/AskPrice/SearchQuotationDocument", asked + 1);
            // Each option asks the server with its own OrderBy: "2" for nearest, "1" for cheapest,
            // "0" for newest.
            assertEquals(options[i][1], last("/api/AskPrice/SearchQuotationDocument").getParam("OrderBy"));
            final String first = options[i][2];
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    List<String> t = shown(quotes);
                    // If the other shop is absent, indexOf gives -1 and the check fails. So both
                    // shops must be shown, with the expected one above the other.
                    int other = t.indexOf("南山快修".equals(first) ? "罗湖车管家" : "南山快修");
                    return t.indexOf(first) >= 0 && t.indexOf(first) < other;
                }
            }, 60000);
        }
    }
}
