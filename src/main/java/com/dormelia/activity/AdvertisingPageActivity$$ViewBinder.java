/*
 * Connects the advertising page's countdown text and image to the activity's fields and routes
 * their clicks to skipCK and PageImgCK. bind must run before the fields are read, and unbind sets
 * them back to null.
 */
package com.dormelia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class AdvertisingPageActivity$$ViewBinder<T extends AdvertisingPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so both views must exist.
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view = finder.findRequiredView(source, R.id.advertising_page_times, "field 'mPageTimesTextView' and method 'skipCK'");
    target.mPageTimesTextView = finder.castView(view, R.id.advertising_page_times, "field 'mPageTimesTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.advertising_page_image, "field 'madvertisingPageImageView' and method 'PageImgCK'");
    target.madvertisingPageImageView = finder.castView(view, R.id.advertising_page_image, "field 'madvertisingPageImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.PageImgCK(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPageTimesTextView = null;
    target.madvertisingPageImageView = null;
  }
}
