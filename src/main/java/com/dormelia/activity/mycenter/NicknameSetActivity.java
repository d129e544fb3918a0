/*
 * Nickname editing screen. onCreate fills the field from the intent's "nickname" extra and puts
 * the cursor at the end. commit checks the text and, if it is valid, posts it with the member id
 * while a blocking progress dialog shows. On success it saves the name locally and closes the
 * screen; on failure it shows the server message.
 */
package com.dormelia.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idroid.utils.EmojiFilter;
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
 * 昵称设置
 */
public class NicknameSetActivity extends BasicActivity {

    @Bind(R.id.edittext)
    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_set);
        ButterKnife.bind(this);
        String nickname = getIntent().getStringExtra("nickname".toLowerCase());
        mEditText.setText(nickname);
        // A missing extra gives null, which shows an empty field, so the cursor position falls
        // back to 0 instead of calling length() on null.
        mEditText.setSelection(nickname != null ? nickname.length() : 0);
        initHeadLayout();
    }

    private void initHeadLayout() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("我的昵称");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @OnClick(R.id.commit_btn)
    void commit() {
        final String msgStr = mEditText.getText().toString();
        // Checks run in order: blank after trimming, then emoji, then length. The length bounds
        // use the untrimmed text, so "a" (length 1) and any 16-character name are rejected, while
        // "ab" passes.
        if (TextUtils.isEmpty(msgStr.trim())) {
            Toaster.show(getApplicationContext(), "昵称不能为空");
        } else if (EmojiFilter.containsEmoji(msgStr)) {
            Toaster.show(getApplicationContext(), "存在特殊字符");
        } else if (msgStr.length() >= 2 && msgStr.length() <= 15) {
            final LoadDialog loadDialog = new LoadDialog(this, "修改中···");
            // The dialog ignores back presses and outside taps, so the user waits for the request
            // to finish.
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
            loadDialog.show();

            final String nickname =  msgStr ;
            Params params = new Params();
            params.add("NickName", nickname);
            params.add("MemberId", AccountMgr.getMemberId(getApplicationContext()));
            params.add("FromApp", 0);
            OkHttp.post(UrlPool.SetNickName, params, new SuccessCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean data) {
                    loadDialog.cancel();
                    Toaster.show(getApplicationContext(), "修改昵称成功");
                    // The local copy is updated only after the server confirms the change.
                    AccountMgr.putString(getApplicationContext(),"nickname",nickname);
                    finish();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // On failure the screen stays open with the text intact, so the user can edit
                    // and submit again.
                    Toaster.show(getApplicationContext(), msg);
                    loadDialog.dismiss();
                }
            }, TAG);
        } else {
            Toaster.show(getApplicationContext(), "昵称长度为2-15");
        }
    }
}
