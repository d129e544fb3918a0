/*
 * Lets the user pick from fund vouchers passed in by the caller, and hands the selection map back.
 * onCreate reads the voucher list and a per-position selection map from the extras. initList then
 * builds a ChoseFundAdapter that shares that map and the beSelectedData list. Pressing back
 * returns that same map object with result code 12.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.utils.H5JumpUtil;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.pay.CardVoucher;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.module.shopping.adapter.ChoseFundAdapter;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChoseFundActivity extends BasicActivity
{
	@Bind(R.id.voucher_packet_listview)
	ListView voucher_packet_listview;
	/**
	 * Position-to-checked map shared with the adapter and returned to the caller; when built
	 * locally, its keys run from 0 to voucher.size()-1.
	 */
	private HashMap<Integer, Boolean> isSelected;
	private ChoseFundAdapter adapter;
	private List<CardVoucher> voucher;
	private Context mContext;

	/**
	 * Emptied before each adapter is created, so a new adapter starts from an empty list.
	 */
	private List<CardVoucher> beSelectedData = new ArrayList<CardVoucher>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_voucher);
		ButterKnife.bind(this);
		mContext = this;

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// 取出传递过来的选中状态
		isSelected = (HashMap<Integer, Boolean>) bundle.getSerializable("isSelected_dai".toLowerCase());
		// 取出传递过来的基金数据
		voucher = (List<CardVoucher>) bundle.getSerializable("data".toLowerCase());

		// finish() only schedules closing and onCreate keeps going, which is why initList checks
		// the list again.
		if (voucher == null || voucher.size() == 0)
		{
			finish();
		}
		// 创建列表
		initList();
		initTitle();
	}

	private void initTitle()
	{
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("选择养车基金");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		holder.defineRight(R.drawable.ic_question, new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				H5JumpUtil.jumpUseRule(mBaseContext, "F");

			}
		});
	}


	private void initList()
	{// 创建列表
		// 当基金列表不为空
		if (voucher != null && voucher.size() != 0)
		{
			// 如果传递值过来是空的开始初始化isSelected
			if (isSelected == null)
			{
				isSelected = new HashMap<Integer, Boolean>();
				// Example: three vouchers give {0=false, 1=false, 2=false}, so nothing starts
				// selected.
				for (int i = 0; i < voucher.size(); i++)
				{
					isSelected.put(i, false);
				}
			}
			if (beSelectedData.size() > 0)
			{
				beSelectedData.clear();
			}

			adapter = new ChoseFundAdapter(voucher, isSelected, beSelectedData);

			voucher_packet_listview.setAdapter(adapter);
			// 设置选择模式
			voucher_packet_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			adapter.notifyDataSetChanged();
		}
	}

	// 返回按键
	@Override
	public void onBackPressed()
	{
		// The result has to be set before the activity finishes, or the caller receives nothing.
		setResult();
		super.onBackPressed();
	}

	/**
	 * Sends the selection map back under the same lowercased key it arrived with, tagged with
	 * result code 12, then closes the screen.
	 */
	private void setResult()
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("isSelected_dai".toLowerCase(), isSelected);
		intent.putExtras(bundle);
		intent.setClass(this, KuPayActivity.class);
		// 设置返回的结果码
		setResult(12, intent);
		finish();
	}


}
