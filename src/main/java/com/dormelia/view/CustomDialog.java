/*
 * Wraps an Android Dialog in a two-button message box inflated from dialog_custom, with its views
 * filled by Butter Knife. The constructor builds and binds the layout, so the setters can be used
 * right after construction. The chained setters change texts and listeners, and show and dismiss
 * check whether the dialog is already showing. Both buttons dismiss the dialog until setLeftTxt or
 * setRightTxt replaces their listener.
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

public class CustomDialog
{
	private Dialog mDialog;
	@Bind(R.id.v_center_of_left_and_right)
	View mView;
	@Bind(R.id.tv_custondialog_title)
	TextView mTvTitle;
	@Bind(R.id.tv_custondialog_content)
	TextView mTvContent;
	@Bind(R.id.tv_customdialog_leftbtn)
	TextView mTvLeft;
	@Bind(R.id.tv_customdialog_rightbtn)
	TextView mTvRight;

		
	public CustomDialog(Context context)
	{
		this(context, "");  
	}
	
	
	public CustomDialog(Context context, String content)
	{
		// mDialog is still null in a new instance, so this setup block always runs here.
		if (mDialog == null)
		{
			mDialog = new Dialog(context, R.style.loading_dialog);
			
			View root = View.inflate(context, R.layout.dialog_custom, null);
			ButterKnife.bind(this, root);
			mDialog.setContentView(root);
		}
		
		// Null or empty content leaves the layout's default text in place.
		if (!TextUtils.isEmpty(content))
		{
			mTvContent.setText(content);
		}
		
		mTvLeft.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		mTvRight.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
	}
	
	public CustomDialog setContentText(String txt){
		mTvContent.setText(txt);
		return this;
	}
	
	public CustomDialog setTitleText(String txt){
		// Forces the title visible on every call, whatever visibility the layout gave it.
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(txt);
		return this;
	}

	public void setCancelable(boolean b){
		mDialog.setCancelable(b);
	}

	public void setLeftButtonGone() {
		// Hides mView, the view bound between the two buttons, together with the left button, so
		// only the right button remains.
		mView.setVisibility(View.GONE);
		mTvLeft.setVisibility(View.GONE);
	}

	public void setButtonStyle(){
		mTvRight.setBackgroundResource(com.idroid.R.drawable.dialog_center_btn);
	}

	/**
	 * A null text or null listener keeps the current one. A new listener replaces the default
	 * dismiss, so it must call dismiss itself if the dialog should close.
	 */
	public CustomDialog setLeftTxt(String left, View.OnClickListener listener){
		if (left != null){
			mTvLeft.setText(left);
		}
		if (listener != null){
			mTvLeft.setOnClickListener(listener);
		}
		return this;
	}

	public CustomDialog setRightTxt(String right, View.OnClickListener listener){
		if (right != null){
			mTvRight.setText(right);
		}
		if (listener != null){
			mTvRight.setOnClickListener(listener);
		}
		return this;
	}

	
	public void show()
	{
		// Skipped when already showing. setLayout comes after show so the wrap-content size is
		// applied to the displayed window.
		if (mDialog != null && !mDialog.isShowing())
		{
			mDialog.show();// 显示对话框
			mDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
		}
	}
	
	public void dismiss()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
		}
	}
	
	public boolean isShowing()
	{
		return mDialog.isShowing();
	}

}
