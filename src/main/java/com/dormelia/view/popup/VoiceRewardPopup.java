/*
 * Shows a reward confirmation popup with no cancel label. Both surrounding areas only dismiss it.
 * The confirm label calls the listener's setTrues and then dismisses the popup.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 悬赏确认弹窗*/
public class VoiceRewardPopup extends BasicPopup {
    /**
     * Called on confirm without a null check, so the constructor needs a non-null listener.
     */
    private VoiceRewardlstener mListener;
    private String   mTag;

    public VoiceRewardPopup(Context context,VoiceRewardlstener listener,String tag) {

        super(context);
		mTag=tag;
        mListener = listener;
    }


    @Override
    public View getView() {
        View root = View.inflate(getContext(), R.layout.voice_reward_popup, null);
        View center_Lin1 = ButterKnife.findById(root, R.id.center_orderpart_paymemberid_Lin1);
        View center_Lin2 = ButterKnife.findById(root, R.id.center_orderpart_paymemberid_Lin2);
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
        delete_details_true_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the popup closes.
                mListener.setTrues();
               dismiss();
            }
        });
        return root;
    }

    public interface VoiceRewardlstener {
        void setTrues();
    }
}
