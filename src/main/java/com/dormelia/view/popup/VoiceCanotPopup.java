/*
 * Shows a confirmation popup in which both surrounding areas dismiss it, and the action label
 * notifies an optional listener and then dismisses it. The one-argument constructor leaves the
 * listener null, so the action label then only closes the popup.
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
public class VoiceCanotPopup extends BasicPopup {
    /**
     * May be null; it is checked before each call.
     */
    private VoiceCanotlstener mListener;

    public VoiceCanotPopup(Context context) {
        super(context);
    }

    public VoiceCanotPopup(Context context, VoiceCanotlstener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public View getView() {
        View root = View.inflate(getContext(), R.layout.voice_canot, null);
        View center_Lin1 = ButterKnife.findById(root, R.id.center_canot_Lin1);
        View center_Lin2 = ButterKnife.findById(root, R.id.center_canot_Lin2);
        TextView voive_canot_detele = ButterKnife.findById(root, R.id.voive_canot_detele);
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
        voive_canot_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is skipped, so the label still closes the popup.
                if (mListener != null) {
                    mListener.Canotshow();
                }
              dismiss();

            }
        });
        return root;
    }

    /**
     * Called once for each tap on the action label, before the popup is dismissed.
     */
    public interface VoiceCanotlstener {
        void Canotshow();
    }
}
