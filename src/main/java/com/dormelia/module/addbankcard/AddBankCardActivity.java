package com.dormelia.module.addbankcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.wheelwidget.addresswheel.AddressWheelDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.BankItems;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/**
 * 添加银行卡 (实名认证): the member's name and ID number, the card number, its bank (from the server's
 * list) and the area where it was opened, and the phone number kept at the bank. "下一步" opens
 * VerificationcCodeActivity, which sends the SMS code and submits everything to
 * Real_Name_Authentication; when it reports success this screen closes too.
 */
public class AddBankCardActivity extends BasicActivity {

    /**
     * Request code of the SMS step; it answers 104 with isFinish=true once the card is added.
     */
    private static final int REQUEST_VERIFY = 104;

    private EditText mEtName;
    private EditText mEtIdCard;
    private EditText mEtCardNumber;
    private TextView mTvBank;
    private TextView mTvArea;
    private EditText mEtPhone;
    private Button mBtnNext;

    private List<BankItems> mBankList;
    /**
     * The picked bank's name, sent as BankCode (as the card list shows it).
     */
    private String mBankCode;
    /**
     * Code of the district picked in the address wheel, sent as AddressId.
     */
    private String mAddressId;
    private Dialog mAddressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        initTitle();
        initView();
        getBankList();
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("添加银行卡");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mEtName = (EditText) findViewById(R.id.addbank_name_ed);
        mEtIdCard = (EditText) findViewById(R.id.addbank_idcard_ed);
        mEtCardNumber = (EditText) findViewById(R.id.addbank_cardnum_ed);
        mTvBank = (TextView) findViewById(R.id.addbank_bank_tv);
        mTvArea = (TextView) findViewById(R.id.addbank_area_tv);
        mEtPhone = (EditText) findViewById(R.id.addbank_phone_ed);
        mBtnNext = (Button) findViewById(R.id.addbank_next_btn);

        // Known values are filled in; the member may still correct them.
        String realName = AccountMgr.getRealName(this);
        if (!TextUtils.isEmpty(realName)) {
            mEtName.setText(realName);
        }
        String mobile = AccountMgr.getMobile(this);
        if (!TextUtils.isEmpty(mobile)) {
            mEtPhone.setText(mobile);
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNextEnabled();
            }
        };
        mEtName.addTextChangedListener(watcher);
        mEtIdCard.addTextChangedListener(watcher);
        mEtCardNumber.addTextChangedListener(watcher);
        mEtPhone.addTextChangedListener(watcher);
        checkNextEnabled();

        mTvBank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without the list the fetch is tried again and the picker stays closed.
                if (ListUtils.isEmpty(mBankList)) {
                    Toaster.show(mBaseContext, "暂未获取到银行数据,请稍后重试");
                    getBankList();
                    return;
                }
                showBanks();
            }
        });
        mTvArea.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showAddress();
            }
        });
        mBtnNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toVerify();
            }
        });
    }

    /**
     * "下一步" is enabled once every field holds something; the values are checked on the tap.
     */
    private void checkNextEnabled() {
        mBtnNext.setEnabled(mEtName.length() > 0 && mEtIdCard.length() > 0
                && mEtCardNumber.length() > 0 && mEtPhone.length() > 0
                && !TextUtils.isEmpty(mBankCode) && !TextUtils.isEmpty(mAddressId));
    }

    private void getBankList() {
        OkHttp.get(UrlPool.Rev_GetBank, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // A missing or empty "bankItems" field leaves the list as it was.
                String temp = TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("bankItems");
                if (!TextUtils.isEmpty(temp)) {
                    mBankList = JSON.parseArray(temp, BankItems.class);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void showBanks() {
        final String[] names = new String[mBankList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mBankList.get(i).getBankName();
        }
        new AlertDialog.Builder(this)
                .setTitle("选择开户银行")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBankCode = names[which];
                        mTvBank.setText(names[which]);
                        checkNextEnabled();
                    }
                }).show();
    }

    private void showAddress() {
        // The wheel dialog is made once and shown again on later taps, keeping the last pick.
        if (mAddressDialog == null) {
            mAddressDialog = AddressWheelDialog.getInstance(this, new AddressWheelDialog.ICommand() {
                @Override
                public void cmdRunOk(Dialog dialog, String area, String areaId) {
                    dialog.dismiss();
                    // "省>市>区" is shown as "省-市-区".
                    mTvArea.setText(area.replace('>', '-'));
                    mAddressId = areaId;
                    checkNextEnabled();
                }
            }).showDialog();
        }
        mAddressDialog.show();
    }

    private void toVerify() {
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdCard.getText().toString().trim();
        String cardNumber = mEtCardNumber.getText().toString().replace(" ", "");
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toaster.show(mBaseContext, "请输入持卡人姓名");
        } else if (!idCard.matches("\\d{15}|\\d{17}[\\dXx]")) {
            Toaster.show(mBaseContext, "请输入正确的身份证号");
        } else if (!cardNumber.matches("\\d{12,19}")) {
            Toaster.show(mBaseContext, "银行卡位数不对");
        } else if (TextUtils.isEmpty(mBankCode)) {
            Toaster.show(mBaseContext, "请选择开户银行");
        } else if (TextUtils.isEmpty(mAddressId)) {
            Toaster.show(mBaseContext, "请选择开户地区");
        } else if (!phone.matches("1\\d{10}")) {
            Toaster.show(mBaseContext, "请输入正确的手机号");
        } else {
            CardBean cardBean = new CardBean();
            cardBean.setMemberName(name);
            cardBean.setMemberIDCard(idCard.toUpperCase());
            // The SMS step reads its extras under the lower-cased keys.
            Intent intent = new Intent(this, VerificationcCodeActivity.class);
            intent.putExtra("mEtPhoneNum".toLowerCase(), phone);
            intent.putExtra("cardBean".toLowerCase(), cardBean);
            intent.putExtra("mBankCode".toLowerCase(), mBankCode);
            intent.putExtra("mAddressId".toLowerCase(), mAddressId);
            intent.putExtra("CardNumber".toLowerCase(), cardNumber);
            startActivityForResult(intent, REQUEST_VERIFY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VERIFY && data != null && data.getBooleanExtra("isFinish", false)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
