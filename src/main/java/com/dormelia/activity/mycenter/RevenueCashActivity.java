/*
 * Lets a member withdraw part of their balance to a bank card. onCreate binds views and asks the
 * server whether a payment password exists, and onResume fetches the withdrawable amount and
 * default card unless a card is already held in mCardList. Typing is capped at the available
 * balance by moneyChange. On submit, cashSub validates the amount, then either sends the member to
 * set a password or opens a password popup whose verification leads to subCash posting the
 * request. Choosing another card goes through RevenueCardActivity and comes back in
 * onActivityResult, which rewrites mPojo, the account that subCash sends.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.REPattern;
import cn.trinea.android.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.idroid.utils.CacheTool.CashFormatUtil;
import com.idroid.utils.EditUtil;
import com.idroid.utils.EncryptUtil;
import com.idroid.utils.H5JumpUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.RevenueCardPojo;
import com.dormelia.module.addbankcard.AddBankCardActivity;
import com.dormelia.module.addbankcard.DrawalsInfo;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.NullSetHolder;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 余额提现
 */
public class RevenueCashActivity extends BasicActivity {
	@Bind(com.idroid.R.id.ll_root_view)
	LinearLayout mLlRootView;

	@Bind(R.id.cash_bank)
	TextView mBank;
	@Bind(R.id.cash_cardnum)
	TextView mBankNum;
	@Bind(R.id.cash_money)
	EditText mMoneyEd;// 提现金额
	@Bind(R.id.cash_hint)
	TextView mCashHint;
	@Bind(R.id.nullset)
	RelativeLayout mNullSet;
	@Bind(R.id.cash_lay)
	RelativeLayout mLayout;
	@Bind(R.id.cash_sub)
	TextView mSub;
	@Bind(R.id.cash_card_view1)
	ImageView mImage;

