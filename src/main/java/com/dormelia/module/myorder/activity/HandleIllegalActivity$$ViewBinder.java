/*
 * Connects HandleIllegalActivity to its layout: bind finds twelve required views under source,
 * casts each to its field's type and assigns it, and unbind sets those fields back to null. Three
 * of the views, the owner and agent choice images and the submit button, also get a click listener
 * that forwards the clicked view to target.clickCK, which tells them apart by id. bind must run
 * after the layout is set, since each lookup is required and fails with the quoted field
 * description when the id is absent.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class HandleIllegalActivity$$ViewBinder<T extends com.dormelia.module.myorder.activity.HandleIllegalActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_number, "field 'mTvHandleIllegalNumber'");
    target.mTvHandleIllegalNumber = finder.castView(view, R.id.tv_handle_illegal_number, "field 'mTvHandleIllegalNumber'");
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_fraction, "field 'mTvHandleIllegalFraction'");
    target.mTvHandleIllegalFraction = finder.castView(view, R.id.tv_handle_illegal_fraction, "field 'mTvHandleIllegalFraction'");
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_all_price, "field 'mTvHandleIllegalAllPrice'");
    target.mTvHandleIllegalAllPrice = finder.castView(view, R.id.tv_handle_illegal_all_price, "field 'mTvHandleIllegalAllPrice'");
    view = finder.findRequiredView(source, R.id.img_handle_illegal_oneself, "field 'mImgHandleIllegalOneself' and method 'clickCK'");
    target.mImgHandleIllegalOneself = finder.castView(view, R.id.img_handle_illegal_oneself, "field 'mImgHandleIllegalOneself'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has finished
    // being handled on the main thread, so a quick double tap does not run clickCK twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // p0 is the view that was tapped; clickCK switches on its id to choose owner handling,
        // agent handling or order submission.
        target.clickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_nosupport, "field 'mTvSelfNosupport'");
    target.mTvSelfNosupport = finder.castView(view, R.id.tv_self_nosupport, "field 'mTvSelfNosupport'");
    view = finder.findRequiredView(source, R.id.img_handle_illegal_others, "field 'mImgHandleIllegalOthers' and method 'clickCK'");
    target.mImgHandleIllegalOthers = finder.castView(view, R.id.img_handle_illegal_others, "field 'mImgHandleIllegalOthers'");
    // Same forwarding as above; all three listeners call the one clickCK method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_other_nosupport, "field 'mTvOtherNosupport'");
    target.mTvOtherNosupport = finder.castView(view, R.id.tv_other_nosupport, "field 'mTvOtherNosupport'");
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_service_charge, "field 'mTvHandleIllegalServiceCharge'");
    target.mTvHandleIllegalServiceCharge = finder.castView(view, R.id.tv_handle_illegal_service_charge, "field 'mTvHandleIllegalServiceCharge'");
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_all_money, "field 'mTvHandleIllegalAllMoney'");
    target.mTvHandleIllegalAllMoney = finder.castView(view, R.id.tv_handle_illegal_all_money, "field 'mTvHandleIllegalAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_handle_illegal_submit_order, "field 'mTvHandleIllegalSubmitOrder' and method 'clickCK'");
    target.mTvHandleIllegalSubmitOrder = finder.castView(view, R.id.tv_handle_illegal_submit_order, "field 'mTvHandleIllegalSubmitOrder'");
    // The submit button reuses the same debounced path, so a double tap cannot start the order
    // screen twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_handle_illegal_oneself, "field 'mRelHandleIllegalOneself'");
    target.mRelHandleIllegalOneself = finder.castView(view, R.id.rel_handle_illegal_oneself, "field 'mRelHandleIllegalOneself'");
    view = finder.findRequiredView(source, R.id.rel_handle_illegal_others, "field 'mRelHandleIllegalOthers'");
    target.mRelHandleIllegalOthers = finder.castView(view, R.id.rel_handle_illegal_others, "field 'mRelHandleIllegalOthers'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind remain on the views and keep a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mTvHandleIllegalNumber = null;
    target.mTvHandleIllegalFraction = null;
    target.mTvHandleIllegalAllPrice = null;
    target.mImgHandleIllegalOneself = null;
    target.mTvSelfNosupport = null;
    target.mImgHandleIllegalOthers = null;
    target.mTvOtherNosupport = null;
    target.mTvHandleIllegalServiceCharge = null;
    target.mTvHandleIllegalAllMoney = null;
    target.mTvHandleIllegalSubmitOrder = null;
    target.mRelHandleIllegalOneself = null;
    target.mRelHandleIllegalOthers = null;
  }
}
