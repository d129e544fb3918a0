/*
 * Shows or hides a list of recent orders inside a container view: the container starts hidden, and
 * setData reveals it with a new adapter only when the bean carries a non-empty order list.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.trinea.android.common.util.ListUtils;

import com.dormelia.entity.OrderListBean;
import com.dormelia.module.myorder.adapter.ListViewMyCenterOrderListAdapter;
import com.dormelia.service.R;

public class OrderNewModule {

    private Context mContext;

    private View mRootView;

    private ListView mRvOrder;
    private LinearLayout mLlView;


    public OrderNewModule(Context context, View view) {
        mContext = context;
        mRootView = view;

        initView();
    }

    private void initView() {

        mRvOrder= (ListView) mRootView.findViewById(R.id.mrv_new_order);
        mLlView= (LinearLayout) mRootView.findViewById(R.id.ll_new_order);
        getOrderStatusData();

    }

    private void getOrderStatusData() {
        // Hidden until setData receives orders, so the section takes no space before data arrives.
        mLlView.setVisibility(View.GONE);
    }

    public void setData(OrderListBean entity) {
        if (!ListUtils.isEmpty(entity.getList())) {

            mLlView.setVisibility(View.VISIBLE);
            // A new adapter replaces the previous one on each call that has orders.
            ListViewMyCenterOrderListAdapter rvAdapter = new ListViewMyCenterOrderListAdapter(mContext, entity.getList(), mContext.toString());
            mRvOrder.setAdapter(rvAdapter);
        } else {
            mLlView.setVisibility(View.GONE);

        }
    }

}
