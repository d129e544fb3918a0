/*
 * Shows each product of one shop on the order confirmation screen as a list row with its name,
 * sale attributes, unit price, quantity, subtotal, thumbnail and a shipping line. getView fills a
 * recycled row from the product at that position, and tapping the image opens a product page when
 * serviceid is "0" or a service page otherwise. For products whose serviceid parses to 0 and that
 * carry a default freight, the row shows that freight and adds its fee to the subtotal. When the
 * freight type is neither 0 nor 1, tapping the row opens a picker that replaces
 * product.defaultFreight and calls recalculate on the hosting activity, so the context must be a
 * ConfirmOrderActivity on that path.
 */
package com.dormelia.adapter.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.idroid.widget.PriceView;
import com.dormelia.activity.shopping.ShoppingProductActivity;
import com.dormelia.databack.pojo.ToConfirmPojo;
import com.dormelia.entity.FreightEntity;
import com.dormelia.entity.OrderDflistentity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.service.MerchantServiceDetailActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ConfirmationOrdeCarContentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ToConfirmPojo.ItemShop.ItemProduct> list;
	private Context context;
	/**
	 * Total of the last product bound with a default freight; it is overwritten on every such
	 * bind.
	 */
	double talaos;
	/**
	 * Position of the most recently drawn row, overwritten on every getView call, so it does not
	 * mark a selected row.
	 */
	int postion_munber;
    double Alltatal_he;   //商品总合计 
    double Alltatal_he_price;  //服务总合计
	FreightEntity entity;
    private String cids;
    
    /**
     * Keeps the caller's list reference and redraws every row from it.
     */
    public void updateGridView(List<ToConfirmPojo.ItemShop.ItemProduct> list){
    	this.list = list;
    	notifyDataSetChanged();
    }
	/**
	 * 构造函数 传入3个参数
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            展示数据
	 */
	public ConfirmationOrdeCarContentAdapter(Context context,
			List<ToConfirmPojo.ItemShop.ItemProduct> list, String cids) {
		super();
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.list = list;
        this.cids = cids;
	}

	// 数据从外面传进来
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A view is inflated only when none is recycled, so everything below must reset each
		// widget, because a recycled row still holds the previous product's state.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_confirmation_order_content, parent, false);
		}
		convertView.setTag(position);
		postion_munber = position;
		TextView confirmation_order_content_counter = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_counter);
		TextView confirmation_order_content_he_all_money = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_he_all_money);
		TextView confirmation_order_content_name = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_name);
		TextView confirmation_order_content_shuL = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_shuL);
		PriceView confirmation_order_content_nomey = (PriceView) convertView
				.findViewById(R.id.confirmation_order_content_nomey);
		TextView confirmation_order_content_xiao_All_nomey = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_xiao_All_nomey);
		TextView tv_freightName = (TextView) convertView.findViewById(R.id.tv_freightName);
		TextView confirmation_order_content_express = (TextView) convertView
				.findViewById(R.id.confirmation_order_content_express);
		ImageView confirmation_order_content_img = (ImageView) convertView
				.findViewById(R.id.confirmation_order_content_img);
		TextView textView_shuxing = (TextView) convertView
				.findViewById(R.id.textView_shuxing);
		final RelativeLayout order_car_rela_fight = (RelativeLayout) convertView
				.findViewById(R.id.order_car_rela_fight);
		
		View line = convertView.findViewById(R.id.line_item_confirmorder_pro);
		// The divider under the last row is hidden; every other row shows it again, since recycled
		// rows may have had it hidden.
		if(position == (getCount()-1)){
			line.setVisibility(View.GONE);
		}
		else{
			line.setVisibility(View.VISIBLE);
		}

		final ToConfirmPojo.ItemShop.ItemProduct product = (ToConfirmPojo.ItemShop.ItemProduct) getItem(position);
		
        final String serviceids = product.getServiceid();
        final String proSerID = product.getProid();
		
		confirmation_order_content_name.setText(product.getProname());

		// An empty attribute string hides the attribute line instead of showing a blank one.
		if (product.getProsaleattrs().equals(""))
			textView_shuxing.setVisibility(View.GONE);
		else {
			textView_shuxing.setVisibility(View.VISIBLE);
			textView_shuxing.setText(product.getProsaleattrs());
		}

		confirmation_order_content_nomey.setPrice(product.getPrice() + "");
		confirmation_order_content_shuL.setText("数量：" + "X"
				+ product.getCount());
		String imgPath;
		if(serviceids.equals("0")){
			imgPath = product.getProthumb();
		}else{
			// Each service row overwrites this value, so it holds the total of the last service
			// row drawn, not a sum over rows.
			Alltatal_he_price = Double.valueOf(product.getTotal());
			imgPath = product.getProthumb();
		}
		
		// Glide shows ic_default when the thumbnail fails to load.
		Glide.with(parent.getContext()).load(imgPath)
				.error(R.drawable.ic_default).into(confirmation_order_content_img);
		
		confirmation_order_content_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(serviceids.equals("0")){
					Intent intent = new Intent();
					intent.setClass(context, ShoppingProductActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopdetailsid".toLowerCase(), proSerID);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(context, MerchantServiceDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("id".toLowerCase(), serviceids);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		});
		
		confirmation_order_content_xiao_All_nomey.setText("¥ " + product.getTotal());
		confirmation_order_content_counter.setText("共" + product.getCount() + "件商品");
		// The old listener is cleared first because a recycled row may carry one for another
		// product; only the selectable freight branch sets a new one.
		order_car_rela_fight.setOnClickListener(null);
		// A serviceid that is not an integer leaves sid at -1, so the row takes the final else
		// branch; for example "abc" gives -1 and the freight row is hidden.
		Integer sid = -1;
		try {
			sid = Integer.valueOf(product.getServiceid());
		} catch(NumberFormatException e){
			e.printStackTrace();
		}
		if(sid == 0){
			try {
					final ToConfirmPojo.ItemShop.ItemProduct.Freight defaultfreight = product.defaultFreight;
					if(defaultfreight != null){
						order_car_rela_fight.setVisibility(View.VISIBLE);
						// Clearing the paint flags removes an underline left on this text by a
						// recycled row from the selectable freight case.
						confirmation_order_content_express.getPaint().setFlags(0);
						tv_freightName.setText("配送方式");
						// Type 1 shows the freight name and its fee, type 0 shows the free
						// shipping label with no fee, and any other type shows "name:fee",
						// underlined and tappable to choose another freight.
						if(defaultfreight.getFreightcalculatetype()==0||defaultfreight.getFreightcalculatetype()==1){
							if(defaultfreight.getFreightcalculatetype() == 1){
								tv_freightName.setText(defaultfreight.getName());		
								confirmation_order_content_express.setText("¥" + defaultfreight.getCalculatedfreightfee());
							}else{
								tv_freightName.setText("包邮");
								confirmation_order_content_express.setText("");
							}
						}else{
							confirmation_order_content_express.setText(defaultfreight.getName() + ":" + FinalUtils.UtilsFormat.DistancePriceFormat(defaultfreight.getCalculatedfreightfee()));
							final List<ToConfirmPojo.ItemShop.ItemProduct.Freight> freight = product.getFreightinfo();
								confirmation_order_content_express.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
								order_car_rela_fight.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
											AlertDialog.Builder builder2 = new AlertDialog.Builder(context); 
											builder2.setTitle("运费"); 
											// The choices are built when the row is tapped, one
											// "name:¥ fee" entry for each freight in the product's
											// freight list.
											String[] arr = new String[freight.size()];
											for(int i = 0 ; i< freight.size(); i++){
												arr[i] = freight.get(i).getName() + ":" + "¥ " + freight.get(i).getCalculatedfreightfee();
											}
											builder2.setItems(arr, new DialogInterface.OnClickListener() {
												
												@Override
												public void onClick(DialogInterface dialog, int which) {
													confirmation_order_content_express.setText(arr[which]);
													double alldfts =0;
													// For example, a fee of 10 and a total of "99.5"
													// give 109.5, shown as "109.50". Unlike the first
													// bind, this text has no "¥ " prefix.
													alldfts = Double.valueOf(freight.get(which).getCalculatedfreightfee());
													double Alltatal = alldfts + Double.valueOf(product.getTotal());
													// The choice is stored on the product itself, so the
													// next getView and the activity's recalculate both
													// use it.
													product.defaultFreight= freight.get(which);
													DecimalFormat df = new DecimalFormat("0.00");
													confirmation_order_content_he_all_money.setText(df.format(Alltatal));
													((ConfirmOrderActivity)context).recalculate();
												}
											});
											builder2.create().show();
									}
								});
							
						}
						
						// The fee is added for every freight type, including the free shipping
						// case. For example, a fee of 8.0 and a total of "100" show "¥ 108.00".
						float kuaidifei = defaultfreight.getCalculatedfreightfee();
						talaos = Double.valueOf(product.getTotal());
						Alltatal_he = kuaidifei + talaos;
						DecimalFormat df = new DecimalFormat("0.00");
						confirmation_order_content_he_all_money.setText("¥ " + df.format(Alltatal_he));
					}else{
						confirmation_order_content_he_all_money.setText(product.getTotal() + "");
						order_car_rela_fight.setVisibility(View.GONE);
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Service rows and rows with a non-numeric serviceid show the raw total without a
			// currency sign, and their freight row is hidden.
			confirmation_order_content_he_all_money.setText(product.getTotal() + "");
			order_car_rela_fight.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * A count of zero or less is treated as 1. For example, 12.5 and 3 give "37.50", and 12.5 and
	 * 0 give "12.50".
	 */
	public String getTotal(double priceMoney, int number) {
		if(number<=0)
			number = 1;
		double total = Double
				.valueOf(number * priceMoney);
		DecimalFormat df = new DecimalFormat("0.00");
		return "" + df.format(total);
	}
	public static OrderDflistentity dflistitem;
}
