/*
 * Binds the five views of one oil card row into the fields of an OilCardFilesAdapter view holder,
 * and clears them again. Each lookup goes through the finder, which requires the id to be present
 * in the row's view and casts the view to the field's type. A mismatch therefore fails when the
 * holder is built.
 */
package com.dormelia.module.oilcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class OilCardFilesAdapter$MyViewHolder$$ViewBinder<T extends com.dormelia.module.oilcard.adapter.OilCardFilesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fulecard_icon, "field 'mFulecardIcon'");
    target.mFulecardIcon = (ImageView) finder.castView(view, R.id.fulecard_icon, "field 'mFulecardIcon'");
    view = finder.findRequiredView(source, R.id.fulecard_name, "field 'mFulecardName'");
    target.mFulecardName = (TextView) finder.castView(view, R.id.fulecard_name, "field 'mFulecardName'");
    view = finder.findRequiredView(source, R.id.fulecard_id, "field 'mFulecardId'");
    target.mFulecardId = (TextView) finder.castView(view, R.id.fulecard_id, "field 'mFulecardId'");
    view = finder.findRequiredView(source, R.id.lyt_item_imlist_content, "field 'mLytItemImlistContent'");
    target.mLytItemImlistContent = (RelativeLayout) finder.castView(view, R.id.lyt_item_imlist_content, "field 'mLytItemImlistContent'");
    view = finder.findRequiredView(source, R.id.tv_item_imlist_delete, "field 'mDelete'");
    target.mDelete = (ImageView) finder.castView(view, R.id.tv_item_imlist_delete, "field 'mDelete'");
  }

  @Override
  public void unbind(T target) {
    // Clears the holder's view references; the fields set here must match those assigned in bind.
    target.mFulecardIcon = null;
    target.mFulecardName = null;
    target.mFulecardId = null;
    target.mLytItemImlistContent = null;
    target.mDelete = null;
  }
}
