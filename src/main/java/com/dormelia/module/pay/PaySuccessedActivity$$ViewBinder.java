/*
 * Binds the five annotated views of PaySuccessedActivity by resource id and sends clicks on both
 * buttons to its buyClick method. unbind clears the same five fields.
 */
package com.dormelia.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class PaySuccessedActivity$$ViewBinder<T extends PaySuccessedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with this description, which names the field and method, if the layout has no view
    // with the id.
    view = finder.findRequiredView(source, R.id.btn_toOrder, "field 'btn_toOrder' and method 'buyClick'");
    target.btn_toOrder = finder.castView(view, R.id.btn_toOrder, "field 'btn_toOrder'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run buyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick(p0);
      }
    });
    // Both buttons share buyClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_toMain, "field 'btn_toMain' and method 'buyClick'");
    target.btn_toMain = finder.castView(view, R.id.btn_toMain, "field 'btn_toMain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_paysuccess, "field 'img_paysuccess'");
    target.img_paysuccess = finder.castView(view, R.id.img_paysuccess, "field 'img_paysuccess'");
    view = finder.findRequiredView(source, R.id.tv_successname, "field 'tv_successname'");
    target.tv_successname = finder.castView(view, R.id.tv_successname, "field 'tv_successname'");
    view = finder.findRequiredView(source, R.id.tv_successtip, "field 'tv_successtip'");
    target.tv_successtip = finder.castView(view, R.id.tv_successtip, "field 'tv_successtip'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.btn_toOrder = null;
    target.btn_toMain = null;
    target.img_paysuccess = null;
    target.tv_successname = null;
    target.tv_successtip = null;
  }
}
