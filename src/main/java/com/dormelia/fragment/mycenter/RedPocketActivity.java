/*
 * Lists the member's vouchers of one type, fetching them from the server each time the screen
 * resumes. The default type "C" shows them as red packets; any other type passed in the intent
 * shows them as car-care funds. The type read in onCreate picks the title, the empty text and the
 * row adapter, decides which extra controls stay visible, and is sent as the VoucherType query.
 * The list filled by each load is what the gift button later filters and passes to the voucher
 * chooser screen.
 */
package com.dormelia.fragment.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.H5JumpUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.shopping.ChoseRedPocketActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.fragment.mycenter.adapter.FundAdapter;
import com.dormelia.fragment.mycenter.adapter.RedPacketAdapter;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPocketActivity extends BasicActivity
{
	@Bind(R.id.lv_revenue_redpocket)
	ListView mLvRedpocket;

	@Bind(R.id.lyt_redpocket_null)
	LinearLayout mLytNull;

	@Bind(R.id.tv_redpocket_nodata)
	TextView mTvNoData;

	@Bind(R.id.redpocket_clues_layout)
	RelativeLayout mRelativeLayout;
	
	@Bind(R.id.examples_of_btn)
	Button mButton;
	
	private Activity mContext;
	private RedPacketAdapter mRedAdapter;
	private FundAdapter mFundAdapter;
	/**
	 * "C" means red packets and any other value means the fund view. The value is also sent to the
	 * server and to the rules page.
	 */
	private String isRedPocket = "C";
	private LoadDialog mLoadDialog;
	/**
	 * Holds the latest load. loadData clears or replaces it and ExamplesOfCK reads it, so it stays
	 * empty until a load succeeds.
	 */
	private ArrayList<CardVoucher> mList = new ArrayList<CardVoucher>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpocket);
		ButterKnife.bind(this);
		mContext = this;
		
		mLoadDialog = new LoadDialog(this, "loading");
		mLoadDialog.setCancelable(false);
		
		// A route that sends no "isredpocket" keeps the "C" default.
		if (getIntent().hasExtra("isredpocket"))
			isRedPocket = getIntent().getStringExtra("isredpocket");
		
		// Must run after ButterKnife.bind and after isRedPocket is read, because it hides bound
		// views based on the type.
		getIntentData();
		initTitle();
		openEventBus();
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Loading in onResume instead of onCreate refreshes the list each time the user returns,
		// for example from the chooser screen.
		loadData();
		
	}

	private void getIntentData()
	{
		
		// Any type other than empty or "C" hides the gift button and the hint banner.
		if (TextUtils.isEmpty(isRedPocket) || isRedPocket.equals("C"))
		{

		}
		else
		{

			mButton.setVisibility(View.GONE);
			
			mRelativeLayout.setVisibility(View.GONE);

		}

	}

	private void initTitle()
	{
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		if (isRedPocket.equals("C"))
		{
			holder.defineTitle("红 包");
			mTvNoData.setText("您暂时没有可用的红包");
		}
		else
		{
			holder.defineTitle("养车基金");
			mTvNoData.setText("您暂时没有可用的养车基金");
		}
		
		holder.defineRight(R.drawable.ic_question, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				H5JumpUtil.jumpUseRule(mBaseContext, isRedPocket);
			}
		});
		
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RedPocketActivity.this.finish();
			}
		});
		
	}
	
	private void loadData()
	{
		mLoadDialog.show();
		
		Params params = new Params();
		params.add("MemberId", AccountMgr.getMemberId(this));
		params.add("VoucherType", isRedPocket);

		OkHttp.get(UrlPool.ME_MAIN_GETVOUCHERLIST, params, new RespondCallBack<String>()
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
				
				// A response that arrives after the activity is finishing is dropped before it
				// touches any view.
				if (mContext == null || mContext.isFinishing() || data == null)
				{
					return;
				}

				// Only the voucherGiveOut field of the response is used. Empty text and a literal
				// [] both lead to the empty layout.
				String data2 = JSON.parseObject(data).getString("voucherGiveOut");

				mList.clear();
				
				if (TextUtils.isEmpty(data2) || "[]".equals(data2))
				{

					mLvRedpocket.setVisibility(View.GONE);
					mLytNull.setVisibility(View.VISIBLE);
				}
				else
				{
					// mList is replaced by the parsed list, not filled, so the adapter built below
					// holds this new list.
					mList = (ArrayList<CardVoucher>) JSON.parseArray(data2, CardVoucher.class);

					if (mList != null && mList.size() > 0)
					{

						mLvRedpocket.setVisibility(View.VISIBLE);
						mLytNull.setVisibility(View.GONE);

						if (isRedPocket.equals("C"))
						{
							mRedAdapter = new RedPacketAdapter(mList);
							mLvRedpocket.setAdapter(mRedAdapter);

						}
						else
						{
							mFundAdapter = new FundAdapter(mList);
							mLvRedpocket.setAdapter(mFundAdapter);
						}

					}
					else
					{
						mLvRedpocket.setVisibility(View.GONE);
						mLytNull.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg)
			{
				mLoadDialog.dismiss();
			}
		}, TAG);
	}
	
	@OnClick(R.id.redpocket_clues_delete)
	void cliesDeteleCK(View v)
	{
		 mRelativeLayout.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.examples_of_btn)
	void ExamplesOfCK(View v)
	{
		if (ListUtils.isEmpty(mList))
		{
			Toaster.show(mBaseContext, "您没有可以转赠的红包");
		}
		else
		{
			List<CardVoucher> resultVoucher = new ArrayList<CardVoucher>();
			            
			// Only vouchers whose type is 5 can be passed on. For example, vouchers of types 5, 2
			// and 5 give a two-item result.
			for (int i = 0; i < mList.size(); i++)
			{
				if (mList.get(i).getVoucherType() == 5)
				{
					resultVoucher.add(mList.get(i));
				}
			}

			float money = 100.0F;
			
			if (ListUtils.isEmpty(resultVoucher))
			{
				Toaster.show(mBaseContext, "您没有可以转赠的红包");
			}
			else
			{
				// Marks every candidate unselected by index, so two vouchers give {0=false,
				// 1=false}, in the same order as the data list sent with it.
				HashMap<Integer, Boolean> hongMap = new HashMap<Integer, Boolean>();
				for (int i = 0; i < resultVoucher.size(); i++)
				{
					hongMap.put(i, false);
				}
				
				Intent intent = new Intent(mContext, ChoseRedPocketActivity.class);
				Bundle bd = new Bundle();
				
				// Keys are lowercased before use, so the chooser reads isselected, money, data and
				// redpockettype.
				bd.putSerializable("isSelected".toLowerCase(), hongMap);
				
				bd.putString("money".toLowerCase(), "" + money);
				
				// Each voucher's deduction is set to its remaining amount parsed as a float, so a
				// surplus of "20.5" gives 20.5. A non-numeric surplus makes Float.parseFloat throw
				// here.
				for (CardVoucher item : resultVoucher) {
					item.setDeduction(Float.parseFloat(item.getSurplusamt()));
				}
				
				bd.putSerializable("data".toLowerCase(), (Serializable) resultVoucher);
				bd.putString("redpockettype".toLowerCase(), "verification");
				intent.putExtras(bd);

				startActivity(intent);
			}

		}
	}
	
	
}
