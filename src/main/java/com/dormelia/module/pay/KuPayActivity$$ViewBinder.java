/*
 * Binds the payment screen's views into a KuPayActivity. bind looks up each required view in the
 * given source by resource id, casts it to the field's declared type and stores it on the target;
 * unbind nulls the same ten fields. The pay button also gets a click listener that forwards to the
 * activity's subBuyClick. bind must run after the layout is set, because findRequiredView throws
 * when an id is missing from the inflated hierarchy.
 */
package com.dormelia.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class KuPayActivity$$ViewBinder<T extends KuPayActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'mTvOrderAmount'");
        target.mTvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'mTvOrderAmount'");
        // The description names both the field and the click method, so a missing btn_pay view
        // reports both bindings in one error.
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'mSubmitBtn' and method 'subBuyClick'");
        target.mSubmitBtn = finder.castView(view, R.id.btn_pay, "field 'mSubmitBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.subBuyClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wechat_pay, "field 'mWechatPay'");
        target.mWechatPay = finder.castView(view, R.id.ll_wechat_pay, "field 'mWechatPay'");
        view = finder.findRequiredView(source, R.id.ll_alipay_pay, "field 'mLlAliPay'");
        target.mLlAliPay = finder.castView(view, R.id.ll_alipay_pay, "field 'mLlAliPay'");
        view = finder.findRequiredView(source, R.id.ll_kpb_pay, "field 'mLlKpbPay'");
        target.mLlKpbPay = finder.castView(view, R.id.ll_kpb_pay, "field 'mLlKpbPay'");
        // These three views are the selection markers whose backgrounds the activity's onClick
        // swaps when a payment row is tapped.
        view = finder.findRequiredView(source, R.id.weixin_images, "field 'mCbWechatPay'");
        target.mCbWechatPay = finder.castView(view, R.id.weixin_images, "field 'mCbWechatPay'");
        view = finder.findRequiredView(source, R.id.zhifubao_images, "field 'mCbAliPay'");
        target.mCbAliPay = finder.castView(view, R.id.zhifubao_images, "field 'mCbAliPay'");
        view = finder.findRequiredView(source, R.id.iv_kpb_check, "field 'mCbKpbPay'");
        target.mCbKpbPay = finder.castView(view, R.id.iv_kpb_check, "field 'mCbKpbPay'");
        view = finder.findRequiredView(source, R.id.tv_kpb_balance, "field 'mTvKpbBalance'");
        target.mTvKpbBalance = finder.castView(view, R.id.tv_kpb_balance, "field 'mTvKpbBalance'");
        view = finder.findRequiredView(source, R.id.tv_kpb_tips, "field 'mTvKpbTips'");
        target.mTvKpbTips = finder.castView(view, R.id.tv_kpb_tips, "field 'mTvKpbTips'");
    }

    /**
     * Only the references are cleared; the click listener attached in bind is not removed from the
     * button.
     */
    @Override public void unbind(T target) {
        target.mTvOrderAmount = null;
        target.mSubmitBtn = null;
        target.mWechatPay = null;
        target.mLlAliPay = null;
        target.mLlKpbPay = null;
        target.mCbWechatPay = null;
        target.mCbAliPay = null;
        target.mCbKpbPay = null;
        target.mTvKpbBalance = null;
        target.mTvKpbTips = null;
    }
}
