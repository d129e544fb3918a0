// Stand-in for trinea android-common ShowDialogUtils: shows a guide image over the whole screen; a tap closes it.
package cn.trinea.android.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

public class ShowDialogUtils {
    private final Activity mActivity;

    public ShowDialogUtils(Activity activity) {
        mActivity = activity;
    }

    /** Shows the drawable stretched over the screen; the dialog closes when the image is tapped. */
    public void show(int drawableRes) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(drawableRes);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
