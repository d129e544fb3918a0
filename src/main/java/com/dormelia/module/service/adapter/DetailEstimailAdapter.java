/*
 * Adapts a list of merchant reviews to rows showing the reviewer's avatar, score, star rating,
 * account, time, review text and an optional merchant reply. The list is held by reference and
 * replaced as a whole through updateListView, which also refreshes the view.
 */
package com.dormelia.module.service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.trinea.android.common.util.ListUtils;

import com.bumptech.glide.Glide;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.MobileUtil;
import com.dormelia.module.service.bean.MerchantListBean;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;

import java.util.List;

public class DetailEstimailAdapter extends BaseAdapter {
	private List<MerchantListBean.listBean> mList;

	public DetailEstimailAdapter(List<MerchantListBean.listBean> categoryList) {
		this.mList = categoryList;

	}

	public void updateListView(List<MerchantListBean.listBean> List) {
		this.mList = List;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return ListUtils.isEmpty(mList) ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; every field below is set on each
		// call, so recycled rows carry no leftover data.
		if (null == convertView) {
			convertView = View.inflate(parent.getContext(),R.layout.item_detail_estimail, null);
		}
		ImageView img = DroidHolder.get(convertView, R.id.img);
		TextView score_num = DroidHolder.get(convertView, R.id.score_num);
		RatingBar score_star = DroidHolder.get(convertView, R.id.score_star);
		TextView account_name = DroidHolder.get(convertView, R.id.account_name);
		TextView reply_time = DroidHolder.get(convertView, R.id.reply_time);
		TextView evaluate = DroidHolder.get(convertView, R.id.evaluate_tv);
		TextView reply_tv = DroidHolder.get(convertView, R.id.reply_tv);

		MerchantListBean.listBean item = mList.get(position);

		Glide.with(parent.getContext()).load(item.getHeadPic()).into(img);
		score_num.setText(FinalUtils.UtilsFormat.DistancePriceFormat2(item.getScore()));
		
       // The score string is parsed as a float and halved for the star bar, so "8.6" gives 4.3
       // stars; a non-numeric score throws.
       float score=Float.valueOf(item.getScore());
        score_star.setRating(score/2);
        //格式化显示手机号
        if (!TextUtils.isEmpty(item.getAccount())&&MobileUtil.isMobile(item.getAccount())){
        	MobileUtil.mobileFormat(account_name,item.getAccount());
        } else {
        	account_name.setText(item.getAccount());
        }
        reply_time.setText(item.getCommentTime());
        
        // An empty review shows a placeholder text instead.
        if (TextUtils.isEmpty(item.getContent())) {
        	evaluate.setText("暂无评价");
        } else {
        	evaluate.setText(item.getContent());
        }
        // Both branches set visibility because a recycled row may come from a review with the
        // opposite reply state.
        if(!item.isExplained()){
        	reply_tv.setVisibility(View.GONE);
        }else{
        	reply_tv.setVisibility(View.VISIBLE);
        	reply_tv.setText("商家回复: "+item.getExplainContent());
        }
        return convertView;
	}

}
