/*
 * A ButterKnife view binder for the row holder in OilCardRechargeHistoryAdapter. bind looks up
 * each of the seven views in an inflated row and stores it in the matching holder field, and
 * unbind clears those same fields. The MyAdapter constructor reaches this class through
 * ButterKnife.bind, so the ids here must stay in step with the @Bind annotations there.
 */
package com.dormelia.module.oilcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class OilCardRechargeHistoryAdapter$MyAdapter$$ViewBinder
        <T extends OilCardRechargeHistoryAdapter.MyAdapter> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given field description if an id is missing from the layout,
     * and castView checks the view's type, so a layout change that drops or retypes one of these
     * views breaks binding here.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_num, "field 'mItemNum'");
        target.mItemNum = (TextView) finder.castView(view, R.id.item_num, "field 'mItemNum'");
        view = (View) finder.findRequiredView(source, R.id.item_state, "field 'mItemState'");
        target.mItemState = (TextView) finder.castView(view, R.id.item_state, "field 'mItemState'");
        // The icon id comes from the com.idroid R class rather than the app's own R, so the row
        // layout must contain a view under that library's id.
        view = (View) finder.findRequiredView(source, com.idroid.R.id.icon, "field 'mIcon'");
        target.mIcon = (ImageView) finder.castView(view, com.idroid.R.id.icon, "field 'mIcon'");
        view = (View) finder.findRequiredView(source, R.id.fuelcard_num, "field 'mFuelcardId'");
        target.mFuelcardId = (TextView) finder.castView(view, R.id.fuelcard_num, "field 'mFuelcardId'");
        view = (View) finder.findRequiredView(source, R.id.item_des, "field 'mItemDes'");
        target.mItemDes = (TextView) finder.castView(view, R.id.item_des, "field 'mItemDes'");
        view = (View) finder.findRequiredView(source, R.id.item_time, "field 'mItemTime'");
        target.mItemTime = (TextView) finder.castView(view, R.id.item_time, "field 'mItemTime'");
        view = (View) finder.findRequiredView(source, R.id.item_money, "field 'mItemMoney'");
        target.mItemMoney = (TextView) finder.castView(view, R.id.item_money, "field 'mItemMoney'");
    }

    /**
     * Nulls every field that bind set, so the holder keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.mItemNum = null;
        target.mItemState = null;
        target.mIcon = null;
        target.mFuelcardId = null;
        target.mItemDes = null;
        target.mItemTime = null;
        target.mItemMoney = null;
    }
}
