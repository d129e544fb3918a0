/*
 * Shows a delete-confirmation popup from an inflated layout and reports confirmation through a
 * one-method callback. Tapping either of the two surrounding areas or the cancel label only
 * dismisses the popup. Tapping the confirm label calls the listener supplied at construction.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 删除提醒弹窗*/
public class DeleteQuestionPopup extends BasicPopup {
    /**
     * Receives the confirmation; it is set once in the constructor and called without a null
     * check, so callers pass a non-null listener.
     */
    private DeleteQuestionlstener mListener;

    /**
     * 删除提醒实例化*/
    public DeleteQuestionPopup(Context context, DeleteQuestionlstener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView() {
        View root = View.inflate(getContext(), R.layout.detele_question_popup, null);
        View center_Lin1 = ButterKnife.findById(root, R.id.center_Lin1);
        View center_Lin2 = ButterKnife.findById(root, R.id.center_Lin2);
        TextView delete_details_no = ButterKnife.findById(root, R.id.delete_details_no);
        TextView delete_details_true_OK = ButterKnife.findById(root, R.id.delete_details_true_OK);
        center_Lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        center_Lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        delete_details_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        delete_details_true_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listener is notified here; this handler does not dismiss the popup.
                mListener.setDeleteOK();
            }
        });
        return root;
    }

    /**
     * Implemented by the caller to act when the confirm label is tapped.
     */
    public interface DeleteQuestionlstener {
        void setDeleteOK();
    }
}
