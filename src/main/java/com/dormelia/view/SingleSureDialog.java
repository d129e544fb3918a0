/*
 * One-button dialog on the alert_single_btn layout, held in an AlertDialog. The Context
 * constructor and createDialog each build a new AlertDialog, show it and then set the inflated
 * view as its window content. The constructor closes the dialog again, while createDialog leaves
 * it on screen with the message and button text set. The no-argument constructor leaves mDialog
 * and the views null.
 */
package com.dormelia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * 自定义Dialog，只有一个按钮
 */
public class SingleSureDialog {
private AlertDialog mDialog;
    @Bind(R.id.tv_custondialog_title)
    TextView mMsgText;
    @Bind(R.id.tv_customdialog_rightbtn)
    TextView mOkBtn;

    public SingleSureDialog(){

    }

    public SingleSureDialog(Context context){
        mDialog = new AlertDialog.Builder(context).create();
        View root=View.inflate(context, R.layout.alert_single_btn, null);
        ButterKnife.bind(this,root);

        // An AlertDialog installs its own content when first shown, so the custom view is set on
        // the window after show to replace it.
        mDialog.show();// 显示对话框
        mDialog.getWindow().setContentView(root);

        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Closed again right away, so a caller must use show to display it.
        mDialog.dismiss();// 关闭对话框
    }


    public SingleSureDialog createDialog(Context context, String title, String text){
        mDialog = new AlertDialog.Builder(context).create();
        View root=View.inflate(context, R.layout.alert_single_btn, null);
        ButterKnife.bind(this,root);

        // Unlike the constructor, this leaves the dialog showing when createDialog returns.
        mDialog.show();// 显示对话框
        mDialog.getWindow().setContentView(root);
        mMsgText.setText(title);// 设置信息内容
        if (!TextUtils.isEmpty(text)) {
            mOkBtn.setText(text);
        }

        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return this;
    }

    public void setTitle(String title){
        mMsgText.setText(title);
    }

    public void setCancelable(boolean falg){
        mDialog.setCancelable(falg);
    }

    public void setBtn(String btnTitle, View.OnClickListener listener){
        if (!TextUtils.isEmpty(btnTitle)) {
            mOkBtn.setText(btnTitle);
        }
        if (listener!=null){
            mOkBtn.setOnClickListener(listener);
        }
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();// 显示对话框
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
