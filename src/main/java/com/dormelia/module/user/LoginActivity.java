/*
 * Drives the login screen: the user enters a mobile number plus either an SMS code or a password,
 * and the screen posts them to one of two login endpoints. On success it stores the member id,
 * role and an authorization string, then fetches and caches the member profile, broadcasts a login
 * event and closes. isVercodeLogin decides which inputs are visible and which request clkLogin
 * sends. An SMS-code request can fail with codes that open a picture-code overlay. The code typed
 * there is held in mGraphicCode, sent with the next SMS request and then cleared. mLoadDialog is
 * shown at the start of each request and dismissed in its callbacks.
 */
package com.dormelia.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.CacheTool.CustomBitmapUtils;
import com.idroid.utils.EncryptUtil;
import com.idroid.utils.InputMethodManagerLeakUtil;
import com.idroid.utils.MobileUtil;
import com.idroid.utils.PrefUtil;
import com.idroid.utils.RouteManager;
import com.idroid.utils.TextColorUtil;
import com.idroid.utils.TimeCount;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.mycenter.MyCenterAgreeActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.GetMemberInfoPojo;
import com.dormelia.entity.UserInfo;
import com.dormelia.home.MainActivity;
import com.dormelia.module.user.bean.LoginBean;
import com.dormelia.service.R;
import com.dormelia.uiti.Base64;
import com.dormelia.view.EditTextDel;
import com.dormelia.view.LoadDialog;
import com.lidroid.util.AppManager;
import com.lidroid.util.PrivatePreference;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

/**
 * <p>
 * 描述：登录页面
 * </p>
 */
public class LoginActivity extends BasicActivity {
	@Bind(R.id.et_phone_number)
	EditTextDel mEtdPhoneNumber;
	@Bind(R.id.et_ver_code)
	EditText mEtVerCode;
	@Bind(R.id.btn_ver_code)
	Button mBtnVerCode;
	@Bind(R.id.tv_agreement)
	TextView mTvAgreement;//用户协议

	/**
	 * The overlay is made visible by getGraphicCode. It is hidden by back, by a tap on the overlay
	 * while the keyboard is down, or by a valid submit.
	 */
	@Bind(com.idroid.R.id.rl_graphic)
	RelativeLayout mRlGraphicView;//图片验证阴影层 布局文件
	@Bind(com.idroid.R.id.iv_graphic_code)
	ImageView mIvGraphicCode;//图片验证 验证码
	@Bind(com.idroid.R.id.et_graphic_code)
	EditText mEtGraphicCode;//图片验证 验证码输出框

	@Bind(R.id.et_password)
	EditTextDel mEtPassword;
	@Bind(R.id.btn_switch_login)
	TextView mBtnSwitch;
	@Bind(R.id.tv_forget_pass)
	TextView mTvForgetPass;

	@Bind(R.id.iv_eye_pass)
	ImageView mIvEyePass;
	@Bind(R.id.iv_pass_style)
	ImageView mIvPassStyle;

	/**
	 * Not cancelable, so the user cannot dismiss it while a request is running; only the request
	 * callbacks close it.
	 */
	private LoadDialog mLoadDialog;
	/**
	 * Tied to mBtnVerCode in initView. It is started when an SMS code is requested and cancelled
	 * if that request fails.
	 */
	private TimeCount mTimeCount;
	/**
	 * Read from the launching intent. After the profile loads it is posted on the "Home_Form"
	 * event, but only if it is non-empty.
	 */
	private String url;

	/**
	 * mGraphicCode is set by clkGraphicCode and sent with the SMS-code request. It is reset after
	 * either outcome and whenever a new picture is requested.
	 */
	private String mPhoneNumber = "", mGraphicCode = "";
	private String mAgreement = "新用户登录即完成注册,代表同意《示例应用用户协议》";
	private boolean isClearStack = false;

