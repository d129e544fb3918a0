/*
 * Shows a full-screen popup with one image resource, which Glide loads into its ImageView while
 * the popup is being constructed. Tapping either the surrounding layout or the image dismisses the
 * popup, and show attaches it at the bottom of the given view's window.
 */
package com.dormelia.mycar.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.dormelia.service.R;

public class PopShowImg {
	private Context mContext;

	private PopupWindow mPopWindow = null;

	public PopShowImg(final Context context, int imgRes) {
		mContext = context;
		mPopWindow = new PopupWindow(context);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_showimg, new LinearLayout(context), false);
		mPopWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopWindow.setHeight(LayoutParams.MATCH_PARENT);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setContentView(view);

		ImageView iv = (ImageView) view.findViewById(R.id.iv_pop_showimg);
		// The load starts in the constructor, so the image can be ready before show is called;
		// Glide receives the resource id directly.
		Glide.with(context).load(imgRes).into(iv);

		view.findViewById(R.id.lyt_pop_showimg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Because the image has its own handler, a tap on it closes the popup the same way a tap
		// on the surrounding layout does.
		view.findViewById(R.id.iv_pop_showimg).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void dismiss() {
		mPopWindow.dismiss();
	}

	public void show(View view) {
		mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}
