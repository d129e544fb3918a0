/*
 * Attaches the service detail activity's views to its fields and its click handlers to their
 * views, then detaches the fields again. bind goes through the layout under source one id at a
 * time. findRequiredView looks up the view, and castView turns it into the field's declared type.
 * For ids that have a handler, a DebouncingOnClickListener forwards the click to a method on
 * target. unbind undoes the field half of that work by setting to null every field that bind
 * filled. The activity calls ButterKnife.bind(this) in onCreate before it touches any of these
 * fields, because they stay null until bind has run.
 */
package com.dormelia.module.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

/**
 * The bound T lets the same binder fill a subclass of the activity. Fields are assigned directly,
 * so they must be reachable from this package, which is why the activity declares them
 * package-private.
 */
public class MerchantServiceDetailActivity$$ViewBinder<T extends com.dormelia.module.service.MerchantServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * With ButterKnife.bind(activity) the activity is both target and source, so every lookup
   * searches the activity's own content view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener below is attached to the view found
    // just before it, so a lookup cannot be moved away from its listener.
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. A missing id therefore fails at bind time instead of turning up later
    // as a null field.
    view = finder.findRequiredView(source, R.id.bespeakBtn, "field 'bespeakBtn'");
    // castView converts to the field's declared type, here Button; a view of another type in the
    // layout makes bind fail with the id and field named in the message.
    target.bespeakBtn = finder.castView(view, R.id.bespeakBtn, "field 'bespeakBtn'");
    view = finder.findRequiredView(source, R.id.servieImage, "field 'servieImage'");
    target.servieImage = finder.castView(view, R.id.servieImage, "field 'servieImage'");
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.serviceName, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.bigTime, "field 'bigTime'");
    target.bigTime = finder.castView(view, R.id.bigTime, "field 'bigTime'");
    view = finder.findRequiredView(source, R.id.appointment, "field 'appointment'");
    target.appointment = finder.castView(view, R.id.appointment, "field 'appointment'");
    view = finder.findRequiredView(source, R.id.textView12, "field 'textView12'");
    target.textView12 = finder.castView(view, R.id.textView12, "field 'textView12'");
    view = finder.findRequiredView(source, R.id.construction, "field 'construction'");
    target.construction = finder.castView(view, R.id.construction, "field 'construction'");
    view = finder.findRequiredView(source, R.id.discountTextView, "field 'discountTextView'");
    target.discountTextView = finder.castView(view, R.id.discountTextView, "field 'discountTextView'");
    view = finder.findRequiredView(source, R.id.originalTextView, "field 'originalTextView'");
    target.originalTextView = finder.castView(view, R.id.originalTextView, "field 'originalTextView'");
    view = finder.findRequiredView(source, R.id.Detailed_introduction_webView, "field 'Detailed_introduction_webView'");
    target.Detailed_introduction_webView = finder.castView(view, R.id.Detailed_introduction_webView, "field 'Detailed_introduction_webView'");
    view = finder.findRequiredView(source, R.id.service_detali_daijin, "field 'service_detali_daijin'");
    target.service_detali_daijin = finder.castView(view, R.id.service_detali_daijin, "field 'service_detali_daijin'");
    view = finder.findRequiredView(source, R.id.service_detali_daijin_Lin, "field 'service_detali_daijin_Lin'");
    target.service_detali_daijin_Lin = finder.castView(view, R.id.service_detali_daijin_Lin, "field 'service_detali_daijin_Lin'");
    // When one id serves both a field and a handler, the description names both, so a lookup
    // failure points at either use.
    view = finder.findRequiredView(source, R.id.service_product_shoucang, "field 'mServiceShoucang' and method 'mSerShoucangCK'");
    target.mServiceShoucang = finder.castView(view, R.id.service_product_shoucang, "field 'mServiceShoucang'");
    // After one click is delivered, the debouncing listener drops further clicks until a runnable
    // it posts to the view has run, so a fast double tap reaches mSerShoucangCK once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view, passed through unchanged so the handler can read its id or
          // anchor a popup on it.
          target.mSerShoucangCK(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.serviceoverview, "field 'serviceoverview'");
    target.serviceoverview = finder.castView(view, R.id.serviceoverview, "field 'serviceoverview'");
    view = finder.findRequiredView(source, R.id.ser_deta_Otherdescription, "field 'ser_deta_Otherdescription'");
    target.ser_deta_Otherdescription = finder.castView(view, R.id.ser_deta_Otherdescription, "field 'ser_deta_Otherdescription'");
    view = finder.findRequiredView(source, R.id.ser_over_view, "field 'ser_over_view'");
    target.ser_over_view = finder.castView(view, R.id.ser_over_view, "field 'ser_over_view'");
    view = finder.findRequiredView(source, R.id.ser_deta_car, "field 'ser_deta_car'");
    target.ser_deta_car = finder.castView(view, R.id.ser_deta_car, "field 'ser_deta_car'");
    view = finder.findRequiredView(source, R.id.ser_content, "field 'ser_content'");
    target.ser_content = finder.castView(view, R.id.ser_content, "field 'ser_content'");
    view = finder.findRequiredView(source, R.id.ser_deta_car_name, "field 'ser_deta_car_name'");
    target.ser_deta_car_name = finder.castView(view, R.id.ser_deta_car_name, "field 'ser_deta_car_name'");
    // Field names need not match ids: service_detail_view1 fills service_content_view1, and the
    // same holds for the other two panels and for the three tabs.
    view = finder.findRequiredView(source, R.id.service_detail_view1, "field 'service_content_view1'");
    target.service_content_view1 = finder.castView(view, R.id.service_detail_view1, "field 'service_content_view1'");
    view = finder.findRequiredView(source, R.id.service_detail_view2, "field 'service_content_view2'");
    target.service_content_view2 = finder.castView(view, R.id.service_detail_view2, "field 'service_content_view2'");
    view = finder.findRequiredView(source, R.id.service_detail_view3, "field 'service_content_view3'");
    target.service_content_view3 = finder.castView(view, R.id.service_detail_view3, "field 'service_content_view3'");
    // All three tabs forward to the single switchTv method, which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.service_detail_tv1, "field 'service_tv1' and method 'switchTv'");
    target.service_tv1 = finder.castView(view, R.id.service_detail_tv1, "field 'service_tv1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchTv(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_detail_tv2, "field 'service_tv2' and method 'switchTv'");
    target.service_tv2 = finder.castView(view, R.id.service_detail_tv2, "field 'service_tv2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchTv(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_detail_tv3, "field 'service_tv3' and method 'switchTv'");
    target.service_tv3 = finder.castView(view, R.id.service_detail_tv3, "field 'service_tv3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.switchTv(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.Detailed_introduction_Relas, "field 'Detailed_introduction_Relas'");
    target.Detailed_introduction_Relas = finder.castView(view, R.id.Detailed_introduction_Relas, "field 'Detailed_introduction_Relas'");
    view = finder.findRequiredView(source, R.id.sv_scrollvieww, "field 'sv_scrollvieww'");
    target.sv_scrollvieww = finder.castView(view, R.id.sv_scrollvieww, "field 'sv_scrollvieww'");
    view = finder.findRequiredView(source, R.id.deta_opstart, "field 'dDetaOpstartText'");
    target.dDetaOpstartText = finder.castView(view, R.id.deta_opstart, "field 'dDetaOpstartText'");
    view = finder.findRequiredView(source, R.id.deta_opstart_time, "field 'dDetaOpstartTime'");
    target.dDetaOpstartTime = finder.castView(view, R.id.deta_opstart_time, "field 'dDetaOpstartTime'");
    view = finder.findRequiredView(source, R.id.tv_service_address, "field 'mTvServiceAddress'");
    target.mTvServiceAddress = finder.castView(view, R.id.tv_service_address, "field 'mTvServiceAddress'");
    view = finder.findRequiredView(source, R.id.merchant_ser_deta, "field 'mMerchant_ser_deta'");
    target.mMerchant_ser_deta = finder.castView(view, R.id.merchant_ser_deta, "field 'mMerchant_ser_deta'");
    view = finder.findRequiredView(source, R.id.webView1, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView1, "field 'webView'");
    view = finder.findRequiredView(source, R.id.merchan_prompt_title, "field 'mMerchanPromptTitleRel'");
    target.mMerchanPromptTitleRel = finder.castView(view, R.id.merchan_prompt_title, "field 'mMerchanPromptTitleRel'");
    view = finder.findRequiredView(source, R.id.merchan_prompt_text, "field 'mMerchanPromptTitle'");
    target.mMerchanPromptTitle = finder.castView(view, R.id.merchan_prompt_text, "field 'mMerchanPromptTitle'");
    view = finder.findRequiredView(source, R.id.layout_normalparice, "field 'mLayout_normalPrice'");
    // No castView here, because the field is declared as a plain View; the found view is assigned
    // as it is.
    target.mLayout_normalPrice = view;
    view = finder.findRequiredView(source, R.id.layout_seckilltip, "field 'mSeckillLayout'");
    target.mSeckillLayout = view;
    // The coupon row both fills mLlServiceCoupon and routes its clicks to clickRedPocket.
    view = finder.findRequiredView(source, R.id.ll_service_coupon, "field 'mLlServiceCoupon' and method 'clickRedPocket'");
    target.mLlServiceCoupon = finder.castView(view, R.id.ll_service_coupon, "field 'mLlServiceCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clickRedPocket(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_redtitle, "field 'mTvCoupon'");
    target.mTvCoupon = finder.castView(view, R.id.tv_redtitle, "field 'mTvCoupon'");
    // This close button has no field; only its click is wired, to promptDelete.
    view = finder.findRequiredView(source, R.id.merchan_prompt_delete, "method 'promptDelete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.promptDelete(p0);
        }
      });
  }

  /**
   * unbind clears field references but leaves in place the click listeners set in bind, which stay
   * on their views.
   */
  @Override
  public void unbind(T target) {
    // The order follows bind, so the two lists are easy to compare when a binding is added or
    // removed.
    target.bespeakBtn = null;
    target.servieImage = null;
    target.serviceName = null;
    target.bigTime = null;
    target.appointment = null;
    target.textView12 = null;
    target.construction = null;
    target.discountTextView = null;
    target.originalTextView = null;
    target.Detailed_introduction_webView = null;
    target.service_detali_daijin = null;
    target.service_detali_daijin_Lin = null;
    target.mServiceShoucang = null;
    target.serviceoverview = null;
    target.ser_deta_Otherdescription = null;
    target.ser_over_view = null;
    target.ser_deta_car = null;
    target.ser_content = null;
    target.ser_deta_car_name = null;
    target.service_content_view1 = null;
    target.service_content_view2 = null;
    target.service_content_view3 = null;
    target.service_tv1 = null;
    target.service_tv2 = null;
    target.service_tv3 = null;
    target.Detailed_introduction_Relas = null;
    target.sv_scrollvieww = null;
    target.dDetaOpstartText = null;
    target.dDetaOpstartTime = null;
    target.mTvServiceAddress = null;
    target.mMerchant_ser_deta = null;
    target.webView = null;
    target.mMerchanPromptTitleRel = null;
    target.mMerchanPromptTitle = null;
    target.mLayout_normalPrice = null;
    target.mSeckillLayout = null;
    target.mLlServiceCoupon = null;
    target.mTvCoupon = null;
  }
}
