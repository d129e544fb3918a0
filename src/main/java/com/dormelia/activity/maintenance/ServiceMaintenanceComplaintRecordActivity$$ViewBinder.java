/*
 * Connects the complaint record screen to its layout. bind finds the record list, the empty-state
 * image and the empty-state text by id in the given source, casts each one and stores it on the
 * target activity. unbind sets the same three fields back to null, so it only makes sense after
 * bind.
 */
package com.dormelia.activity.maintenance;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ServiceMaintenanceComplaintRecordActivity$$ViewBinder<T extends ServiceMaintenanceComplaintRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name shows which binding
    // failed.
    view = finder.findRequiredView(source, R.id.complaint_record_list, "field 'mComplaintRecordList'");
    target.mComplaintRecordList = finder.castView(view, R.id.complaint_record_list, "field 'mComplaintRecordList'");
    view = finder.findRequiredView(source, R.id.service_listing_imageView_null, "field 'mListingImageView'");
    target.mListingImageView = finder.castView(view, R.id.service_listing_imageView_null, "field 'mListingImageView'");
    view = finder.findRequiredView(source, R.id.service_listing_textview_null, "field 'mListingTextView'");
    target.mListingTextView = finder.castView(view, R.id.service_listing_textview_null, "field 'mListingTextView'");
  }

  @Override public void unbind(T target) {
    target.mComplaintRecordList = null;
    target.mListingImageView = null;
    target.mListingTextView = null;
  }
}
