/*
 * Overlays an empty-state or error page on an activity. The constructor finds the activity's
 * content container and inflates the layout once. errorSetting attaches it and configures its
 * title bar, image, text and optional button, and refresh detaches it again. The shorter
 * errorSetting overloads forward to the full one with null listeners and zero resources.
 */
package com.dormelia.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.view.NullSetHolder;

public class LoadErrorUitl {

    private Activity aci;

    private ViewGroup group;

    private View view;

    public LoadErrorUitl(Activity aci) {
        this.aci = aci;
        group = (ViewGroup) aci.getWindow().getDecorView().findViewById(android.R.id.content);
        view = View.inflate(aci, R.layout.layout_nullset, null);
    }

    public void errorSetting(String title, String text) {
        errorSetting(title, text, null, null, null, 0, null, 0);
    }

    public void errorSetting(String title, String text, int errorImgRes) {
        errorSetting(title, text, null, null, null, 0, null, errorImgRes);
    }


    public void errorSetting(String title, String text, String rightText, int rightRes, View.OnClickListener l) {
        errorSetting(title, text, null, null, rightText, rightRes, l, 0);
    }

    public void errorSetting(String title, String text, String btnText, View.OnClickListener btnLiusterner, String rightText, int rightRes, View.OnClickListener l, int errorImgRes) {

        // The same view instance is reused, so refresh must run before errorSetting is called
        // again; adding a view that already has a parent throws IllegalStateException.
        group.addView(view);
        //公共的标题栏
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(aci, R.id.titlebar));
        titleHolder.defineTitle(title);
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aci.finish();
            }
        });
        // A right action appears only when a listener is given, and rightText takes precedence
        // over rightRes.
        if (l != null) {
            if (rightText != null) {
                titleHolder.defineRight(rightText, l);
            } else {
                titleHolder.defineRight(rightRes, l);
            }
        }

        NullSetHolder nullsetHolder = new NullSetHolder(ButterKnife.findById(aci, R.id.nullset));

        // Zero means no image was supplied, so the default not-found drawable is shown.
        if (errorImgRes == 0) {
            nullsetHolder.initImg(R.drawable.nofind);
        } else {
            nullsetHolder.initImg(errorImgRes);
        }

        nullsetHolder.initText(text);

        // The button appears only when both its text and its listener are given.
        if (!TextUtils.isEmpty(btnText) && btnLiusterner != null) {
            nullsetHolder.initBtn(btnText, btnLiusterner);
        }
    }

    public void refresh() {
        group.removeView(view);
    }
}
