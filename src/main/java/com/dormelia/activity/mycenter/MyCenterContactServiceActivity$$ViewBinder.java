/*
 * Attaches the contact screen's handlers to four required views without storing any fields. Email
 * and telephone get a debouncing click that calls clickItem. Email, QQ and WeChat get a long click
 * whose boolean result from the target is passed back to the framework.
 */
package com.dormelia.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class MyCenterContactServiceActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.MyCenterContactServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_email, "method 'clickItem' and method 'clicksemail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    // The email view carries both listeners, so a tap and a long press reach different target
    // methods.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.clicksemail(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.contact_telephone, "method 'clickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.contact_qq, "method 'clicksqq'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.clicksqq(p0);
      }
    });
        view = finder.findRequiredView(source, R.id.contact_weichat, "method 'clicksweichat'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.clicksweichat(p0);
      }
    });
  }

  /**
   * Empty because bind assigned no fields on the target.
   */
  @Override public void unbind(T target) {
  }
}
