/*
 * Quantity input dialog. create inflates dialog_inputview, binds it, and shows a borderless,
 * untitled Dialog at 80% of the screen width; it then fills the stock label and default text and
 * wires the confirm button. Confirm passes a checked value to the OutputListener and then
 * dismisses. create must run before show, because show requests focus on the bound EditText.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ScreenUtils;

import com.idroid.widget.Toaster;
import com.dormelia.service.R;

/**
 * 数量输入对话框
 */
public class InputDialog {
    @Bind(R.id.tv_amountLimit)
    TextView tv_amountLimit;
    @Bind(R.id.btn_confirm)
    TextView btn_confirm;
    @Bind(R.id.et_input)
    EditText et_input;

    private Dialog dialog;

    /**
     * Each call builds a new Dialog and binds again, replacing the one held in dialog.
     */
    public InputDialog create(final Context context, String defaultCount, final int maxCount, final OutputListener l) {

        View root = View.inflate(context, R.layout.dialog_inputview, null);
        ButterKnife.bind(this, root);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 除去Dialog标题
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 去掉系统的边框
        // The dialog is shown inside create, so callers do not need show for the first display.
        dialog.show();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // For example, a screen 1080 pixels wide gives a width of 864.
        lp.width = (int) (screenWidth * 0.8);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // The label shows maxCount as the stock limit, and defaultCount goes into the field as
        // given.
        tv_amountLimit.setText("库存为" + maxCount);
        et_input.setText(defaultCount);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    // Empty input reports "1". A value above maxCount reports maxCount with a
                    // toast, e.g. max 5 and input 8 give "5". Text that is not a whole number
                    // makes the parse throw.
                    if (TextUtils.isEmpty(et_input.getText())) {
                        l.outPut("1");
                    } else if (BigInteger.valueOf(maxCount).compareTo(new BigInteger(et_input.getText().toString())) < 0) {
                        // The comparison uses BigInteger, so input too long for an int, such as
                        // twenty digits, still lands here as above maxCount.
                        l.outPut(maxCount + "");
                        Toaster.show(context, "最大购买量" + maxCount);
                    } else {
                        l.outPut(et_input.getText().toString());
                    }
                }
                // The dialog closes after every confirm, also when no listener is set.
                dismiss();
            }
        });

        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
        // This runs even when dialog is null, so et_input must already be bound by create.
        et_input.requestFocus();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public interface OutputListener {
        void outPut(String value);
    }
}
