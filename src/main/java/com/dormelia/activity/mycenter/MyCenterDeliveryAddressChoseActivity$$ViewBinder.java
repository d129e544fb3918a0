package com.dormelia.activity.mycenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * Binds the ListView with id lv_chose_address into the target's mLvAddress field, using
 * findRequiredView so a missing view fails at bind time. unbind clears the reference so the target
 * no longer holds the view.
 */
public class MyCenterDeliveryAddressChoseActivity$$ViewBinder<T extends com.dormelia.activity.mycenter.MyCenterDeliveryAddressChoseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lv_chose_address, "field 'mLvAddress'");
    target.mLvAddress = (ListView) finder.castView(view, R.id.lv_chose_address, "field 'mLvAddress'");
  }

  @Override public void unbind(T target) {
    target.mLvAddress = null;
  }
}
