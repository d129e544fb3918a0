/*
 * Loading dialog built from loading_dialog_new. The constructor starts the image's
 * AnimationDrawable; the dialog can be cancelled with the back key and is sized to wrap its
 * content.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dormelia.service.R;

/**
 * @description:	自定义加载对话框
 */
public class LoadDialog extends Dialog {
    private ImageView spaceshipImage;
	
	public LoadDialog(Context context) {
		this(context, null);
	}
	
	public LoadDialog(Context context,String msg) {
		
		super(context, R.style.loading_dialog_new);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a throwaway LinearLayout parent and attachToRoot false lets the root's
		// layout parameters be resolved without attaching the view.
		View v = inflater.inflate(R.layout.loading_dialog_new, new LinearLayout(context), false);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局

		spaceshipImage=(ImageView)v.findViewById(R.id.img);

		// The cast requires the image's drawable in the layout to be an AnimationDrawable.
		AnimationDrawable  animationDrawable=(AnimationDrawable) spaceshipImage.getDrawable();
		animationDrawable.start();

		setCancelable(true);// 可以用"返回键"取消
		setContentView(layout, new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
	}

}
