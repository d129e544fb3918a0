/*
 * Connects RescueDotMapsActivity's address text view to its field and forwards debounced clicks on
 * the confirm button to DotmapButtonCK with the tapped view. unbind clears only the address field,
 * because the button has no field.
 */
package com.dormelia.module.resuce;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescueDotMapsActivity$$ViewBinder<T extends RescueDotMapsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rescue_dotmaps_address, "field 'mRescueAddress'");
        target.mRescueAddress = finder.castView(view, R.id.rescue_dotmaps_address, "field 'mRescueAddress'");
        view = finder.findRequiredView(source, R.id.rescue_dotmaps_button, "method 'DotmapButtonCK'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.DotmapButtonCK(p0);
          }
        });
    }

    @Override public void unbind(T target) {
        target.mRescueAddress = null;
    }
}
