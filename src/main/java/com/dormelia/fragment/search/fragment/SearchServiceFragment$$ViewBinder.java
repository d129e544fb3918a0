/*
 * Attaches the fragment's views and click handlers through ButterKnife. bind looks up each
 * required view by id, casts it and stores it in the matching field of the fragment. The two
 * filter labels also get a debounced click listener that forwards to popTvCK. unbind clears the
 * same four fields, so the fragment holds no views after its layout is gone.
 */
package com.dormelia.fragment.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;
import com.dormelia.view.pulltoswiplistview.PullToRefreshSwipeMenuListView;

public class SearchServiceFragment$$ViewBinder<T extends SearchServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout,
    // rather than leaving the field null.
    view = (View) finder.findRequiredView(source, R.id.listView1, "field 'mListView'");
    target.mListView = (PullToRefreshSwipeMenuListView) finder.castView(view, R.id.listView1, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.pop_tv2, "field 'mPopTv2' and method 'popTvCK'");
    target.mPopTv2 = (TextView) finder.castView(view, R.id.pop_tv2, "field 'mPopTv2'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // opens or closes a popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popTvCK(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.pop_tv1, "field 'mPopTv1' and method 'popTvCK'");
    target.mPopTv1 = (TextView) finder.castView(view, R.id.pop_tv1, "field 'mPopTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popTvCK(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.topListenerImageView, "field 'topListenerImageView'");
    target.topListenerImageView = (ImageView) finder.castView(view, R.id.topListenerImageView, "field 'topListenerImageView'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound in bind is reset here, so a view used after unbinding shows up as a null
    // field.
    target.mListView = null;
    target.mPopTv2 = null;
    target.mPopTv1 = null;
    target.topListenerImageView = null;
  }
}
