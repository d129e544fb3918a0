// Stand-in for the maker's library com.idroid: EditText that shows digits in groups ("138 1234 5678") and returns them without spaces.
package com.idroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class KuNumEditText extends EditText {

    private int mFirstGroup;
    private int mGroup;
    private boolean mFormatting;

    public KuNumEditText(Context context) {
        super(context);
        init();
    }

    public KuNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KuNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting || mGroup <= 0) {
                    return;
                }
                String formatted = format(s.toString().replace(" ", ""));
                if (!formatted.equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                }
            }
        });
    }

    /** Shows a first group of firstGroup characters, then groups of group characters. */
    public void setShowType(int firstGroup, int group) {
        mFirstGroup = firstGroup;
        mGroup = group;
        setText(getText());
    }

    /** The text without the spaces. */
    public String getStr() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    private String format(String raw) {
        StringBuilder sb = new StringBuilder();
        int next = mFirstGroup > 0 ? mFirstGroup : mGroup;
        int inGroup = 0;
        for (int i = 0; i < raw.length(); i++) {
            if (inGroup == next) {
                sb.append(' ');
                inGroup = 0;
                next = mGroup;
            }
            sb.append(raw.charAt(i));
            inGroup++;
        }
        return sb.toString();
    }
}
