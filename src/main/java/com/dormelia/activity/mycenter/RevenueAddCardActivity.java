/*
 * Collects bank card details for the current member and submits them to the server. onCreate binds
 * the views, sets the title, fills in the real name from AccountMgr and starts loading the bank
 * list. The user picks a city from an AddressWheelDialog and a bank from a list dialog, then types
 * the card number and branch name. Every one of those inputs reruns TextWatcher, which enables the
 * submit view only when all four texts are non-empty. Submitting checks the card number length,
 * then posts the form, including mAreaId and mFlag, to Rev_AddCard, and closes the screen on
 * success.
 */
package com.dormelia.activity.mycenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.wheelwidget.addresswheel.AddressWheelDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.BankItems;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.List;

public class RevenueAddCardActivity extends BasicActivity{
    private Context mContext;
    private LoadDialog loadDialog;
    @Bind(R.id.addcard_hint) TextView mHintTv;
    @Bind(R.id.addcard_name_real) TextView mName;
    @Bind(R.id.addcard_address_tv) TextView mCityTv;
    @Bind(R.id.addcard_num_ed) EditText mBankNum;
    @Bind(R.id.addcard_bankname_ed) EditText mBankName;
    @Bind(R.id.addcard_bank_tv1) TextView mBank;
    @Bind(R.id.addcard_sub) TextView mSub;
    private String comName, legalName;
    private AlertDialog mBankDialog;
    /**
     * Sent as AuthenType. onCreate sets it to 100 after the other setup has run.
     */
    private int mFlag;
    /**
     * Holds the second value from the address dialog and is sent as AddressId. It stays null until
     * an address is picked.
     */
    private String mAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopmgr_revenue_addcard);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        this.mContext = this;
        initTitle();
        initOther();
        mFlag = 100;
    }

    @OnClick(R.id.close_hint)
    public void closeHint(View v) {
        mHintTv.setVisibility(View.GONE);
    }

    private void initOther(){
        // addCard shows this dialog and both of its callbacks dismiss it. Because it is not
        // cancellable, the user cannot close it while a request runs.
        loadDialog = new LoadDialog(this, "loading");
        loadDialog.setCancelable(false);
        mName.setText(AccountMgr.getRealName(this));
        // The bank list is fetched at start so it is usually ready by the time the bank chooser
        // opens. eventClick fetches again if the list is still empty.
        getBanlList();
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

    @OnClick({R.id.addcard_address, R.id.addcard_bank_tv1, R.id.addcard_sub, R.id.addcard_bank})
    void eventClick(View v) {
        switch (v.getId()){
            case R.id.addcard_address:
                getInstance();
                break;
            case R.id.addcard_bank:
            case R.id.addcard_bank_tv1:
                // ListUtils.isEmpty covers both a null list (fetch not finished or failed) and an
                // empty one. The user is asked to retry and a new fetch starts, so a later tap can
                // succeed.
                if (ListUtils.isEmpty(mBankList)) {
                    Toaster.show(mContext, "暂未获取到银行数据,请稍后重试");
                    getBanlList();
                    return;
                }
                showBanksWindow();
                break;
            case R.id.addcard_sub:
                // length() counts characters, so a short number is rejected before any request:
                // "12345" fails and "123456" goes through. No upper limit or digit check is made
                // here.
                if (mBankNum.length() < 6) {
                    Toaster.show(mContext, "银行卡位数不对");
                    return;
                }
                addCard();
                break;
        }
    }

    /**
     * Posts the form as typed. BankCode is filled with the bank name text that the chooser placed
     * in mBank.
     */
    private void addCard(){
        loadDialog.show();
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mContext));
        params.add("AuthenType", mFlag);
        params.add("BankCode", mBank.getText().toString());
        params.add("BankInfo", mBankName.getText().toString());
        params.add("CardNumber", mBankNum.getText().toString());
        params.add("AddressId", mAreaId);
        params.add("RealName", mName.getText().toString());
        OkHttp.post(UrlPool.Rev_AddCard, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                // On success the screen closes. On failure it stays open and shows the server
                // message, so the user can correct the form and resubmit.
                loadDialog.dismiss();
                Toaster.show(mContext, "添加银行卡成功");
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
     * Runs on edits to either EditText. It is also called by hand after a city or bank is picked,
     * because those views have no text listener. All four texts must be non-empty; for example,
     * filling everything except the city leaves mSub disabled.
     */
    @OnTextChanged({R.id.addcard_num_ed, R.id.addcard_bankname_ed})
    void TextWatcher(){
        if (mBankNum.length() > 0 && mBankName.length() > 0 && mCityTv.length() > 0 && mBank.getText().length() > 0) {
            mSub.setEnabled(true);
        } else {
            mSub.setEnabled(false);
        }
    }

    /**
     * Address wheel callback. Each '>' in addressName is shown as '-', so "A>B>C" becomes "A-B-C",
     * and name is kept as the area id sent on submit.
     */
    AddressWheelDialog.ICommand cmd = new AddressWheelDialog.ICommand() {
        public void cmdRunOk(Dialog dialog, String addressName, String name) {
            dialog.dismiss();
            String replaceStr = addressName.replace('>', '-');
            mCityTv.setVisibility(View.VISIBLE);
            mCityTv.setText(replaceStr);
            mAreaId = name;
            TextWatcher();
        }
    };

    /**
     * Created on the first tap and reused on later taps. AddressWheelDialog.getInstance is still
     * called each time.
     */
    Dialog addressDialog;

    public void getInstance() {
        AddressWheelDialog instance = AddressWheelDialog.getInstance(this, cmd);
        if (addressDialog == null) {
            addressDialog = instance.showDialog();
        }
        addressDialog.show();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = addressDialog.getWindow().getAttributes();
        // Width is set after show() to 90% of the display width, for example 648 px on a 720 px
        // wide screen.
        lp.width = (int) (display.getWidth() * 0.9);
        addressDialog.getWindow().setAttributes(lp);
    }


    /**
     * Filled by getBanlList and null until the first successful fetch. Read by the empty-list
     * guard in eventClick and by the item click handler.
     */
    List<BankItems> mBankList;

    private void showBanksWindow() {
        // The dialog and its adapter are built on the first call only, from the list held at that
        // moment. Later calls just show the same dialog again.
        if (mBankDialog == null) {
            View rootView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_add_card, null);
            ListView listView = (ListView) rootView.findViewById(R.id.addcard_list);
            listView.setAdapter(new BankItemsAdapter(mBankList));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    mBankDialog.dismiss();
                    // Copies the chosen bank's name into mBank, then rechecks the submit state by
                    // hand, since mBank has no text listener.
                    mBank.setText(mBankList.get(position).getBankName());
                    TextWatcher();
                }
            });
            // A tap on the dialog's root view outside the list rows also closes it without
            // changing the choice.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBankDialog.dismiss();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setView(rootView);
            mBankDialog = builder.create();
        }
        mBankDialog.show();
    }

    private void getBanlList(){
        // The reply's bankItems field is parsed into BankItems. An empty or missing field leaves
        // mBankList unchanged.
        OkHttp.get(UrlPool.Rev_GetBank, null, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                loadDialog.dismiss();
                String temp = JSON.parseObject(data).getString("bankItems");
                if (!TextUtils.isEmpty(temp)) {
                    mBankList = JSON.parseArray(temp, BankItems.class);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    /**
     * Minimal adapter over the bank list. A null list gives zero rows.
     */
    class BankItemsAdapter extends BaseAdapter {

        private List<BankItems> list;

        public BankItemsAdapter(List<BankItems> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // Rows are built in code: a LinearLayout holding one centered, single-line TextView 44
            // dp tall. Reused rows fetch that TextView as child 0, so both branches must keep the
            // same structure.
            if (convertView == null) {
                convertView = new LinearLayout(mContext);
                tv = new TextView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext, 44));
                tv.setLayoutParams(params);
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER);
                ((LinearLayout) convertView).addView(tv);
            } else {
                tv = (TextView) ((LinearLayout) convertView).getChildAt(0);
            }
            tv.setText(list.get(position).getBankName());
            return convertView;
        }
    }
}
