// Stand-in for the maker's library com.idroid: drives the screen's KeyboardView as a digit keyboard (with X for ID cards) typing into an EditText.
package com.idroid.utils;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class KeyboardUtil {

    private final Context mContext;
    private final KeyboardView mKeyboardView;
    private Keyboard mNumberKeyboard;
    private Keyboard mIdCardKeyboard;
    private EditText mEditText;

    /**
     * Uses the first KeyboardView in the activity's layout. idCard chooses the ID-card layout
     * (digits and X) instead of plain digits.
     */
    public KeyboardUtil(Activity activity, Context context, EditText editText, boolean idCard) {
        mContext = context;
        mKeyboardView = findKeyboardView(activity.getWindow().getDecorView());
        if (mKeyboardView != null) {
            mKeyboardView.setPreviewEnabled(false);
            mKeyboardView.setEnabled(true);
            mKeyboardView.setOnKeyboardActionListener(mListener);
        }
        setEditText(editText, idCard);
    }

    /** Types into editText from now on, with the ID-card or the digit layout, and shows the keyboard. */
    public void setEditText(EditText editText, boolean idCard) {
        mEditText = editText;
        if (mKeyboardView != null) {
            mKeyboardView.setKeyboard(idCard ? idCardKeyboard() : numberKeyboard());
        }
        showKeyboard();
    }

    public void showKeyboard() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        if (mKeyboardView != null) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShow() {
        return mKeyboardView != null && mKeyboardView.getVisibility() == View.VISIBLE;
    }

    private Keyboard numberKeyboard() {
        if (mNumberKeyboard == null) {
            mNumberKeyboard = new Keyboard(mContext, com.idroid.R.xml.idroid_keyboard_number);
        }
        return mNumberKeyboard;
    }

    private Keyboard idCardKeyboard() {
        if (mIdCardKeyboard == null) {
            mIdCardKeyboard = new Keyboard(mContext, com.idroid.R.xml.idroid_keyboard_idcard);
        }
        return mIdCardKeyboard;
    }

    private static KeyboardView findKeyboardView(View view) {
        if (view instanceof KeyboardView) {
            return (KeyboardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                KeyboardView found = findKeyboardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private final KeyboardView.OnKeyboardActionListener mListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (mEditText == null) {
                return;
            }
            Editable editable = mEditText.getText();
            int start = Math.max(0, mEditText.getSelectionStart());
            int end = Math.max(start, mEditText.getSelectionEnd());
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (end > start) {
                    editable.delete(start, end);
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
                hideKeyboard();
            } else {
                editable.replace(start, end, String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            if (mEditText != null) {
                mEditText.getText().insert(Math.max(0, mEditText.getSelectionStart()), text);
            }
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
