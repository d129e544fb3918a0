/*
 * Shows the use rules for one voucher type, read from the intent with "C" as the default. onCreate
 * binds the views, sets a title that depends on the type, then fetches the rules once, sending the
 * type as voucherType. On success the response's list field is parsed into rule items for an
 * adapter, and a footer with a tap-to-dial contact line is added below them.
 */
package com.dormelia.fragment.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.fragment.mycenter.adapter.UseRuleAdapter;
import com.dormelia.fragment.mycenter.bean.UseRuleBean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.util.ArrayList;

public class UseRuleActivity extends BasicActivity
{

	@Bind(R.id.lv_list)
	ListView mLvList;
	private LoadDialog mLoadDialog;
	private String isRedPocket = "C";
	private ArrayList<UseRuleBean> mRuleList = new ArrayList<UseRuleBean>();
	private UseRuleAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);

		ButterKnife.bind(this);

		mLoadDialog = new LoadDialog(this, "loading");
		mLoadDialog.setCancelable(false);

		// A route that sends no "isredpocket" keeps the "C" default.
		if (getIntent().hasExtra("isredpocket"))
			isRedPocket = getIntent().getStringExtra("isredpocket");

		initTitle();

		// Called only here, so the footer added on success is attached once per screen.
		getUseRule(isRedPocket);
	}

	private void initTitle()
	{
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		if (isRedPocket.equals("C"))
		{
			holder.defineTitle("红包使用规则");
		}
		else
		{
			holder.defineTitle("养车基金使用规则");
		}

		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UseRuleActivity.this.finish();
			}
		});

	}

	private void getUseRule(String type)
	{
		mLoadDialog.show();
		
		Params p = new Params();
		p.add("voucherType", type);
		
		OkHttp.get(UrlPool.USE_RULE, p, new RespondCallBack<String>()
		{
			@Override
			protected String convert(String json)
			{
				mLoadDialog.dismiss();
				return json;
			}

			@Override
			public void onSuccess(String data)
			{
				mLoadDialog.dismiss();

				// The rules array is taken as text from the list field and parsed into UseRuleBean
				// items. mRuleList is replaced by the parsed list, not filled.
				String array = JSONObject.parseObject(data).getString("list");

				mRuleList = (ArrayList<UseRuleBean>) JSONArray.parseArray(array, UseRuleBean.class);
				
				mAdapter = new  UseRuleAdapter(mRuleList); 
				mLvList.setAdapter(mAdapter);
				
				// Inflated without a parent because the ListView takes it as a footer below the
				// rules.
				View mFoot = LayoutInflater.from(mBaseContext).inflate(R.layout.view_userule_bottom, null,
						false);
				
				TextView tvCallPhone = (TextView) mFoot.findViewById(R.id.tv_call_phone);

				tvCallPhone.setText(Html.fromHtml("联系电话：" + "<font color='#fe8026'>400-555-0100</font>"));
				
				tvCallPhone.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// ACTION_DIAL only opens the dialer with the number filled in. The user
						// still places the call, so no call permission is needed.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4005550100"));
						
						startActivity(intent);
					}
				});

				mLvList.addFooterView(mFoot);
				
			}

			@Override
			public void onFailure(int errorCode, String msg)
			{
				mLoadDialog.dismiss();
			}
		}, TAG);
	}
}
