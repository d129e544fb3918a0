/*
 * Confirms receipt of one trade in two steps inside a focusable PopupWindow. The entered payment
 * password is encrypted and checked against the server. Only when that check succeeds is the
 * goods-arrived confirmation posted for tradeId. show() builds the window and must run first.
 * Listeners set beforehand are told of success and of the window closing, and mTag is passed as
 * the tag of both requests.
 */
package com.dormelia.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.idroid.utils.EncryptUtil;
import com.idroid.widget.Toaster;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

/**
 * 二次确认收货
 */
public class ConfirmToReceiveDialog implements View.OnClickListener {
    /**
     * Null until show() runs; onClick only dismisses and notifies once it is set.
     */
    private PopupWindow window;
    private String tradeId;
    private String payment;
    private EditText et_payment_pwd;
    private OnConfirmSuccessListener onSuccessListener;
    private OnConfirmWindowDismissListener onWindowDismissListener;
    private Context context;


    private String mTag;

    public void setOnConfirmSuccessListener(OnConfirmSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public void setOnWindowDismissListener(OnConfirmWindowDismissListener onWindowDismissListener) {
        this.onWindowDismissListener = onWindowDismissListener;
    }

    public ConfirmToReceiveDialog(Context context, String tradeId, String payment, String tag) {
        this.mTag = tag;
        this.context = context;
        this.tradeId = tradeId;
        this.payment = payment;
    }

    public void show() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.confirmation_usekpb_unable, new LinearLayout(context), false);

        TextView tv_payment_sum = (TextView) contentView.findViewById(R.id.usekpb_payment_sum);

        View upView = contentView.findViewById(R.id.center_orderpart_dimess_Lin1);
        View downView = contentView.findViewById(R.id.center_orderpart_dimess_Lin2);
        Button cancleBtn = (Button) contentView.findViewById(R.id.usekpb_abolish);
        Button confirmBtn = (Button) contentView.findViewById(R.id.usekpb_ensure);

        upView.setOnClickListener(this);
        downView.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);

        tv_payment_sum.setText(payment);
        et_payment_pwd = (EditText) contentView.findViewById(R.id.usekpb_payment_editText);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled at once so repeated taps cannot send several checks. Each branch below
                // and both server callbacks re-enable it. After a successful check it comes back
                // as soon as doConfirm's request is sent, not when that request finishes.
                v.setClickable(false);
                // 检验是否输入了支付密码，再向服务端校验
                if (TextUtils.isEmpty(et_payment_pwd.getText())) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    et_payment_pwd.setFocusable(true);
                    et_payment_pwd.setFocusableInTouchMode(true);
                    et_payment_pwd.requestFocus();
                    v.setClickable(true);
                } else {
                    String editWord = et_payment_pwd.getText().toString();
                    // Only the encrypted form is sent, together with the member id from
                    // AccountMgr.
                    String encodeWord = EncryptUtil.encryptPayPass(editWord);
                    Params params = new Params();
                    params.add("MemberId", AccountMgr.getMemberId(context));
                    params.add("PayPassword", encodeWord);
                    OkHttp.post(UrlPool.ME_MAIN_VALIDPAYPASSWORD, params, new SuccessCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            // The loading dialog opened here is handed to doConfirm, whose
                            // callbacks close it on both outcomes.
                            final Dialog loadDialog = new LoadDialog(context, "正在加载数据...");
                            loadDialog.show();
                            doConfirm(loadDialog);
                            v.setClickable(true);
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            Toaster.show(context, msg);
                            v.setClickable(true);
                        }
                    }, mTag);
                }
            }
        });

        // Created focusable (last argument true) so the password field can take keyboard input.
        window = new PopupWindow(contentView, -1, -1, true);
        window.showAtLocation(cancleBtn, 119, 0, 0);
    }

    /**
     * Shared by cancel and the two outer areas: it closes the window and reports the dismissal,
     * but never success.
     */
    @Override
    public void onClick(View v) {
        if (window != null) {
            window.dismiss();
            if (onWindowDismissListener != null) {
                onWindowDismissListener.onConfirmWindowDismiss();
            }
        }
    }

    /**
     * Posts the goods-arrived confirmation with FromApp 0 and the operator name from AccountMgr.
     * On success it closes the loading dialog and the window, then calls the success listener
     * before the dismiss listener. On failure the window stays open, though the dismiss listener
     * is still called.
     */
    private void doConfirm(final Dialog loadDialog) {
        Params params = new Params();
        params.add("TradeId", tradeId);
        params.add("OperatorIdentifier", AccountMgr.getUName(context));
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.ME_MAIN_CONFIRMGOODSARRIVALED, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                loadDialog.dismiss();
                window.dismiss();
                if (onSuccessListener != null) {
                    onSuccessListener.onConfirmSuccess();
                }
                Toaster.show(context, "确认成功");
                if (onWindowDismissListener != null) {
                    onWindowDismissListener.onConfirmWindowDismiss();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                Toaster.show(context, msg);
                if (onWindowDismissListener != null) {
                    onWindowDismissListener.onConfirmWindowDismiss();
                }
            }
        }, mTag);
    }

    public interface OnConfirmSuccessListener {
        void onConfirmSuccess();
    }

    /**
     * Called when the window closes through onClick and after either outcome of doConfirm.
     */
    public interface OnConfirmWindowDismissListener {
        void onConfirmWindowDismiss();
    }
}
