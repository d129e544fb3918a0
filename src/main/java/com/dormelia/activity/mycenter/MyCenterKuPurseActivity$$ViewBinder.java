/*
 * Connects MyCenterKuPurseActivity to its layout. bind looks up each view by id, casts it into the
 * activity's name, balance and avatar fields, and attaches click listeners that forward to the
 * activity's four handlers. A required view that is absent or of the wrong type makes bind fail
 * with a message naming the field or method. unbind clears only the three view fields, and the
 * click listeners stay on their views.
 */
package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.idroid.widget.KuCircleImageView;
import com.dormelia.service.R;

public class MyCenterKuPurseActivity$$ViewBinder<T extends MyCenterKuPurseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_kupurse_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_kupurse_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_kupurse_money, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_kupurse_money, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.red_packet_images, "field 'mImgvHeadpic'");
    target.mImgvHeadpic = finder.castView(view, R.id.red_packet_images, "field 'mImgvHeadpic'");
    view = finder.findRequiredView(source, R.id.tv_kupurse_cash, "method 'clickCash'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap runs clickCash only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCash(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_kupurse_pswd, "method 'clickPswd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickPswd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lyt_kupurse_card, "method 'clickCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCard(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_records, "method 'clickRecords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickRecords(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvBalance = null;
    target.mImgvHeadpic = null;
  }
}
