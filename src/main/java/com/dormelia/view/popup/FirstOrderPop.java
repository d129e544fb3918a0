/*
 * Shows a first-order reward prompt. getView builds the views, and setContent later fills the
 * description and amount into them. Confirm and the close image each call the listener and then
 * dismiss. Both call mListener without a null check, so the constructor needs a non-null listener.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

public class FirstOrderPop extends BasicPopup {
    /**
     * 点击确认或取消后的回调事件
     */
    private FirstOrderPopListener mListener;
    private TextView mTvConfirm;
    private TextView mTvContent;
    private TextView mTvMoney;
    private ImageView mImgvCancle;

    public FirstOrderPop(Context context, FirstOrderPopListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public View getView() {
        View mView = View.inflate(getContext(), R.layout.pop_firstorder, null);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_redpocket_pop_confirm);
        mImgvCancle = (ImageView) mView.findViewById(R.id.imgv_redpocket_pop_cancel);
        mTvContent = (TextView)mView.findViewById(R.id.tv_redpocket_pop_content);
        mTvMoney = (TextView)mView.findViewById(R.id.tv_redpocket_pop_money);

        this.mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the callback sees the popup still showing.
                mListener.onConfirm();
                dismiss();
            }
        });

        this.mImgvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onCancel();
                dismiss();
            }
        });
        return mView;
    }

    /**
     * Fills in the views found in getView, so it only works once they exist. A null argument
     * leaves that text as it was, so either field can be set alone. It returns this for chaining,
     * for example new FirstOrderPop(ctx, l).setContent(desc, "5").
     */
    public FirstOrderPop setContent(String ruleDesc, String money) {
        if (ruleDesc != null) {
            mTvContent.setText(ruleDesc);
        }
        if (money != null) {
            mTvMoney.setText(money);
        }
        return this;
    }

    /**
     * 弹出框回调
     */
    public interface FirstOrderPopListener {
        /**
         * DrivingLicensePop's constructor also accepts this listener type.
         */
        void onCancel();
        void onConfirm();
    }
}
