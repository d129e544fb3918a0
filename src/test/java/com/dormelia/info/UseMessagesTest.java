/*
 * Checks that buying, refunding and a shop's answer each leave a message in the member's lists
 * that routes to the right screen. messages() opens the message centre, taps the row with a given
 * title, and waits for the list it starts to hold an entry beyond its headers and footers.
 * openNewest() checks the first entry's title, taps it and returns the started intent. The order
 * test pays for a car wash through the OrderSteps helpers, follows the message to the order
 * detail, refunds, and reads the refund message straight from the buyer's server record.
 */
package com.dormelia.info;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dormelia.home.MainActivity;
import com.dormelia.module.info.response.MsgDetailResponse;
import com.dormelia.module.myorder.activity.MyOrderDetailActivity;
import com.dormelia.module.pay.OrderSteps;
import com.dormelia.module.question.QuestionDetailActivity;
import com.dormelia.service.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying, refunding and a shop's reply send the member a message that opens what it tells of. */
public class UseMessagesTest extends OrderSteps {

    /** 消息中心 → the row titled title → its list, once it shows a message; answers the list. */
    private static ListView messages(String title, Class<? extends Activity> screen, int listId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_message));
        final RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_messagecenter);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // At least one child row must exist before the title scan.
                return rows.getChildCount() >= 1;
            }
        });
        // Taps every row whose texts contain the title. started(main, screen) then supplies the
        // intent that the screen is opened with.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                tap(rows.getChildAt(i));
            }
        }
        final ListView list = (ListView) open(screen, started(main, screen)).findViewById(listId);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count must exceed headers plus footers, so at least one real message is
                // present.
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        return list;
    }

    /** The newest message of the list, tapped: answers the screen its route started. */
    private static Intent openNewest(ListView list, String title) {
        assertEquals(title, ((MsgDetailResponse) list.getItemAtPosition(list.getHeaderViewsCount())).getMsgTitle());
        // The newest message is taken to sit right after the headers, the same position whose
        // title was just checked.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Returns the application's next recorded start, or null if the tap started nothing.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aPaidOrderAndItsRefundAreToldInTheOrderMessages() throws Exception {
        loginBuyer();
        String orderId = paidCarWash();
        ListView list = messages("订单消息", com.dormelia.module.info.activity.OrderMessageListActivity.class, R.id.lv_msglist_order);
        Intent opened = openNewest(list, "订单支付成功");
        // The payment message's content must name the order id that paidCarWash returned.
        assertTrue(((MsgDetailResponse) list.getItemAtPosition(list.getHeaderViewsCount())).getMsgContent().contains(orderId));
        assertEquals(MyOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(orderId, opened.getStringExtra("orderid"));

        // the order it opens is refunded: a second message tells so, opening the refund
        final MyOrderDetailActivity detail = open(MyOrderDetailActivity.class, opened);
        // Waits for the detail to show 待使用 before refunding, so the refund acts on a loaded order.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.detail_order_state).equals("待使用");
            }
        });
        refundFirstService(detail, "¥35.00");
        // Index 0 of the buyer's messages array is read, so the refund message is expected to be
        // stored first.
        JSONObject told = buyer.extra.getJSONArray("messages").getJSONObject(0);
        assertEquals("退款成功", told.getString("MsgTitle"));
        // toAction is itself a JSON string. Its property.refund_id must be R followed by the order
        // id: order 123 would give R123.
        assertEquals("R" + orderId, JSONObject.parseObject(told.getString("toAction")).getJSONObject("property").getString("refund_id"));
    }

    @Test
    public void aShopsReplyIsToldInTheQuestionMessages() throws Exception {
        loginDemo();
        ListView list = messages("问答消息", com.dormelia.module.info.activity.SolveMessageListActivity.class, R.id.lv_msglist_solve);
        Intent opened = openNewest(list, "问题有新回复");
        assertEquals(QuestionDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Both the question id and the shop id arrive as string extras.
        assertEquals("14", opened.getStringExtra("qes_id"));
        assertEquals("602", opened.getStringExtra("shopid"));
    }
}
