/*
 * Binds the six views of one review row onto a ViewHolder by resource id, and clears them on
 * unbind. The adapter's ViewHolder constructor runs this binding once for each newly inflated row.
 * Every view is looked up as required, so a row layout without one of these ids fails at once,
 * with a message naming the field. Recycled rows reuse the fields that were already bound.
 */
package com.dormelia.module.shopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.CircleImageView;
import com.dormelia.service.R;

public class MerchantsEvaluationActivity$MAdapter$ViewHolder$$ViewBinder<T extends MerchantsEvaluationActivity.MAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.typeText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.type_text, "field 'typeText'"), R.id.type_text, "field 'typeText'"));
    target.accountText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.account_text, "field 'accountText'"), R.id.account_text, "field 'accountText'"));
    target.dateText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_item_imlist_date, "field 'dateText'"), R.id.tv_item_imlist_date, "field 'dateText'"));
    target.contentText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_item_imlist_content, "field 'contentText'"), R.id.tv_item_imlist_content, "field 'contentText'"));
    target.seller_reply_text = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.seller_reply_text, "field 'seller_reply_text'"), R.id.seller_reply_text, "field 'seller_reply_text'"));
    target.headpic = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.headpic, "field 'headpic'"), R.id.headpic, "field 'headpic'"));
  }
  
  /**
   * Unbind sets the same six fields back to null.
   */
  public void unbind(T target)
  {
    target.typeText = null;
    target.accountText = null;
    target.dateText = null;
    target.contentText = null;
    target.seller_reply_text = null;
    target.headpic = null;
  }
}
