// Stand-in for the maker's library com.idroid: PopupWindow whose content comes from getView(), called in the constructor.
package com.idroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasicPopup extends PopupWindow {

    protected Context mContext;

    /** Full width, as tall as its content. */
    public BasicPopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Full width, height pixels tall. */
    public BasicPopup(Context context, int height) {
        super(context);
        mContext = context;
        setContentView(getView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public Context getContext() {
        return mContext;
    }

    /** Builds the content; runs inside the constructor, before subclass fields are initialised. */
    public abstract View getView();
}
