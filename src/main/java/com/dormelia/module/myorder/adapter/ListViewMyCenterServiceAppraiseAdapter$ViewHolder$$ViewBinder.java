/*
 * Connects each widget field of the adapter's row holder to its view in an inflated row, and
 * clears those fields again. `bind` looks up every view by resource id and casts it to the field's
 * declared type. `unbind` nulls the same fields, so the holder stops referencing the views.
 */
package com.dormelia.module.myorder.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dormelia.service.R;

public class ListViewMyCenterServiceAppraiseAdapter$ViewHolder$$ViewBinder<T extends ListViewMyCenterServiceAppraiseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: `findRequiredView` finds the view by id under `source`, and
     * `castView` converts it to the field's type. The quoted field name is the description
     * ButterKnife uses in its error if a view is absent or of the wrong type. Binding therefore
     * fails at inflation time rather than leaving a field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.appraise_image_service, "field 'serviceImage'");
        target.serviceImage = finder.castView(view, R.id.appraise_image_service, "field 'serviceImage'");
        view = finder.findRequiredView(source, R.id.appraise_name_service, "field 'serviceName'");
        target.serviceName = finder.castView(view, R.id.appraise_name_service, "field 'serviceName'");
        view = finder.findRequiredView(source, R.id.appraise_property_service, "field 'serviceProperty'");
        target.serviceProperty = finder.castView(view, R.id.appraise_property_service, "field 'serviceProperty'");
        view = finder.findRequiredView(source, R.id.appraise_prise_service, "field 'servicePrice'");
        target.servicePrice = finder.castView(view, R.id.appraise_prise_service, "field 'servicePrice'");
        view = finder.findRequiredView(source, R.id.appraise_number_service, "field 'serviceNumber'");
        target.serviceNumber = finder.castView(view, R.id.appraise_number_service, "field 'serviceNumber'");
        // The radio group for the overall assessment is bound to `serviceTotal`. The adapter reads
        // its initial checked id right after binding, so this field must be set before that read.
        view = finder.findRequiredView(source, R.id.appraise_service_rg, "field 'serviceTotal'");
        target.serviceTotal = finder.castView(view, R.id.appraise_service_rg, "field 'serviceTotal'");
        view = finder.findRequiredView(source, R.id.appraise_attitude_service, "field 'serviceAttitude'");
        target.serviceAttitude = finder.castView(view, R.id.appraise_attitude_service, "field 'serviceAttitude'");
        view = finder.findRequiredView(source, R.id.appraise_quality_service, "field 'serviceQuality'");
        target.serviceQuality = finder.castView(view, R.id.appraise_quality_service, "field 'serviceQuality'");
        view = finder.findRequiredView(source, R.id.appraise_environment_service, "field 'serviceEnvironment'");
        target.serviceEnvironment = finder.castView(view, R.id.appraise_environment_service, "field 'serviceEnvironment'");
        view = finder.findRequiredView(source, R.id.appraise_service_ed, "field 'serviceEditAppraise'");
        target.serviceEditAppraise = finder.castView(view, R.id.appraise_service_ed, "field 'serviceEditAppraise'");
    }

    /**
     * Sets to null exactly the ten fields that `bind` assigns. The holder's other fields, the text
     * watcher and the default radio id, are left untouched.
     */
    @Override public void unbind(T target) {
        target.serviceImage = null;
        target.serviceName = null;
        target.serviceProperty = null;
        target.servicePrice = null;
        target.serviceNumber = null;
        target.serviceTotal = null;
        target.serviceAttitude = null;
        target.serviceQuality = null;
        target.serviceEnvironment = null;
        target.serviceEditAppraise = null;
    }
}
