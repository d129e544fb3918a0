/*
 * Binding helper that ButterKnife.bind uses to copy five views from the given source into the chat
 * activity's fields, and that clears those fields again in unbind.
 */
package com.dormelia.module.info.chatnew;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idroid.widget.RecordProgressBar;
import com.dormelia.service.R;

public class NewChatActivity$$ViewBinder<T extends com.dormelia.module.info.chatnew.NewChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up and then cast to its field's type; findRequiredView fails when
   * the id is absent, and the quoted field text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aaa_rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.aaa_rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.aaa_mv_chat_bottomview, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.aaa_mv_chat_bottomview, "field 'mBottomView'");
    view = finder.findRequiredView(source, R.id.aaa_lyt_chat_record_pop, "field 'mLytRecordPop'");
    target.mLytRecordPop = finder.castView(view, R.id.aaa_lyt_chat_record_pop, "field 'mLytRecordPop'");
    // These two ids come from the com.idroid resource class, so the layout must contain that
    // library's record popup views.
    view = finder.findRequiredView(source, com.idroid.R.id.imgv_pop_record_anm, "field 'mImgvRecordPop'");
    target.mImgvRecordPop = finder.castView(view, com.idroid.R.id.imgv_pop_record_anm, "field 'mImgvRecordPop'");
    view = finder.findRequiredView(source, com.idroid.R.id.pb_pop_record_progress, "field 'mRecordProgressBar'");
    target.mRecordProgressBar = finder.castView(view, com.idroid.R.id.pb_pop_record_progress, "field 'mRecordProgressBar'");
  }

  /**
   * Drops the activity's references to all five bound views.
   */
  @Override public void unbind(T target) {
    target.mRv = null;
    target.mBottomView = null;
    target.mLytRecordPop = null;
    target.mImgvRecordPop = null;
    target.mRecordProgressBar = null;
  }
}
