/*
 * Wires ServiceFavoriteFragment's views into its fields after its layout is inflated: bind looks
 * up four required views by id, casts them into the fragment's fields, and attaches debounced
 * click handlers that call nullClick and deleteClick. unbind clears those fields again so the
 * fragment keeps no view references after its view goes away.
 */
package com.dormelia.module.favorite.frgm;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class ServiceFavoriteFragment$$ViewBinder<T extends com.dormelia.module.favorite.frgm.ServiceFavoriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the field and
    // method for that error message.
    view = finder.findRequiredView(source, R.id.collect_mycenter_null, "field 'mNullCollect' and method 'nullClick'");
    target.mNullCollect = (RelativeLayout) finder.castView(view, R.id.collect_mycenter_null, "field 'mNullCollect'");
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // double tap does not trigger two retries or two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nullClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_text_null, "field 'mNullText'");
    target.mNullText = (TextView) finder.castView(view, R.id.collect_text_null, "field 'mNullText'");
    view = finder.findRequiredView(source, R.id.btn_collect_delete, "field 'mDeleteBtn' and method 'deleteClick'");
    target.mDeleteBtn = (Button) finder.castView(view, R.id.btn_collect_delete, "field 'mDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_collect_list, "field 'mLvFavList'");
    target.mLvFavList = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.lv_collect_list, "field 'mLvFavList'");
  }

  @Override
  public void unbind(T target) {
    target.mNullCollect = null;
    target.mNullText = null;
    target.mDeleteBtn = null;
    target.mLvFavList = null;
  }
}
