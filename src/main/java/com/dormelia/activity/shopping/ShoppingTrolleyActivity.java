/*
 * Shows the signed-in member's shopping cart and lets them select, delete and check out items.
 * requestDatas fetches the cart, refills strolist (the list shared with the cart adapter) in
 * place, and rebuilds the footer views for invalid items. Selection lives on the data objects as a
 * shop-level "big" flag and an item-level "small" flag. getCheckedItemList, getCheckedPrice and
 * isAllBigChecked read those flags for the delete button, the buy button, the total label and the
 * select-all box. Event-bus tags "resetShopCar" and "e-refreshtrolley" let other code re-sync the
 * total or force a reload.
 */
package com.dormelia.activity.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.MeasureListView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.shopping.ShoppingCartAdapter;
import com.dormelia.adapter.shopping.ShoppingSmilAdapterForInvalid;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LswLoader;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ShoppingTrolley;
import com.dormelia.entity.ShoppingTrolleyItems;
import com.dormelia.entity.ShoppingTrolleyfristentity;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.service.R;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class ShoppingTrolleyActivity extends BasicActivity implements
		OnClickListener {
	/**
	 * Draws the loading, empty and error states over the cart list.
	 */
	private LswLoader loader;
	private Context mContext;
	private ListView mContentLsw;
	private CheckBox shopallcheckBox;
	private Button Shopping_Trolley_Buy;
	private TextView shopping_trolley_countall;
	protected ShoppingCartAdapter mAdapter;
	/**
	 * Its visibility also works as a guard: while it is GONE, the delete button in the title bar
	 * does nothing.
	 */
	View bottomTotalLayout;
	private Dialog loadDialog;
	/**
	 * Both footer references are kept so the next load can remove them before adding new ones;
	 * without that, every reload would stack another footer.
	 */
	protected LinearLayout mClearLayout;
	private MeasureListView mInvalidView;
	/**
	 * The adapter holds this same list object, so it must be cleared and refilled, never
	 * reassigned.
	 */
	private List<ShoppingTrolley> strolist = new ArrayList<ShoppingTrolley>();

	private void initTitle() {
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this,
				R.id.titlebar));
		holder.defineTitle("购物车");
		holder.defineLeft(R.drawable.ic_direction_left,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		holder.defineRight(R.drawable.icon_delete, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bottomTotalLayout.getVisibility()==View.GONE){
					return;
				}
				// Only items that are both checked and available count, so a checked but
				// unavailable item cannot be deleted this way.
				final List<ShoppingTrolleyItems> checkedList = getCheckedItemList();
				if (checkedList.size() > 0) {
					final CustomDialog dialog = new CustomDialog(mContext,
							"确定要删除吗？");
					dialog.setRightTxt("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							loadDialog = new LoadDialog(
									ShoppingTrolleyActivity.this, "数据加载中...");
							loadDialog.show();
							Params params = new Params();
							params.add("MemberId", getUserid());
							// When every shop is checked, an empty CartItemIds is sent in place of
							// the id list.
							if (isAllBigChecked()) {
								params.add("CartItemIds", "");
							} else {
								// Items with an empty scid are skipped; Long.valueOf throws
								// NumberFormatException for a non-numeric scid.
								List<Long> scidList = new ArrayList<>();
								for (ShoppingTrolleyItems item : checkedList) {
									if (!TextUtils.isEmpty(item.getScid())) {
										scidList.add(Long.valueOf(item.getScid()));
									}
								}
								params.add("CartItemIds", scidList);
							}
							OkHttp.post(UrlPool.DeletesFromCart, params,
									new DataJson_Cb() {

										@Override
										public void onSuccess(String data) {
											// The cart reloads from the server, so select-all and
											// the total are reset instead of recalculated.
											requestDatas();
											shopallcheckBox.setChecked(false);
											shopping_trolley_countall
													.setText("¥0.00");
											loadDialog.dismiss();
										}

										@Override
										public void onFailure(int errorCode,
												String msg) {
											Toaster.show(getApplicationContext(), msg);
											loadDialog.dismiss();
										}
									}, TAG);
							// The confirm dialog closes as soon as the request is posted, without
							// waiting for the result.
							dialog.dismiss();
						}
					}).show();
				} else {
					Toast.makeText(mContext, "请勾选您要删除的商品", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_trolley);
		mContext = this;
		openEventBus();
		initTitle();
		findViews();
		// The adapter is bound to strolist before the first load, so later in-place changes only
		// need notifyDataSetChanged.
		mAdapter = new ShoppingCartAdapter(mContext, strolist);
		mContentLsw.setAdapter(mAdapter);
		loadDialog = new LoadDialog(this, "数据加载中...");
		loader = new LswLoader(mContentLsw);
		// The bottom bar stays hidden until a successful load shows it.
		bottomTotalLayout.setVisibility(View.GONE);
		requestDatas();
	}

	public void requestDatas() {
		// Every call shows the loader again, including reloads after a delete or a retry.
		loader.loading();
		Params params = new Params();
		params.add("MemberId", getUserid());
		params.add("FromApp", 0);
		params.add("Ver", "v31");
		OkHttp.get(UrlPool.GetCarts3_1, params,
				new RespondCallBack<ShoppingTrolleyfristentity>() {

					@Override
					protected ShoppingTrolleyfristentity convert(String json) {
						ShoppingTrolleyfristentity data = JSON.parseObject(json,
								ShoppingTrolleyfristentity.class);
						if(data!=null&&data.getList()!=null){
							for (Iterator<ShoppingTrolley> iterator = data.getList().iterator();iterator.hasNext();){
								ShoppingTrolley item = iterator.next();
								if(item.isServices()){
								}
							}
						}
						return data;
					}

					@Override
					public void onSuccess(ShoppingTrolleyfristentity data) {
						// Stores the server's item count string under "CartsCount" in preferences.
						PrefUtil.putString(mContext, "CartsCount",
								data.getCount());
						// Clearing and refilling keeps the adapter's list reference valid.
						strolist.clear();
						if (data != null&&data.getList()!=null) {
							strolist.addAll(data.getList());
						}
						mAdapter.notifyDataSetChanged();
						// The cart adapter is set again because an earlier load may have replaced
						// it with the invalid-items adapter.
						mContentLsw.setAdapter(mAdapter);
						// The bottom bar is hidden only when both the valid list and the invalid
						// list are empty.
						if (strolist.size() == 0&&(data.getInvalidlist()==null||data.getInvalidlist().size()==0)) {
							loader.loadEnd(R.drawable.nofind, "购物车为空");
							bottomTotalLayout.setVisibility(View.GONE);
						}else{
							bottomTotalLayout.setVisibility(View.VISIBLE);
						}
						mContentLsw.setVisibility(View.VISIBLE);
						// Old footers from the previous load are removed before new ones are
						// built.
						if (mInvalidView != null) {
							mContentLsw.removeFooterView(mInvalidView);
							mInvalidView = null;
						}
						if (mClearLayout != null) {
							mContentLsw.removeFooterView(mClearLayout);
							mClearLayout = null;
						}
						// Builds a centred layout holding one clickable text that clears all
						// invalid items.
						mClearLayout = new LinearLayout(ShoppingTrolleyActivity.this);
						mClearLayout.setGravity(Gravity.CENTER);
						mClearLayout.setPadding(0,
								getResources().getDimensionPixelOffset(
										R.dimen.margin_edge), 0,
								getResources().getDimensionPixelOffset(
										R.dimen.margin_edge));
						mClearLayout.setLayoutParams(new AbsListView.LayoutParams(
								AbsListView.LayoutParams.MATCH_PARENT,
								AbsListView.LayoutParams.MATCH_PARENT));
						TextView textView = new TextView(
								ShoppingTrolleyActivity.this);
						textView.setBackgroundResource(R.drawable.main_round);
						textView.setText("清空失效商品");
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Params params = new Params();
								params.add("MemberId", getUserid());
								loadDialog = new LoadDialog(
										ShoppingTrolleyActivity.this, "数据加载中...");
								loadDialog.show();
								OkHttp.post(UrlPool.DeleteInvalidFromCart, params, new RespondCallBack<Boolean>(){
											@Override
											protected Boolean convert(String json) {
												// Returns false when the JSON is missing "success"
												// or cannot be parsed; onSuccess reloads the cart
												// whatever the value.
												boolean b = false;
												try {
													b = new JSONObject(json).getBoolean("success");
												} catch (JSONException e) {
													e.printStackTrace();
												}
												return b;
											}

											@Override
											public void onSuccess(Boolean data) {
														loadDialog.dismiss();

														requestDatas();
											}

											@Override
											public void onFailure(int errorCode,
																  String msg) {
												Toaster.show(getApplicationContext(), "删除失败，请重试");
												loadDialog.dismiss();
											}
										}, TAG);
							}
						});
						mClearLayout.addView(textView);
						// Flattens invalid shops into one item list and copies each shop's id onto
						// its items.
						List<ShoppingTrolleyItems> invalidList=new ArrayList<>();
						if(data.getInvalidlist()!=null){
							for (ShoppingTrolley item : data.getInvalidlist()) {
								for (ShoppingTrolleyItems citem : item.getSitems()) {
									citem.setShopId(item.getShopId());
									invalidList.add(citem);
								}
							}
						}

						if(invalidList.size()>0){
							// With no valid shops, the whole list switches to the invalid-items
							// adapter and the clear button becomes its footer. Otherwise the
							// invalid items go into a nested list added as a footer below the
							// cart.
							if(strolist==null||strolist.size()==0){
								mContentLsw.setAdapter(new ShoppingSmilAdapterForInvalid(ShoppingTrolleyActivity.this, invalidList));
								mContentLsw.setDividerHeight(0);
								mContentLsw.addFooterView(mClearLayout);
							}else {
								mContentLsw.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.margin_edge));   //Y轴间距
								mInvalidView=new MeasureListView(ShoppingTrolleyActivity.this);
								mInvalidView.setAdapter(new ShoppingSmilAdapterForInvalid(ShoppingTrolleyActivity.this, invalidList));
								mInvalidView.addFooterView(mClearLayout);
								mContentLsw.addFooterView(mInvalidView);
							}
						}
						// Set again on every load. A click copies the checkbox state to every shop
						// and to each of its items, then refreshes the rows and the total.
						shopallcheckBox.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								for (int j = 0; j < strolist.size(); j++) {
									ShoppingTrolley entity = strolist.get(j);
									entity.setBigChecked(shopallcheckBox
											.isChecked());
									List<ShoppingTrolleyItems> list = entity
											.getSitems();
									for (ShoppingTrolleyItems shoppingTrolleyItems : list) {
										shoppingTrolleyItems
												.setSmallChecked(entity.isBigChecked());
									}
								}
								mAdapter.notifyDataSetChanged();
								getCheckedPrice();
							}
						});
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// Shows an error state whose click runs requestDatas again.
						loader.loadError(R.drawable.nofind,
								new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										requestDatas();
									}
								});
					}
				}, TAG);
	}

	private String getUserid() {
		// The member id is read from AccountMgr on every call and sent with every request.
		return AccountMgr.getMemberId(this);
	}

	private void findViews() {
		mContentLsw = (ListView) findViewById(R.id.shopping_trolley_listView);
		bottomTotalLayout = findViewById(R.id.bottomTotalLayout);
		bottomTotalLayout.setVisibility(View.GONE);
		shopallcheckBox = (CheckBox) findViewById(R.id.shopallcheckBox1);
		Shopping_Trolley_Buy = (Button) findViewById(R.id.shopping_trolley_buy);
		shopping_trolley_countall = (TextView) findViewById(R.id.shopping_trolley_countall);
		// The activity is the buy button's click listener.
		Shopping_Trolley_Buy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_trolley_buy:
			// Checks each selected item's count against its inventory with Integer.valueOf and
			// stops at the first item that exceeds it. The remaining scids are joined with commas,
			// so "12" and "15" become "12,15".
			List<ShoppingTrolleyItems> checkedList = getCheckedItemList();
			if (checkedList.size() > 0) {
				StringBuilder sb=new StringBuilder();
				for (ShoppingTrolleyItems item : checkedList) {
					if(Integer.valueOf(item.getCount())>Integer.valueOf(item.getInventory())){
						// A service id of "0" gets its own message; any other over-stock item is
						// named in the toast.
						if("0".equals(item.getServiceid())){
							Toaster.show(mContext,"服务单次购买数量不能大于100");
						}else Toaster.show(mContext,item.getProname() + "库存不足");
						return;
					}
					if (!TextUtils.isEmpty(item.getScid())) {
						sb.append(item.getScid());
						sb.append(",");
					}
				}
				if(sb.length()>0){
					// Drops the trailing comma left by the loop.
					sb.replace(sb.length()-1, sb.length(), "");
				}
				MobclickAgent.onEvent(mBaseContext,"funnel_ShoppingCart_Page_Settlement_Btn");
				Intent it = new Intent(this, ConfirmOrderActivity.class);
				// ConfirmOrderActivity receives the joined ids under the extra key "ids".
				it.putExtra("ids".toLowerCase(), sb.toString());
				startActivity(it);
			} else {
				Toast.makeText(this, "请勾选你要购买的商品", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Recomputes the total and sets select-all from the shop flags after another component changes
	 * a selection.
	 */
	@Subscriber(tag = "resetShopCar")
	void resetShopCar(Integer i) {
		getCheckedPrice();
		shopallcheckBox.setChecked(isAllBigChecked());
	}

	/**
	 * Hides the bottom bar first so the delete button is inert while the cart reloads.
	 */
	@Subscriber(tag = "e-refreshtrolley")
	void refreshTrolley(boolean b) {
		bottomTotalLayout.setVisibility(View.GONE);
		requestDatas();
	}

	/**
	 * Multiplies each checked item's price by its count and sums the results; "12.5" × 2 plus "3"
	 * × 1 gives 28.0, shown as "¥28.00". It returns the formatted amount without the currency
	 * sign.
	 */
	private String getCheckedPrice() {
		List<ShoppingTrolleyItems> checkList = getCheckedItemList();
		double sumTotal = 0.0;
		for (int i = 0; i < checkList.size(); i++) {
			ShoppingTrolleyItems temp = checkList.get(i);
			int number = Integer.valueOf(temp.getCount());
			double price = Double.valueOf(temp.getPrice());
			double total = price * number;
			sumTotal += total;
		}
		DecimalFormat df = new DecimalFormat("0.00");
		shopping_trolley_countall.setText("¥" + df.format(sumTotal));
		return df.format(sumTotal);
	}

	/**
	 * Walks every shop's items and keeps those that are both smallChecked and available.
	 */
	private List<ShoppingTrolleyItems> getCheckedItemList() {
		List<ShoppingTrolleyItems> checkList = new ArrayList<ShoppingTrolleyItems>();
		for (int i = 0; i < strolist.size(); i++) {
			List<ShoppingTrolleyItems> trolley = strolist.get(i).getSitems();
			for (int j = 0; j < trolley.size(); j++) {
				if (trolley.get(j).isSmallChecked() && trolley.get(j).isAvailable()) {
					checkList.add(trolley.get(j));
				}
			}
		}
		return checkList;
	}

	/**
	 * Returns true for an empty strolist, because no shop fails the check.
	 */
	private boolean isAllBigChecked() {
		for (ShoppingTrolley shoppingTrolleys : strolist) {
			if (!shoppingTrolleys.isBigChecked()) {
				return false;
			}
		}
		return true;
	}
}
