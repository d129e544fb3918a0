/*
 * Binds the accident-photo screen's views to RescuePhotoActivity fields and sends their events
 * back to it. bind looks up each required view by id in the source and casts it into the matching
 * field. It then attaches listeners: a touch listener on the web view calls onTouch, the three
 * title tabs call titleSwitch on click, and the capture button calls getPhoto. unbind clears only
 * the five view fields, so the listeners stay attached to the views.
 */
package com.dormelia.module.resuce;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dormelia.service.R;

public class RescuePhotoActivity$$ViewBinder<T extends com.dormelia.module.resuce.RescuePhotoActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * 数据绑定
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        //<ImageView>
        View imageView = (View) finder.findRequiredView(source, R.id.put_photo, "field 'mImage'");
        // The lookup above fails when R.id.put_photo is absent from the layout. castView then
        // types the view to the field's declared type.
        target.mImage = finder.castView(imageView, R.id.put_photo, "field 'mImage'");

        //<WebView>
        View webView = (View) finder.findRequiredView(source, R.id.web, "field 'mWeb' and method 'onTouch'");
        target.mWeb = finder.castView(webView, R.id.web, "field 'mWeb'");
        // Whatever target.onTouch returns decides whether the touch event is consumed or passed on
        // to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.onTouch(p0, p1);
            }
        });

        //<TextView>
        View titleView1 = (View) finder.findRequiredView(source, R.id.title01, "field 'mTitle01' and method 'titleSwitch'");
        target.mTitle01 = finder.castView(titleView1, R.id.title01, "field 'mTitle01'");
        // A DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap triggers
        // titleSwitch once. All three tabs share the same handler, which tells them apart by view
        // id.
        titleView1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.titleSwitch(p0);
            }
        });

        //<TextView>
        View titleView2 = (View) finder.findRequiredView(source, R.id.title02, "field 'mTitle02' and method 'titleSwitch'");
        target.mTitle02 = finder.castView(titleView2, R.id.title02, "field 'mTitle02'");
        titleView2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.titleSwitch(p0);
            }
        });

        //<TextView>
        View titleView3 = (View) finder.findRequiredView(source, R.id.title03, "field 'mTitle03' and method 'titleSwitch'");
        target.mTitle03 = finder.castView(titleView3, R.id.title03, "field 'mTitle03'");
        titleView3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.titleSwitch(p0);
            }
        });

        // The capture button has a click method but no field, which is why unbind has nothing to
        // clear for it.
        View getPhotoView = (View) finder.findRequiredView(source, R.id.get_photo, "method 'getPhoto'");
        getPhotoView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.getPhoto();
            }
        });
    }

    /**
     * 数据解绑
     */
    @Override
    public void unbind(T target) {
        // Unbinding nulls the references but leaves the listeners set in bind in place.
        target.mImage = null;
        target.mWeb = null;
        target.mTitle01 = null;
        target.mTitle02 = null;
        target.mTitle03 = null;
    }

}
