/*
 * Offers to set a payment password now. Confirm calls the listener's setNow and then dismisses.
 * Cancel and taps on the two layout areas only dismiss. The listener is fixed when the popup is
 * constructed, and all wiring happens in getView.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 未设置密码的时候调出
 */
public class NoPswdSettedPopup extends BasicPopup {
    private Button usekpb_paymemberid_abolish,usekpb_paymemberid_ensure;
    private NowSetPswdListener listener;
    private View center_orderpart_paymemberid_Lin1,center_orderpart_paymemberid_Lin2;

    public NoPswdSettedPopup(Context context,NowSetPswdListener nowSetPswdListener){
        super(context);
        listener=nowSetPswdListener;
    }

    @Override
    public View getView() {
        View view=View.inflate(getContext(), R.layout.confirmation_paymemberid_unable, null);
        // Taps on either of these two areas close the popup without calling the listener.
        center_orderpart_paymemberid_Lin1=ButterKnife.findById(view,R.id.center_orderpart_paymemberid_Lin1);
        center_orderpart_paymemberid_Lin2=ButterKnife.findById(view,R.id.center_orderpart_paymemberid_Lin2);
        usekpb_paymemberid_abolish=ButterKnife.findById(view,R.id.usekpb_paymemberid_abolish);
        usekpb_paymemberid_ensure=ButterKnife.findById(view,R.id.usekpb_paymemberid_ensure);
        usekpb_paymemberid_abolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        usekpb_paymemberid_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setNow runs before dismiss, so the callback starts while the popup is still
                // showing.
                listener.setNow();
                dismiss();
            }
        });

        center_orderpart_paymemberid_Lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        center_orderpart_paymemberid_Lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Only confirm calls this, so closing any other way sends no notice.
     */
    public interface NowSetPswdListener{
        void setNow();
    }
}
