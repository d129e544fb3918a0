/*
 * Looks up six views in a row layout by resource id and stores each one, cast to the field's
 * declared type, in the matching field of a CarSelectAdapter.MyHolder. The unbind method clears
 * the same six fields to null. Each lookup passes a field description, which ButterKnife's
 * findRequiredView uses in its error when the view is absent from the layout.
 */
package com.dormelia.module.licenseconfirm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class CarSelectAdapter$MyHolder$$ViewBinder<T extends CarSelectAdapter.MyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is cast into its field before the
        // next id is looked up.
        View view;
        view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.subname_text, "field 'subnameText'");
        target.subnameText = finder.castView(view, R.id.subname_text, "field 'subnameText'");
        view = finder.findRequiredView(source, R.id.logo_image, "field 'logoImage'");
        target.logoImage = finder.castView(view, R.id.logo_image, "field 'logoImage'");
        view = finder.findRequiredView(source, R.id.edit_btn, "field 'editImage'");
        target.editImage = finder.castView(view, R.id.edit_btn, "field 'editImage'");
        view = finder.findRequiredView(source, R.id.moren_image, "field 'morenView'");
        target.morenView = finder.castView(view, R.id.moren_image, "field 'morenView'");
        view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
        target.itemView = finder.castView(view, R.id.item_view, "field 'itemView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all six fields drops the holder's references to the row views, so bind must run
        // again before they are used.
        target.nameText = null;
        target.subnameText = null;
        target.logoImage = null;
        target.editImage = null;
        target.morenView = null;
        target.itemView = null;
    }
}
