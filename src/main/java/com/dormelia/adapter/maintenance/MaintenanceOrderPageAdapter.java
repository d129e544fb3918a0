/*
 * Lists maintenance orders and gives each row one action button chosen by the order's status
 * string. getView fills the text fields, then statCleck resets the button and rewires it.
 * Depending on the status, the button confirms the order on the server, opens payment, asks for a
 * pickup confirmation and then calls ChengCL with state 4, or opens the complaint screen. Server
 * results travel over EventBus: true or false on "dialog" around requests, and "e-RefreshList" to
 * ask for a reload. Codes 8003 and 8006 from the confirm call open the MT_TrueOrder popup, which
 * uses this class's own static window.
 */
package com.dormelia.adapter.maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.DroidHolder;
import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.activity.maintenance.ServiceMaintenanceApplyActivity;
import com.dormelia.activity.maintenance.ServiceMaintenanceDetailActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.SmaintenancelistEntity;
import com.dormelia.module.pay.PayManager;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MaintenanceOrderPageAdapter extends BaseAdapter {

	/**
	 * May be null for getCount, which then reports 0. getItem and getView index into it without a
	 * null check.
	 */
	private List<SmaintenancelistEntity> OrderList;// 循环显示的资源
	/**
	 * Passed through as the height of the MT_TrueOrder popup.
	 */
	private int higth;
	private Context context;
	/**
	 * Passed as the last argument of every OkHttp.post this adapter makes.
	 */
	private String TAG;
	
	public MaintenanceOrderPageAdapter(Context context,
			List<SmaintenancelistEntity> OrderList, int higth, String TAG) {
		super();
		this.context = context;
		this.OrderList = OrderList;
		this.higth = higth;
		this.TAG = TAG;
	}

	@Override
	public int getCount() {

		return OrderList != null ? OrderList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return OrderList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Indexed by the numeric status, so index 0 is unused. For example, status "3" gives "维修中". A
	 * status outside 0 to 7, or one that is not a number, throws while the row is bound.
	 */
	private static final String[] TENANCE_STATE = { "", "待确认", "待付款", "维修中",
		"维保中", "申诉中", "已完成", "待提车" };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.listmaintenance_order_page, null);
		}

		TextView mListTenanceOrder = DroidHolder.get(convertView,
				R.id.list_maintenance_order);
		TextView mListTenanceOrderState = DroidHolder.get(convertView,
				R.id.list_maintenance_order_state);
		TextView mListTenanceOrderNumber = DroidHolder.get(convertView,
				R.id.service_maintenance_list_orderNumber);
		TextView mListTenancePartnersAll = DroidHolder.get(convertView,
				R.id.service_maintenance_list_partnersAll);
		TextView mListTenanceAllPrice = DroidHolder.get(convertView,
				R.id.service_maintenance_list_AllPrice);
		TextView mListTenanceSerName = DroidHolder.get(convertView,
				R.id.service_maintenance_list_serviveName);
		TextView mListTenanceTvBtn = DroidHolder.get(convertView,
				R.id.tv_btn02);

		// The entity is final so the button listeners created in statCleck can capture it for this
		// row.
		final SmaintenancelistEntity sMlistEntity = OrderList.get(position);

		mListTenanceOrder.setText(sMlistEntity.getMtl_Sn());
		mListTenanceOrderState.setText(TENANCE_STATE[Integer
		                                             .parseInt(sMlistEntity.getMtl_Status())]);
		mListTenanceOrderNumber.setText("\u00a5 "
				+ sMlistEntity.getMtl_AccessoryPrice());
		mListTenancePartnersAll.setText("\u00a5 "
				+ sMlistEntity.getMtl_WorkingPrice());
		mListTenanceAllPrice
		.setText("\u00a5 " + sMlistEntity.getMtl_TotalPrice());
		mListTenanceSerName
		.setText(sMlistEntity.getMtl_ServicesId());

		// This runs on every bind, including recycled rows, so the button always matches the
		// current entity.
		statCleck(sMlistEntity,sMlistEntity.getMtl_Status(), mListTenanceTvBtn);

		return convertView;
	}

	private void statCleck(final SmaintenancelistEntity sMlistEntity,String stat,
			final TextView Vbtn) {

		// A recycled convertView may still carry another row's button. Hiding it first means
		// statuses with no action (3, 5, 6 and any other) show no button.
		Vbtn.setVisibility(View.GONE);
		if ("1".equals(stat)) {
			Vbtn.setVisibility(View.VISIBLE);
			Vbtn.setText("确认订单");
			Vbtn.setOnClickListener(new NoDoubleClickListener() {
				public void onNoDoubleClick(final View v) {
					// A true on "dialog" marks the start of the request. Both callbacks post false
					// on the same tag.
					EventBus.getDefault().post(true, "dialog");
					// The button stays disabled until the server answers. It is re-enabled in
					// onSuccess and onFailure.
					Vbtn.setClickable(false);
					Params params = new Params();
					// The id and member id are sent as Integers and the total as a Double. A
					// non-numeric value throws here, before any request is sent.
					params.add("mtl_Id", Integer.valueOf(sMlistEntity.getMtl_Id()));
					params.add("app_userid", Integer.valueOf(AccountMgr.getMemberId(context)));
					params.add("totalMoney",
							Double.valueOf(sMlistEntity.getMtl_TotalPrice()));
					OkHttp.post(UrlPool.TENANCE_TRUE_ORDER, params,new RespondCallBack<Boolean>() {
						@Override
						protected Boolean convert(String json) {
							// The call's result is the "flag" boolean from the response JSON.
							return JSON.parseObject(json).getBoolean("flag");
						}

						@Override
						public void onSuccess(Boolean data) {
							EventBus.getDefault().post(false,"dialog");
							Vbtn.setClickable(true);
							// Only a true flag moves on. The detail screen receives the serial
							// under the key "ordersn", since "orderSn".toLowerCase() gives that
							// value. A false flag only re-enables the button.
							if (data) {
								EventBus.getDefault().post(true,"e-RefreshList");
								Intent intent = new Intent();
								intent.setClass(context, ServiceMaintenanceDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("orderSn".toLowerCase(),
										sMlistEntity.getMtl_Sn());
								intent.putExtras(bundle);
								context.startActivity(intent);
								return;
							}
						}

						@Override
						public void onFailure(int errorCode, String msg) {
							EventBus.getDefault().post(false,"dialog");
							Vbtn.setClickable(true);
							// 8003 and 8006 open the popup anchored on the clicked button, 1004
							// shows a fixed message, and any other code shows the server's msg.
							if (errorCode == 8003 || errorCode == 8006) {
								// 弹窗提示并可跳转订单详情
								 MT_TrueOrder(context, higth, v, sMlistEntity);
								return;
							}
							if (errorCode == 1004) {
								Toaster.show(context,"您购买的商品已下架，无法确认订单");
								return;
							}
							Toaster.show(context, msg);
						}
					}, TAG);
				}
			});

		} else if ("2".equals(stat)) {
			Vbtn.setVisibility(View.VISIBLE);
			Vbtn.setText("去付款");
			Vbtn.setOnClickListener(new NoDoubleClickListener() {
				public void onNoDoubleClick(final View v) {
					EventBus.getDefault().post(true, "dialog");
					// 跳转支付
					List<String> orderIds = new ArrayList<String>();
					orderIds.add(sMlistEntity.getMtl_Sn());
					// The order serial is passed to PayManager together with the type argument 3.
					PayManager.getInstance().jumpToPay(context, orderIds.get(0), 3);
				}
			});
		} else if ("7".equals(stat)) {
			Vbtn.setVisibility(View.VISIBLE);
			Vbtn.setText("确认提车");
			Vbtn.setOnClickListener(new NoDoubleClickListener() {
				public void onNoDoubleClick(final View v) {
					// Only the right-hand button is wired. Confirming calls ChengCL with state 4,
					// and the detail screen opens after the server agrees.
					final CustomDialog dialog = new CustomDialog(context,"请确认爱车问题已经解决\n确认提车后,你将享有3天的维修保障");
					dialog.setRightTxt("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							ChengCL(4, sMlistEntity);
							dialog.dismiss();
						}
					}).show();
				}
			});
		} else if ("4".equals(stat)) {
			Vbtn.setVisibility(View.VISIBLE);
			Vbtn.setText("我要申诉");
			Vbtn.setOnClickListener(new NoDoubleClickListener() {
				public void onNoDoubleClick(final View v) {
					EventBus.getDefault().post(true, "dialog");
					Intent intent = new Intent();
					intent.setClass(context, ServiceMaintenanceApplyActivity.class);
					// The extra key is "mtl_sn", the lowercased form of "Mtl_Sn", so the complaint
					// screen has to read it under that name.
					intent.putExtra("Mtl_Sn".toLowerCase(),
							sMlistEntity.getMtl_Sn());
					context.startActivity(intent);
				}
			});
		}
	}
	
	/**
	 * Sends a state change for one order while a non-cancelable LoadDialog blocks the screen. On a
	 * true flag it refreshes the list, then opens the detail screen when state is 4; any other
	 * state posts false on "e-chengListener". Unlike the confirm call, the ids go out as Strings
	 * here.
	 */
	public void ChengCL(final int state, final SmaintenancelistEntity sMlistEntity) {
		EventBus.getDefault().post(true, "dialog");
		final LoadDialog loadDialog = new LoadDialog(context,"数据加载中...");
		loadDialog.setCancelable(false);
		loadDialog.show();
		Params params = new Params();
		String mtl_id = sMlistEntity.getMtl_Id();
		String uid = AccountMgr.getMemberId(context);
		params.add("mtl_id", mtl_id);
		params.add("app_userid", uid);
		params.add("mainState", state);
		OkHttp.post(UrlPool.TENANCE_ORDERSTATE, params,new RespondCallBack<Boolean>() {
			@Override
			protected Boolean convert(String json) {
				return JSON.parseObject(json).getBoolean("flag");
			}

			@Override
			public void onSuccess(Boolean data) {
				EventBus.getDefault().post(false,"dialog");
				// The load dialog becomes cancelable as soon as an answer arrives, and it is
				// dismissed at the end of this branch whatever the flag says.
				loadDialog.setCancelable(true);
				if (data) {
					EventBus.getDefault().post(true,"e-RefreshList");
					if (state == 4) {
						Intent intent = new Intent();
						intent.setClass(context, ServiceMaintenanceDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("orderSn".toLowerCase(),
								sMlistEntity.getMtl_Sn());
						intent.putExtras(bundle);
						context.startActivity(intent);
					} else {
						EventBus.getDefault().post(false,"e-chengListener");
					}
				}
				loadDialog.dismiss();

			}

			@Override
			public void onFailure(int errorCode, String msg) {
				EventBus.getDefault().post(false,"dialog");
				loadDialog.setCancelable(true);
				// For 8008 the list is refreshed, and the load dialog stays up until the user
				// presses the confirm button. Returning here skips the generic toast and dismiss
				// below.
				if (errorCode == 8008) {
					// 订单状态已改变，提示查看最新数据
					EventBus.getDefault().post(true,"e-RefreshList");
					final CustomDialog dialog = new CustomDialog(context,"订单状态已改变\n请点击【确定】查看最新数据信息");
					dialog.setRightTxt("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							EventBus.getDefault().post(true,"e-RefreshList");
							Intent intent = new Intent();
							intent.setClass(context, ServiceMaintenanceDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("orderSn".toLowerCase(),
									sMlistEntity.getMtl_Sn());
							intent.putExtras(bundle);
							context.startActivity(intent);
							dialog.dismiss();
							loadDialog.dismiss();
						}
					}).show();
					return;
				}
				Toaster.show(context,msg);
				loadDialog.dismiss();

			}
		}, TAG);
	}
	

	/**
	 * A separate window from the one in MainTenanceUitlis. The same rule applies: listeners close
	 * whatever this field holds when clicked.
	 */
	private static PopupWindow photoCheckWindow;

	// 确认订单弹窗
	public static void MT_TrueOrder(final Context conetxt, final int hight,
			View v, final SmaintenancelistEntity sMlistEntity) {
		photoCheckWindow = new PopupWindow(conetxt);
		View view = View.inflate(conetxt, R.layout.maintenance_order_pamils,
				null);
		LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_gps_Lin1);
		LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_gps_Lin2);
		Button service_event_merchant_k3 = (Button) view
				.findViewById(R.id.service_event_gps_k3);
		// Unlike the MainTenanceUitlis version, this button posts no "e-TrueOrder". It refreshes
		// the list and opens the detail screen for the captured order under "ordersn" before
		// closing.
		service_event_merchant_k3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(true, "e-RefreshList");
				Intent intent = new Intent();
				intent.setClass(conetxt,ServiceMaintenanceDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("orderSn".toLowerCase(),
						sMlistEntity.getMtl_Sn());
				intent.putExtras(bundle);
				conetxt.startActivity(intent);
				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});

		// The outer containers only close the popup, leaving the list and screen as they are.
		center_orderpart_paymemberid_Lin1
		.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});

		center_orderpart_paymemberid_Lin2
		.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});
		photoCheckWindow = FinalUtils.PopupWindows.getPoputWindowHeight(view, v, hight);
		photoCheckWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
}
