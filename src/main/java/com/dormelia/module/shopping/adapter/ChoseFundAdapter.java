/*
 * Lists vouchers in rows showing name, remaining amount and end of validity, with a checkbox per
 * row, and lets only one be picked. The caller owns the position-to-boolean map and the
 * selected-data list passed in, and this adapter writes into both. Picking a voucher stores it in
 * the selected list, hands the map back to the hosting activity as result code 12 and closes that
 * activity; unpicking only clears the selection.
 */
package com.dormelia.module.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormelia.module.pay.CardVoucher;
import com.dormelia.module.pay.KuPayActivity;
import com.dormelia.service.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 代金券选择界面
 */
public class ChoseFundAdapter extends BaseAdapter {

	/**
	 * Row data; getCount treats null as zero rows, while getView and getItem expect a non-null
	 * list.
	 */
	private List<CardVoucher> mList;
	/**
	 * Shared with the caller; cleared on every tap and then holding at most the one voucher
	 * picked.
	 */
	private List<CardVoucher> beSelectedData;
	/**
	 * Taken from the parent in getView so the click handler can cast it to the hosting Activity to
	 * set a result and finish.
	 */
	private Context mContext;
	/**
	 * Maps row position to checked state; every shown position needs an entry, since getView and
	 * the click handler unbox its value.
	 */
	private HashMap<Integer,Boolean> isSelected;
	
	/**第二个参数是保存复选框集合，第三个参数是保存被选中的item对应的数据*/
	public ChoseFundAdapter(List<CardVoucher> list,HashMap<Integer, Boolean> isSelected,List<CardVoucher> beSelectedData) {
		this.mList = list;
		this.isSelected = isSelected;
		this.beSelectedData = beSelectedData;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		mContext = parent.getContext();
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fund, null, false);
			holder = new ViewHolder();
			holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.mTvAmount = (TextView) convertView.findViewById(R.id.tv_amount);
			holder.mTvExpiryDate = (TextView) convertView.findViewById(R.id.tv_time_limit);
			holder.mCbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTvTitle.setText(mList.get(position).getName());
		
		String amount = mList.get(position).getSurplusamt();
		//根据金额字符长度调整字体大小
		if(amount.length() == 4){
			holder.mTvAmount.setTextSize(40F);
		}else if(amount.length() > 4){
			holder.mTvAmount.setTextSize(30F);
		}else if(amount.length() < 4){
			holder.mTvAmount.setTextSize(45F);
		}
		holder.mTvAmount.setText(amount);
		holder.mTvExpiryDate.setText("有效期至：" + mList.get(position).getEnabledend());
		
		//选择框布局
		holder.mCbCheck.setVisibility(View.VISIBLE);
		// The listener is replaced on each bind, so a recycled row reacts for the position it now
		// shows.
		holder.mCbCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断是否选中
					boolean res = !isSelected.get(position);
					//将之前被选中的若选框设置为未选择的
					Set<Integer> set = isSelected.keySet();
					// Every key is reset first so only the tapped row can end up checked: with 0
					// checked, tapping unchecked 2 leaves only 2 true.
					for(Integer p : set) {
						isSelected.put(p, false);
					}
					// 将选择转义传递给集合
					isSelected.put(position, res);
					//更新adapter视图
					notifyDataSetChanged();
					
					//将之前已经保存进集合里跟新数据内容
					beSelectedData.clear();
					//更新被选中item对应的数据
					if(res){
						beSelectedData.add(mList.get(position));
						Intent intent = new Intent();
						
						Bundle bundle = new Bundle();
						// The key is lowercased, so the receiver reads "isselected_dai".
						bundle.putSerializable("isSelected_dai".toLowerCase(), isSelected);
						intent.putExtras(bundle);
						intent.setClass(mContext, KuPayActivity.class);
						
						((Activity) mContext).setResult(12, intent);
						((Activity) mContext).finish();
					}
				}
			});
		//复用的条目需重新设置选中状态
		holder.mCbCheck.setChecked(isSelected.get(position));
		return convertView;
	}


	protected class ViewHolder {
		/**代金券title*/
		TextView mTvTitle;
		/**代金券金额*/
		TextView mTvAmount;
		/**使用期限*/
		TextView mTvExpiryDate;
		/**选择框*/
		CheckBox mCbCheck;
	}

}
