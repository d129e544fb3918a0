/*
 * Wraps a full-screen PopupWindow that lets the user take a photo or pick one from the album. The
 * constructor builds the window, inflates its layout and registers one shared click listener on
 * four views. show anchors the window to the bottom of the screen, and any click on those views
 * closes it.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dormelia.service.R;

/**
 * 上传驾驶证图片pop
 */
public class UploadDrivingPhotoPop {

    private PopupWindow mPopWindow = null;
    private Context mContext;
    private OnPopSelectListener mListener;


    /**
     * 构造方法
     *
     * @param context  上下文
     * @param listener pop选项监听器
     */
    public UploadDrivingPhotoPop(Context context, final OnPopSelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
        // Fills the screen and is focusable and outside-touchable; a non-null background is what
        // lets outside touches and the back key close a PopupWindow on older platform versions.
        mPopWindow = new PopupWindow(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_drivingphoto, new LinearLayout(context), false);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(rootView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The window is dismissed before the switch, so the camera or album callback runs with
            // the popup already closing.
            dismiss();
                switch (v.getId()) {
                    case R.id.v_view:
                         dismiss();
                        break;
                    case R.id.tv_pop_opencamare:
                        // Calls the constructor's listener parameter, which holds the same object
                        // as mListener.
                        listener.onJumpUICamare();
                        break;
                    case R.id.tv_pop_choicephoto:
                        listener.onChoicePhoto();
                        break;
                    case R.id.tv_pop_cancel:
                        dismiss();
                        break;
                    default:
                        break;
                }

            }
        };

        rootView.findViewById(R.id.tv_pop_opencamare).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_pop_choicephoto).setOnClickListener(clickListener);
        rootView.findViewById(R.id.tv_pop_cancel).setOnClickListener(clickListener);
        rootView.findViewById(R.id.v_view).setOnClickListener(clickListener);
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    public void show(View view) {
        // The anchor view only supplies the window token; placement is bottom-centred with zero
        // offsets.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /* 记载所有选项点击事件监听器 */
    public interface OnPopSelectListener {
        /**
         * 调起相机拍照
         */
        public void onJumpUICamare();

        /**
         * 打开相册
         */
        public void onChoicePhoto();
    }
}
