/*
 * Connects MerchantDetailActivity to its inflated layout. bind looks up each view by resource id,
 * stores it in the activity field of the same role, and attaches click listeners that forward to
 * the activity's handler methods. unbind clears the stored fields again. bind must run after the
 * layout is set, since every lookup is required and fails when the id is absent. Five ids get both
 * a field and a listener, thirteen get only a field, and seven get only a listener. Every listener
 * is a debouncing one, so a quick repeat tap is dropped before it reaches the activity.
 */
package com.dormelia.module.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

/**
 * Typed on T so it binds MerchantDetailActivity or any subclass of it. ButterKnife.bind(this) in
 * the activity finds this binder by class name and calls bind with the activity as both target and
 * source.
 */
public class MerchantDetailActivity$$ViewBinder<T extends com.dormelia.module.service.MerchantDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id against source. The description string passed with every lookup names
   * the field or method that needs the view, so a missing view fails with a message saying which
   * binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed before the next assignment
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.lyt_topview, "field 'mTopView'");
    // castView converts the found View to the field's declared type, so a layout view of a
    // different class fails here instead of at first use.
    target.mTopView = finder.castView(view, R.id.lyt_topview, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.rootScroll, "field 'mNestedSv'");
    target.mNestedSv = finder.castView(view, R.id.rootScroll, "field 'mNestedSv'");
    view = finder.findRequiredView(source, R.id.ll_service_list, "field 'mFirstLay'");
    target.mFirstLay = finder.castView(view, R.id.ll_service_list, "field 'mFirstLay'");
    // When one id backs both a field and a listener, the view is looked up once, stored in the
    // field, and that same view then gets the listener.
    view = finder.findRequiredView(source, R.id.shop_img, "field 'mShopImg' and method 'onClick'");
    target.mShopImg = finder.castView(view, R.id.shop_img, "field 'mShopImg'");
    // The clicked view is passed on as p0, so onClick can switch on its id to choose the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_collect, "field 'mShopCollect' and method 'onClick'");
    target.mShopCollect = finder.castView(view, R.id.shop_collect, "field 'mShopCollect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mTvAddress'");
    // The shop_name view is stored in mTvAddress, and setMsg writes the address into it. The
    // shop's name goes into tv_shopdetail_name.
    target.mTvAddress = finder.castView(view, R.id.shop_name, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_shopdetail_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shopdetail_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.lyt_shopdetail_title, "field 'mLytTitle'");
    target.mLytTitle = finder.castView(view, R.id.lyt_shopdetail_title, "field 'mLytTitle'");
    view = finder.findRequiredView(source, R.id.tv_shopdetail_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_shopdetail_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.shop_time, "field 'mShopTime'");
    target.mShopTime = finder.castView(view, R.id.shop_time, "field 'mShopTime'");
    view = finder.findRequiredView(source, R.id.shop_rating, "field 'mShopRating'");
    target.mShopRating = finder.castView(view, R.id.shop_rating, "field 'mShopRating'");
    view = finder.findRequiredView(source, R.id.shop_mark, "field 'mShopMark'");
    target.mShopMark = finder.castView(view, R.id.shop_mark, "field 'mShopMark'");
    view = finder.findRequiredView(source, R.id.shop_type, "field 'mShopType'");
    target.mShopType = finder.castView(view, R.id.shop_type, "field 'mShopType'");
    view = finder.findRequiredView(source, R.id.toshop, "field 'mToshop' and method 'onClick'");
    target.mToshop = finder.castView(view, R.id.toshop, "field 'mToshop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_type, "field 'mServiceTypeList'");
    target.mServiceTypeList = finder.castView(view, R.id.service_type, "field 'mServiceTypeList'");
    view = finder.findRequiredView(source, R.id.to_appraise, "field 'mToAppraise' and method 'onClick'");
    target.mToAppraise = finder.castView(view, R.id.to_appraise, "field 'mToAppraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.merchan_prompt_content, "field 'mFirstTv'");
    target.mFirstTv = finder.castView(view, R.id.merchan_prompt_content, "field 'mFirstTv'");
    // rl_red_pop and iv_red_tip, bound further down, both route to clickHideRedTip, so a tap on
    // either one hides the same popup.
    view = finder.findRequiredView(source, R.id.rl_red_pop, "field 'mRlRedPop' and method 'clickHideRedTip'");
    target.mRlRedPop = finder.castView(view, R.id.rl_red_pop, "field 'mRlRedPop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickHideRedTip(p0);
        }
      });
    // clickBack takes no argument, so unlike the other handlers the clicked view is not forwarded.
    view = finder.findRequiredView(source, R.id.iv_shopdetail_back, "method 'clickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_shopdetail_share, "method 'clickShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickShare(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_red_tip, "method 'clickHideRedTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickHideRedTip(p0);
        }
      });
    // iv_gone_ll, callshop, to_introduce and report_error get only a listener and no field; all of
    // them land in onClick, which picks the action by view id.
    view = finder.findRequiredView(source, R.id.iv_gone_ll, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.callshop, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.to_introduce, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.report_error, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eighteen fields set in bind are nulled. The listeners stay attached to their views,
   * and the listener-only views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mTopView = null;
    target.mNestedSv = null;
    target.mFirstLay = null;
    target.mShopImg = null;
    target.mShopCollect = null;
    target.mTvAddress = null;
    target.mTvShopName = null;
    target.mLytTitle = null;
    target.mTvTitle = null;
    target.mShopTime = null;
    target.mShopRating = null;
    target.mShopMark = null;
    target.mShopType = null;
    target.mToshop = null;
    target.mServiceTypeList = null;
    target.mToAppraise = null;
    target.mFirstTv = null;
    target.mRlRedPop = null;
  }
}
