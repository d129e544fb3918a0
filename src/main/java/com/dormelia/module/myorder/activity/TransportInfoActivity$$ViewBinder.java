/*
 * Looks up the tracking list, the courier name label and the waybill number label by id and
 * assigns them to the tracking activity's fields. unbind sets all three fields back to null. A
 * required view missing from the layout makes bind fail, and the failure message names the field.
 */
package com.dormelia.module.myorder.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class TransportInfoActivity$$ViewBinder<T extends TransportInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * When called through ButterKnife.bind(this), the source is the activity itself.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lsw_transport, "field 'mContentList'");
        target.mContentList = finder.castView(view, R.id.lsw_transport, "field 'mContentList'");
        view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tv_company'");
        target.tv_company = finder.castView(view, R.id.tv_express_name, "field 'tv_company'");
        view = finder.findRequiredView(source, R.id.tv_express_code, "field 'tv_code'");
        target.tv_code = finder.castView(view, R.id.tv_express_code, "field 'tv_code'");
    }

    @Override public void unbind(T target) {
        target.mContentList = null;
        target.tv_company = null;
        target.tv_code = null;
    }
}
