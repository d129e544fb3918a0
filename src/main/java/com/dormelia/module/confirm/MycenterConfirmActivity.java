/*
 * Collects a name, an ID number and two ID-card photos, uploads the photos and then posts the
 * identity record for review. Tapping a slot stores which one in mState (1 for the front/above
 * slot, 2 for the back/below slot) and either opens the photo picker or, if the slot is filled,
 * the image editor. A picked photo comes back through the "OnPhotoCheckOK" event into setPhoto,
 * and deletions come through deleteImg. textChanged enables submit only when both fields have text
 * and both photos exist. subConfirm validates the input, then uploads the pair and submits, or
 * submits directly if the current pair was already uploaded.
 */
package com.dormelia.module.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.trinea.android.common.util.REPattern;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.PersonalAttestInfo;
import com.dormelia.entity.UpLoadImgPojo;
import com.dormelia.module.confirm.util.ChineseUtil;
import com.dormelia.module.confirm.util.ImageEditActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.ImgUpload;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.uiti.myphotos.UpLoadListener;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MycenterConfirmActivity extends BasicActivity {

    @Bind(R.id.hint_layout)
    RelativeLayout mHintLayout;

    @Bind(R.id.confirm_above_del)
    ImageView mDelAbove;
    @Bind(R.id.confirm_below_del)
    ImageView mDelBelow;
    @Bind(R.id.confirm_above)
    ImageView mImgAbove;
    @Bind(R.id.confirm_below)
    ImageView mImgBelow;
    @Bind(R.id.confirm_name)
    EditText mUserName;
    @Bind(R.id.confirm_code)
    EditText mUserCode;
    @Bind(R.id.confirm_sub)
    Button mSubConfirm;

    /**
     * Local paths of the chosen front and back photos; null means the slot is empty, which
     * disables submit and makes a tap open the picker instead of the editor.
     */
    private String mAboveStr;
    private String mBelowStr;
    private Context mContext;
    private LoadDialog mLoading;

    /**
     * Slot being picked or edited: 1 for the front image, 2 for the back. setPhoto ignores any
     * other value.
     */
    private int mState;
    private PhotoSelectUtil mPhotoUtils;
    private String mAbovePath;//上传图片成功后的服务器路径
    private String mBelowPath;
    private boolean canSubMsg;// 只有在上传图片成功后，才可以执行提交认证个人信息动作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_mycenter);
        ButterKnife.bind(this);
        initTitle();
        mContext = this;
        mLoading = new LoadDialog(this);
        // The dialog cannot be cancelled, so the user cannot back out during upload or submit. It
        // is dismissed on failure paths, and on success just before the screen closes.
        mLoading.setCancelable(false);
        openEventBus();
    }


    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("身份认证");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.confirm_above_del, R.id.confirm_below_del})
    void delImgConfirm(View v) {
        // Extra guard beyond the binder's debounce, so a quick second tap does nothing.
        if (KuUtils.isFastDoubleClick()) return;
        hideInput();
        switch (v.getId()) {
            case R.id.confirm_above_del:
                // The indexes 1 and 2 match mState's slot numbering.
                deleteImg(1);
                break;
            case R.id.confirm_below_del:
                deleteImg(2);
                break;
        }
    }

    // 删除提示框处理
    @OnClick(R.id.confirm_delete_hint)
    void delHint() {
        // Only hides the hint; nothing in this class shows it again.
        mHintLayout.setVisibility(View.GONE);
    }

    // 删除图片处理
    @Subscriber(tag = "ImageDel")
    private void deleteImg(Integer index) {
        canSubMsg = false;// 图片更换后，不可提交认证信息，直至重新上传图片
        // canSubMsg is cleared even when only one slot is deleted, because doUpload always sends
        // both photos, so both are uploaded again. An index other than 1 or 2 changes nothing but
        // that flag and the button state.
        switch (index) {
            case 1:
                mAbovePath = null;
                mAboveStr = null;
                mDelAbove.setVisibility(View.GONE);
                // CENTER shows the placeholder at its own size; setPhoto switches to FIT_XY for a
                // real photo.
                mImgAbove.setScaleType(ImageView.ScaleType.CENTER);
                Glide.with(this)
                        .load(R.drawable.upload)
                        .into(mImgAbove);
                break;
            case 2:
                mBelowPath = null;
                mBelowStr = null;
                mImgBelow.setScaleType(ImageView.ScaleType.CENTER);
                mDelBelow.setVisibility(View.GONE);
                Glide.with(this)
                        .load(R.drawable.upload)
                        .into(mImgBelow);
                break;
        }
        // Rechecks the gate; with this slot's path now null, submit becomes disabled.
        textChanged();
    }

    //edit监听
    @OnTextChanged({R.id.confirm_code, R.id.confirm_name})
    void textChanged() {
        // Lengths here count whitespace, while subConfirm trims. For example, a name of "  "
        // enables the button, but submitting shows the empty-name toast.
        if (mUserCode.getText().length() > 0 && mUserName.getText().length() > 0
                && mAboveStr != null && mBelowStr != null)
            mSubConfirm.setEnabled(true);
        else
            mSubConfirm.setEnabled(false);
    }

    // 提交认证信息
    @OnClick(R.id.confirm_sub)
    void subConfirm() {
        if (KuUtils.isFastDoubleClick()) return;
        // 判断输入正确
        if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            Toaster.show(this, "姓名不能为空！");
        } else if (TextUtils.isEmpty(mUserCode.getText().toString().trim())) {
            Toaster.show(this, "身份证号不能为空！");

        } else if (!ChineseUtil.judgeGBK(mUserName.getText().toString())
                || !(mUserName.getText().length() >= 2 && mUserName.getText().length() <= 10)) {
            Toaster.show(this, "请填写规范的姓名！");

        } else if (!REPattern.isConfirmCode(mUserCode.getText().toString())) {
            Toaster.show(this, "请填写规范的身份证号！");

        } else if (mAboveStr == null) {
            Toaster.show(this, "请上传身份证正面照片！");

        } else if (mBelowStr == null) {
            Toaster.show(this, "请上传身份证背面照片！");
            // 满足以上所有判断
        } else {
            // Shown before either branch; every failure path dismisses it, and success dismisses
            // it just before finishing.
            mLoading.show();
            // 已经上传了图片
            if (canSubMsg) {
                subConfirmMsg();
            } else {
                doUpload();
            }
        }
    }

    private void doUpload() {
        List<String> photoPathList = new ArrayList<>();
        // Order matters: entry 0 is the front and entry 1 the back, and the response list is read
        // by the same indexes.
        photoPathList.add(mAboveStr);
        photoPathList.add(mBelowStr);
        ImgUpload iu = new ImgUpload(this, photoPathList, new UpLoadListener() {
            @Override
            public void onComplete(boolean isSuccess, String response) {
                if (isSuccess) {
                    String respon = JSON.parseObject(response).getString("resultList");
                    List<UpLoadImgPojo> imgPojos = JSON.parseArray(respon, UpLoadImgPojo.class);
                    // Both uploads must succeed. If either fails, neither server path is stored
                    // and canSubMsg stays false, so the next submit uploads the pair again.
                    if (imgPojos.get(0).getIsSuccess() && imgPojos.get(1).getIsSuccess()) {
                        mAbovePath = imgPojos.get(0).getName();
                        mBelowPath = imgPojos.get(1).getName();
                        canSubMsg = true;
                        subConfirmMsg();
                    } else {
                        Toaster.show(mContext, "上传失败，请重试");
                        mLoading.dismiss();
                    }
                } else {
                    Toaster.show(mContext, "上传失败，请重试");
                    mLoading.dismiss();
                }
            }
        }, TAG);
        iu.setBusinessModule(1).doUpload();
    }

    // 提交认证信息
    private void subConfirmMsg() {
        PersonalAttestInfo info = new PersonalAttestInfo();
        info.setMemberId(AccountMgr.getMemberId(mContext));
        // Name and ID are sent as typed; trimming was only used for the emptiness checks.
        info.setRealName(mUserName.getText().toString());
        info.setIdCard(mUserCode.getText().toString());

        info.setFrontUrl(mAbovePath);
        info.setBackUrl(mBelowPath);
        info.setState(0);
        String json = JSON.toJSONString(info);
        OkHttp.post(UrlPool.SavePersonalAttest, json, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "已提交审核，请等待审核结果");
                AccountMgr.putInt(mContext, "certifyStatus", 1);
                // Finishing is delayed 500 ms. The loading dialog stays until then and is
                // dismissed just before the activity closes.
                mSubConfirm.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoading.dismiss();
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Shows the server's message. canSubMsg stays true, so pressing submit again goes
                // straight to subConfirmMsg without uploading again.
                Toaster.show(mContext, msg);
                mLoading.dismiss();
            }
        }, TAG);
    }

    // 上传身份证图片
    @OnClick({R.id.confirm_above, R.id.confirm_below})
    void upLoadImg(View v) {
        if (KuUtils.isFastDoubleClick()) return;
        hideInput();
        switch (v.getId()) {
            case R.id.confirm_above:
                // Set before the picker or editor opens, so the later OnPhotoCheckOK event lands
                // in this slot.
                mState = 1;
                // A filled slot opens the editor with its path instead of picking a new photo.
                if (mAboveStr != null) {
                    toEditImg();
                } else {
                    mPhotoUtils = new PhotoSelectUtil(this);
                    mPhotoUtils.getPhoto(1);
                }
                break;

            case R.id.confirm_below:
                mState = 2;
                if (mBelowStr != null) {
                    toEditImg();
                } else {
                    mPhotoUtils = new PhotoSelectUtil(this);
                    mPhotoUtils.getPhoto(1);
                }
                break;
        }
    }

    // 编辑图片
    private void toEditImg() {
        Intent it = new Intent(this, ImageEditActivity.class);
        // mState is 1 or 2 here, because only upLoadImg calls this, right after setting it.
        if (mState == 1)
            it.putExtra("path".toLowerCase(), mAboveStr);
        else
            it.putExtra("path".toLowerCase(), mBelowStr);
        it.putExtra("pos".toLowerCase(), mState);
        startActivity(it);
    }

    // 图片选择完成后会进入此方法处理
    @Subscriber(tag = "OnPhotoCheckOK")
    private void OnPhotoCheckOK(List<String> list) {
        // Uses only the first path; a null or empty list leaves both slots unchanged.
        if (null != list && list.size() > 0)
            setPhoto(list.get(0));
    }

    /**
     * Puts the picked path into the slot named by mState and shows that slot's delete icon.
     * canSubMsg is not changed here; deleteImg is what clears it.
     */
    private void setPhoto(String path) {
        switch (mState) {
            case 1:
                Glide.with(this)
                        .load(path)
                        .into(mImgAbove);
                mImgAbove.setScaleType(ImageView.ScaleType.FIT_XY);
                mAboveStr = path;
                mDelAbove.setVisibility(View.VISIBLE);
                break;
            case 2:
                Glide.with(this)
                        .load(path)
                        .into(mImgBelow);
                mImgBelow.setScaleType(ImageView.ScaleType.FIT_XY);
                mBelowStr = path;
                mDelBelow.setVisibility(View.VISIBLE);
                break;
        }
        // Rechecks the gate, since this slot's path is now set.
        textChanged();
    }

    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Any view's window token works for this; the keyboard is hidden before the picker or
        // editor takes over the screen.
        imm.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
    }
}
