/*
 * Butter Knife binder for one violation row. It looks up six views in the inflated item layout and
 * stores them on a ViewHolder: the description, address, time, penalty money, penalty points and
 * the handled icon. The adapter in the fragment calls it once for each newly inflated row. unbind
 * clears the same six fields.
 */
package com.dormelia.fragment.mycenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MyCeneterIllegalInfoHasHandledFragment$ViewHolder$$ViewBinder<T extends MyCeneterIllegalInfoHasHandledFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field name if the item layout lacks that id, and
    // castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_illegal_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_illegal_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_illegal_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_illegal_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_illegal_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_illegal_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_penalty_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_penalty_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_penalty_point, "field 'tv_point'");
    target.tv_point = finder.castView(view, R.id.tv_penalty_point, "field 'tv_point'");
    view = finder.findRequiredView(source, R.id.iv_has_Handled, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_has_Handled, "field 'imageView'");
  }

  @Override
  public void unbind(T target) {
    target.tv_description = null;
    target.tv_address = null;
    target.tv_time = null;
    target.tv_money = null;
    target.tv_point = null;
    target.imageView = null;
  }
}
