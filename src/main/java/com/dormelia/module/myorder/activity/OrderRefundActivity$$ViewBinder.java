/*
 * Binds the refund screen's widgets to the activity's fields and its submit button to the
 * activity's submit method, and clears those fields again. bind looks up each view id in the
 * source through the finder, casts it to the field's widget type and stores it on the target. The
 * submit view also gets a click listener that forwards to the target. unbind nulls the same ten
 * fields, so after it the activity keeps no references to these views, though the button's
 * listener is not removed.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class OrderRefundActivity$$ViewBinder<T extends OrderRefundActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a missing id makes the finder fail rather than return null,
        // and the text passed along names the field so that error points at the broken binding.
        view = (View) finder.findRequiredView(source, R.id.order_refund_shop_name, "field 'mOrderRefundShopName'");
        target.mOrderRefundShopName = (TextView) finder.castView(view, R.id.order_refund_shop_name, "field 'mOrderRefundShopName'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_img, "field 'mOrderRefundImg'");
        target.mOrderRefundImg = (ImageView) finder.castView(view, R.id.order_refund_img, "field 'mOrderRefundImg'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_name, "field 'mOrderRefundName'");
        target.mOrderRefundName = (TextView) finder.castView(view, R.id.order_refund_name, "field 'mOrderRefundName'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_price, "field 'mOrderRefundPrice'");
        target.mOrderRefundPrice = (TextView) finder.castView(view, R.id.order_refund_price, "field 'mOrderRefundPrice'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_number, "field 'mOrderRefundNumber'");
        target.mOrderRefundNumber = (TextView) finder.castView(view, R.id.order_refund_number, "field 'mOrderRefundNumber'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_money_title, "field 'mOrderRefundMoneyTitle'");
        target.mOrderRefundMoneyTitle = (TextView) finder.castView(view, R.id.order_refund_money_title, "field 'mOrderRefundMoneyTitle'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_chang_submit_money, "field 'mOrderRefundChangSubmitMoney'");
        target.mOrderRefundChangSubmitMoney = (TextView) finder.castView(view, R.id.order_refund_chang_submit_money, "field 'mOrderRefundChangSubmitMoney'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_content, "field 'mOrderRefundContent'");
        target.mOrderRefundContent = (EditText) finder.castView(view, R.id.order_refund_content, "field 'mOrderRefundContent'");
        view = (View) finder.findRequiredView(source, R.id.order_refund_grid_view, "field 'mOrderRefundGridView'");
        target.mOrderRefundGridView = (GridView) finder.castView(view, R.id.order_refund_grid_view, "field 'mOrderRefundGridView'");
        // The submit view backs both a field and a click method, so one lookup serves both
        // bindings and its description names both.
        view = (View) finder.findRequiredView(source, R.id.order_refund_submit, "field 'mOrderRefundSubmit' and method 'setOrderRefundSubmitCK'");
        target.mOrderRefundSubmit = (Button) finder.castView(view, R.id.order_refund_submit, "field 'mOrderRefundSubmit'");
        // The debouncing listener ignores clicks that follow too quickly after a handled one. The
        // activity's own fast-double-click check still runs after it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, matching the submit method's
                // single View parameter.
                target.setOrderRefundSubmitCK(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is reset here; a field added to bind must also be cleared here
        // or the activity keeps holding that view.
        target.mOrderRefundShopName = null;
        target.mOrderRefundImg = null;
        target.mOrderRefundName = null;
        target.mOrderRefundPrice = null;
        target.mOrderRefundNumber = null;
        target.mOrderRefundMoneyTitle = null;
        target.mOrderRefundChangSubmitMoney = null;
        target.mOrderRefundContent = null;
        target.mOrderRefundGridView = null;
        target.mOrderRefundSubmit = null;
    }

}
