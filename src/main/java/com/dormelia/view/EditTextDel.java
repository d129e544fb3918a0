/*
 * Adds a tap-to-clear icon by putting it into the right compound drawable slot only while the
 * field has focus and holds text; the text watcher and onFocusChanged both toggle it. onTouchEvent
 * treats an up event inside the right padding as a tap on the icon while it is in the slot.
 */
package com.dormelia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it has focus and holds text; tapping
 * the icon empties the field.
 */
public class EditTextDel extends EditText {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public EditTextDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditTextDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A right drawable set in XML becomes the clear icon; otherwise the platform close icon is
        // used.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        mClearDrawable = right;
        if (mClearDrawable != null) {
            // Sized to 1.2 times the text size, e.g. 20 px text gives a 24 px square; a zero size
            // falls back to the drawable's own width.
            int size = (int) (getTextSize() * 1.2f);
            if (size <= 0) {
                size = mClearDrawable.getIntrinsicWidth();
            }
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An unfocused field keeps the icon hidden even when its text is set in code.
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts hidden; this also empties the slot of any XML drawable, which lives on only in
        // mClearDrawable.
        setClearIconVisible(false);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mHasFocus = focused;
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // Total right padding includes the drawable and its drawable padding, so this span
            // covers the icon column at any height.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= iconRight) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Shows or hides the clear icon. */
    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
