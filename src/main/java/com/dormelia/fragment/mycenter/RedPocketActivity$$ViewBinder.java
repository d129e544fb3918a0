/*
 * Binds the voucher screen: five views are found by id and cast into the activity's fields, and
 * two clickable views get listeners that forward to the activity's handlers. unbind nulls only the
 * fields and leaves the listeners on the views.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RedPocketActivity$$ViewBinder<T extends RedPocketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_revenue_redpocket, "field 'mLvRedpocket'");
    target.mLvRedpocket = finder.castView(view, R.id.lv_revenue_redpocket, "field 'mLvRedpocket'");
    view = finder.findRequiredView(source, R.id.lyt_redpocket_null, "field 'mLytNull'");
    target.mLytNull = finder.castView(view, R.id.lyt_redpocket_null, "field 'mLytNull'");
    view = finder.findRequiredView(source, R.id.tv_redpocket_nodata, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_redpocket_nodata, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.redpocket_clues_layout, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.redpocket_clues_layout, "field 'mRelativeLayout'");
    view = finder.findRequiredView(source, R.id.examples_of_btn, "field 'mButton' and method 'ExamplesOfCK'");
    target.mButton = finder.castView(view, R.id.examples_of_btn, "field 'mButton'");
    // DebouncingOnClickListener ignores a click that comes while an earlier click from such a
    // listener is still pending in the same frame. A fast double tap therefore calls ExamplesOfCK
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ExamplesOfCK(
          p0
        );
      }
    });
    // This view only needs a click listener, so nothing is stored on the target for it.
    view = finder.findRequiredView(source, R.id.redpocket_clues_delete, "method 'cliesDeteleCK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cliesDeteleCK(
          p0
        );
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLvRedpocket = null;
    target.mLytNull = null;
    target.mTvNoData = null;
    target.mRelativeLayout = null;
    target.mButton = null;
  }
}
