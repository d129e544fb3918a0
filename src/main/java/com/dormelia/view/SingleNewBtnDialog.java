/*
 * One-button message dialog on the new_dialog_custom layout. The constructor already builds and
 * binds the dialog and wires the button to dismiss. createDialog repeats that setup only when
 * mDialog is null, and otherwise sets the message and button text. setBtn and setBtnTextAndColor
 * change the single button; show sizes the window to its content after showing it.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;

/**
 * @description: 自定义Dialog，只有一个按钮
 */
public class SingleNewBtnDialog {
	private Dialog mDialog;
	@Bind(R.id.tv_custondialog_content)
	TextView mMsgText;
	@Bind(R.id.tv_customdialog_rightbtn)
	TextView mOkBtn;


	public SingleNewBtnDialog(Context context) {
		// mDialog is null in a new instance, so this setup always runs here.
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.loading_dialog);
			View root = View.inflate(context, R.layout.new_dialog_custom, null);
			ButterKnife.bind(this, root);
			mDialog.getWindow().setContentView(root);// 加载布局文件
		}
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public SingleNewBtnDialog createDialog(Context context, String title, String text) {
		// After the constructor mDialog is already set, so this block is skipped and the existing
		// views are reused.
		if (mDialog == null) {
			mDialog = new Dialog(context, R.style.loading_dialog);
			View root = View.inflate(context, R.layout.new_dialog_custom, null);
			ButterKnife.bind(this, root);
			mDialog.getWindow().setContentView(root);// 加载布局文件
		}
		// The title argument goes into mMsgText, the content view.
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

	public void setTitle(String title) {
		mMsgText.setText(title);
	}

	public void setCancelable(boolean falg) {
		mDialog.setCancelable(falg);
	}

	public void setBtn(String btnTitle, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(btnTitle)) {
			mOkBtn.setText(btnTitle);
		}
		// A listener passed here replaces the dismiss one, so the dialog closes only if that
		// listener calls dismiss.
		if (listener != null) {
			mOkBtn.setOnClickListener(listener);
		}
	}

	public void setBtnTextAndColor(String text, int color) {
		if (!TextUtils.isEmpty(text)) {
			mOkBtn.setText(text);
		}
		mOkBtn.setTextColor(color);
	}


	public void show() {
		if (mDialog != null) {
			mDialog.show();// 显示对话框
			mDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

}
