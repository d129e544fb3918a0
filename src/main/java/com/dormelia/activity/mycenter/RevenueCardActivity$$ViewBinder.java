/*
 * Binds the activity's card list and empty-state panel into its fields by view id and routes list
 * item taps to its selectCard method. unbind clears both fields again.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class RevenueCardActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.RevenueCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the affected field and method in that error.
    view = finder.findRequiredView(source, R.id.card_list, "field 'mListView' and method 'selectCard'");
    target.mListView = finder.castView(view, R.id.card_list, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
        ) {
          target.selectCard(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.nullset, "field 'mNullSet'");
    target.mNullSet = finder.castView(view, R.id.nullset, "field 'mNullSet'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mNullSet = null;
  }
}
