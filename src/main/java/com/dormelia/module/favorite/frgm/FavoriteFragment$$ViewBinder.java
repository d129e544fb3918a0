/*
 * Generated ButterKnife binder that looks up the six views of the favorites fragment by id and
 * assigns them to its package-visible fields. It also attaches click handlers to the empty-state
 * view and the delete button. bind runs when the layout is attached, and unbind clears the same
 * six fields so the fragment stops holding the views. findRequiredView fails with the quoted field
 * description when an id is absent from the inflated layout.
 */
package com.dormelia.module.favorite.frgm;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class FavoriteFragment$$ViewBinder<T extends com.dormelia.module.favorite.frgm.FavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.collect_mycenter_null, "field 'mNullCollect' and method 'nullClick'");
    target.mNullCollect = finder.castView(view, R.id.collect_mycenter_null, "field 'mNullCollect'");
    // DebouncingOnClickListener drops rapid repeat clicks, so nullClick runs once per tap and
    // retries loading the first page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nullClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_text_null, "field 'mNullText'");
    target.mNullText = finder.castView(view, R.id.collect_text_null, "field 'mNullText'");
    view = finder.findRequiredView(source, R.id.collect_mycenter_listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.collect_mycenter_listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.collect_mycenter_delete, "field 'mDeleteBtn' and method 'deleteClick'");
    target.mDeleteBtn = finder.castView(view, R.id.collect_mycenter_delete, "field 'mDeleteBtn'");
    // Routes taps to deleteClick, which deletes the rows ticked in the edit list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_mycenter_editlayout, "field 'mDeleteLayout'");
    target.mDeleteLayout = finder.castView(view, R.id.collect_mycenter_editlayout, "field 'mDeleteLayout'");
    view = finder.findRequiredView(source, R.id.collect_mycenter_listview_edit, "field 'editListView'");
    target.editListView = finder.castView(view, R.id.collect_mycenter_listview_edit, "field 'editListView'");
  }

  /**
   * Every field that bind assigns is cleared here. A view added to bind also needs a line here.
   */
  @Override
  public void unbind(T target) {
    target.mNullCollect = null;
    target.mNullText = null;
    target.listview = null;
    target.mDeleteBtn = null;
    target.mDeleteLayout = null;
    target.editListView = null;
  }
}
