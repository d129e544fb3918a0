/*
 * Connects the apply screen's views to the fields and click handlers of
 * ServiceMaintenanceApplyActivity through ButterKnife's ViewBinder contract. bind looks up each
 * view by resource ID in the given source, casts it to the field's declared type and stores it on
 * the target. It then attaches click listeners: the three photo slots and three delete labels all
 * route to AddPhotoCK, which tells them apart by view ID, and the bottom bar routes to
 * mainApplyCK. unbind clears the same ten fields, so it pairs with an earlier bind on the same
 * target.
 */
package com.dormelia.activity.maintenance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

/**
 * The type parameter T lets this binder serve the activity or any subclass, because it only
 * touches fields and methods declared on ServiceMaintenanceApplyActivity.
 */
public class ServiceMaintenanceApplyActivity$$ViewBinder<T extends ServiceMaintenanceApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description if the ID is absent from source,
   * so the layout bound here must contain all ten IDs. The single view variable is reused for
   * every lookup, and each listener is attached before the variable is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refund_reason1, "field 'mRefundReson'");
    target.mRefundReson = finder.castView(view, R.id.refund_reason1, "field 'mRefundReson'");
    view = finder.findRequiredView(source, R.id.refund_add_photo1, "field 'mRefundPhoto1' and method 'AddPhotoCK'");
    target.mRefundPhoto1 = finder.castView(view, R.id.refund_add_photo1, "field 'mRefundPhoto1'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on a
    // slot opens the gallery or picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_add_photo2, "field 'mRefundPhoto2' and method 'AddPhotoCK'");
    target.mRefundPhoto2 = finder.castView(view, R.id.refund_add_photo2, "field 'mRefundPhoto2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_add_photo3, "field 'mRefundPhoto3' and method 'AddPhotoCK'");
    target.mRefundPhoto3 = finder.castView(view, R.id.refund_add_photo3, "field 'mRefundPhoto3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    // The delete labels share AddPhotoCK with the photo slots rather than having their own
    // handler; that method's switch picks the list index to remove.
    view = finder.findRequiredView(source, R.id.refund_add_photo_delete1, "field 'mRefundPhotoDelete1' and method 'AddPhotoCK'");
    target.mRefundPhotoDelete1 = finder.castView(view, R.id.refund_add_photo_delete1, "field 'mRefundPhotoDelete1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_add_photo_delete2, "field 'mRefundPhotoDelete2' and method 'AddPhotoCK'");
    target.mRefundPhotoDelete2 = finder.castView(view, R.id.refund_add_photo_delete2, "field 'mRefundPhotoDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refund_add_photo_delete3, "field 'mRefundPhotoDelete3' and method 'AddPhotoCK'");
    target.mRefundPhotoDelete3 = finder.castView(view, R.id.refund_add_photo_delete3, "field 'mRefundPhotoDelete3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddPhotoCK(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenance_man_edittext, "field 'mMaintenanceManEdit'");
    target.mMaintenanceManEdit = finder.castView(view, R.id.maintenance_man_edittext, "field 'mMaintenanceManEdit'");
    view = finder.findRequiredView(source, R.id.maintenance_phone_edittext, "field 'mMaintenancePhoneEdit'");
    target.mMaintenancePhoneEdit = finder.castView(view, R.id.maintenance_phone_edittext, "field 'mMaintenancePhoneEdit'");
    view = finder.findRequiredView(source, R.id.service_maintenance_apply_Bottom, "field 'mMaintenanceApplyBottom' and method 'mainApplyCK'");
    target.mMaintenanceApplyBottom = finder.castView(view, R.id.service_maintenance_apply_Bottom, "field 'mMaintenanceApplyBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainApplyCK(p0);
      }
    });
  }

  /**
   * Once these fields are null, AddPhotoCK and mainApplyCK must not run on this target until it is
   * bound again.
   */
  @Override public void unbind(T target) {
    target.mRefundReson = null;
    target.mRefundPhoto1 = null;
    target.mRefundPhoto2 = null;
    target.mRefundPhoto3 = null;
    target.mRefundPhotoDelete1 = null;
    target.mRefundPhotoDelete2 = null;
    target.mRefundPhotoDelete3 = null;
    target.mMaintenanceManEdit = null;
    target.mMaintenancePhoneEdit = null;
    target.mMaintenanceApplyBottom = null;
  }
}
