/*
 * Wraps a Dialog that asks for a money amount. The constructor inflates the layout, binds its
 * views through ButterKnife, wires the two buttons and leaves the dialog hidden; show() later
 * displays it with the soft keyboard. The right button parses a non-blank entry to a float, hands
 * it to OnMoneyListener, clears the field and closes the dialog, while a blank entry only shows a
 * toast. The left button just dismisses.
 */
package com.dormelia.module.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.utils.EditUtil;
import com.idroid.widget.Toaster;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

public class DialogReward  {

    private Dialog mDialog;

    @Bind(R.id.tv_dialog_reward_leftbtn) TextView mTvLeft;
    @Bind(R.id.tv_dialog_reward_rightbtn) TextView mTvRight;
    @Bind(R.id.et_dialog_reward_money) EditText mEtMoney;
    private InputMethodManager mInputMgr;

    public DialogReward(Activity context, final OnMoneyListener listener){
        mDialog = new Dialog(context,R.style.blend_theme_dialog);
        View v = View.inflate(context, R.layout.dialog_reward,null);
        ButterKnife.bind(this,v);
        // The dialog is shown before the content view is set on its window and dismissed again a
        // few steps later, so a newly constructed DialogReward is hidden until show() is called.
        mDialog.show();
        mDialog.getWindow().setContentView(v);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.dismiss();
        // Not cancelable, so the back key and outside touches do not close it; only the buttons or
        // a dismiss() call do.
        mDialog.setCancelable(false);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = mEtMoney.getText().toString();
                // Blank or whitespace-only input never reaches the listener; the emptiness check
                // trims, but the value parsed below is the untrimmed text.
                if (!TextUtils.isEmpty(str.trim())){
                    float money = KuUtils.String2Float(mEtMoney.getText().toString());
                    listener.onMoneySet(money);
                    mEtMoney.setText("");
                    dismiss();
                }else {
                    Toaster.show(mEtMoney.getContext(),"请输入金额");
                }
            }
        });
        EditUtil.Limit(mEtMoney,4,2,1000);
    }

    public void show(){
        if(mDialog!=null){
            mDialog.show();
            mInputMgr.showSoftInput(mEtMoney,0);
            mInputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void dismiss(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }

    public boolean isShowing(){
        return mDialog.isShowing();
    }


    public interface OnMoneyListener{
        void onMoneySet(float money);
    }


}