	private boolean isVercodeLogin = true;// 控制验证码登陆页面，密码登陆页面数据框的显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AccountMgr.isLogin(mBaseContext)) {
			Toaster.show(mBaseContext, "程序正在加载,稍后操作.");
			finish();
		}
		// When the caller asks for it, every other screen except this one and MainActivity is
		// closed.
		isClearStack = getIntent().getBooleanExtra("clear_stack", false);
		if (isClearStack)
		    // 关闭除登录页和主页以外的其他页面
			AppManager.getAppManager().finishOtherActivity(LoginActivity.class, MainActivity.class);
		openEventBus();
		setContentView(R.layout.activity_login);
		// Must follow setContentView so the views exist. initView uses the bound fields, so it has
		// to run after this call.
		ButterKnife.bind(this);
		mLoadDialog = new LoadDialog(this);
		mLoadDialog.setCancelable(false);

		url = getIntent().getStringExtra("url");

		initView();
	}

	private void initView() {
		TextColorUtil.setTextColor(mTvAgreement, mAgreement, "", getResources().getColor(com.idroid.R.color.text333));

		mTimeCount = new TimeCount(60, 1, mBtnVerCode);

		/******
		 * 重新登录回填登录名
		 */
		mPhoneNumber = AccountMgr.getLoginName(mBaseContext);
		// clkGetVerCode and clkLogin store whatever was typed before validating it. This check
		// keeps a stored invalid number out of the field and leaves focus where it was.
		if (MobileUtil.isMobile(mPhoneNumber)) {
			mEtdPhoneNumber.setText(mPhoneNumber);
			mEtdPhoneNumber.setSelection(mPhoneNumber.length());
			mEtVerCode.requestFocus();// 激活
		}

		// Pressing the keyboard's done key submits the picture code exactly as the button does.
		// Returning true consumes the action so the IME's default handling does not also run.
		mEtGraphicCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// 点击完成键时提交图片验证码
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					clkGraphicCode();
					return true; // 消耗掉事件
				}
				return false;
			}
		});
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The isEmpty check runs first, so a missing extra never reaches equals. Only the
		// "ver_login" value switches the screen back to code mode.
		if (!TextUtils.isEmpty(intent.getStringExtra("login_type")) && intent.getStringExtra
				("login_type").equals("ver_login")) {
			viewVerLogin();
		}
	}


	@Override
	public void onBackPressed() {
		// Back is handled in three steps: password mode first returns to code mode, then a visible
		// overlay is hidden, and only otherwise does the activity close.
		if (!isVercodeLogin) {
			viewVerLogin();
		} else if (mRlGraphicView.getVisibility() == View.VISIBLE) {
			mRlGraphicView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}


	@OnClick(R.id.btn_switch_login)
	void clkSwitchLogin() {
		if (isVercodeLogin)
			viewPassLogin();
		else
			viewVerLogin();
	}

	/**
	 * Shows the code field, its send button and the agreement, and hides the password field and
	 * eye icon, so clkLogin takes the verLogin path. The forget link is made INVISIBLE rather than
	 * GONE, so it keeps its layout space.
	 */
	private void viewVerLogin() {
		mBtnSwitch.setText("");
		isVercodeLogin = true;

		mTvForgetPass.setVisibility(View.INVISIBLE);

		mBtnVerCode.setVisibility(View.VISIBLE);
		mEtVerCode.setVisibility(View.VISIBLE);
		mEtPassword.setVisibility(View.GONE);

		mIvEyePass.setVisibility(View.GONE);
		mTvAgreement.setVisibility(View.VISIBLE);

		mEtVerCode.setHint("请输入手机验证码");
		mIvPassStyle.setImageResource(R.drawable.icon_vercode);
	}

	/**
	 * Mirror of viewVerLogin: clkLogin now takes the passLogin path, and the forget link and eye
	 * toggle become usable.
	 */
	private void viewPassLogin() {
		mBtnSwitch.setText("");
		isVercodeLogin = false;

		mTvForgetPass.setVisibility(View.VISIBLE);

		mBtnVerCode.setVisibility(View.GONE);
		mEtVerCode.setVisibility(View.GONE);
		mEtPassword.setVisibility(View.VISIBLE);

		mIvEyePass.setVisibility(View.VISIBLE);
		mTvAgreement.setVisibility(View.GONE);

		mEtVerCode.setHint("");
		mIvPassStyle.setImageResource(R.drawable.icon_password);
	}

	@OnClick(R.id.tv_forget_pass)
	void clkForwardPass() {
		startActivity(new Intent(mBaseContext, ForgetPassActivity.class));
	}


	/**
	 * Whether the password is currently shown as plain text. Only switchEye flips it, and the eye
	 * icon is kept in step with it.
	 */
	boolean isShowPassword = false;

	@OnClick(R.id.iv_eye_pass)
	void clkEyePass() {
		switchEye(mEtPassword);
	}

	private void switchEye(EditText edit) {
		if (!isShowPassword) {
			edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			isShowPassword = true;

			mIvEyePass.setImageResource(R.drawable.icon_eye_show);
		} else {
			edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			isShowPassword = false;

			mIvEyePass.setImageResource(R.drawable.icon_eye_hide);
		}

		// Swapping the transformation method can move the cursor, so it is put back at the end of
		// the text.
		edit.setSelection(edit.getText().length());
	}

	/**
	 * The back arrow goes through onBackPressed, so it follows the same mode and overlay steps as
	 * the hardware back key.
	 */
	@OnClick(R.id.iv_back)
	void clkFinish() {
		onBackPressed();
	}

	@OnClick(R.id.btn_ver_code)
	void clkGetVerCode() {
		String mobile = mEtdPhoneNumber.getText().toString();
		// The number is saved before validation, so a later visit prefills it only if initView
		// finds it valid.
		AccountMgr.putLoginName(mBaseContext, mobile);
		if (!mobileCheck(mobile))
			return;

		getVerCodeToMobile(mobile);
	}

	@OnClick(R.id.btn_login)
	void clkLogin() {
		String mobile = mEtdPhoneNumber.getText().toString();
		AccountMgr.putLoginName(mBaseContext, mobile);

		// Code mode requires a valid number and a code of at least five characters: "1234" is
		// rejected and "12345" is sent. Password mode only requires the password to be non-empty.
		if (isVercodeLogin) {
			String verCode = mEtVerCode.getText().toString();
			if (!mobileCheck(mobile))
				return;
			if (TextUtils.isEmpty(verCode)) {
				Toaster.show(mBaseContext, "");
				return;
			}
			if (verCode.length() < 5) {
				Toaster.show(mBaseContext, "");
				return;
			}
			verLogin(mobile, verCode);

		} else {
			if (!mobileCheck(mobile))
				return;
			String password = mEtPassword.getText().toString();

			if (TextUtils.isEmpty(password)) {
				Toaster.show(mBaseContext, "");
				return;
			}

			passLogin(mobile, password);
		}
	}

	@OnClick(com.idroid.R.id.rl_graphic)
	void clkGraphicGone() {
		// With the keyboard up, the first tap only moves focus to the overlay and hides the
		// keyboard. A later tap with the keyboard down hides the overlay.
		if (!InputMethodManagerLeakUtil.isSoftShowing(mBaseContext)) {
			mRlGraphicView.setVisibility(View.GONE);
		} else {
			mRlGraphicView.requestFocus();
			InputMethodManagerLeakUtil.hideKeybord(mBaseContext);
		}
	}

	@OnClick(com.idroid.R.id.btn_graphic_submit)
	void clkGraphicCode() {
		mGraphicCode = mEtGraphicCode.getText().toString();
		// Exactly five characters are required, so "abcd" and "abcdef" are both rejected. On
		// success the overlay closes and clkGetVerCode re-reads the phone field and sends the
		// stored code.
		if (TextUtils.isEmpty(mGraphicCode) || mGraphicCode.length() != 5) {
			Toaster.show(mBaseContext, "");
			return;
		}
		mRlGraphicView.setVisibility(View.GONE);

		clkGetVerCode();
	}

	@OnClick(com.idroid.R.id.iv_graphic_code)
	void clkReGetGraphicCode() {
		// A tap on the image fetches a fresh picture for whatever number is typed, without running
		// mobileCheck.
		getGraphicCode(mEtdPhoneNumber.getText().toString());
	}

	@OnClick(R.id.tv_agreement)
	void clkAgreement() {
		startActivity(new Intent(mBaseContext, MyCenterAgreeActivity.class));
	}

	/**
	 * 验证码登陆
	 *
	 * @param mobile
	 * @param phoneVerCode
	 */
	private void verLogin(final String mobile, String phoneVerCode) {
		// On success the dialog stays up through loginSuccess and reqGetUserinfo, whose callbacks
		// dismiss it. Only a login failure dismisses it here.
		mLoadDialog.show();
		Params params = new Params();
		params.add("Mobile", mobile);
		params.add("Code", phoneVerCode);
		OkHttp.post(UrlPool.Login_By_Code, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				loginSuccess(mobile, data);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoadDialog.dismiss();
				Toaster.show(mBaseContext, msg);
			}
		}, TAG);
	}

	/**
	 * 密码登陆
	 *
	 * @param mobile
	 * @param pass
	 */
	private void passLogin(final String mobile, String pass) {
		mLoadDialog.show();
		Params params = new Params();
		// The credentials travel as one Base64 field: the mobile number followed by the result of
		// EncryptUtil.encryptLoginPass on the typed password.
		params.add("", Base64.encode(
				(mobile + "" + EncryptUtil.encryptLoginPass(pass)).getBytes()));
		OkHttp.post(UrlPool.USER_PASS_LOGIN, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				loginSuccess(mobile, data);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoadDialog.dismiss();
				Toaster.show(mBaseContext, msg);
			}
		}, TAG);
	}


	/**
	 * 登录成功后
	 * 1. 保存认证字段信息
	 * 2. 获取用户信息
	 */
	private void loginSuccess(String mobile, String data) {
		LoginBean bean = JSON.parseObject(data, LoginBean.class);
		// The authorization value is Base64 of the mobile number followed by the server's sig. Any
		// line breaks in the encoded output are stripped so the stored value is a single line.
		String auzStr = Base64.encode((mobile + "" + bean.getSig()).getBytes())
				.replaceAll("\n", "");
		// Authorization 信息保存
		AccountMgr.putMemberId(mBaseContext, bean.getMemberId());
		AccountMgr.putMemberRole(getApplicationContext(), bean.getMemberRole());
		AccountMgr.putAuz(getApplicationContext(), auzStr);
		AccountMgr.loginSuccess(getApplicationContext());

		AccountMgr.putLoginName(getApplicationContext(), mobile);
		reqGetUserinfo(bean.getMemberId());
	}

	public void reqGetUserinfo(final String memberId) {
		// OkHttp.SIG is static and shared, so it must be set from the freshly stored auz string
		// before this authenticated request. That is why this call follows putAuz in loginSuccess.
		OkHttp.SIG = AccountMgr.getAuzStr(this);
		Params params = new Params();
		params.add("MemberId", memberId);
		OkHttp.get(UrlPool.GET_MEMBER_INFO, params,
				new DataJson_Cb() {
					@Override
					public void onSuccess(final String data) {
						// 用户缓存
						PrivatePreference.getInstance(getApplicationContext(), "USER_"
								+ memberId + "_INFO").put("CACHE_DATA", data);

						GetMemberInfoPojo memberBean = JSON.parseObject(data, GetMemberInfoPojo.class);
						AccountMgr.setUserType(mBaseContext, memberBean.getAuditStatus());
						AccountMgr.setDrivingStatus(mBaseContext, memberBean.getDrivingLicenseStatus());
						AccountMgr.putUser(getApplicationContext(), new UserInfo(memberBean.getAccount(),
								memberBean.getKpbBalance(), memberBean.getMemberId(), memberBean.getNickName(),
								memberBean.getAvatarUrl(), memberBean.getMobile()));
						// 发送登录事件
						EventBus.getDefault().post(true, "e-userlogin");
						mLoadDialog.dismiss();
						App.JUMP_TYPE = "main";
						// Any member type above 1 is stored as VIP: type 2 gives true and type 1
						// gives false.
						PrefUtil.putBoolean(mBaseContext, "isVIP", memberBean.getMemberType() > 1);
						if (!TextUtils.isEmpty(url)) {
							EventBus.getDefault().post(url, "Home_Form");
						}

						// Routing to the target runs before finish, while this activity's context
						// is still valid.
						jumpTargetActivity();
						finish();
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// On this path the auth data from loginSuccess is already saved; only the
						// profile fetch failed, so the screen stays open.
						Toaster.show(getApplicationContext(), msg);
						mLoadDialog.dismiss();
					}
				}, TAG);
	}

	/**
	 * 获取短信验证码
	 *
	 * @param phoneNumber
	 */
	private void getVerCodeToMobile(final String phoneNumber) {
		mLoadDialog.show();
		// The countdown starts before the request is sent, so the button reacts at once; onFailure
		// cancels it.
		mTimeCount.start();
		Params params = new Params();
		params.add("Phone", phoneNumber);
		params.add("GraphValidateCode", mGraphicCode);
		OkHttp.post(UrlPool.Login_Get_SmsCode, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				// The picture code is cleared on both outcomes, so each typed code is sent with at
				// most one SMS request.
				mGraphicCode = "";
				mLoadDialog.dismiss();
				Toaster.show(mBaseContext, "验证码已发至手机，请注意查收");
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mGraphicCode = "";
				mLoadDialog.dismiss();
				mTimeCount.cancel();
				Toaster.show(mBaseContext, msg, 80);
				// Only these two failure codes open the picture-code overlay for the same number;
				// any other failure just shows the message.
				if (errorCode == 5051 || errorCode == 5052)
					getGraphicCode(phoneNumber);
			}
		}, TAG);
	}

	/**
	 * 获取图片验证码
	 *
	 * @param phoneNumber
	 */
	private void getGraphicCode(String phoneNumber) {
		// The old input and stored code are cleared and the overlay is shown before the request
		// goes out. The image arrives later as the Base64 "imgBytes" field, which is decoded into
		// a bitmap.
		mLoadDialog.show();
		mEtGraphicCode.setText("");
		mGraphicCode = "";
		mRlGraphicView.setVisibility(View.VISIBLE);

		Params params = new Params();
		params.add("phone", phoneNumber);
		OkHttp.get(UrlPool.Get_Graphic_Code, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mLoadDialog.dismiss();
				String base = JSON.parseObject(data).getString("imgBytes");
				mIvGraphicCode.setImageBitmap(CustomBitmapUtils.base642Bitmap(base));
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoadDialog.dismiss();
				Toaster.show(mBaseContext, msg);
			}
		}, TAG);
	}

	/**
	 * Checks run in order (empty, shorter than 11 characters, then MobileUtil.isMobile), and each
	 * failure shows a toast and returns false. For example, "1380013800" has ten characters and
	 * stops at the length check.
	 */
	private boolean mobileCheck(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			Toaster.show(mBaseContext, "");
			return false;
		}
		if (phoneNumber.length() < 11) {
			Toaster.show(mBaseContext, "");
			return false;
		}
		if (!MobileUtil.isMobile(phoneNumber)) {
			Toaster.show(mBaseContext, "");
			return false;
		}
		return true;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIvGraphicCode = null;
		// Hands shutdown to TimeCount's own method, since the timer was bound to mBtnVerCode in
		// initView.
		mTimeCount.onDestory();
	}

	/**
	 * 跳转目标Activity
	 */
	private void jumpTargetActivity() {
		// Routing happens only when BasicActivity's getString check for "target_activity" passes.
		// The stored value is then handed to RouteManager with no extras.
		if (getString("target_activity"))
			RouteManager.jumpActivity(mBaseContext, getStringValue("target_activity"), null);
	}
}
