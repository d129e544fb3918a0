/*
 * Copies three views from an inflated pager page into a MycarHomeAdapter.ViewHolder and clears
 * them again. bind looks up each id with findRequiredView, so a layout missing one of them fails
 * at bind time instead of leaving a null field.
 */
package com.dormelia.module.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.CircleImageView;
import com.dormelia.service.R;

public class MycarHomeAdapter$ViewHolder$$ViewBinder<T extends MycarHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mycarh_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.mycarh_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.mycarh_brand_text, "field 'brandText'");
        target.brandText = finder.castView(view, R.id.mycarh_brand_text, "field 'brandText'");
        view = finder.findRequiredView(source, R.id.mycarh_no_text, "field 'noText'");
        target.noText = finder.castView(view, R.id.mycarh_no_text, "field 'noText'");
    }

    /**
     * Drops the holder's view references so the page views can be collected.
     */
    @Override public void unbind(T target) {
        target.imageView = null;
        target.brandText = null;
        target.noText = null;
    }
}
