/*
 * Wires the four views of the appraisal screen into the activity's fields. bind looks each view up
 * by its layout id, casts it to the field's type and stores it. unbind sets all four fields back
 * to null. findRequiredView fails when an id is missing from the inflated layout, and the quoted
 * field name is the label used in that failure message.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;
import com.dormelia.view.MyListView;

public class MyCenterServiceAppraiseActivity$$ViewBinder<T extends MyCenterServiceAppraiseActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The single local view is reused for each lookup before its cast, so every pair of lines
     * handles exactly one field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.appraise_name_business, "field 'mBusinessName'");
        target.mBusinessName = finder.castView(view, R.id.appraise_name_business, "field 'mBusinessName'");
        view = finder.findRequiredView(source, R.id.appraise_service_lv, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.appraise_service_lv, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.appraise_submit, "field 'mAppraiseSubmit'");
        target.mAppraiseSubmit = finder.castView(view, R.id.appraise_submit, "field 'mAppraiseSubmit'");
        view = finder.findRequiredView(source, R.id.appraise_service_scroll, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.appraise_service_scroll, "field 'mScrollView'");
    }

    /**
     * Clearing the fields drops the activity's references to its views once it is unbound.
     */
    @Override public void unbind(T target) {
        target.mBusinessName = null;
        target.mListView = null;
        target.mAppraiseSubmit = null;
        target.mScrollView = null;
    }
}
