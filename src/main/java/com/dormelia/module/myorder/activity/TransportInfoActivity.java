/*
 * Shows the tracking history of one shipment. onCreate takes the courier name and waybill number
 * from the intent, shows a loading state over the list and requests the tracking records. The
 * response is parsed into TransportInfo items held in mDataList, which the inner adapter draws as
 * a vertical timeline. An empty result or a failed request replaces the loading state with a
 * not-found image and message.
 */
package com.dormelia.module.myorder.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.DroidHolder;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.TransportInfo;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.List;

/**
 * 物流跟踪
 */

public class TransportInfoActivity extends BasicActivity {

	@Bind(R.id.lsw_transport)
	ListView mContentList;
	@Bind(R.id.tv_express_name)
	TextView tv_company;
	@Bind(R.id.tv_express_code)
	TextView tv_code;
	/**
	 * Drives the loading and end states shown over mContentList.
	 */
	LswLoader mLoader;

	/**
	 * Tracking records from the last successful response. The field is null until one arrives and
	 * is read by TransportAdapter.
	 */
	List<TransportInfo> mDataList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transportinfo);
		ButterKnife.bind(this);
		// The extras transport_company and transport_code are shown in the header and sent as the
		// query.
		String company = this.getIntent().getStringExtra("transport_company");
		String code = this.getIntent().getStringExtra("transport_code");
		initTitle();
		mLoader = new LswLoader(mContentList);
		mLoader.loading();
		requestData(company, code);
	}

	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("物流跟踪");
		holder.defineLeft(R.drawable.ic_direction_left,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 顶部公司名称初始化数据
	 *
	 * @param name
	 * @param code
	 */
	private void initView(String name, String code) {
		tv_company.setText(name);
		// The label is followed by two tabs and then the waybill number.
		tv_code.setText("运单号\t\t"+code);
	}

	private void requestData(final String company, final String code) {
		initView(company, code);
		Params params = new Params();
		params.add("ExpressComName", company);
		params.add("ExpressNO", code);
		OkHttp.get(UrlPool.ME_MAIN_GETORDER_TRANSPORT, params, new DataJson_Cb() {

			@Override
			public void onSuccess(String data) {
				// The records sit two levels deep: the body's data object carries its own status,
				// plus a data string holding the array.
				JSONObject dataObj = JSON.parseObject(data).getJSONObject("data");
				// Any status other than 200 leaves mDataList as it was. On a first load the field
				// is still null, so the empty branch below shows the placeholder.
				if (200 == dataObj.getIntValue("status")) {
					String transData = dataObj.getString("data");
					mDataList = JSONObject.parseArray(transData, TransportInfo.class);
				}
				if(ListUtils.isEmpty(mDataList)) {
					mLoader.loadEnd(R.drawable.nofind, "暂无物流数据");
				} else {
					mContentList.setAdapter(new TransportAdapter());
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				mLoader.loadEnd(R.drawable.nofind, msg);
			}

		}, TAG);
	}

	class TransportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns zero when no data has been parsed, so the list shows no rows.
			return mDataList == null ? 0 : mDataList.size();
		}

		@Override
		public TransportInfo getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TransportInfo entity = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trans_info, null);
			}
			ImageView iv_transport = DroidHolder.get(convertView, R.id.iv_transport);
			View lineTop = DroidHolder.get(convertView, R.id.topline);
			View lineBottom = DroidHolder.get(convertView, R.id.bottomline);
			TextView tv_content = DroidHolder.get(convertView, R.id.tv_trans_context);
			TextView tv_time = DroidHolder.get(convertView, R.id.tv_trans_time);
			// The first row gets the green icon and every later row the grey one.
			if (position == 0) {
				iv_transport.setImageResource(R.drawable.icon_express_green);
			} else {
				iv_transport.setImageResource(R.drawable.icon_express_gary);
			}
			// The connector lines form the timeline: row 0 hides its top line and the last row
			// hides its bottom line. With three rows, row 0 hides its top and row 2 hides its
			// bottom, and a single row hides both.
			lineTop.setVisibility(
					position == 0 ? View.INVISIBLE : View.VISIBLE);
			lineBottom.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
			// The record text is rendered as HTML markup.
			tv_content.setText(Html.fromHtml(entity.getContext()));
			tv_time.setText(entity.getTime());
			return convertView;
		}
	}
}
