/*
 * Binds SolveListActivity's three view fields to their layout ids and sends clicks on the solve
 * layout to mAcSolveLayoutCK; unbind clears the fields. findRequiredView fails when an id is
 * absent, and the quoted text names the field in that error.
 */
package com.dormelia.module.question;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class SolveListActivity$$ViewBinder<T extends com.dormelia.module.question.SolveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rp_order_type, "field 'mRpOrderType'");
    target.mRpOrderType = finder.castView(view, R.id.rp_order_type, "field 'mRpOrderType'");
    view = finder.findRequiredView(source, R.id.solve_list_viewPager, "field 'mSolveListViewPager'");
    target.mSolveListViewPager = finder.castView(view, R.id.solve_list_viewPager, "field 'mSolveListViewPager'");
    view = finder.findRequiredView(source, R.id.ac_solve_layout, "field 'mAcSolveLayout' and method 'mAcSolveLayoutCK'");
    target.mAcSolveLayout = finder.castView(view, R.id.ac_solve_layout, "field 'mAcSolveLayout'");
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mAcSolveLayoutCK(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mRpOrderType = null;
    target.mSolveListViewPager = null;
    target.mAcSolveLayout = null;
  }
}
