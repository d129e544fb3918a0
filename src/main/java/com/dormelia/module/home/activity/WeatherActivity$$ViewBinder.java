/*
 * ButterKnife binder that finds the required weather RecyclerView by id and assigns it to
 * WeatherActivity's field; unbind clears that field.
 */
package com.dormelia.module.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class WeatherActivity$$ViewBinder<T extends WeatherActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_weather, "field 'mRvWeather'");
        target.mRvWeather = finder.castView(view, R.id.rv_weather, "field 'mRvWeather'");
    }

    @Override public void unbind(T target) {
        target.mRvWeather = null;
    }
}
