/*
 * Binds the nullset views inside a given view and makes the nullset view visible at once. The
 * text, image and button keep the state the layout gave them until their init method shows and
 * fills them.
 */
package com.dormelia.view;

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

    public NullSetHolder(View view){
        ButterKnife.bind(this, view);
    	mNull.setVisibility(View.VISIBLE);
    }

    public void initText(String text){
        mNullText.setVisibility(View.VISIBLE);
        mNullText.setText(text);
    }

    public void initImg(int drawable){
        mNullImg.setVisibility(View.VISIBLE);
        mNullImg.setImageResource(drawable);
    }

    public void initBtn(String text,View.OnClickListener listener){
        mNullBtn.setVisibility(View.VISIBLE);
        mNullBtn.setText(text);
        // Each init method can be called again; a later text, image or listener replaces the
        // earlier one.
        mNullBtn.setOnClickListener(listener);
    }

}
