/*
 * Builds a bottom-anchored, full-width dialog offering two pay choices and a cancel button, and
 * keeps the latest one so it can be queried or dismissed later. Each choice first closes the
 * dialog, then reports its fixed code to the listener; cancel or a tap outside closes it with no
 * callback. Calling create again dismisses an earlier dialog that is still showing before building
 * the new one.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dormelia.service.R;

/**
 * Bottom sheet that asks how to pay a recharge: WeChat (296) or Alipay (297).
 */
public class PayTypeDialog {

    /** Pay type handed to {@link OnPayListener#thirdPay(int)} for WeChat Pay. */
    public static final int PAY_WECHAT = 296;
    /** Pay type handed to {@link OnPayListener#thirdPay(int)} for Alipay. */
    public static final int PAY_ALIPAY = 297;

    public interface OnPayListener {
        /** The user chose a pay type: 296 WeChat, 297 Alipay. */
        void thirdPay(int payType);
    }

    private Dialog mDialog;

    public PayTypeDialog() {
    }

    /**
     * Builds the dialog (not shown yet). A choice closes it and calls {@code listener}.
     */
    public Dialog create(Context context, final OnPayListener listener) {
        // Only the tracked earlier dialog is closed; the new one is not shown here, so the caller
        // must call show() on the returned Dialog.
        dismiss();
        final Dialog dialog = new Dialog(context, R.style.shared_bottom_dialog);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, R.layout.shared_dialog_pay_type, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Stretches the window across the screen's width while its height follows the layout.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        root.findViewById(R.id.shared_pay_type_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A null listener still lets a choice close the dialog.
                if (listener != null) {
                    listener.thirdPay(PAY_WECHAT);
                }
            }
        });
        root.findViewById(R.id.shared_pay_type_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.thirdPay(PAY_ALIPAY);
                }
            }
        });
        root.findViewById(R.id.shared_pay_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Overwrites the reference, so isShowing and dismiss only ever see the latest dialog.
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
