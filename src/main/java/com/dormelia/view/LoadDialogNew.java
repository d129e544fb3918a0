/*
 * Shows a cancelable loading dialog whose image plays a frame animation, started as soon as the
 * dialog is constructed.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dormelia.service.R;

public class LoadDialogNew extends Dialog {

    private ImageView spaceshipImage;

    public LoadDialogNew(Context context) {
        this(context, null);

    }

    public LoadDialogNew(Context context, String content) {
        super(context, R.style.loading_dialog_new);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout
        // attributes be read without attaching the view.
        View v = inflater.inflate(R.layout.loading_dialog_new, new LinearLayout(context), false);// 得到加载view
        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
        // The image's drawable must be an AnimationDrawable, or the cast below throws
        // ClassCastException.
        spaceshipImage = (ImageView) v.findViewById(R.id.img);
        // 加载动画
        AnimationDrawable animationDrawable = (AnimationDrawable) spaceshipImage.getDrawable();
        // 使用ImageView显示动画
        animationDrawable.start();
        setCancelable(true);// 可以用“返回键”取消
        // -1 is MATCH_PARENT, so the content fills the dialog window in both directions.
        setContentView(layout, new LinearLayout.LayoutParams(-1, -1));
    }

    @Override
    public void show() {
        super.show();
    }

}
