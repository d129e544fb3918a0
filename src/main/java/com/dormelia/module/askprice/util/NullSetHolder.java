/*
 * Wraps an empty-state area in a layout. The constructor binds and shows the container, and
 * initText, initImg and initBtn each make one child visible and fill it.
 */
package com.dormelia.module.askprice.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.service.R;

public class NullSetHolder {

	@Bind(R.id.nullset_tv)
	TextView mNullText;
	@Bind(R.id.nullset_btn)
	TextView mNullBtn;
	@Bind(R.id.nullset_img)
	ImageView mNullImg;
	@Bind(R.id.nullset)
	View mNull;
	
	public NullSetHolder(View view) {
		// Binding must happen first, or mNull is still null on the next line. The text, image and
		// button keep their layout visibility until their init method runs.
		ButterKnife.bind(this, view);
		mNull.setVisibility(View.VISIBLE);
	}
	
	public void initText(String text){
		mNullText.setVisibility(View.VISIBLE);
		mNullText.setText(text);
	}
	
	public void initImg(int resId){
		mNullImg.setVisibility(View.VISIBLE);
		mNullImg.setImageResource(resId);
	}
	
	public void initBtn(String text, View.OnClickListener listener){
		mNullBtn.setVisibility(View.VISIBLE);
		mNullBtn.setText(text);
		mNullBtn.setOnClickListener(listener);
	}
}
