/*
 * Lets the user pick a card type, Sinopec or CNPC, and enter a fuel card number through a custom
 * on-screen keyboard instead of the system one. Picking a type sets the allowed length and clears
 * the input. On save, checkNum validates the prefix and length, and save sends the type and number
 * to the server. On a positive flag the new card is posted on the event bus to
 * "select_oil_card_files", which OilCardFiles listens for, and the screen closes.
 */
package com.dormelia.module.oilcard.activity;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.KeyboardUtil;
import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.module.oilcard.bean.OilCardDean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class AddOilCard extends BasicActivity {

    @Bind(R.id.sinopec_name)
    TextView mSinopecName;
    @Bind(R.id.sinopec)
    LinearLayout mSinopec;
    @Bind(R.id.cnpc_name)
    TextView mCnpcName;
    @Bind(R.id.cnpc)
    LinearLayout mCnpc;
    @Bind(R.id.fuelcard_num)
    EditText mFuelcardNum;
    @Bind(R.id.save)
    Button mSave;
    /**
     * Card type sent as oilType: 2 for Sinopec, the default, and 1 for CNPC.
     */
    int type = 2;

    @Bind(R.id.keyboard_view)
    KeyboardView mKeyboardView;
    @Bind(R.id.lyt_licenceinfo_keyboard)
    RelativeLayout mLytLicenceinfoKeyboard;
    private Context mContext;
    LoadDialog mDialog;
    private KeyboardUtil mKeyboardUtil;
    private String id;

    /**
     * Returning true consumes every touch on the number field, so its default handling does not
     * raise the system keyboard; the custom keyboard panel, focus and cursor are set by hand
     * instead.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.fuelcard_num:
                    mLytLicenceinfoKeyboard.setVisibility(View.VISIBLE);
                    //隐藏系统键盘
                    hideSoftInput(v);
                    mKeyboardUtil.setEditText(mFuelcardNum, false);
                    //让EditText成为焦点
                    mFuelcardNum.setFocusable(true);
                    mFuelcardNum.setFocusableInTouchMode(true);
                    mFuelcardNum.requestFocus();
                    //让光标永远位于最后
                    int position = mFuelcardNum.getText().toString().length();
                    mFuelcardNum.setSelection(position);
                    break;
            }
            return true;
        }
    };

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_add_fuelcard);
        ButterKnife.bind(this);
        openEventBus();
        mContext = this;
        mDialog = new LoadDialog(mContext);
        // Taps outside the progress dialog do not close it while a save is running.
        mDialog.setCanceledOnTouchOutside(false);

        initTitle();
        initView();
    }

    private void initView() {
        // Marks Sinopec as selected to match the default type 2.
        mSinopec.setSelected(true);
        mSinopecName.setSelected(true);
        mKeyboardUtil = new KeyboardUtil(this, mContext, mFuelcardNum,
                true);
        //弹出自定义键盘
        mKeyboardUtil.showKeyboard();
        //输入框的触摸监听
        mFuelcardNum.setOnTouchListener(mTouchListener);
        mSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The trimmed number goes into the field id because checkNum reads it from there.
                id = mFuelcardNum.getText().toString().trim();
                // checkNum returns true when the input is invalid, so save runs only on false.
                if (!checkNum()) {
                    save();
                }
            }
        });
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleHolder.defineTitle("添加油卡");
    }

    /**
     * Back first closes the custom keyboard if it is showing; only a second press leaves the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (mKeyboardUtil.isShow()) {
            mKeyboardUtil.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard panel whenever the screen leaves the foreground.
        mLytLicenceinfoKeyboard.setVisibility(View.GONE);
    }

    @OnClick({R.id.sinopec, R.id.cnpc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sinopec:
                isSelectCnpc(false);
                break;
            case R.id.cnpc:
                isSelectCnpc(true);
                mFuelcardNum.clearComposingText();
                break;
        }
    }

    /**
     * true selects CNPC (type 1, up to 19 characters) and false selects Sinopec (type 2, up to
     * 16); the selected state of each row and its label follows.
     */
    private void isSelectCnpc(boolean b) {
        type = b ? 1 : 2;
        mSinopec.setSelected(!b);
        mSinopecName.setSelected(!b);
        mCnpc.setSelected(b);
        mCnpcName.setSelected(b);

        // 设置最长长度
        mFuelcardNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(b ? 19 : 16)});

        // Clears the number so text typed for one card type is not kept under the other.
        mFuelcardNum.setText("");

    }

    /**
     * Shows a toast and returns true on any failure. CNPC numbers need the prefix "100011" and
     * exactly 19 characters; Sinopec numbers need the prefix "9" and exactly 16, so
     * "9123456789012345" passes. Any other type value is accepted.
     */
    private boolean checkNum() {
        boolean isCheck = true;
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "请输入完整的加油卡号", Toast.LENGTH_SHORT).show();
        } else if (type == 1) {
            if (!id.startsWith("100011") || id.length() != 19) {
                Toast.makeText(this, "请输入正确的加油卡号", Toast.LENGTH_SHORT).show();
            } else {
                isCheck = false;
            }
        } else if (type == 2) {
            if (!id.startsWith("9") || id.length() != 16) {
                Toast.makeText(this, "请输入正确的加油卡号", Toast.LENGTH_SHORT).show();
            } else {
                isCheck = false;
            }
        } else {
            isCheck = false;
        }
        return isCheck;
    }

    /**
     * The save button stays unclickable until a reply arrives; a false flag or a failure
     * re-enables it, while success closes the screen.
     */
    private void save() {
        mSave.setClickable(false);
        mDialog.show();
        Params params = new Params();
        params.add("oilType", type);
        // Re-reads and trims the field; the same id is put into the bean on success.
        id = mFuelcardNum.getText().toString().trim();
        params.add("oilCardNo", id);

        OkHttp.get(UrlPool.Add_Oil_Card, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mDialog.cancel();
                Boolean b = JSONObject.parseObject(data).getBoolean("flag");
                if (b) {
                    new Intent();
                    OilCardDean.OilCardItemsBean bean  = new OilCardDean.OilCardItemsBean();
                    bean.setOilType(type);
                    bean.setOilCardNo(id);
                    // OilCardFiles receives this bean under the same tag and inserts it at the top
                    // of its list.
                    EventBus.getDefault().post(bean,"select_oil_card_files");
                    Toast.makeText(AddOilCard.this, "保存成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    mSave.setClickable(true);
                    Toast.makeText(AddOilCard.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mDialog.cancel();
                mSave.setClickable(true);
                // Shows the server or network message; concatenating with an empty string always
                // yields text, even when msg is null.
                Toast.makeText(AddOilCard.this, "" + msg, Toast.LENGTH_SHORT).show();
            }
        }, TAG);
    }
}
