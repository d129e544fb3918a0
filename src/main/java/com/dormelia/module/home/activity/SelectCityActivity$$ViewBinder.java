/*
 * ButterKnife binder that looks up three required views by id in the source and assigns them to
 * SelectCityActivity's package-visible fields; unbind clears the same fields.
 */
package com.dormelia.module.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class SelectCityActivity$$ViewBinder<T extends SelectCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the given field description when the
        // id is absent from the layout.
        view = finder.findRequiredView(source, R.id.tv_selectcity_current, "field 'mTvCurrent'");
        target.mTvCurrent = finder.castView(view, R.id.tv_selectcity_current, "field 'mTvCurrent'");
        view = finder.findRequiredView(source, R.id.gv_selectcity_hot, "field 'mGv'");
        target.mGv = finder.castView(view, R.id.gv_selectcity_hot, "field 'mGv'");
        view = finder.findRequiredView(source, R.id.rv_selectcity, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv_selectcity, "field 'mRv'");
    }

    @Override public void unbind(T target) {
        target.mTvCurrent = null;
        target.mGv = null;
        target.mRv = null;
    }
}
