/*
 * Lists the member's receipt addresses and keeps them current. onResume calls loadAddresses each
 * time the screen shows, so a return from the add or edit screen reloads the list. mAddressList is
 * the one store that loadAddresses fills and that AddressAdapter, the row tap and the set-default
 * button all read by position. A row's set-default button posts that address and, on success,
 * reloads the list so the server's new default shows. Failures only toast the server message and
 * leave the list as it was.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ReceiptAddress;
import com.dormelia.entity.ReceiptAddressList;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理 (the "btn_toAddress" target of MyCenterDeliveryAddressChoseActivity): the member's addresses; the
 * title's "+" adds one and a tap on a row edits it (MyCenterDeliveryAddressAddActivity), "设为默认" makes a row the
 * default address.
 */
public class MyCenterDeliveryAddressActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by reference with AddressAdapter; only the success callback of loadAddresses clears
     * and fills it, so an empty list can mean not loaded yet or nothing returned.
     */
    private final List<ReceiptAddress> mAddressList = new ArrayList<ReceiptAddress>();
    private AddressAdapter mAdapter;
    private ListView mLvAddress;
    private View mNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_delivery_address);
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("收货地址管理");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.defineRight(R.drawable.top_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add screen gets no extra; onResume reloads the list when it closes.
                startActivity(new Intent(mBaseContext, MyCenterDeliveryAddressAddActivity.class));
            }
        });
        mLvAddress = (ListView) findViewById(R.id.lv_address);
        mNone = findViewById(R.id.tv_address_none);
        mAdapter = new AddressAdapter(this);
        mLvAddress.setAdapter(mAdapter);
        mLvAddress.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from adding or editing, the list is read again.
        loadAddresses();
    }

    private void loadAddresses() {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        // Only the first page of 20 rows is requested and no later page is fetched, so at most 20
        // addresses are listed.
        params.add("PageIndex", "1");
        params.add("PageSize", "20");
        OkHttp.get(UrlPool.ME_MAIN_GET_ADDRESS_LIST, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                ReceiptAddressList item = JSONObject.parseObject(data, ReceiptAddressList.class);
                mAddressList.clear();
                // A null result or a null list leaves mAddressList empty, which then shows the
                // none view.
                if (item != null && item.list != null) {
                    mAddressList.addAll(item.list);
                }
                mAdapter.notifyDataSetChanged();
                // Exactly one of the none view and the list is visible after each successful load.
                mNone.setVisibility(mAddressList.isEmpty() ? View.VISIBLE : View.GONE);
                mLvAddress.setVisibility(mAddressList.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    private void setDefault(ReceiptAddress address) {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("Pkid", address.pid);
        OkHttp.post(UrlPool.ME_MAIN_SET_DEFAULT_ADDRESS, params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mBaseContext, "已设为默认地址");
                // Reloading instead of changing the local rows lets the server's data decide which
                // row now reads 默认地址.
                loadAddresses();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // After a failed set-default no reload runs, so the rows still show the old
                // default.
                Toaster.show(mBaseContext, msg);
            }
        }, TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mAddressList directly, as no header is added to the list here.
        Intent intent = new Intent(this, MyCenterDeliveryAddressAddActivity.class);
        // The edit screen reads its address under the lower-cased key.
        intent.putExtra("receiptAddress".toLowerCase(), mAddressList.get(position));
        startActivity(intent);
    }

    class AddressAdapter extends BaseAdapter {
        private final Context mContext;

        AddressAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mAddressList.size();
        }

        @Override
        public ReceiptAddress getItem(int position) {
            return mAddressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every text, the enabled state and the listener below are set
            // again on each bind.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_address_manage, null);
            }
            final ReceiptAddress item = getItem(position);
            ((TextView) convertView.findViewById(R.id.consigneeTextView)).setText(item.consignee);
            ((TextView) convertView.findViewById(R.id.phoneNumberTextView)).setText(item.mobile);
            ((TextView) convertView.findViewById(R.id.detailAddressTextView)).setText(
                    item.provinceName + item.cityName + item.areaName + item.streetAddress);
            TextView setDefault = (TextView) convertView.findViewById(R.id.tv_set_default);
            setDefault.setText(item.isDefault ? "默认地址" : "设为默认");
            // The default row's button is disabled, so only the other rows can trigger setDefault.
            setDefault.setEnabled(!item.isDefault);
            // The listener captures this bind's item, so a recycled row acts on the address it now
            // shows.
            setDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefault(item);
                }
            });
            return convertView;
        }
    }
}
