/*
 * Binds a list of seller price quotes to rows that show the shop name, distance, part, service and
 * total prices, and a comparison with the original maintenance-order price. addList swaps in a
 * whole new list, and getView reads rows from mList by position. Seller type 5 decides whether
 * service columns are filled, which pair of prices is compared, and which shop screen opens. Each
 * row also wires click actions to call the seller, open the quote detail and start map navigation.
 */
package com.dormelia.module.askprice.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.entity.InquiryListEntity;
import com.dormelia.module.askprice.InquiryDetailActivity;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;

import java.text.DecimalFormat;
import java.util.List;

public class InquiryListAdapter extends BaseAdapter {

	private List<InquiryListEntity> mList;

	/**
	 * Shared by every row: each map click replaces it with a fresh RoutePlanSearch and hands it to
	 * the Baidu navigators.
	 */
	private RoutePlanSearch mSearch = null;

	/**
	 * Two-decimal kilometre format, e.g. 1.2 becomes "1.20" and 3.456 becomes "3.46".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Keeps the caller's list reference rather than a copy; passing null makes getCount report 0
	 * rows.
	 */
	public void addList(List<InquiryListEntity> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_inquiry_list, null);
		}
		TextView shopname = DroidHolder.get(convertView, R.id.inquiry_shopname);
		TextView distance = DroidHolder.get(convertView, R.id.inquiry_distance);
		TextView productprice = DroidHolder.get(convertView, R.id.inquiry_tv1);
		TextView personprice = DroidHolder.get(convertView, R.id.inquiry_tv2);
		TextView time = DroidHolder.get(convertView, R.id.inquiry_tv3);
		TextView totalprice = DroidHolder.get(convertView, R.id.inquiry_tv4);
		TextView tel = DroidHolder.get(convertView, R.id.inquiry_tel);
		TextView map = DroidHolder.get(convertView, R.id.inquiry_map);
		TextView detail = DroidHolder.get(convertView, R.id.inquiry_detail);
		TextView compare = DroidHolder.get(convertView, R.id.inquiry_compare);

		final InquiryListEntity item = mList.get(position);
		shopname.setText(item.getShopName());
		// Distance arrives in kilometres. 0.35 km gives 350 and shows "距350m", while 1.2 km fails
		// the under-1 test and shows "距1.20km". Values of 0.001 km or less also fall to the km
		// branch, so 0.0005 shows "距0.00km".
		Double dis = item.getDistance()*1000;	
		if (dis > 1 && item.getDistance()<1) {//小于1000米
			distance.setText("距" + ((int)(double)dis) + "m");
		} else {
			distance.setText("距" + df.format(item.getDistance()) + "km");
		}
		// Only seller type 5 has a delivery time and a service price; other sellers show "-" in
		// both columns.
		if(item.getSellerType()==5){
			time.setText(item.getDeliveryTime()+"天");
			personprice.setText("¥"+item.getTotalServicePrice());
		}else{
			time.setText("-");
			personprice.setText("-");
		}
		productprice.setText("¥"+item.getTotalPart());
		totalprice.setText("¥" + item.getTotal());
		// Type 5 compares getMtlTotalPrice with getTotalPrice. Other types compare
		// getMtlAccessoryPrice with getTotalPartsPrice. In both cases a smaller first value gives
		// the "higher" text with the up icon. Equal values clear the icon, and anything else gives
		// the down icon.
		if(item.getSellerType()==5){
			if (item.getMtlTotalPrice() < item
					.getTotalPrice()) {
				compare.setText("高于原维保单报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_top_ask, 0, 0, 0);
			} else if(item.getMtlTotalPrice() == item.getTotalPrice()){
				compare.setText("等于原维保单报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else{
				compare.setText("低于原维保单报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_down_ask, 0, 0,
						0);
			}
		}else{
			if (item.getMtlAccessoryPrice() < item
					.getTotalPartsPrice()) {
				compare.setText("高于原维保单配件总价报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_top_ask, 0, 0, 0);
			} else if(item.getMtlAccessoryPrice() == item.getTotalPartsPrice()){
				compare.setText("等于原维保单报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}else{
				compare.setText("低于原维保单配件总价报价");
				compare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_down_ask, 0, 0,
						0);
			}
				
		}
		//店名
		shopname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent shopIntent = new Intent();
				// The extra key depends on the screen: "id" for MerchantDetailActivity and
				// "shopid" for ShoppingMessageMain. toLowerCase leaves both unchanged.
				if (item.getSellerType() == 5) {// 商户
					shopIntent.setClass(context, MerchantDetailActivity.class);
					shopIntent
							.putExtra("id".toLowerCase(), item.getSellerID());
				} else {// 商家
					shopIntent.setClass(context, ShoppingMessageMain.class);
					shopIntent.putExtra("shopid".toLowerCase(),
							item.getSellerID());
				}
				context.startActivity(shopIntent);
			}
		});
		//电话
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When both numbers are set, the mobile number wins because it is checked last.
				// ACTION_CALL dials directly instead of opening the dialer, so the app needs the
				// CALL_PHONE permission.
				String tel = null;
				if (!TextUtils.isEmpty(item.getTelephone())) {
					tel = item.getTelephone();
				}
				if (!TextUtils.isEmpty(item.getMobilephone())) {
					tel = item.getMobilephone();
				}
				if (TextUtils.isEmpty(tel)) {
					Toaster.show(context, "该商家暂无联系方式");
				} else {
					final Intent it = new Intent();
					// 指定意图动作：呼叫
					it.setAction(Intent.ACTION_CALL);
					// 设置拨号的号码
					it.setData(Uri.parse("tel:" + tel));
					// 开始执行意图
					context.startActivity(it);
				}
			}
		});
		//报价详情
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(context, InquiryDetailActivity.class);
				// The keys reach the detail screen lowercased as "inqid" and "sellerid".
				// SINGLE_TOP reuses that screen if it is already on top.
				it.putExtra("InqID".toLowerCase(), item.getInqID());
				it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				it.putExtra("SellerId".toLowerCase(), item.getSellerID());
				context.startActivity(it);
			}
		});
		//地图
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearch = RoutePlanSearch.newInstance();
				// Keys 0, 1 and 2 hold the Baidu app, Gaode and Baidu web navigators. The context
				// gets both the Baidu-style and the Gaode coordinates as strings.
				SparseArray<INavigation> navis = new SparseArray<INavigation>();
				navis.put(0, new ToBaidu(mSearch, item.getShopName()));
				navis.put(2, new ToBaiduWeb(mSearch, item.getShopName()));
				navis.put(1, new ToGaode());
				final NaviContext naviContext = new NaviContext(navis, String
						.valueOf(item.getCoordinate().getLon()), String
						.valueOf(item.getCoordinate().getLat()), String
						.valueOf(item.getGaoDeCoordinate().getLon()), String
						.valueOf(item.getGaoDeCoordinate().getLat()));

				// If startAutonavi returns false, the user is offered a choice. The cast requires
				// the list's context to be an Activity.
				if (!naviContext.startAutonavi(context)) {
					naviContext.need2Select((Activity) context, v);
				}
			}
		});

		return convertView;
	}
}
