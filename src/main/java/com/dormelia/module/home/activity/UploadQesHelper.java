/*
 * Uploads an optional voice file, an optional video file and a list of images, then reports one
 * combined result. uploadQestion resets all state and counts the expected uploads. It checks each
 * file before any upload starts and stops at the first bad file with onFail. It then starts every
 * upload at once. Each upload callback bumps a success or failure counter. The callback that makes
 * the counters reach the expected total reports onFail if any upload failed, else onSuccess. The
 * getters then hold the remote URLs.
 */
package com.dormelia.module.home.activity;

import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.dormelia.uiti.KuImageUtil;
import com.dormelia.utils.QiniuUploadUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.util.List;

public class UploadQesHelper {

    /**
     * 上传几个文件，分别是语音，视频，图片
     */
    private String mVoiceRemotePath;
    private String mVideoRemotePath;
    private String mImgRemotePath;
    /**
     * Number of uploads started by the current call; the callbacks compare it to success plus
     * failure count to detect the last reply.
     */
    private int mUploadTotalNum;

    public UploadQesHelper(OnQesUploadResult result) {
        mResult = result;
    }

    /**
     * imgPath must be non-null; an empty list with empty voice and video paths calls onSuccess at
     * once without uploading anything.
     */
    public void uploadQestion(String voicePath, String videoPath, List<String> imgPath) {
        this.mVoiceRemotePath = null;
        this.mVideoRemotePath = null;
        this.mImgRemotePath = null;
        this.mUploadTotalNum = 0;
        mUploadSuccessNum = 0;
        mUploadFailNum = 0;
        mVoiceOK = mVideoOk = mPhotoOk = true;

        //1 检查需要上传的文件的个数
        mUploadTotalNum = imgPath.size();
        if (!TextUtils.isEmpty(voicePath)) mUploadTotalNum++;
        if (!TextUtils.isEmpty(videoPath)) mUploadTotalNum++;
        if (mUploadTotalNum == 0) {
            mResult.onSuccess();
            return;
        }

        //2 检查各个文件是否存在
        if (!TextUtils.isEmpty(voicePath) && new File(voicePath).exists() == false) {
            mResult.onFail("语音的文件不存在");
            mVoiceOK= false;
            return;
        }
        if (!TextUtils.isEmpty(videoPath) && new File(videoPath).exists() == false) {
            mResult.onFail("视频的文件不存在");
            mVideoOk=false;
            return;
        }

        //3 检查各个图片
        if (imgPath.size() > 0) {
            for (String s :  imgPath) {
                // Each image is decoded and compressed here only to prove it is readable; the
                // upload pass below repeats the same work to get the bytes.
                byte[] img = KuImageUtil.compressImage(KuImageUtil.decodeScaleImage(s, 720, 1024), 160);
                if (img == null){
                    mResult.onFail(s+"图片不存在或已损坏,请重新选择");
                    mPhotoOk=false;
                    return;
                }
            }
        }
        if(!mVoiceOK||!mVideoOk||!mPhotoOk)
            return;


        //4 各个文件开始上传
        if (!TextUtils.isEmpty(voicePath))
            uploadFile(voicePath, ".amr");
        if (!TextUtils.isEmpty(videoPath))
            uploadFile(videoPath, ".mp4");
        if (!ListUtils.isEmpty(imgPath)) {
            for (String s :  imgPath) {
                // Uses the same decode and compress arguments as the check above, so the image
                // that is uploaded matches the image that was checked.
                byte[] img = KuImageUtil.compressImage(KuImageUtil.decodeScaleImage(s, 720, 1024), 160);
                if (img != null)
                    uploadFile(img, ".jpg");
            }
        }
    }

    /**
     * Upload counters and the result listener, reset or set before uploads start and updated from
     * the upload callbacks.
     */
    private int mUploadSuccessNum;
    private int mUploadFailNum;
    private OnQesUploadResult mResult;
    /**
     * Set false when a check fails.
     */
    private boolean mVoiceOK;
    private boolean mVideoOk;
    private boolean mPhotoOk;

    /**
     * The suffix both names the upload's file type and decides which remote-path field receives
     * the returned URL.
     */
    private void uploadFile(Object uploadFile, final String suffix) {
        QiniuUploadUtils.doUploadFile(uploadFile, suffix, new QiniuUploadUtils.UploadCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                mUploadSuccessNum++;
                if (TextUtils.equals(".jpg", suffix)) {
                    // Image URLs are joined with commas in the order their success callbacks run,
                    // which need not match imgPath order.
                    if (TextUtils.isEmpty(mImgRemotePath)) mImgRemotePath = remoteUrl;
                    else mImgRemotePath = mImgRemotePath + "," + remoteUrl;
                } else if (TextUtils.equals(".amr", suffix)) mVoiceRemotePath = remoteUrl;
                else if (TextUtils.equals(".mp4", suffix)) mVideoRemotePath = remoteUrl;

                //所有上传的请求全部回来之后
                if (mUploadTotalNum == mUploadSuccessNum+mUploadFailNum)
                    if (mUploadFailNum > 0) mResult.onFail("上传失败!");
                    else mResult.onSuccess();
            }

            @Override
            public void onFail(String message, ResponseInfo info) {
                mUploadFailNum++;
                if (mUploadTotalNum == mUploadSuccessNum+mUploadFailNum)
                    mResult.onFail("上传失败!");
            }
        });
    }


    /**
     * Null until the voice upload succeeds.
     */
    public String getVoiceRemotePath() {
        return mVoiceRemotePath;
    }

    public String getVideoRemotePath() {
        return mVideoRemotePath;
    }

    public String getImgRemotePath() {
        return mImgRemotePath;
    }

    public interface OnQesUploadResult {
        void onSuccess();

        void onFail(String reason);
    }
}
