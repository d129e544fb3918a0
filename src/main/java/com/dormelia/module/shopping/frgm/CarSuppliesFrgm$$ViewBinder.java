/*
 * Fills CarSuppliesFrgm's title, pager and page indicator fields from the inflated layout, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type. It
 * passes the field name so that any failure message names the field.
 */
package com.dormelia.module.shopping.frgm;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.CirclePagerIndicator;
import com.dormelia.service.R;

public class CarSuppliesFrgm$$ViewBinder<T extends CarSuppliesFrgm> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.group_title, "field 'mGroupTitle'");
    target.mGroupTitle = (TextView) finder.castView(view, R.id.group_title, "field 'mGroupTitle'");
    view = (View) finder.findRequiredView(source, R.id.group_pager, "field 'mGroupPager'");
    target.mGroupPager = (ViewPager) finder.castView(view, R.id.group_pager, "field 'mGroupPager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePagerIndicator) finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mGroupTitle = null;
    target.mGroupPager = null;
    target.mIndicator = null;
  }
}
