/*
 * Wraps a Dialog showing a message and a confirm button that closes it by default. Callers set the
 * text, may replace the click handler, and then call show().
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * 基于业务的提示框
 */

public class TipsDialog {
    private Dialog mDialog;
    @Bind(R.id.tv_tipsdialog_content)
    TextView mTvContent;
    @Bind(R.id.tv_tipsdialog_confirm)
    TextView mTvConfirm;

    public TipsDialog(Context context) {
        mDialog = new Dialog(context, R.style.loading_dialog);
        View v = View.inflate(context, R.layout.dialog_tips, null);
        // Binding must come before any use of mTvContent or mTvConfirm, which stay null until
        // then.
        ButterKnife.bind(this, v);
        // show() creates the window before its content view is set, and the final dismiss() leaves
        // the dialog hidden until show() is called.
        mDialog.show();
        mDialog.getWindow().setContentView(v);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.dismiss();
    }

    public void setOnListener(View.OnClickListener listener) {
        // Replaces the default dismissing listener, so the new listener must call dismiss() itself
        // if the dialog should close.
        mTvConfirm.setOnClickListener(listener);
    }

    /**
     * 设置提示文本
     *
     * @param str
     */
    public void setContent(String str) {
        mTvContent.setText(str);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
