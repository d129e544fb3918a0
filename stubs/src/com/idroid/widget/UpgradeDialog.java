// Stand-in for the maker's library com.idroid: new-version dialog (version, size, notes) with a left and a right button.
package com.idroid.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UpgradeDialog extends Dialog {

    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mLeft;
    private final TextView mRight;

    public UpgradeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * density);
        root.setBackground(bg);

        mTitle = new TextView(context);
        mTitle.setText("发现新版本");
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setTextColor(0xFF333333);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setPadding(pad, pad, pad, pad / 2);
        root.addView(mTitle);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setTextColor(0xFF666666);
        mContent.setPadding(pad, 0, pad, pad);
        root.addView(mContent);

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mLeft = button(context, pad, 0xFF999999);
        mRight = button(context, pad, 0xFFFF8026);
        buttons.addView(mLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static TextView button(Context context, int pad, int color) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        tv.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
        tv.setVisibility(View.GONE);
        return tv;
    }

    public void setContentText(String version, String size, String description) {
        StringBuilder sb = new StringBuilder();
        sb.append("最新版本：").append(version == null ? "" : version);
        sb.append("\n安装包大小：").append(size == null ? "" : size);
        if (description != null && description.length() > 0) {
            sb.append("\n\n更新内容：\n").append(description);
        }
        mContent.setText(sb.toString());
    }

    public UpgradeDialog setLeftTxt(String text, View.OnClickListener listener) {
        bind(mLeft, text, listener);
        return this;
    }

    public UpgradeDialog setRightTxt(String text, View.OnClickListener listener) {
        bind(mRight, text, listener);
        return this;
    }

    /** A null listener makes the button just close the dialog. */
    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }
}
