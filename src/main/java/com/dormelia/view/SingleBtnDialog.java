package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelia.service.R;

/**
 * Tip dialog with an image, a message and one button. The button runs the caller's listener,
 * or just closes the dialog when there is none.
 */
public class SingleBtnDialog {

    private Dialog mDialog;

    public SingleBtnDialog() {
    }

    /**
     * Builds the dialog (not shown yet), replacing one built before.
     *
     * @param title    message text
     * @param imgRes   image above the message, 0 for none
     * @param btnText  button label; empty keeps "确定"
     * @param listener button click; null closes the dialog
     */
    public Dialog create(Context context, String title, int imgRes, String btnText,
                         final View.OnClickListener listener) {
        dismiss();
        final Dialog dialog = new Dialog(context, R.style.shared_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, R.layout.shared_dialog_single_btn, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        ImageView image = (ImageView) root.findViewById(R.id.shared_single_btn_image);
        TextView text = (TextView) root.findViewById(R.id.shared_single_btn_text);
        TextView button = (TextView) root.findViewById(R.id.shared_single_btn_button);
        if (imgRes != 0) {
            image.setImageResource(imgRes);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        text.setText(title);
        if (!TextUtils.isEmpty(btnText)) {
            button.setText(btnText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        mDialog = dialog;
        return dialog;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
