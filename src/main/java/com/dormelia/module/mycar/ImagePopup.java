/*
 * Popup sized to wrap its content, whose content view is a new ImageView created in getView. The
 * constructor applies the drawable resource only if that ImageView already exists when the
 * constructor body runs.
 */
package com.dormelia.module.mycar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.idroid.widget.BasicPopup;

public class ImagePopup extends BasicPopup {
    private ImageView imageView;

    public ImagePopup(Context context,int resource) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (imageView!=null){
            imageView.setImageResource(resource);
        }
    }

    @Override
    public View getView() {
        // Each call creates a new ImageView and replaces the stored one.
        imageView=new ImageView(getContext());
        return imageView;
    }


}
