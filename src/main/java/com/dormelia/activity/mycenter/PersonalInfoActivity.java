/*
 * Shows and edits the signed-in member's profile: avatar, nickname and bank-certification status,
 * all read from AccountMgr. onCreate binds the views, opens the event bus and loads the stored
 * avatar. onResume rereads the nickname and certification status every time the screen comes back,
 * so changes made on NicknameSetActivity or AddBankCardActivity show up on return. Changing the
 * avatar is a chain: onHeadClk opens PhotoSelectUtil, the chosen paths arrive as an
 * "OnPhotoCheckOK" bus event, uploadImg sends the file with ImgUpload, and savePic posts the
 * returned name and stores the reply URL under "headpic".
 */
package com.dormelia.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.UpLoadImgPojo;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.ImgUpload;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.uiti.myphotos.UpLoadListener;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class PersonalInfoActivity extends BasicActivity {
    @Bind(R.id.tv_item_imlist_name)
    TextView mNicknameText;
    @Bind(R.id.tv_certification)
    TextView mTvCertification;
    @Bind(R.id.ll_certification)
    LinearLayout mLlCertification;
    @Bind(R.id.head_image)
    ImageView mHeadImage;
    @Bind(R.id.iv_certification)
    ImageView mIvCertification;

    /**
     * Cached in onResume and handed to NicknameSetActivity as the current value.
     */
    private String nickname;
    private PhotoSelectUtil photoUtils;
    /**
     * Set by onHeadClk and cleared only by onCertification. OnPhotoCheckOK ignores selections
     * while it is false. It is not reset after an upload, so later selection events upload again
     * until it is cleared.
     */
    private boolean isUpHead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perinfo_main);
        ButterKnife.bind(this);
        openEventBus();

        initHeadLayout();
    }

    private void initHeadLayout() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("个人资料");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // An empty stored URL falls back to the bundled default image. A URL that fails to load
        // also ends on the default, through error().
        String url = AccountMgr.getHeadPic(mBaseContext);
        if (!TextUtils.isEmpty(url)) {
            Glide.with(mBaseContext).load(url).error(R.drawable.icon_default_head).into(mHeadImage);
        } else {
            Glide.with(mBaseContext).load(R.drawable.icon_default_head).into(mHeadImage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate so that a nickname changed on NicknameSetActivity
        // appears when this screen resumes.
        nickname = AccountMgr.getNickName(mBaseContext);
        mNicknameText.setText(nickname);
        setConfirmMsg(AccountMgr.getCertifyStatus(mBaseContext));
    }

    @OnClick(R.id.head_layout)
    void onHeadClk() {
        isUpHead = true;
        // A new PhotoSelectUtil is made on each tap. The picker's result does not come back from
        // getPhoto; it arrives later through the OnPhotoCheckOK subscriber.
        photoUtils = new PhotoSelectUtil(this);
        photoUtils.getPhoto(1);
    }

    @Subscriber(tag = "OnPhotoCheckOK")
    private void OnPhotoCheckOK(List<String> list) {
        // Only the first path is uploaded. A null or empty list, or any selection while isUpHead
        // is false, is dropped without feedback.
        if (isUpHead && list != null && list.size() > 0) {
            final String path = list.get(0);
            uploadImg(path);
        }

    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImg(final String path) {
        // The dialog cannot be cancelled, so it stays up until a failure branch below or a savePic
        // callback dismisses it. Any new failure path must dismiss it too, or the screen stays
        // blocked.
        final LoadDialog loadDialog = new LoadDialog(this, "正在上传头像···");
        loadDialog.setCancelable(false);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.show();
        List<String> photoPathList = new ArrayList<>();
        photoPathList.add(path);
        new ImgUpload(this, photoPathList, new UpLoadListener() {

            @Override
            public void onComplete(boolean isSuccess, String response) {
                if (isSuccess) {
                    //上传成功以后获取图片名称
                    String respon = JSON.parseObject(response).getString("resultList");
                    List<UpLoadImgPojo> imgPojos = JSON.parseArray(respon, UpLoadImgPojo.class);
                    if (imgPojos.get(0).getIsSuccess()) {
                        //将头像图片名称转换成地址
                        String imgUrl = imgPojos.get(0).getName();
                        savePic(path, loadDialog, imgUrl);
                    } else {
                        Toaster.show(getApplicationContext(), "上传失败，请重试");
                        loadDialog.dismiss();
                    }

                } else {
                    Toaster.show(getApplicationContext(), "上传失败，请重试");
                    loadDialog.dismiss();
                }
            }
        }, TAG).setBusinessModule(7).doUpload();

    }

    /**
     * Second step of the avatar change. It takes over the dialog from uploadImg and dismisses it
     * in both callbacks. On success it stores the reply's message field as the new head picture
     * URL.
     */
    private void savePic(final String path, final Dialog loadDialog, String imgUrl) {
        Params params = new Params();
        //保存头像
        params.add("HeadPic", imgUrl);
        params.add("FromApp", 0);
        params.add("MemberId", AccountMgr.getMemberId(getApplicationContext()));
        OkHttp.post(UrlPool.SetHeadPic, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                loadDialog.dismiss();
                String url = JSON.parseObject(data).getString("message");
                AccountMgr.putString(getApplicationContext(), "headpic", url);
                Toaster.show(getApplicationContext(), "修改头像成功");
                // Loads the local file path rather than the server URL, so the new avatar appears
                // without another download.
                Glide.with(mBaseContext).load(path).error(R.drawable.icon_default_head).into(mHeadImage);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                loadDialog.dismiss();
                Toaster.show(getApplicationContext(), "上传失败，请重试");
            }
        }, TAG);
    }

    @OnClick(R.id.nickname_layout)
    void onNickNameSel() {
        Intent it = new Intent(this, NicknameSetActivity.class);
        // The extra key evaluates to "nickname", so NicknameSetActivity must read it under that
        // exact key.
        it.putExtra("nickname".toLowerCase(), nickname);
        // If NicknameSetActivity is already in the task, these flags clear anything above it and
        // deliver the intent to that instance instead of creating a second one.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    //银行认证
    @OnClick(R.id.ll_certification)
    void onCertification() {
        // Clears isUpHead so that photo events arriving later are not uploaded as an avatar.
        isUpHead = false;
        // Guards against a quick second tap opening AddBankCardActivity twice, on top of the
        // listener's own debouncing.
        if (!KuUtils.isFastDoubleClick()) {
            startActivity(new Intent(mBaseContext, AddBankCardActivity.class));
        }
    }

    /**
     * Maps the stored certification status onto the row. Statuses 0 and 3 both show "去认证" with the
     * arrow visible and the row enabled. Status 1 ("审核中") and status 2 ("已认证") hide the arrow and
     * disable the row, which also stops onCertification from firing. Any other value leaves the
     * text and state as the layout or a previous call set them.
     */
    private void setConfirmMsg(Integer i) {
        mTvCertification.setVisibility(View.VISIBLE);
        switch (i) {
            case 0:
                mTvCertification.setText("去认证");
                mLlCertification.setEnabled(true);
                mIvCertification.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvCertification.setText("审核中");
                mLlCertification.setEnabled(false);
                mIvCertification.setVisibility(View.GONE);
                break;
            case 2:
                mTvCertification.setText("已认证");
                mLlCertification.setEnabled(false);
                mIvCertification.setVisibility(View.GONE);
                break;
            case 3:
                mTvCertification.setText("去认证");
                mLlCertification.setEnabled(true);
                mIvCertification.setVisibility(View.VISIBLE);
                break;
        }
    }
}
