/*
 * Binds the merchant evaluation screen's list and four text views onto the activity's fields by
 * resource id, and clears them again on unbind. Each view is looked up as required, so a layout
 * without one of these ids fails at bind time with a message naming the field.
 */
package com.dormelia.module.shopping;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class MerchantsEvaluationActivity$$ViewBinder<T extends MerchantsEvaluationActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mContentLsw = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.lsw, "field 'mContentLsw'"), R.id.lsw, "field 'mContentLsw'"));
    target.mNameText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name_text, "field 'mNameText'"), R.id.name_text, "field 'mNameText'"));
    target.mHighText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.high_text, "field 'mHighText'"), R.id.high_text, "field 'mHighText'"));
    target.mPraiseText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.praise_text, "field 'mPraiseText'"), R.id.praise_text, "field 'mPraiseText'"));
    target.mBadText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.bad_text, "field 'mBadText'"), R.id.bad_text, "field 'mBadText'"));
  }
  
  /**
   * Unbind nulls every field that bind set, so the activity no longer holds the views.
   */
  public void unbind(T target)
  {
    target.mContentLsw = null;
    target.mNameText = null;
    target.mHighText = null;
    target.mPraiseText = null;
    target.mBadText = null;
  }
}
