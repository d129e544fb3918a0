/*
 * Connects IllegalListFragment's three view fields to the views in its layout for ButterKnife.
 * bind looks each view up by id and casts it to the field's type. unbind nulls the same three
 * fields so the fragment drops its view references.
 */
package com.dormelia.module.myorder.other;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class IllegalListFragment$$ViewBinder<T extends IllegalListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when the id is absent from the layout,
        // so a renamed layout id must be matched here.
        View view = (View) finder.findRequiredView(source, R.id.rv_illegal_fragment, "field 'mRvIllegalFragment'");
        target.mRvIllegalFragment = (RecyclerView) finder.castView(view, R.id.rv_illegal_fragment, "field 'mRvIllegalFragment'");

        View view1 = (View) finder.findRequiredView(source,R.id.srl_illegal_fragment,"field 'mSrlIllegalFragment'");
        target.mSrlIllegalFragment = (SwipeRefreshLayout) finder.castView(view1,R.id.srl_illegal_fragment,"field 'mSrlIllegalFragment'");

        View view2 = (View)finder.findRequiredView(source,R.id.err_or_null,"field 'mTvError'");
        target.mTvError = (TextView)finder.castView(view2,R.id.err_or_null,"field 'mTvError'");
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is cleared here, so a newly bound field needs a line in both
        // methods.
        target.mRvIllegalFragment = null;
        target.mSrlIllegalFragment = null;
        target.mTvError = null;
    }
}
