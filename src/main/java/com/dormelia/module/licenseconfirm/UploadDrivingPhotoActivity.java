/*
 * Lets the user pick or shoot a photo of a driving licence, upload it and see its review state. On
 * start, the screen either shows a photo path passed in the intent or asks the server for the
 * current state. A new photo arrives by event bus from the camera screen or the picker and is
 * uploaded through UploadQesHelper, and the returned remote path is then posted to the server. The
 * non-empty mTvIscheck visibility and mUploadDrivingPhotoPath together decide what taps do: a
 * stored path makes commit upload it, while an empty one makes commit open the photo popup.
 */
package com.dormelia.module.licenseconfirm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.kernal.passportreader.sdk.CameraActivity;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.home.activity.UploadQesHelper;
import com.dormelia.service.R;
import com.dormelia.uiti.myphotos.PhotoSelectUtil;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.UploadDrivingPhotoPop;
import com.dormelia.vipcard.activity.MyVipCardActivity;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class UploadDrivingPhotoActivity extends BasicActivity implements UploadDrivingPhotoPop.OnPopSelectListener  {
	@Bind(R.id.ll_updriving)
	LinearLayout mLlContent;
	@Bind(R.id.iv_uploadphoto)
	ImageView mIvUploadphoto;
	@Bind(R.id.btn_commit)
	Button mBtnCommit;
	@Bind(R.id.tv_readd)
	TextView mTvRedd;
	@Bind(R.id.tv_customerphone)
	TextView mTvCustomerphone;
	@Bind(R.id.tv_ischeck)
	TextView mTvIscheck;// 审核中... 审核未通过... 审核通过
	private UploadDrivingPhotoPop mUpPop;
	private PhotoSelectUtil mPhotoUtils;
	private LoadDialog mLoadDialog;
	/**
	 * Local path of the photo waiting to be uploaded; cleared after review states 1 and 3 and
	 * after a post, so the next commit tap reopens the popup instead of re-sending.
	 */
	private String mUploadDrivingPhotoPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_driving_photo);
		ButterKnife.bind(this);
		mUpPop=new UploadDrivingPhotoPop(mBaseContext, this);
		mLoadDialog=new LoadDialog(this,"正在上传照片···");
		initIntent();
		openEventBus();
		initTitle();
	}
	
	private void initIntent() {
		// 大小写要要传一致
		mUploadDrivingPhotoPath = getIntent().getStringExtra("Camerapath".toLowerCase());
		if (!TextUtils.isEmpty(mUploadDrivingPhotoPath)) {
			Glide.with(mBaseContext).load(mUploadDrivingPhotoPath).error(R.drawable.drivingphoto).into(mIvUploadphoto);
			mTvRedd.setVisibility(View.VISIBLE);
			mBtnCommit.setEnabled(true);
			mLlContent.setVisibility(View.VISIBLE);
		}else {// 直接走此方法 说明第一次进入 或是重新上传
			getServerInfo();
		}
	}
	/**
	 * 第一次进入需要联网判状态
	 */
	private void getServerInfo() {
		mLoadDialog.show();
		OkHttp.get(UrlPool.Get_DrivingLicense_AuditInfo, null, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				AuditInfoBean auditInfoBean = JSON.parseObject(data, AuditInfoBean.class);
				mIvUploadphoto.setBackgroundResource(com.idroid.R.color.bg_drigingphoto);
				mTvIscheck.setVisibility(View.VISIBLE);
				mBtnCommit.setEnabled(true);
				mBtnCommit.setText("重新上传");
				// Server state codes: 1 under review, 2 approved, 3 rejected, and anything else
				// means no photo was ever submitted. In states 1 and 3 the path is cleared and
				// commit stays enabled as "re-upload", so tapping it opens the popup.
				if (auditInfoBean.getState() == 1) {// 审核中
					mTvIscheck.setText("审核中...");
					Glide.with(mBaseContext).load(auditInfoBean.getLicenseImgUrl()).into(mIvUploadphoto);
					mUploadDrivingPhotoPath="";
					mLlContent.setVisibility(View.VISIBLE);
				} else if (auditInfoBean.getState() == 2) {// 审核通过
					mTvIscheck.setText("审核通过");
					mBtnCommit.setEnabled(false);
					Glide.with(mBaseContext).load(auditInfoBean.getLicenseImgUrl()).into(mIvUploadphoto);
					mBtnCommit.setText("提\t交");
					// Approved users go straight to MyVipCardActivity and this screen closes, so
					// the view changes above are barely seen.
					startActivity(new Intent(mBaseContext, MyVipCardActivity.class));
					finish();
				} else if (auditInfoBean.getState() == 3) {// 审核未通过
					mUploadDrivingPhotoPath="";
					mTvIscheck.setText("审核未通过");
					mLlContent.setVisibility(View.VISIBLE);
					Glide.with(mBaseContext).load(auditInfoBean.getLicenseImgUrl()).into(mIvUploadphoto);
				} else {
					// 没有提交过行驶证照片
					mLlContent.setVisibility(View.VISIBLE);
					mTvIscheck.setVisibility(View.GONE);
					mBtnCommit.setText("提\t交");
					// With commit disabled and mTvIscheck hidden, tapping the image to open the
					// popup is the only way forward.
					mBtnCommit.setEnabled(false);
				}
				mLoadDialog.dismiss();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// On failure only the dialog closes; no view is updated.
				mLoadDialog.dismiss();
			}
		}, TAG);
	}
	
	/**
	 * title定义
	 */
	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("行驶证绑定");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	@OnClick({ R.id.iv_uploadphoto })
	public void onViewClicked(View view) {
		// The popup opens only while no review state is shown: for a never-submitted licence, or
		// after a new photo was picked.
		if (mTvIscheck.getVisibility()==View.GONE) {
			mUpPop.show(view);
		}
	}
	
	
	@OnClick({R.id.btn_commit})
	public void goCommit(View view) {
		// 有本地照片路径则上传，否则弹出选图
		if (!TextUtils.isEmpty(mUploadDrivingPhotoPath)) {
			// Uploads only a freshly chosen path; states 1 and 3 and a finished post leave it
			// empty, so the tap opens the popup instead.
			uploadImg2Qiniu(mUploadDrivingPhotoPath);
		}else {
			mBtnCommit.setText("重新上传");
			if (mBtnCommit.isEnabled()) {
				mUpPop.show(view);
			}
		}
	}
	@OnClick({ R.id.tv_customerphone })
	public void callPhone(View view) {
		// Drops the first five characters of the shown text and every hyphen, e.g. "Tel:
		// 400-123-4567" becomes "4001234567"; ACTION_DIAL fills in the dialer without placing the
		// call.
		String phone = mTvCustomerphone.getText().toString().substring(5).replace("-", "");
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		startActivity(intent);
	}
	
	
	@Override
	public void onJumpUICamare() {
		JumpUICamare();
	}
	@Override
	public void onChoicePhoto() {
		mPhotoUtils = new PhotoSelectUtil(this);
		mPhotoUtils.setIsjumpUICamera(true);
		mPhotoUtils.getPhoto(1);
	}
	private void JumpUICamare() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("isHideString", true);
		// This class overrides no onActivityResult, so request code 1 is not checked here.
		startActivityForResult(intent, 1);
	}

	@Subscriber(tag = "formUiCamerapath")
	private void getUiCamerepath(String uiCamerapath) {
		mUploadDrivingPhotoPath = uiCamerapath;
		resetSubmitState();
	}

	// 监听选图结果
	@Subscriber(tag = "OnPhotoCheckOK")
	private void onPhotoCheckOK(List<String> list) {
		// Only the first path is used; a null or empty list leaves the current photo and state
		// untouched.
		if (list != null && list.size() > 0) {
			mUploadDrivingPhotoPath = list.get(0);
			resetSubmitState();
		}
	}

	/**
	 * Puts the screen into the ready-to-submit state for a new local photo: hiding mTvIscheck lets
	 * an image tap reopen the popup, and commit is enabled as "submit".
	 */
	private void resetSubmitState() {
		mIvUploadphoto.setBackgroundResource(com.idroid.R.color.bg_drigingphoto);
		mTvRedd.setVisibility(View.VISIBLE);
		mTvIscheck.setVisibility(View.GONE);
		mBtnCommit.setText("提\t交");
		mBtnCommit.setEnabled(true);
		Glide.with(mBaseContext).load(mUploadDrivingPhotoPath).error(R.drawable.drivingphoto).into(mIvUploadphoto);
	}
	/**
	 * 上传照片到七牛
	 */
	private void uploadImg2Qiniu(String path) {
		mLoadDialog.show();
		List<String> imgList=new ArrayList<String>();
		imgList.add(path);
		// The one-photo list goes to uploadQestion with two empty strings. On success, the
		// helper's remote path is posted by uploadDrivingImg; on failure, the dialog closes with a
		// network-error toast.
		mUploadHelper.uploadQestion("", "", imgList);
	}
	/**
	 * Built at field initialisation, before onCreate; its callback refers to mUploadHelper itself,
	 * which is assigned by the time any upload result arrives.
	 */
	private UploadQesHelper mUploadHelper=new UploadQesHelper(new UploadQesHelper.OnQesUploadResult() {
		@Override
		public void onSuccess() {
			uploadDrivingImg(mUploadHelper.getImgRemotePath());
		}
		@Override
		public void onFail(String response) {
			mLoadDialog.dismiss();
			Toaster.show(mBaseContext,"网络错误!");
		}
	});
	/** 上传照片的远程地址到服务器 */
	private void uploadDrivingImg(String photopath) {
		Params params=new Params();
		params.add("imgUrl",photopath);
		OkHttp.post(UrlPool.Upload_DrivingPhoto,params,new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mLoadDialog.dismiss();
				DrivingPhotoBean bean = JSON.parseObject(data, DrivingPhotoBean.class);
				boolean flag = bean.getFlag();
				if (flag) {
					Toaster.show(getApplicationContext(), "提交成功");
				}
				//清除path 重新判断状态
				mUploadDrivingPhotoPath="";
				mBtnCommit.setText("重新上传");
				mTvIscheck.setVisibility(View.VISIBLE);
				mTvRedd.setVisibility(View.GONE);
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				mLoadDialog.dismiss();
				// The local path is kept, so tapping commit again retries the same photo.
				Toaster.show(getApplicationContext(), "提交失败!");
			}
		},TAG);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
