/*
 * Connects RevenueCashActivity's annotated fields and handlers to the views of its inflated
 * layout. bind looks up each view by id with findRequiredView, which throws if the id is absent,
 * casts it to the field's type and stores it on the target. The amount field also gets a text
 * watcher that forwards each change to moneyChange, and the submit and card-selection views get
 * debounced click listeners that call cashSub and selectCard. unbind nulls the nine view fields
 * but leaves those listeners attached to the views.
 */
package com.dormelia.activity.mycenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.R;

public class RevenueCashActivity$$ViewBinder<T extends RevenueCashActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The root container id comes from com.idroid.R, while every other id here comes from
		// com.dormelia.service.R.
		view = finder.findRequiredView(source, R.id.ll_root_view, "field 'mLlRootView'");
		target.mLlRootView = finder.castView(view, R.id.ll_root_view, "field 'mLlRootView'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_bank, "field 'mBank'");
		target.mBank = finder.castView(view, com.dormelia.service.R.id.cash_bank, "field 'mBank'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_cardnum, "field 'mBankNum'");
		target.mBankNum = finder.castView(view, com.dormelia.service.R.id.cash_cardnum, "field 'mBankNum'");
		// This one view backs both the mMoneyEd field and the moneyChange handler, so the
		// description names both for the error message.
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_money, "field 'mMoneyEd' and method 'moneyChange'");
		target.mMoneyEd = finder.castView(view, com.dormelia.service.R.id.cash_money, "field 'mMoneyEd'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only onTextChanged is forwarded; castParam hands the CharSequence to moneyChange
				// as an Editable, which is the parameter type that method declares.
				target.moneyChange(finder.<Editable>castParam(s, "onTextChanged", 0, "moneyChange", 0));
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override public void afterTextChanged(Editable s) {
			}
		});
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_hint, "field 'mCashHint'");
		target.mCashHint = finder.castView(view, com.dormelia.service.R.id.cash_hint, "field 'mCashHint'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.nullset, "field 'mNullSet'");
		target.mNullSet = finder.castView(view, com.dormelia.service.R.id.nullset, "field 'mNullSet'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_lay, "field 'mLayout'");
		target.mLayout = finder.castView(view, com.dormelia.service.R.id.cash_lay, "field 'mLayout'");
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_sub, "field 'mSub' and method 'cashSub'");
		target.mSub = finder.castView(view, com.dormelia.service.R.id.cash_sub, "field 'mSub'");
		// The debouncing listener drops clicks that arrive before the previous one has been
		// handled, so a quick double tap on submit runs cashSub once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.cashSub(v);
			}
		});
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_card_view1, "field 'mImage'");
		target.mImage = finder.castView(view, com.dormelia.service.R.id.cash_card_view1, "field 'mImage'");
		// The card-selection view has no field on the activity; it is looked up only to attach the
		// click handler.
		view = finder.findRequiredView(source, com.dormelia.service.R.id.cash_card_select, "method 'selectCard'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.selectCard(v);
			}
		});
	}

	/**
	 * Only fields are cleared; the listeners set in bind keep their reference to target until the
	 * views themselves are released.
	 */
	@Override public void unbind(T target) {
		target.mLlRootView = null;
		target.mBank = null;
		target.mBankNum = null;
		target.mMoneyEd = null;
		target.mCashHint = null;
		target.mNullSet = null;
		target.mLayout = null;
		target.mSub = null;
		target.mImage = null;
	}
}
