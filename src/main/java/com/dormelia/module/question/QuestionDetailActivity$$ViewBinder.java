/*
 * Connects QuestionDetailActivity's views to its fields and click methods for ButterKnife. bind
 * looks up each required view by id in the source, stores it in the matching field of the target,
 * and for clickable views installs a DebouncingOnClickListener that calls back into the activity.
 * unbind clears the fields again. bind must run after the layout is set, because findRequiredView
 * throws when an id is missing, and it puts the description string in the error message.
 */
package com.dormelia.module.question;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

/**
 * The class is generic over T so the same binder serves subclasses of the activity. It writes the
 * activity's package-visible fields directly, so it must stay in the same package.
 */
public class QuestionDetailActivity$$ViewBinder<T extends com.dormelia.module.question.QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. Each listener captures target rather than
    // view, so reassigning view does not change which activity method a listener calls.
    View view;
    // The description names both the field and the method, so a missing detail_voice view produces
    // an error that points to both.
    view = finder.findRequiredView(source, R.id.detail_voice, "field 'mVoiceImg' and method 'voicePlay'");
    target.mVoiceImg = finder.castView(view, R.id.detail_voice, "field 'mVoiceImg'");
    // DebouncingOnClickListener ignores a click that comes right after another accepted click,
    // before doClick runs. The activity's handlers also check KuUtils.isFastDoubleClick
    // themselves.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.voicePlay();
        }
      });
    // detail_shopimg, detail_shopname, detail_logo and detail_shopmsg all route to toShop, so
    // tapping any part of the shop header opens the same page.
    view = finder.findRequiredView(source, R.id.detail_shopimg, "field 'mShopImg' and method 'toShop'");
    target.mShopImg = finder.castView(view, R.id.detail_shopimg, "field 'mShopImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toShop();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_shopname, "field 'mShopName' and method 'toShop'");
    target.mShopName = finder.castView(view, R.id.detail_shopname, "field 'mShopName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toShop();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_logo, "field 'mShopLogo' and method 'toShop'");
    target.mShopLogo = finder.castView(view, R.id.detail_logo, "field 'mShopLogo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toShop();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_shopmsg, "field 'mShopMsg' and method 'toShop'");
    target.mShopMsg = finder.castView(view, R.id.detail_shopmsg, "field 'mShopMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toShop();
        }
      });
    // detail_tv1 and detail_address are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.detail_tv1, "field 'mTv1'");
    target.mTv1 = finder.castView(view, R.id.detail_tv1, "field 'mTv1'");
    view = finder.findRequiredView(source, R.id.detail_address, "field 'mShopAddress'");
    target.mShopAddress = finder.castView(view, R.id.detail_address, "field 'mShopAddress'");
    view = finder.findRequiredView(source, R.id.detail_getmsg, "field 'mAdoptMsg' and method 'getRequest'");
    target.mAdoptMsg = finder.castView(view, R.id.detail_getmsg, "field 'mAdoptMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.getRequest();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout'");
    target.mDetailLayout = finder.castView(view, R.id.detail_layout, "field 'mDetailLayout'");
    view = finder.findRequiredView(source, R.id.detail_map, "field 'mShopMap'");
    target.mShopMap = finder.castView(view, R.id.detail_map, "field 'mShopMap'");
    view = finder.findRequiredView(source, R.id.detail_second, "field 'mShopSecond'");
    target.mShopSecond = finder.castView(view, R.id.detail_second, "field 'mShopSecond'");
    view = finder.findRequiredView(source, R.id.detail_weibao, "field 'mImageWB'");
    target.mImageWB = finder.castView(view, R.id.detail_weibao, "field 'mImageWB'");
    // Only toWeiBao receives the clicked view p0; every other handler here takes no argument.
    view = finder.findRequiredView(source, R.id.detail_toweibao, "field 'mToWeiBao' and method 'toWeiBao'");
    target.mToWeiBao = finder.castView(view, R.id.detail_toweibao, "field 'mToWeiBao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toWeiBao(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lay_bottom, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.lay_bottom, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.detail_tv, "field 'mReplyContent'");
    target.mReplyContent = finder.castView(view, R.id.detail_tv, "field 'mReplyContent'");
    // detail_tel and detail_toaddress are bound to methods only. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.detail_tel, "method 'toCallShop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toCallShop();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_toaddress, "method 'toAddress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toAddress();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, in the same order they were bound. The click listeners set in
    // bind stay attached to the views.
    target.mVoiceImg = null;
    target.mShopImg = null;
    target.mShopName = null;
    target.mShopLogo = null;
    target.mShopMsg = null;
    target.mTv1 = null;
    target.mShopAddress = null;
    target.mAdoptMsg = null;
    target.mDetailLayout = null;
    target.mShopMap = null;
    target.mShopSecond = null;
    target.mImageWB = null;
    target.mToWeiBao = null;
    target.mLinearLayout = null;
    target.mReplyContent = null;
  }
}
