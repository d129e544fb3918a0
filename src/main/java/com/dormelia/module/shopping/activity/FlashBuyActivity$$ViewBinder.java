/*
 * Connects FlashBuyActivity's four annotated view fields to their views when ButterKnife.bind
 * runs, and clears them again on unbind. The two methods must cover the same set of fields.
 */
package com.dormelia.module.shopping.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class FlashBuyActivity$$ViewBinder<T extends FlashBuyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is looked up with findRequiredView and then castView. A missing id or a view
        // of the wrong type therefore fails here, with the quoted field name as the description,
        // before the activity ever touches the field.
        View view;
        view = finder.findRequiredView(source, R.id.group_checktype, "field 'rp_flash_type'");
        target.rp_flash_type = finder.castView(view, R.id.group_checktype, "field 'rp_flash_type'");
        view = finder.findRequiredView(source, R.id.et_flashprice, "field 'et_flashprice'");
        target.et_flashprice = finder.castView(view, R.id.et_flashprice, "field 'et_flashprice'");
        view = finder.findRequiredView(source, R.id.et_flashdescrip, "field 'et_flashdescrip'");
        target.et_flashdescrip = finder.castView(view, R.id.et_flashdescrip, "field 'et_flashdescrip'");
        view = finder.findRequiredView(source, R.id.btn_flashbuy, "field 'btn_flashbuy'");
        target.btn_flashbuy = finder.castView(view, R.id.btn_flashbuy, "field 'btn_flashbuy'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field bound above, so the activity no longer refers to these views.
        target.rp_flash_type = null;
        target.et_flashprice = null;
        target.et_flashdescrip = null;
        target.btn_flashbuy = null;
    }
}
