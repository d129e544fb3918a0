/*
 * Filled through updateAdapter, which copies the order's services into its own list and records
 * the marked row and the popup's callback. Each row shows the service's name, price and state
 * text. The refund link appears only on refundable rows, and the name takes the main colour only
 * when its row is both refundable and marked. Row and link share one click handler: a
 * non-refundable row toasts its state, while a refundable one becomes the marked row, starts
 * OrderRefundActivity with the order and that service, then closes the popup.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.module.myorder.activity.OrderRefundActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.popup.OrderReturnPop;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of an order that the member may ask a refund for, in OrderReturnPop. Only unused
 * services (state 2, 待使用) can be refunded; tapping one opens OrderRefundActivity for it.
 */
public class OrderReturnItemAdapter extends BaseAdapter {

    /**
     * Sent whole to OrderRefundActivity under "shopinfobean", together with the chosen service.
     */
    private OrderDetailBean mOrder;
    /**
     * Own copy, cleared and refilled by each updateAdapter, so it is never null and a null order
     * shows no rows.
     */
    private List<OrderDetailBean.ServiceOrders> mServices = new ArrayList<>();
    /**
     * Row drawn as chosen when the popup opens.
     */
    private int mSelected;
    private OrderReturnPop.IReturnPop mReturnPop;

    /**
     * Shows the services of pojo; position is the row marked first.
     */
    public void updateAdapter(OrderDetailBean pojo, int position, OrderReturnPop.IReturnPop returnPop) {
        mOrder = pojo;
        // Not range-checked; a position no row has, or one on a non-refundable row, simply marks
        // nothing.
        mSelected = position;
        mReturnPop = returnPop;
        mServices.clear();
        if (pojo != null && pojo.getServiceOrders() != null) {
            mServices.addAll(pojo.getServiceOrders());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mServices.size();
    }

    @Override
    public OrderDetailBean.ServiceOrders getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_return, parent, false);
        }
        final OrderDetailBean.ServiceOrders item = getItem(position);
        TextView tvName = DroidHolder.get(convertView, R.id.tv_service_name);
        TextView tvPrice = DroidHolder.get(convertView, R.id.tv_service_price);
        TextView tvState = DroidHolder.get(convertView, R.id.tv_service_state);
        TextView tvReturn = DroidHolder.get(convertView, R.id.tv_return);

        tvName.setText(item.getServiceName());
        tvPrice.setText("¥ " + item.getServicePrice());
        tvState.setText(item.getServiceOrderStateStr());

        // Only state 2 counts as refundable; for example, a service in state 3 hides the link and,
        // when tapped, toasts its state text.
        final boolean refundable = item.getServiceOrderState() == 2;
        tvReturn.setVisibility(refundable ? View.VISIBLE : View.GONE);
        // The marked colour needs both conditions, so a row in state 4 at position 0 stays #333333
        // even when mSelected is 0.
        tvName.setTextColor(refundable && position == mSelected
                ? parent.getContext().getResources().getColor(R.color.color_main)
                : Color.parseColor("#333333"));

        View.OnClickListener toRefund = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KuUtils.isFastDoubleClick()) {
                    return;
                }
                Context context = parent.getContext();
                if (!refundable) {
                    Toaster.show(context, "该服务" + item.getServiceOrderStateStr() + "，不能退款");
                    return;
                }
                // Marks the tapped row and redraws before the refund screen opens.
                mSelected = position;
                notifyDataSetChanged();
                Intent intent = new Intent(context, OrderRefundActivity.class);
                intent.putExtra("shopinfobean", mOrder);
                intent.putExtra("orderitemsbean", item);
                intent.putExtra("refundtype", OrderRefundActivity.TYPE_REFUND);
                context.startActivity(intent);
                // Null when updateAdapter received no callback; in that case the popup is left
                // open.
                if (mReturnPop != null) {
                    mReturnPop.disPop();
                }
            }
        };
        convertView.setOnClickListener(toRefund);
        tvReturn.setOnClickListener(toRefund);
        return convertView;
    }
}
