/*
 * Shows per-status order counts in a "my orders" section and opens the order center when a row is
 * tapped. The constructor finds the views, attaches one shared click listener, and then calls
 * getOrderStatusData with an empty string, which fills the badges from the per-member cache.
 * Callers can later pass fresh JSON to the same method; it caches the JSON and refreshes the
 * badges. Each element of the JSON "list" array is routed by item type to one badge TextView
 * through refreshOrderNumber and setTextView.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.MyCenterFragment;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.service.R;
import com.lidroid.util.PrivatePreference;

import java.util.List;

/**
 * 我的订单
 */
public class OrderModule {

    private Context mContext;

    /**
     * Layout that must contain every id looked up in initView; a missing id leaves the matching
     * field null, and the later setOnClickListener or setText call then fails.
     */
    private View mRootView;
    private LinearLayout mLlAllOrder;
    private RelativeLayout mRlNopay;
    private RelativeLayout mRlNouse;
    private RelativeLayout mRlEvaluate;
    private RelativeLayout mRlRefund;

    private TextView mTvNopayN;
    private TextView mTvNouseN;
    private TextView mTvEvaluateN;
    private TextView mTvRefundN;
    private MyCenterFragment.MsgCountBean msgBean;

    public OrderModule(Context context, View view) {
        mContext = context;
        mRootView = view;
        initView();
    }

    private void initView() {
        mLlAllOrder = (LinearLayout) mRootView.findViewById(R.id.ll_all_order);
        mRlNopay = (RelativeLayout) mRootView.findViewById(R.id.rl_nopay);
        mRlNouse = (RelativeLayout) mRootView.findViewById(R.id.rl_nouse);
        mRlEvaluate = (RelativeLayout) mRootView.findViewById(R.id.rl_evaluate);
        mRlRefund = (RelativeLayout) mRootView.findViewById(R.id.rl_refund);

        mTvNopayN = (TextView) mRootView.findViewById(R.id.tv_nopay_num);
        mTvNouseN = (TextView) mRootView.findViewById(R.id.tv_nouse_num);
        mTvEvaluateN = (TextView) mRootView.findViewById(R.id.tv_evaluate_num);
        mTvRefundN = (TextView) mRootView.findViewById(R.id.tv_refund_num);
        initListener();
        getOrderStatusData("");
    }

    private void initListener() {
        mLlAllOrder.setOnClickListener(listener);
        mRlNopay.setOnClickListener(listener);
        mRlNouse.setOnClickListener(listener);
        mRlEvaluate.setOnClickListener(listener);
        mRlRefund.setOnClickListener(listener);
        mLlAllOrder.setOnClickListener(listener);
    }

    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Stays 0 for ll_all_order and for any unmatched id, so an unknown view opens the same
            // index as "all orders".
            int state = 0;
            switch (v.getId()) {
                case R.id.ll_all_order:
                    state = 0;
                    break;
                case R.id.rl_nopay:
                    state = 1;
                    break;
                case R.id.rl_nouse:
                    state = 2;
                    break;
                case R.id.rl_evaluate:
                    state = 3;
                    break;
                case R.id.rl_refund:
                    state = 4;
                    break;
                default:

                    break;
            }
            Intent it = new Intent(mContext, MyOrderCenterActivity.class);
            // The index travels as a string extra under "pos": 0 for all orders, 1 for the nopay
            // row, 2 for nouse, 3 for evaluate and 4 for refund.
            it.putExtra("pos", String.valueOf(state));
            mContext.startActivity(it);
        }
    };

    /**
     * 获取订单数量
     */
    public void getOrderStatusData(String data) {
        // An empty argument means the cache is used: the JSON last stored for the current member
        // under CACHE_DATA is read instead.
        if (TextUtils.isEmpty(data)) {
            data = PrivatePreference.getInstance(mContext, "CENTER_" + AccountMgr.getMemberId(mContext) + "_INFO").get("CACHE_DATA");
        }
        if (!TextUtils.isEmpty(data)) {
            // The data is written back under the member-specific preference name, so a fresh
            // payload replaces the cache and a cached one is rewritten unchanged.
            PrivatePreference.getInstance(mContext, "CENTER_" + AccountMgr.getMemberId(mContext) + "_INFO").put("CACHE_DATA", data);
            // Expects an object whose "list" field is a JSON array; each element is mapped to a
            // MsgCountBean.
            String json_items = JSONObject.parseObject(data).getString("list");
            List<MyCenterFragment.MsgCountBean> listser = JSON.parseArray(json_items, MyCenterFragment.MsgCountBean.class);
            // Badges are updated element by element, so if two elements share an item type, the
            // later one wins.
            for (int i = 0; i < listser.size(); i++) {
                refreshOrderNumber(listser.get(i));
            }
        }
    }

    private void refreshOrderNumber(MyCenterFragment.MsgCountBean msgBean) {
        // Only item types 7, 9, 10 and 11 have badges; any other type is ignored and leaves every
        // badge as it was.
        if (msgBean.getItemType() == 7) {
            setTextView(mTvNopayN, msgBean.getNum());
        } else if (msgBean.getItemType() == 9) {
            setTextView(mTvNouseN, msgBean.getNum());
        } else if (msgBean.getItemType() == 10) {
            setTextView(mTvEvaluateN, msgBean.getNum());
        } else if (msgBean.getItemType() == 11) {
            setTextView(mTvRefundN, msgBean.getNum());
        }

    }

    private void setTextView(TextView textView, int num) {
        // A count of 0 or below hides the badge rather than showing "0"; for example, num 3 shows
        // "3" and num 0 hides it.
        if (num > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(num));
        } else {
            textView.setVisibility(View.GONE);
        }

    }
}
