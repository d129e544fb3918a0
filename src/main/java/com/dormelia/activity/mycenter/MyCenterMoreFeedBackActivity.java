/*
 * Collects feedback text and contact details and posts them to the feedback endpoint. onCreate
 * prepares the loading dialog and title bar, then prefills the contact box with the account name
 * when the user is logged in. The title bar's submit button shows the dialog, checks the content
 * and calls subFeedBack, whose callbacks dismiss the dialog. Success closes the screen, while
 * failure keeps it open and shows the server message.
 */
package com.dormelia.activity.mycenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

/**
 * 意见反馈
 */
public class MyCenterMoreFeedBackActivity extends BasicActivity {

    @Bind(R.id.feedbackContentEditText)
    EditText feedbackContentEditText;
    @Bind(R.id.contactInfoEditText)
    EditText contactInfoEditText;
    private LoadDialog mLoadDialog;

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("意见反馈");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.defineRight("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before the empty check, so the early-return path
                // must dismiss it again. Whitespace-only text is not empty to TextUtils.isEmpty,
                // so it is sent.
                mLoadDialog.show();

                if (TextUtils.isEmpty(feedbackContentEditText.getText())) {
                    Toaster.show(MyCenterMoreFeedBackActivity.this, "反馈内容不能为空");
                    mLoadDialog.dismiss();
                    return;
                }
                subFeedBack();
            }
        });
    }

    private void subFeedBack() {
        Params params = new Params();
        // Account is always sent as "0", and the device model fills both Informtitle and
        // MobileModel.
        params.add("Account", "0");
        params.add("Informtitle", Build.MODEL);
        params.add("Informcontent", feedbackContentEditText.getText().toString());
        params.add("MobileOrTel", contactInfoEditText.getText().toString());
        params.add("MobileModel", Build.MODEL);

        OkHttp.post(UrlPool.ME_MAIN_FEEDBACK, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                mLoadDialog.dismiss();
                Toaster.show(MyCenterMoreFeedBackActivity.this, "Kuparts团队真诚感谢你的反馈!我们将尽快处理...");
                MyCenterMoreFeedBackActivity.this.finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure the typed text stays in place, so pressing submit again resends it.
                mLoadDialog.dismiss();
                Toaster.show(MyCenterMoreFeedBackActivity.this, msg);
            }
        }, TAG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_more_feedback);
        ButterKnife.bind(this);

        // The dialog must exist before the submit button can be pressed, since that handler shows
        // it without a null check.
        mLoadDialog = new LoadDialog(this, "");
        initTitle();
        findViews();
    }

    private void findViews() {
        if (AccountMgr.isLogin(this)) {
            contactInfoEditText.setText(AccountMgr.getUName(this));
        }
    }

}
