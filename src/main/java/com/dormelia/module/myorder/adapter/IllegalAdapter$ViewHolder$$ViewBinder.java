/*
 * Binds the ten view fields of IllegalAdapter.ViewHolder to the views of an inflated row and
 * releases them again. bind looks up each view by resource id in the source through the
 * ButterKnife finder, casts it to the field's declared type and stores it on the holder. unbind
 * sets the same fields back to null. The holder's constructor calls ButterKnife.bind, which
 * reaches this class, so the fields are filled before the adapter's onBindViewHolder reads them.
 */
package com.dormelia.module.myorder.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class IllegalAdapter$ViewHolder$$ViewBinder<T extends IllegalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // the text used in that error, so each lookup names the field it fills.
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_name, "field 'mTvFgIllegalName'");
    target.mTvFgIllegalName = finder.castView(view, R.id.tv_fg_illegal_name, "field 'mTvFgIllegalName'");
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_stats, "field 'mTvFgIllegalStats'");
    target.mTvFgIllegalStats = finder.castView(view, R.id.tv_fg_illegal_stats, "field 'mTvFgIllegalStats'");
    view = finder.findRequiredView(source, R.id.img_fg_illegal, "field 'mImgFgIllegal'");
    target.mImgFgIllegal = finder.castView(view, R.id.img_fg_illegal, "field 'mImgFgIllegal'");
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_content, "field 'mTvFgIllegalContent'");
    target.mTvFgIllegalContent = finder.castView(view, R.id.tv_fg_illegal_content, "field 'mTvFgIllegalContent'");
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_price, "field 'mTvFgIllegalPrice'");
    target.mTvFgIllegalPrice = finder.castView(view, R.id.tv_fg_illegal_price, "field 'mTvFgIllegalPrice'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // No cast here, because mLine is declared as a plain View.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_btn1, "field 'mTvFgIllegalBtn1'");
    target.mTvFgIllegalBtn1 = finder.castView(view, R.id.tv_fg_illegal_btn1, "field 'mTvFgIllegalBtn1'");
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_btn2, "field 'mTvFgIllegalBtn2'");
    target.mTvFgIllegalBtn2 = finder.castView(view, R.id.tv_fg_illegal_btn2, "field 'mTvFgIllegalBtn2'");
    view = finder.findRequiredView(source, R.id.tv_fg_illegal_btn3, "field 'mTvFgIllegalBtn3'");
    target.mTvFgIllegalBtn3 = finder.castView(view, R.id.tv_fg_illegal_btn3, "field 'mTvFgIllegalBtn3'");
    view = finder.findRequiredView(source, R.id.rel_fg_illegal, "field 'mRelFgIllegal'");
    target.mRelFgIllegal = finder.castView(view, R.id.rel_fg_illegal, "field 'mRelFgIllegal'");
  }

  @Override public void unbind(T target) {
    // Clears every reference that bind set, in the same field order, so the holder no longer
    // points at the row's views.
    target.mTvFgIllegalName = null;
    target.mTvFgIllegalStats = null;
    target.mImgFgIllegal = null;
    target.mTvFgIllegalContent = null;
    target.mTvFgIllegalPrice = null;
    target.mLine = null;
    target.mTvFgIllegalBtn1 = null;
    target.mTvFgIllegalBtn2 = null;
    target.mTvFgIllegalBtn3 = null;
    target.mRelFgIllegal = null;
  }
}
