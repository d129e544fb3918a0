/*
 * Connects the member-card screen's layout to the activity: bind looks up 29 views by id in the
 * given source, casts each to its field's type and stores it on the target, and unbind clears the
 * same 29 fields. Five of those views, the shop icon, the address row, the bind arrow, the call
 * button and the wash-car button, also get a click listener. Each listener sends the click to the
 * target's single onViewClicked method, which then tells them apart by view id. bind must run
 * after the activity's layout is inflated, so MyVipCardActivity calls it right after
 * setContentView.
 */
package com.dormelia.vipcard.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

/**
 * Typed to MyVipCardActivity so it can write that activity's package-private fields directly,
 * without reflection.
 */
public class MyVipCardActivity$$ViewBinder<T extends com.dormelia.vipcard.activity.MyVipCardActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout missing any of these ids fails here at bind
	 * time, not later as a null field. The quoted text names the field or method in that error
	 * message.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each view takes two steps: findRequiredView locates it, then castView converts it to the
		// field's declared type. castView fails with the same description if the view's real class
		// does not match.
		view = finder.findRequiredView(source, R.id.tab_rb_a, "field 'tabRbA'");
		target.tabRbA = finder.castView(view, R.id.tab_rb_a, "field 'tabRbA'");
		view = finder.findRequiredView(source, R.id.tab_rb_b, "field 'tabRbB'");
		target.tabRbB = finder.castView(view, R.id.tab_rb_b, "field 'tabRbB'");
		view = finder.findRequiredView(source, R.id.tab_rb_c, "field 'tabRbC'");
		target.tabRbC = finder.castView(view, R.id.tab_rb_c, "field 'tabRbC'");
		// The shop icon serves as both a field and a click source, so its description names both.
		// This is why the listener is attached to the view found here.
		view = finder
				.findRequiredView(source, R.id.bg_shop_icon,
						"field 'bgShopIcon' and method 'onViewClicked'");
		target.bgShopIcon = finder.castView(view, R.id.bg_shop_icon,
				"field 'bgShopIcon'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All five listeners call the same method. onViewClicked switches on p0's id to
				// pick the action.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bg_shop_name, "field 'bgShopName'");
		target.bgShopName = finder.castView(view, R.id.bg_shop_name, "field 'bgShopName'");
		view = finder.findRequiredView(source, R.id.bg_shop_time, "field 'bgShopTime'");
		target.bgShopTime = finder.castView(view, R.id.bg_shop_time, "field 'bgShopTime'");
		view = finder.findRequiredView(source, R.id.banding_shop_describe,
				"field 'bandingShopDescribe'");
		target.bandingShopDescribe = finder.castView(view, R.id.banding_shop_describe,
				"field 'bandingShopDescribe'");
		view = finder.findRequiredView(source, R.id.postion_text, "field 'postionText'");
		target.postionText = finder.castView(view, R.id.postion_text, "field 'postionText'");
		view = finder.findRequiredView(source, R.id.postion_distance,
				"field 'postionDistance'");
		target.postionDistance = finder.castView(view, R.id.postion_distance,
				"field 'postionDistance'");
		view = finder
				.findRequiredView(source, R.id.rl_positon,
						"field 'rlPositon' and method 'onViewClicked'");
		target.rlPositon = finder.castView(view, R.id.rl_positon, "field 'rlPositon'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.line, "field 'line'");
		// line and line2 are declared as plain View, so they are stored without a castView step.
		target.line = view;
		view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
		target.line2 = view;
		view = finder
				.findRequiredView(source, R.id.to_banding,
						"field 'toBanding' and method 'onViewClicked'");
		target.toBanding = finder.castView(view, R.id.to_banding, "field 'toBanding'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder
				.findRequiredView(source, R.id.call_shop,
						"field 'callShop' and method 'onViewClicked'");
		target.callShop = finder.castView(view, R.id.call_shop, "field 'callShop'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder
				.findRequiredView(source, R.id.call_shop_img, "field 'callShopImg'");
		target.callShopImg = finder.castView(view, R.id.call_shop_img, "field 'callShopImg'");
		view = finder
				.findRequiredView(source, R.id.vip_wash_car,
						"field 'vipWashCar' and method 'onViewClicked'");
		target.vipWashCar = finder.castView(view, R.id.vip_wash_car, "field 'vipWashCar'");
		((View) view).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.call_ll, "field 'callLl'");
		target.callLl = finder.castView(view, R.id.call_ll, "field 'callLl'");
		view = finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip'");
		target.rlVip = finder.castView(view, R.id.rl_vip, "field 'rlVip'");
		view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
		target.hint = finder.castView(view, R.id.hint, "field 'hint'");
		view = finder.findRequiredView(source, R.id.tv_vip_card_tips, "field 'tv_vip_card_tips'");
		target.tv_vip_card_tips = finder.castView(view, R.id.tv_vip_card_tips,
				"field 'tv_vip_card_tips'");
		// The field suffixes 0, 1 and 2 map to the ids iv_triangle_one, two and three. A
		// maintainer renaming either side must keep this pairing.
		view = finder.findRequiredView(source, R.id.iv_triangle_one, "field 'iv_triangle_0'");
		target.iv_triangle_0 = finder.castView(view, R.id.iv_triangle_one,
				"field 'iv_triangle_0'");
		view = finder.findRequiredView(source, R.id.iv_triangle_two, "field 'iv_triangle_1'");
		target.iv_triangle_1 = finder.castView(view, R.id.iv_triangle_two,
				"field 'iv_triangle_1'");
		view = finder.findRequiredView(source, R.id.iv_triangle_three, "field 'iv_triangle_2'");
		target.iv_triangle_2 = finder.castView(view, R.id.iv_triangle_three,
				"field 'iv_triangle_2'");
		view = finder.findRequiredView(source, R.id.sl_vip_wash_fragment, "field 'swipeLayout'");
		target.swipeLayout = finder.castView(view, R.id.sl_vip_wash_fragment, "field 'swipeLayout'");
		view = finder.findRequiredView(source, R.id.nv_vip_activity, "field 'nv_vip_activity'");
		target.nv_vip_activity = finder.castView(view, R.id.nv_vip_activity,
				"field 'nv_vip_activity'");
		view = finder.findRequiredView(source, R.id.lv_button_bg, "field 'lv_button_bg'");
		target.lv_button_bg = finder.castView(view, R.id.lv_button_bg, "field 'lv_button_bg'");
		view = finder.findRequiredView(source, R.id.iv_triangle, "field 'ivTriangle'");
		target.ivTriangle = finder.castView(view, R.id.iv_triangle, "field 'ivTriangle'");
		view = finder.findRequiredView(source, R.id.finder, "field 'finder'");
		// target.finder is the activity's RelativeLayout field, not the ButterKnife.Finder
		// parameter of the same name that performs the lookup.
		target.finder = finder.castView(view, R.id.finder, "field 'finder'");
		view = finder.findRequiredView(source, R.id.banding_shop_describe1, "field 'banding_shop_describe1'");
		target.banding_shop_describe1 = finder.castView(view, R.id.banding_shop_describe1, "field 'banding_shop_describe1'");
	}

	/**
	 * Nulls every field that bind set, so the activity stops holding views after unbinding. The
	 * click listeners stay attached to the views themselves.
	 */
	@Override
	public void unbind(T target) {
		target.tabRbA = null;
		target.tabRbB = null;
		target.tabRbC = null;
		target.bgShopIcon = null;
		target.bgShopName = null;
		target.bgShopTime = null;
		target.bandingShopDescribe = null;
		target.postionText = null;
		target.postionDistance = null;
		target.rlPositon = null;
		target.line = null;
		target.line2 = null;
		target.toBanding = null;
		target.callShop = null;
		target.callShopImg = null;
		target.vipWashCar = null;
		target.callLl = null;
		target.rlVip = null;
		target.hint = null;
		target.tv_vip_card_tips = null;
		target.iv_triangle_0 = null;
		target.iv_triangle_1 = null;
		target.iv_triangle_2 = null;
		target.swipeLayout = null;
		target.nv_vip_activity = null;
		target.lv_button_bg = null;
		target.ivTriangle = null;
		target.finder = null;
		target.banding_shop_describe1=null;
	}
}
