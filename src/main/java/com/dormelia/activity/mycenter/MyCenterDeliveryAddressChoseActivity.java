/*
 * Lets the user pick one delivery address and hands it back to the caller. The list is reloaded
 * from the server in onResume, so it refreshes after the user returns from the management screen
 * opened by the bottom button. The adapter shares mAddressList by reference, so clearing and
 * refilling that list and then calling notifyDataSetChanged updates the rows. currentPid marks
 * which row shows the selected radio icon. Every exit finishes with result code 2: tapping a row
 * returns the chosen address in an extra, and backing out returns no data.
 */
package com.dormelia.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址选择类
 */
public class MyCenterDeliveryAddressChoseActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	/**
	 * Pid of the currently chosen address, read from the launch extra under the lowercased key
	 * "currentpid"; if the extra is absent it is null and no row is marked.
	 */
	private String currentPid;// 用来做标识
	private View mNoInfoLayout;
	private MyAddressChoiceAdapter mAddressAdapter;
	/**
	 * The adapter holds this same instance, so the list must be changed in place and never
	 * reassigned.
	 */
	private List<ReceiptAddress> mAddressList = new ArrayList<ReceiptAddress>();
	@Bind(R.id.lv_chose_address)
	ListView mLvAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主视图
		setContentView(R.layout.acticity_mycenter_delivery_address_chose);
		ButterKnife.bind(this);
		// 获取传递而来的数据
		currentPid = getIntent().getStringExtra("currentPid".toLowerCase());
		// 初始化头部
		initHeadLayout();
		mNoInfoLayout = findViewById(R.id.noInfo_layout);

		// 初始化listview
		mAddressAdapter = new MyAddressChoiceAdapter(this, mAddressList);
		mLvAddress.setAdapter(mAddressAdapter);
		mLvAddress.setOnItemClickListener(this);
		// 跳转到收货地址管理界面
		Button btn = (Button) findViewById(R.id.btn_toAddress);
		// Opens the management screen without asking for a result; onResume reloads the list when
		// the user comes back.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent addAddressIntent = new Intent(MyCenterDeliveryAddressChoseActivity.this, MyCenterDeliveryAddressActivity.class);
				startActivity(addAddressIntent);
			}
		});

	}

	private void initHeadLayout() {
		TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		mHolder.defineTitle("我的地址");
		mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	protected void onResume() {
		// onResume also runs after onCreate, so this call performs the first load as well.
		super.onResume();
		// 当从管理我的地址返回来时  从新请求数据
		LoadAllAddressData();

	}

	@Override
	public void onBackPressed() {
		// Overridden so that both the title arrow and the system back key finish with code 2 and
		// no intent.
		setResult(2, null);
		finish();
	}

	/**
	 * 当列表没有内容的时候，显示的内容
	 */
	public void showTipsIfNothing() {
		// Switches between the list and the empty placeholder. It is called after both success and
		// failure, so the placeholder always matches the current list.
		if (mAddressList.size() > 0) {
			mNoInfoLayout.setVisibility(View.GONE);
			mLvAddress.setVisibility(View.VISIBLE);
		} else {
			mNoInfoLayout.setVisibility(View.VISIBLE);
			mLvAddress.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载所有地址列表
	 */
	private void LoadAllAddressData() {
		Params params = new Params();
		params.add("MemberId", AccountMgr.getMemberId(this));
		// Only the first page, of size 20, is requested; no further pages are fetched.
		params.add("PageIndex", "1");
		params.add("PageSize", "20");
		OkHttp.get(UrlPool.ME_MAIN_GET_ADDRESS_LIST, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				ReceiptAddressList item = JSONObject.parseObject(data, ReceiptAddressList.class);
				// Cleared before refilling so repeated onResume loads don't duplicate rows; a null
				// or empty list from the server leaves it empty.
				mAddressList.clear();
				if (item.list != null && item.list.size() > 0) {
					mAddressList.addAll(item.list);
				}
				mAddressAdapter.notifyDataSetChanged();
				// 什么都没有时候 显示提示信息
				showTipsIfNothing();
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// The list keeps its previous contents on failure, so rows from an earlier
				// successful load stay visible.
				showTipsIfNothing();
			}
		}, TAG);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ReceiptAddress checkedAddress = mAddressList.get(position);
		// The new choice is marked and the list redrawn just before the screen finishes.
		currentPid = checkedAddress.pid;
		mAddressAdapter.notifyDataSetChanged();
		// 将选中的结果 保存起来
		Intent mIntent = new Intent();
		// Returned under the lowercased key "checkedaddress", which the caller must read with that
		// exact spelling.
		mIntent.putExtra("checkedAddress".toLowerCase(), checkedAddress);
		setResult(2, mIntent);
		finish();
	}

	// 适配器类
	class MyAddressChoiceAdapter extends BaseAdapter {
		Context context;
		List<ReceiptAddress> list;

		public MyAddressChoiceAdapter(Context context, List<ReceiptAddress> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ReceiptAddress getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReceiptAddress item = getItem(position);
			ViewHolder holder;
			// Row views are recycled. A holder is created only on first inflation, and every field
			// below is reset on each call so a reused row doesn't keep the previous row's badge or
			// radio state.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_address_chose, null);
				holder = new ViewHolder();
				holder.consigneeTextView = (TextView) convertView.findViewById(R.id.consigneeTextView);
				holder.phoneNumberTextView = (TextView) convertView.findViewById(R.id.phoneNumberTextView);
				holder.detailAddressTextView = (TextView) convertView.findViewById(R.id.detailAddressTextView);
				holder.iv_isSelected = (ImageView) convertView.findViewById(R.id.iv_isSelected);
				holder.isDefaultImage = (ImageView) convertView.findViewById(R.id.iv_default_logo);
				convertView.setTag(holder);

			}
			holder = (ViewHolder) convertView.getTag();
			holder.consigneeTextView.setText(item.consignee);
			holder.phoneNumberTextView.setText(item.mobile);
			// The address line joins the region names and the street with no separators.
			holder.detailAddressTextView.setText(item.provinceName + item.cityName + item.areaName + item.streetAddress);
			holder.isDefaultImage.setVisibility(View.GONE);
			// The default badge is shown only when Boolean.valueOf(item.isDefault) yields true.
			if (Boolean.valueOf(item.isDefault)) {
				holder.isDefaultImage.setVisibility(View.VISIBLE);
			}
			holder.iv_isSelected.setBackgroundResource(R.drawable.icon_radio_03);
			// equals is called on item.pid, so a null currentPid simply matches no row; item.pid
			// itself must not be null.
			if (item.pid.equals(currentPid)) {
				holder.iv_isSelected.setBackgroundResource(R.drawable.icon_radio_04);
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in the view's tag so getView doesn't repeat the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView consigneeTextView;
		ImageView isDefaultImage;
		TextView phoneNumberTextView;
		TextView detailAddressTextView;
		ImageView iv_isSelected;

	}

}
