/*
 * Wraps a full-screen, focusable PopupWindow that lists coupons in a RecyclerView backed by
 * CouponAdapter. The constructor inflates the layout and wires two cancel views to dismiss.
 * showCoupon then opens the window at the bottom of the given view's window and hands the list to
 * the adapter.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.trinea.android.common.util.ScreenUtils;

import com.idroid.widget.KuHorizontalDivider;
import com.dormelia.module.coupon.adapter.CouponAdapter;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.service.R;

import java.util.List;

public class PopSelectRedPocket {
    private PopupWindow mPopWindow = null;
    private RecyclerView mRv;
    private CouponAdapter mCouponAdapter;
    public PopSelectRedPocket(Context context) {
        // One window and adapter are built per instance and reused across showCoupon calls.
        mPopWindow = new PopupWindow(context);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_selectredpocket,
                new LinearLayout(context), false);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup gets a background drawable and is made focusable and outside-touchable, so
        // taps outside it can reach it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(v);

        mRv = (RecyclerView) v.findViewById(R.id.rv_pop_selectredpocket);
        mRv.setLayoutManager(new LinearLayoutManager(context));
        mCouponAdapter = new CouponAdapter(context, true);
        mRv.setAdapter(mCouponAdapter);

        // Rows are separated by a divider built from 10dp converted to pixels for the current
        // screen density.
        mRv.addItemDecoration(new KuHorizontalDivider(0, ScreenUtils.dpToPxInt(context, 10)));
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);

        v.findViewById(R.id.v_pop_selectredpocket_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.iv_pop_selectredpocket_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    public void showCoupon(View view,List<CouponBean.CouponChildBean> list) {
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Data is set after the window is shown, and each call passes the adapter the new list.
        mCouponAdapter.setData(list);
    }
}
