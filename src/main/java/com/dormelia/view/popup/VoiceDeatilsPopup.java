/*
 * Shows a confirm-or-cancel popup. Both surrounding areas and the cancel label only dismiss it.
 * The confirm label calls the listener's setNow and then dismisses the popup.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 提醒采纳
 * */
public class VoiceDeatilsPopup    extends BasicPopup {
    /**
     * Called on confirm without a null check, so the constructor needs a non-null listener.
     */
    private Voicedetailstener mListener;
    private String   mTag;

    public VoiceDeatilsPopup(Context context,Voicedetailstener listener,String tag) {

        super(context);
		mTag=tag;
        mListener = listener;
    }


    @Override
    public View getView() {
        View root = View.inflate(getContext(), R.layout.voice_details_true, null);
        View center_Lin1 = ButterKnife.findById(root, R.id.center_orderpart_paymemberid_Lin1);
        View center_Lin2 = ButterKnife.findById(root, R.id.center_orderpart_paymemberid_Lin2);
        TextView delete_details_no = ButterKnife.findById(root, R.id.voive_details_true_detele);
        TextView delete_details_true_OK = ButterKnife.findById(root, R.id.voive_details_true_OK);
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
                // The listener runs before dismiss, so the popup is still open during its work.
                mListener.setNow();
              dismiss();
            }
        });
        return root;
    }

    /**
     * Implemented by the caller to act when the confirm label is tapped.
     */
    public interface Voicedetailstener {
        void setNow();
    }
}
