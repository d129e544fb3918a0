/*
 * Lists the items of an order for a refund choice in a height-capped list, with a fixed refund
 * hint. The constructor sets the title and passes the order and position to the adapter created in
 * getView. popShow waits 200 ms, then sets the list height to two thirds of the stored
 * "scrren_height" minus the title height, and minus the hint layout when it is visible, then
 * refreshes the list. The close view and the title both dismiss.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.BasicPopup;
import com.idroid.widget.MaxHeightListView;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.module.myorder.adapter.OrderReturnItemAdapter;
import com.dormelia.service.R;

public class OrderReturnPop extends BasicPopup {
    private LinearLayout detailLayout;
    private MaxHeightListView return_item;
    private TextView remark_title, remark_text;

    private OrderReturnItemAdapter adapter;
    private TextView closeTitle;

    public OrderReturnPop(Context context, OrderDetailBean pojo, int position) {
        super(context);
        closeTitle.setText("选择退款对象");
        // The order and the selected position go to the adapter together with an IReturnPop
        // callback.
        adapter.updateAdapter(pojo, position, new IReturnPop() {
            @Override
            public void disPop() {
            }
        });
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_order_return, null);
        return_item = DroidHolder.get(view, R.id.return_item);
        remark_title = DroidHolder.get(view, R.id.remark_title);
        remark_text = DroidHolder.get(view, R.id.remark_text);
        detailLayout = DroidHolder.get(view, R.id.detail_return_hint_lay);
        // The first cap is two thirds of the saved screen height, with integer division first:
        // 1920 gives 640*2 = 1280, and 1000 gives 333*2 = 666.
        return_item.setListViewHeight(PreferencesUtils.getInt(getContext(), "scrren_height")
                / 3 * 2);
        DroidHolder.get(view, R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        closeTitle = DroidHolder.get(view,
                R.id.close_title);
        // The title text also works as a close button.
        closeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        remark_title.setText("退款提示:");
        remark_text.setText("·1次只能选择1种服务退款;\n·如果1种服务购买了多个,退款时将全部退款;");

        adapter = new OrderReturnItemAdapter();
        return_item.setAdapter(adapter);

        return view;
    }

    public void popShow() {
        // Waits 200 ms so the title and hint have been laid out, since their heights read 0 before
        // layout.
        detailLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenHeight = 0;
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    // With a stored height of 1920, a title of 120 and a hint of 200, the list
                    // gets 1280 - 120 - 200 = 960.
                    screenHeight = PreferencesUtils.getInt(getContext(), "scrren_height")
                            / 3 * 2 - closeTitle.getMeasuredHeight()
                            - detailLayout.getHeight();
                } else {
                    // With the hint not visible, the same numbers give 1280 - 120 = 1160.
                    screenHeight = PreferencesUtils.getInt(getContext(), "scrren_height")
                            / 3 * 2 - closeTitle.getHeight();
                }
                return_item.setListViewHeight(screenHeight);
                adapter.notifyDataSetChanged();
            }
        }, 200);

    }

    /**
     * This callback type is what the constructor hands to the adapter.
     */
    public interface IReturnPop {
        void disPop();
    }
}
