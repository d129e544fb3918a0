/*
 * Invitation screen that shares a download link through third-party channels. onCreate builds the
 * title bar and a ShareToThirdUtils helper that lasts as long as the activity. The single click
 * handler picks a channel from the clicked view's id and sends the same title, text and link.
 * onActivityResult hands results back to the helper so the QQ share callback is processed, and
 * onDestroy releases the helper. Every method after onCreate uses mUtils, so they all rely on
 * onCreate having created it.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.ShareToThirdUtils;

public class MyCeterMoreRecommendActivity extends BasicActivity {

    private Context mContext;
    // 分享工具类
    private ShareToThirdUtils mUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_more_recommend);
        ButterKnife.bind(this);

        initTitle();
        mContext = this;
        // Kept in a field because the click handler, onActivityResult and onDestroy all go through
        // the same helper instance.
        mUtils = new ShareToThirdUtils(this);

    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("邀请好友使用示例应用");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.recommend_wechat_imageview, R.id.recommend_wechatcircle_imageview, R.id.recommend_qq_imageview, R.id.recommend_sinablog_imageview})
    void oncClickCK(View v) {
        String title = "我在使用示例应用";
        String textBody = "用示例应用，有保障，修车保养不坑爹！";
        String urlBody = "http://www.app-maker.example/app/download/";
        // Both WeChat branches make the same call; only the last argument, 0 or 1, picks friend or
        // circle. The Sina call gets no title, and an unknown id does nothing.
        switch (v.getId()) {
            case R.id.recommend_wechat_imageview:
                //分享到微信好友
                mUtils.shareToWeChat(null, title, textBody,
                        urlBody, 0);
                break;
            case R.id.recommend_wechatcircle_imageview:
                //分享到微信朋友圈
                mUtils.shareToWeChat(null, title, textBody,
                        urlBody, 1);
                break;
            case R.id.recommend_qq_imageview:
                //分享到QQ
                mUtils.shareToQQ(title, textBody,
                        urlBody, 0);
                break;
            case R.id.recommend_sinablog_imageview:
                //分享到新浪微博
                mUtils.shareToSina(null, textBody,
                        urlBody);

                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the helper gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data);

        // 将返回结果交给分享工具处理QQ分享回调
        mUtils.QQShareResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is released after the superclass teardown, once the activity is finishing.
        mUtils.onDestory();
    }

}
