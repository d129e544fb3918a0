/*
 * Shows the invitation screen with a back button in the title bar and four share icons, each
 * sending the same title, text and link through a ShareToThirdUtils helper to a different channel.
 * onCreate sets the layout, binds the click handler, builds the title and then creates the helper,
 * which later receives activity results and is released in onDestroy.
 */
package com.dormelia.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.ShareToThirdUtils;

/**
 * 邀请商家快速入驻
 */
public class InvitationActivity extends BasicActivity {

    private ShareToThirdUtils mUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        // Binding has to come after setContentView, because the icons are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        initTitle();
        mUtils = new ShareToThirdUtils(this);
    }

    private void initTitle() {
        TitleHolder th = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        th.defineTitle("邀请商家快速入驻");
        th.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.recommend_wechat_imageview, R.id.recommend_wechatcircle_imageview, R.id.recommend_sinablog_imageview, R.id.recommend_qq_imageview})
    void oncClickCK(View v) {
        String title = "快速入驻酷配商家";
        String textBody = "快入驻酷配商家跟酷配一起赚钱吧~";
        String urlBody = "http://www.shop.example/app/download/";
        // With no default branch, a click from any other id does nothing; the two WeChat cases
        // differ only in the final argument, 0 or 1.
        switch (v.getId()) {
            case R.id.recommend_wechat_imageview:
                mUtils.shareToWeChat(null, title, textBody, urlBody, 0);
                break;
            case R.id.recommend_wechatcircle_imageview:
                mUtils.shareToWeChat(null, title, textBody, urlBody, 1);
                break;
            case R.id.recommend_qq_imageview:
                mUtils.shareToQQ(title, textBody, urlBody, 0);
                break;
            case R.id.recommend_sinablog_imageview:
                mUtils.shareToSina(null, textBody, urlBody);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on so the helper can pick up QQ share callbacks.
        mUtils.QQShareResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUtils.onDestory();
    }
}