	private Context mContext;
	private LoadDialog loadDialog;
	private PopupWindow mPopupWindow;
	private TextView mPayMoney;// 转账金额
	private EditText mPayPwd;// 密码
	private TextView mPaySub;// 转账提交
	/**
	 * Holds the account entries received so far; onResume uses its emptiness to decide whether the
	 * withdrawal info still has to be fetched.
	 */
	private List<DrawalsInfo.DefaultThirdPayAccountBean> mCardList;
	/**
	 * Numeric copy of mCanWithdrawalsMoney, parsed in getCashNum; the string form is kept for the
	 * hint and for resetting the input.
	 */
	private double money;
	private String mCanWithdrawalsMoney;
	public PopupWindow popup_paymember;
	/**
	 * Set from the inverted "flag" of the HasPayPassword response, so true means no payment
	 * password is set; until that response arrives it stays false.
	 */
	private boolean isNeedPwd;
	/**
	 * The account the withdrawal goes to; its id becomes ThirdAccountId in subCash.
	 */
	private DrawalsInfo.DefaultThirdPayAccountBean mPojo;
	private String mNotice;
	private double mMin;
	private int mMax;
	private boolean isNeedHint;
	private String mTip;
	private String mUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopmgr_revenue_cash);
		// Views must be bound before initNull and the later setup steps touch mNullSet and
		// mMoneyEd.
		ButterKnife.bind(this);
		mContext = this;

		initTitle();
		initOther();
		initNull();
		getPwd();
		mCardList = new ArrayList<>();
		EditUtil.Limit(mMoneyEd, 5, 2, (float) money);

	}

	/**
	 * 获取是否设置过支付密码
	 */
	private void getPwd() {
		Params params = new Params();
		params.add("MemberId", AccountMgr.getMemberId(mContext));
		OkHttp.get(UrlPool.HasPayPassword, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				isNeedPwd = !JSONObject.parseObject(data).getBoolean("flag");
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				Toaster.show(mContext, msg);
			}
		}, TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNullSet.setVisibility(View.GONE);
		// This replaces the dialog made in initOther, so the dialog shown while loading carries
		// the "loading" text.
		loadDialog = new LoadDialog(this, "loading");
		loadDialog.setCancelable(false);
		loadDialog.show();
		// getCashNum adds the default account to mCardList, so later resumes skip the fetch. When
		// no default account came back, the list stays empty and each return to this screen, such
		// as after AddBankCardActivity, fetches again.
		if (ListUtils.isEmpty(mCardList)) {
			getCashNum();
		} else
			loadDialog.dismiss();
	}

	private void initOther() {
		loadDialog = new LoadDialog(this, "正在提交提现申请");
		loadDialog.setCancelable(false);
	}

	private void getCashNum() {
		Params params = new Params();
		params.add("MemberId", AccountMgr.getMemberId(mContext));
		OkHttp.get(UrlPool.Withd_Rawals_Info, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				mLlRootView.setVisibility(View.VISIBLE);
				DrawalsInfo drawalsInfo = JSON.parseObject(data, DrawalsInfo.class);
				mUrl = drawalsInfo.getIntroductionUrl();
				mCanWithdrawalsMoney = drawalsInfo.getCanWithdrawalsMoney();
				// Double.parseDouble is applied to the server string as is, for example "120.50"
				// gives 120.5.
				money = Double.parseDouble(mCanWithdrawalsMoney);
				mNotice = drawalsInfo.getNotice();
				DrawalsInfo.DefaultThirdPayAccountBean defaultThirdPayAccount = drawalsInfo.getDefaultThirdPayAccount();
				if (defaultThirdPayAccount != null) {
					mPojo = defaultThirdPayAccount;
					mCardList.add(mPojo);
					Glide.with(RevenueCashActivity.this).load(mPojo.getBankInfomation()).into(mImage);
					String CardNumber = mPojo.getCardNumber();
					String BankName = mPojo.getBankCode();
					// The card layout needs both the bank code and the card number; if either is
					// empty the empty state is shown instead, even though the account is already
					// stored in mPojo and mCardList.
					if (TextUtils.isEmpty(BankName) || TextUtils.isEmpty(CardNumber)) {
						nullSet();
						loadDialog.dismiss();
						return;
					}
					mNullSet.setVisibility(View.GONE);
					mLayout.setVisibility(View.VISIBLE);
					setCardMsg(CardNumber, BankName);
				} else
					nullSet();
				loadDialog.dismiss();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLlRootView.setVisibility(View.VISIBLE);
				loadDialog.dismiss();
				Toaster.show(mContext, msg);
				nullSet();
			}
		}, TAG);
	}

	/**
	 * 没有银行卡时，设置空界面效果 确认点击后跳到绑定银行卡页面
	 */
	private void initNull() {
		// The empty-state view's button opens AddBankCardActivity so the member can bind a card.
		NullSetHolder nullSet = new NullSetHolder(ButterKnife.findById(this, R.id.nullset));
		nullSet.initImg(R.drawable.nofind);
		nullSet.initBtn("去绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCard();
			}
		});
		nullSet.initText("您还没有绑定银行卡哦");

	}

	/**
	 * 输入框内容变化监听 超过可提现金额时重置为可提现金额
	 * 
	 * @param s
	 */
	@OnTextChanged(R.id.cash_money)
	void moneyChange(Editable s) {
		if (s.length() > 0) {
			mSub.setEnabled(true);
			String moeny = mMoneyEd.getText().toString();
			// A lone "." cannot be parsed as a number, so it is cleared before Double.valueOf runs
			// below.
			if (moeny.length() == 1 && moeny.equals(".")) {
				mMoneyEd.setText("");
			} else if (!TextUtils.isEmpty(moeny)) {
				if (Double.valueOf(moeny) > Double.valueOf(mCanWithdrawalsMoney)) {
					// The filters are removed first so the full available amount is written in as
					// is, then the same limit is reapplied. For example, with "120.50" available,
					// typing "130" turns the text into "120.50". The setText call fires this
					// handler again, but that value is not greater than the limit, so the loop
					// stops there.
					mMoneyEd.setFilters(new InputFilter[] {});
					mMoneyEd.setText(mCanWithdrawalsMoney);
					EditUtil.Limit(mMoneyEd, 5, 2, (float) money);
					// Moves the cursor to the end of the replaced text so further typing appends
					// to it.
					mMoneyEd.setSelection(mMoneyEd.getText().toString().length());
				}
			}
		} else
			mSub.setEnabled(false);
	}

	/**
	 * 提交 判断是否可提交 根据设置支付密码与否来判断是否值设置支付密码
	 * 
	 * @param v
	 */
	@OnClick(R.id.cash_sub)
	void cashSub(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mMoneyEd.getWindowToken(), 0);
		// The checks run in order and the first failure shows its toast: a format
		// REPattern.isPrices rejects, then zero, then more than mCanWithdrawalsMoney. For example,
		// with "50" available, "60" passes the first two checks and fails the third.
		if (!REPattern.isPrices(mMoneyEd.getText().toString())) {
			Toaster.show(mContext, "请输入正确的提现金额");
		} else if (Double.valueOf(mMoneyEd.getText().toString()) == 0) {
			Toaster.show(mContext, "提现金额不能为0");
		} else if (Double.valueOf(mMoneyEd.getText().toString()) > Double.valueOf(mCanWithdrawalsMoney)) {
			Toaster.show(mContext, "提现金额不得大于可提现金额");
		} else {
			// 判断前台配置提示
			if (isNeedHint) {
				double edmon = Double.valueOf(mMoneyEd.getText().toString());
				if (money < edmon) {
					if (edmon <= mMax && edmon >= mMin) {
						Toaster.show(mContext, "提现金额大于可提金额");
						return;
					}

				}
				if (edmon < mMin || edmon > mMax) {
					Toaster.show(mContext, mTip);
					return;
				}
			}

			// A missing payment password leads to the setup prompt; otherwise the password popup
			// verifies the password before anything is submitted.
			if (isNeedPwd) {
				noPswdSetted(v);
			} else {
				showConfirm();
			}
		}
	}

	/**
	 * 提交提现
	 */
	private void subCash() {

		loadDialog = new LoadDialog(mContext, "正在提交提现申请");
		loadDialog.show();
		Params params = new Params();
		// Uses the id of mPojo as it stands now, which may be the default account or one picked in
		// onActivityResult.
		params.add("ThirdAccountId", mPojo.getId());
		params.add("Amount", mMoneyEd.getText().toString());
		OkHttp.post(UrlPool.Rev_Cash, params, new SuccessCallback() {
			@Override
			public void onSuccess(Boolean data) {
				// Subscribers registered for the "e-AccountBalanceChange" tag are notified with an
				// Integer 0 before the screen closes.
				EventBus.getDefault().post(new Integer(0) , "e-AccountBalanceChange");
				loadDialog.dismiss();
				Toaster.show(mContext, "操作成功");
				finish();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				loadDialog.dismiss();
				Toaster.show(mContext, msg);
			}
		}, TAG);
	}

	/**
	 * 展示确认弹窗,弹出校验支付密码
	 */
	private void showConfirm() {
		// A new popup is built only when none is currently showing, so a second submit while it is
		// open does nothing.
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.popup_confirm_pay, null);
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
			mPopupWindow.setFocusable(true);
			mPayMoney = (TextView) ButterKnife.findById(view, R.id.pop_pay_money);
			mPayPwd = (EditText) ButterKnife.findById(view, R.id.pop_pay_pwd);
			mPaySub = (TextView) ButterKnife.findById(view, R.id.pop_pay_sub);
			mPayPwd.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The confirm button is enabled only while the password field holds at least
					// one character.
					if (s.length() > 0) {
						mPaySub.setEnabled(true);
					} else
						mPaySub.setEnabled(false);
				}
			});
			mPaySub.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadDialog.show();
					// The password is passed through EncryptUtil.encryptPayPass before it is sent
					// for verification.
					String s = EncryptUtil.encryptPayPass(mPayPwd.getText().toString());
					Params params = new Params();
					params.add("MemberId", AccountMgr.getMemberId(mContext));
					params.add("PayPassword", s);
					OkHttp.post(UrlPool.VerifyPswd, params, new SuccessCallback() {
						@Override
						public void onSuccess(Boolean data) {
							if (mPopupWindow != null && mPopupWindow.isShowing()) {
								loadDialog.show();
								mPopupWindow.dismiss();
							}
							// After verification succeeds, the popup is closed and subCash shows
							// its own dialog and posts the withdrawal.
							loadDialog.dismiss();
							subCash();
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							loadDialog.dismiss();
							Toaster.show(mContext, msg);
							// On a failed check the password field is emptied, which also disables
							// the confirm button through the watcher above.
							mPayPwd.setText("");

						}
					}, TAG);

				}
			});
			// Shows the typed amount after a yuan sign, for example "¥120.50".
			mPayMoney.setText("\u00A5" + mMoneyEd.getText());
			mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 当用户没有设置支付密码的时候，需要先去设置支付密码，然后才能进行提交提现操作。
	 * 
	 * @param v
	 */
	private void noPswdSetted(View v) {
		View root_memberid = View.inflate(mContext, R.layout.confirmation_paymemberid_unable, null);

		View center_orderpart_paymemberid_Lin1 = root_memberid.findViewById(R.id.center_orderpart_paymemberid_Lin1);
		View center_orderpart_paymemberid_Lin2 = root_memberid.findViewById(R.id.center_orderpart_paymemberid_Lin2);
		Button usekpb_paymemberid_abolish = (Button) root_memberid.findViewById(R.id.usekpb_paymemberid_abolish);
		Button usekpb_paymemberid_ensure = (Button) root_memberid.findViewById(R.id.usekpb_paymemberid_ensure);
		usekpb_paymemberid_abolish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup_paymember.dismiss();
			}
		});
		// Confirming opens NewSettingsKpbActivity and closes this screen, so the member returns to
		// a freshly created withdrawal screen.
		usekpb_paymemberid_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NewSettingsKpbActivity.class);
				startActivity(intent);
				finish();
			}
		});
		center_orderpart_paymemberid_Lin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup_paymember.dismiss();
			}
		});
		center_orderpart_paymemberid_Lin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup_paymember.dismiss();
			}
		});
		// Both the cancel button and the two outer areas dismiss this stored popup_paymember
		// instance.
		popup_paymember = FinalUtils.PopupWindows.getPoputWindowHeight(root_memberid, v, -1);
		popup_paymember.showAtLocation(mBank, Gravity.CENTER, 0, 0);
	}

	private void addCard() {
		Intent it = new Intent();
		it.setClass(mContext, AddBankCardActivity.class);
		startActivity(it);

	}

	/**
	 * 控制空图显示
	 */
	private void nullSet() {
		mNullSet.setVisibility(View.VISIBLE);
		mLayout.setVisibility(View.GONE);
	}

	private void setCardMsg(String cardNumber, String BankName) {
		// Keeps only the last four digits, for example "6222021234567890" becomes "7890" and is
		// shown as "尾号7890银行卡"; a number of four digits or fewer is shown whole.
		if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 4)
			cardNumber = cardNumber.substring(cardNumber.length() - 4);
		// The bank code from the account is what appears as the bank label.
		mBank.setText(BankName);
		mBankNum.setText("尾号" + cardNumber + "银行卡");
		String mon = money + "";
		if (StringUtils.isEmpty(mon)) {
		}
		mMoneyEd.setHint("可提现金额" + mCanWithdrawalsMoney + "元");
		mCashHint.setText(mNotice);
	}

	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("提现");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		holder.defineRight(R.drawable.ic_question, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mUrl is null until getCashNum has stored the introduction link from the server.
				H5JumpUtil.jumpWebview(mContext, "提现说明" , mUrl);

			}
		});

	}

	/**
	 * 选择银行卡
	 * 
	 * @param v
	 */
	@OnClick(R.id.cash_card_select)
	void selectCard(View v) {
		Intent it = new Intent();
		it.setClass(mContext, RevenueCardActivity.class);
		// Sends "flag" = 1 and request code 100 to RevenueCardActivity.
		it.putExtra("flag".toLowerCase(), 1);
		startActivityForResult(it, 100);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither the request code nor the result code is checked; any non-null returned Intent is
		// read as a card selection.
		if (data != null) {
			RevenueCardPojo r = (RevenueCardPojo) data.getSerializableExtra("pojo".toLowerCase());
			// The chosen card's fields are copied into the existing mPojo instead of replacing it,
			// then that same object is appended to mCardList again.
			mPojo.setBankInfomation(r.getBankInfomation());
			mPojo.setCardNumber(r.getCardNumber());
			mPojo.setBankCode(r.getBankCode());
			mPojo.setId(r.getId());
			mCardList.add(mPojo);
			Glide.with(this).load(mPojo.getBankInfomation()).into(mImage);
			String CardNumber = mPojo.getCardNumber();
			String BankName = mPojo.getBankCode();
			setCardMsg(CardNumber, BankName);
		}
	}
}
