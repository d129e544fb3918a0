/*
 * Backs the member's order list with a caller-owned list that may hold OrderListBean.OrderEntity
 * or MyOrderEntity items. getView checks each item's type and hands the row to bindOrder or
 * bindOldOrder. Both binders fill the nested list, the total line and the click targets, then hide
 * both buttons before showing the ones the order's state allows. The buttons lead to payment, the
 * evaluation popup, the detail page or deleteOrder. deleteOrder confirms in a dialog, calls the
 * server, drops the item from the shared list and posts a refresh event.
 */
package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.ITimeUtils;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.MyOrderEntity;
import com.dormelia.entity.MyOrderItem;
import com.dormelia.entity.OrderListBean;
import com.dormelia.module.myorder.activity.MyOrderDetailActivity;
import com.dormelia.module.myorder.other.OrderOperate;
import com.dormelia.module.myorder.other.OrderOperateType;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.EvaluatePopUtil;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Rows of the member's order list. Each row holds the services of one order (SmallOrderListAdaper
 * for OrderListBean.OrderEntity, the goods lines for the older MyOrderEntity), the paid amount and
 * the action buttons of the order's state: pay, service code, evaluate or delete. Tapping a row
 * opens MyOrderDetailActivity.
 */
public class ListViewMyCenterOrderListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list, kept by reference: OrderListBean.OrderEntity (current list) or
     * MyOrderEntity (older list). A deleted order is removed from it here.
     */
    private List<?> mOrderList;
    /**
     * Tag of the screen, put on the requests made from the rows.
     */
    private String mTag;

    /**
     * orders is stored as given, not copied, and may be null, in which case the list shows no
     * rows.
     */
    public ListViewMyCenterOrderListAdapter(Context context, List<?> orders, String tag) {
        mContext = context;
        mOrderList = orders;
        mTag = tag;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mOrderList == null ? 0 : mOrderList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check; the list asks only for positions below getCount, which
        // already covers the null list.
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field and listener below is set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_mycenter_myorder_item, parent, false);
        }
        MeasureListView lvItems = DroidHolder.get(convertView, R.id.lv_order_items);
        TextView tvAmount = DroidHolder.get(convertView, R.id.tv_order_amount);
        TextView btn01 = DroidHolder.get(convertView, R.id.tv_order_btn01);
        TextView btn02 = DroidHolder.get(convertView, R.id.tv_order_btn02);

        // The binder is chosen by the item's runtime type, because the list is declared with a
        // wildcard.
        Object item = getItem(position);
        if (item instanceof OrderListBean.OrderEntity) {
            bindOrder(convertView, lvItems, tvAmount, btn01, btn02, (OrderListBean.OrderEntity) item);
        } else if (item instanceof MyOrderEntity) {
            bindOldOrder(convertView, lvItems, tvAmount, btn01, btn02, (MyOrderEntity) item);
        }
        return convertView;
    }

    /**
     * Current order: its services, "共N项服务 实付¥x" and the buttons of the first service's state
     * (the same state MyOrderDetailActivity shows).
     */
    private void bindOrder(View row, MeasureListView lvItems, TextView tvAmount, TextView btn01,
                           TextView btn02, final OrderListBean.OrderEntity order) {
        final List<OrderListBean.OrderEntity.ServiceOrders> services = order.getServiceOrders();
        if (ListUtils.isEmpty(services)) {
            lvItems.setAdapter(null);
            lvItems.setVisibility(View.GONE);
        } else {
            lvItems.setVisibility(View.VISIBLE);
            // The nested adapter gets the whole order, not only its services.
            lvItems.setAdapter(new SmallOrderListAdaper(mContext, order));
        }
        // The count falls back to 0 for a null list, giving for example "共0项服务", then a tab and
        // the formatted payment amount.
        tvAmount.setText("共" + (services == null ? 0 : services.size()) + "项服务\t实付¥"
                + KuUtils.format2String(order.getPaymentAmount()));

        // Tapping the row or any of its nested service rows opens the same detail page; both skip
        // a tap that comes too quickly after the previous one.
        View.OnClickListener toDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KuUtils.isFastDoubleClick()) {
                    openDetail(order.getOrderId());
                }
            }
        };
        row.setOnClickListener(toDetail);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!KuUtils.isFastDoubleClick()) {
                    openDetail(order.getOrderId());
                }
            }
        });

        // Only the first service's state decides the buttons. With no services the state is 0,
        // which falls to default and leaves both buttons hidden. For example, a first service in
        // state 3 shows only the evaluate button.
        int state = ListUtils.isEmpty(services) ? 0 : services.get(0).getServiceOrderState();
        // Both buttons are hidden first because a reused row may still show the buttons of the
        // order it held before.
        btn01.setVisibility(View.GONE);
        btn02.setVisibility(View.GONE);
        switch (state) {
            case 1: // 待付款
                showButton(btn01, OrderOperateType.TYPE_TO_PAY, true);
                break;
            case 2: // 待使用: the code and the refund are offered on the detail page
                showButton(btn01, OrderOperateType.TYPE_CHECK_CODE, true);
                showButton(btn02, OrderOperateType.TYPE_RETURN_MONEY, false);
                break;
            case 3: // 已使用, 待评价
                showButton(btn01, OrderOperateType.TYPE_APPRAISE_SERVICE, true);
                break;
            case 4: // 已完成
            case 5: // 已取消
            case 7: // 退款完成
                showButton(btn02, OrderOperateType.TYPE_ORDER_DEL, false);
                break;
            default: // 退款中: nothing to do
                break;
        }
        // One listener serves both buttons and picks the action by the button's text, so the text
        // set by showButton must equal the OrderOperateType constant compared here.
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (KuUtils.isFastDoubleClick()) {
                    return;
                }
                // The clicked view is always one of the two TextView buttons, so the cast holds.
                String text = ((TextView) v).getText().toString();
                if (OrderOperateType.TYPE_TO_PAY.equals(text)) {
                    Intent intent = new Intent(mContext, KuPayActivity.class);
                    intent.putExtra("orderids", order.getOrderId());
                    intent.putExtra("payfrom", 0);
                    mContext.startActivity(intent);
                } else if (OrderOperateType.TYPE_APPRAISE_SERVICE.equals(text)) {
                    EvaluatePopUtil.pop(mContext, order.getOrderId());
                } else if (OrderOperateType.TYPE_ORDER_DEL.equals(text)) {
                    // The entity itself is passed so that the exact item can be removed from the
                    // list once the server confirms.
                    deleteOrder(order, order.getOrderId());
                } else {
                    // 查看服务码 / 申请退款 need the order detail, which the detail page loads.
                    openDetail(order.getOrderId());
                }
            }
        };
        btn01.setOnClickListener(action);
        btn02.setOnClickListener(action);
    }

    /**
     * Older order: its goods lines and "合计¥x"; only the delete button of finished orders.
     */
    private void bindOldOrder(View row, MeasureListView lvItems, TextView tvAmount, TextView btn01,
                              TextView btn02, final MyOrderEntity order) {
        List<MyOrderItem> goods = order.getOrderItemList();
        if (ListUtils.isEmpty(goods)) {
            lvItems.setAdapter(null);
            lvItems.setVisibility(View.GONE);
        } else {
            lvItems.setVisibility(View.VISIBLE);
            // The nested adapter reads the goods, shop, time and state from the order each time it
            // draws.
            lvItems.setAdapter(new OldOrderItemAdapter(order));
        }
        // Unlike the current order, the total is appended exactly as getTotalcost returns it,
        // without formatting.
        tvAmount.setText("共" + (goods == null ? 0 : goods.size()) + "件商品\t合计¥" + order.getTotalcost());

        View.OnClickListener toDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KuUtils.isFastDoubleClick()) {
                    openDetail(order.getTradeId());
                }
            }
        };
        row.setOnClickListener(toDetail);
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!KuUtils.isFastDoubleClick()) {
                    openDetail(order.getTradeId());
                }
            }
        });

        btn01.setVisibility(View.GONE);
        btn02.setVisibility(View.GONE);
        String state = order.getStateString();
        // The state text is matched by substring, so any state containing 完成, 取消 or 关闭 offers
        // delete; a null state or any other text leaves both buttons hidden.
        if (state != null && (state.contains("完成") || state.contains("取消") || state.contains("关闭"))) {
            showButton(btn02, OrderOperateType.TYPE_ORDER_DEL, false);
            // The delete listener is attached only in this branch; btn01 gets no listener for
            // older orders.
            btn02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!KuUtils.isFastDoubleClick()) {
                        deleteOrder(order, order.getTradeId());
                    }
                }
            });
        }
    }

    /**
     * main picks the theme colour R.color.color_main for the primary action; otherwise the text is
     * grey #666666.
     */
    private void showButton(TextView btn, String text, boolean main) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        btn.setTextColor(main ? mContext.getResources().getColor(R.color.color_main)
                : Color.parseColor("#666666"));
    }

    private void openDetail(String orderId) {
        Intent intent = new Intent(mContext, MyOrderDetailActivity.class);
        // The detail page reads the id under "orderid"; older orders pass their trade id here.
        intent.putExtra("orderid", orderId);
        mContext.startActivity(intent);
    }

    /**
     * Asks first, then deletes on the server; the row goes away and the other order lists are
     * told to reload.
     */
    private void deleteOrder(final Object order, final String orderId) {
        // The request is sent only from the 是 button; the 否 button is given no listener of its
        // own.
        final CustomDialog dialog = new CustomDialog(mContext, "是否删除该订单");
        dialog.setLeftTxt("否", null);
        dialog.setRightTxt("是", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request starts, so the result arrives after
                // it has closed.
                dialog.dismiss();
                Params params = new Params();
                params.add("orderId", orderId);
                OkHttp.get(UrlPool.DELETE_ORDER, params, new SuccessCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        Toaster.show(mContext, "删除成功");
                        // remove(Object) finds the bound item by equals, and since the list is the
                        // caller's own, the caller's data loses the item too.
                        mOrderList.remove(order);
                        notifyDataSetChanged();
                        // Any list that should reload must subscribe to this exact tag string,
                        // leading space included.
                        EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure only the server's message is shown; the row and the list stay
                        // unchanged.
                        Toaster.show(mContext, msg);
                    }
                }, mTag);
            }
        });
        dialog.show();
    }

    /**
     * Goods lines of an older order, drawn like SmallOrderListAdaper: shop, time and state come
     * from the order, name, image and price from each line.
     */
    private class OldOrderItemAdapter extends BaseAdapter {

        private MyOrderEntity mOrder;

        OldOrderItemAdapter(MyOrderEntity order) {
            mOrder = order;
        }

        @Override
        public int getCount() {
            // Counts the goods from the order on every call; a null list gives no lines.
            List<MyOrderItem> goods = mOrder.getOrderItemList();
            return goods == null ? 0 : goods.size();
        }

        @Override
        public MyOrderItem getItem(int position) {
            // Not null-checked; only positions below getCount reach it.
            return mOrder.getOrderItemList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_order_body, parent, false);
            }
            MyOrderItem goods = getItem(position);
            TextView tvShopName = DroidHolder.get(convertView, R.id.tv_shop_name);
            TextView tvOrderState = DroidHolder.get(convertView, R.id.tv_order_state);
            TextView tvOrderTime = DroidHolder.get(convertView, R.id.tv_order_time);
            TextView tvProductName = DroidHolder.get(convertView, R.id.tv_product_name);
            ImageView ivProductImage = DroidHolder.get(convertView, R.id.iv_product_image);
            TextView tvProductPrice = DroidHolder.get(convertView, R.id.tv_product_price);

            // The shop name has its own listener, so tapping it opens the seller's shop through
            // OrderOperate.jumpShop rather than the order detail.
            tvShopName.setText(mOrder.getSellershopname());
            tvShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderOperate.jumpShop(mContext, mOrder.getSellershopid());
                }
            });
            tvOrderState.setText(mOrder.getStateString());
            tvOrderTime.setText(ITimeUtils.format(mOrder.getCreateTime()));
            tvProductName.setText(goods.getGoodsname());
            // For a price of 12.5 and a quantity of 2, the text is "¥ 12.5 x2".
            tvProductPrice.setText("¥ " + goods.getPrice() + " x" + goods.getQuantity());
            // Glide is tied to the parent's context here, not to the outer mContext.
            Glide.with(parent.getContext())
                    .load(goods.getImagespath())
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default).into(ivProductImage);
            return convertView;
        }
    }
}
