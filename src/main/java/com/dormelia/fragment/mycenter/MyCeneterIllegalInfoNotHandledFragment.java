/*
 * Shows the violation records not yet handled in a list, and their count on a tab label owned by
 * the host activity. onCreateView inflates and binds the view and attaches an adapter to the list.
 * The host then pushes data through onLoadComplete or onLoadError, so those calls need the view to
 * exist first. onLoadComplete refills the shared list in place and notifies the adapter, or
 * switches to the empty layout. onLoadError shows the given message in that empty layout.
 */
package com.dormelia.fragment.mycenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicFrgm;
import com.dormelia.activity.mycenter.MyCenterIllegalInfoActivity;
import com.dormelia.entity.InfoOfIllegalList;
import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class MyCeneterIllegalInfoNotHandledFragment extends BasicFrgm{

	@Bind(R.id.lv_illegal_info)
	ListView notHandledList;
	
	@Bind(R.id.ll_no_illegal_info)
	LinearLayout noInfoLayout;	
	
	@Bind(R.id.tv_noInfo_msg)
	TextView tv_noInfo;
	
	
	private BaseAdapter  illegalAdapter;
	
	/**
	 * Shared with the adapter by reference. It is cleared and refilled in place, never replaced,
	 * so the adapter always sees the current rows.
	 */
	private List<InfoOfIllegalList> illegalInfoList = new ArrayList<InfoOfIllegalList>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.illegal_info_fragment, container, false);
	
		ButterKnife.bind(this, view);
	
		illegalAdapter = new IllegalInfoAdapter(getActivity(), illegalInfoList);
		
		notHandledList.setAdapter(illegalAdapter);
		
		return view;
	}

	public void onLoadComplete(List<InfoOfIllegalList> list){
		// Cleared before the branch, so no earlier rows remain whichever branch runs.
		illegalInfoList.clear();
		MyCenterIllegalInfoActivity activity = (MyCenterIllegalInfoActivity) getActivity();
		if(list !=null && list.size()>0){
			notHandledList.setVisibility(View.VISIBLE);
			noInfoLayout.setVisibility(View.GONE);
			illegalInfoList.addAll(list);
			illegalAdapter.notifyDataSetChanged();
			
			TextView textView = activity.tv_not_handled;
			String str = "未处理("+list.size()+")";
			SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
			//标签中的某一段文字可以设置的属性
	        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6c00"));
	         
			// Colours only the digits between the brackets. For 3 records the text is 未处理(3) and
			// '(' sits at index 3, so the span runs from index 4 up to the ')' at 5, which is just
			// the '3'.
			spannableStr.setSpan(colorSpan,str.indexOf("(")+1,str.indexOf(")"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableStr);
		}else{
			// A null or empty list shows the empty layout with a congratulation message and a grey
			// zero count.
			notHandledList.setVisibility(View.GONE);
			noInfoLayout.setVisibility(View.VISIBLE);
			tv_noInfo.setText("恭喜您,没有新违章");
			
			TextView textView = activity.tv_not_handled;
			String str = "未处理(0)";
			SpannableStringBuilder spannableStr = new SpannableStringBuilder(str);
			//标签中的某一段文字可以设置的属性
	        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
			spannableStr.setSpan(colorSpan,str.indexOf("(")+1,str.indexOf(")"),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableStr);
		}
	}

	public void onLoadError(String errorString) {
		// Each view is null-checked, so a call made before onCreateView changes nothing instead of
		// throwing.
		if (notHandledList != null) {
			notHandledList.setVisibility(View.GONE);
		}
		if (noInfoLayout != null) {
			noInfoLayout.setVisibility(View.VISIBLE);
		}
		if (tv_noInfo != null) {
			tv_noInfo.setText(errorString);
		}
	}
	
	/**
	 * Reads the list it is given by reference, so getCount and getItem follow changes made to
	 * illegalInfoList. The row id is simply the position.
	 */
	class  IllegalInfoAdapter extends BaseAdapter{
		
		private List<InfoOfIllegalList> list ;
		
		private Context context;
		
		public IllegalInfoAdapter(Context context,List<InfoOfIllegalList> list ){
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public InfoOfIllegalList getItem(int position) {
			
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InfoOfIllegalList illegalInfo = getItem(position);
			
			// A new row view is inflated and bound to a fresh holder kept as its tag. A recycled
			// convertView reuses the holder already stored in its tag.
			if(convertView ==null ){
				
				convertView = LayoutInflater.from(context).inflate(R.layout.item_illegal_info, parent, false);
				
				ViewHolder viewHolder = new ViewHolder();
				
				ButterKnife.bind(viewHolder, convertView);
				
				convertView.setTag(viewHolder);
				
			}
			ViewHolder viewHolder = (ViewHolder) convertView.getTag();
			
			viewHolder.tv_description.setText(illegalInfo.getAct());
			viewHolder.tv_address.setText(illegalInfo.getArea());
			viewHolder.tv_time.setText(illegalInfo.getDate());
			// Money and points appear after fixed labels, so a money value of 200 is shown as
			// 罚金200.
			viewHolder.tv_money.setText("罚金"+illegalInfo.getMoney());
			viewHolder.tv_point.setText("扣分"+illegalInfo.getFen());
			
			return convertView;
		}
	}
	
	class ViewHolder{
		@Bind(R.id.tv_illegal_description)
		TextView tv_description;
		
		@Bind(R.id.tv_illegal_address)
		TextView tv_address;
		
		@Bind(R.id.tv_illegal_time)
		TextView tv_time;
		
		@Bind(R.id.tv_penalty_money)
		TextView tv_money;
		
		@Bind(R.id.tv_penalty_point)
		TextView tv_point;		
	}
}
