/*
 * Asks for a payment password. It shows the amount with "元" appended and hides the amount row when
 * the amount is "0" or "0.00". Confirm hands the password EditText to the listener, and cancel
 * dismisses. The constructor and setEnabled both use views that getView finds.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 输入密码
 */
public class InputPswdPopup extends BasicPopup {

    private EditText usekpb_payment_editText;

    public InputPswdPopup(Context context, String payaccount, SurePwdListener surePwdListener){
        super(context);
        listener=surePwdListener;
        usekpb_payment_sum.setText(payaccount+"元");
        // Only the exact strings "0" and "0.00" hide the row, so "0.0" still shows it.
        if("0".equals(payaccount) || "0.00".equals(payaccount)){
            usekpb_pay_layout.setVisibility(View.GONE);
        }else{
            usekpb_pay_layout.setVisibility(View.VISIBLE);
        }

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View getView() {
        View view=View.inflate(getContext(), R.layout.confirmation_usekpb_unable, null);
        usekpb_abolish=ButterKnife.findById(view,R.id.usekpb_abolish);
        usekpb_ensure =ButterKnife.findById(view,R.id.usekpb_ensure);
        usekpb_payment_sum =ButterKnife.findById(view,R.id.usekpb_payment_sum);
        usekpb_payment_editText =ButterKnife.findById(view,R.id.usekpb_payment_editText);
        usekpb_pay_layout=ButterKnife.findById(view,R.id.usekpb_pay_layout);
        usekpb_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the EditText itself, so the listener reads the input. The popup
                // stays open because confirm does not dismiss.
                listener.requestPwd(usekpb_payment_editText);
            }
        });
        usekpb_abolish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }
    private TextView usekpb_payment_sum;
    private View usekpb_pay_layout;
    private Button usekpb_abolish,usekpb_ensure;
    /**确认密码回调*/
    public interface SurePwdListener{
        void requestPwd(EditText editText);
    }

    private SurePwdListener listener;

    /**
     * Enables or disables the confirm button, so it needs getView to have run first.
     */
    public void setEnabled(boolean mFlag)
    {
        usekpb_ensure.setEnabled(mFlag);
    }
}
