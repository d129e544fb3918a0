/*
 * Builds and shows centered popup dialogs for maintenance orders: order confirmation, complaint
 * cancellation, complaint result, and a service QR code. Each method inflates a layout, wires
 * click listeners, then puts the window returned by FinalUtils.PopupWindows.getPoputWindowHeight
 * into the shared static photoCheckWindow and shows it centered on v. Choices go back to callers
 * as EventBus posts with string tags, not as return values. Every listener dismisses whatever
 * window the static field holds at click time and then nulls it. Callers should keep only one of
 * these popups open at a time.
 */
package com.dormelia.adapter.maintenance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idroid.utils.QRCodeUtil;
import com.dormelia.entity.MyOrderServiceCode;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MainTenanceUitlis {
	/**
	 * The one window shared by all four methods. It is reassigned on every show and set to null on
	 * every close.
	 */
	private static PopupWindow photoCheckWindow;
	// 确认订单弹窗
	public static void MT_TrueOrder(Context conetxt, final int hight, View v) {
		photoCheckWindow = new PopupWindow(conetxt);
		View view = View.inflate(conetxt, R.layout.maintenance_order_pamils,
				null);
		LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_gps_Lin1);
		LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_gps_Lin2);
		Button service_event_merchant_k3 = (Button) view
				.findViewById(R.id.service_event_gps_k3);

		// Only this button reports a choice, posting true on "e-TrueOrder". The post comes before
		// the dismiss, so the subscriber runs while the popup is still up.
		service_event_merchant_k3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(true, "e-TrueOrder");
				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});

		// Both outer containers only close the popup and post nothing, so subscribers cannot tell
		// this close from never opening it.
		center_orderpart_paymemberid_Lin1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});

		center_orderpart_paymemberid_Lin2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				photoCheckWindow.dismiss();
				photoCheckWindow = null;

			}
		});
		// The listeners read photoCheckWindow when clicked, not when created. That is why wiring
		// them before this assignment still closes the window shown here.
		photoCheckWindow = FinalUtils.PopupWindows.getPoputWindowHeight(view, v, hight);
		photoCheckWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 申诉页面
	 */
	public static void MT_CancelComplaint(Context conetxt, final int hight,
			View v) {

		photoCheckWindow = new PopupWindow(conetxt);
		View view = View.inflate(conetxt, R.layout.mycenter_listview_order_abrogate,
				null);
		LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin1);
		LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin2);
		TextView usekpb_payment_sum = (TextView) view
				.findViewById(R.id.usekpb_payment_sum);
		TextView usekpb_payment_sum2 = (TextView) view
				.findViewById(R.id.usekpb_payment_sum2);
		TextView order_abrogate_back = (TextView) view
				.findViewById(R.id.order_abrogate_back);
		TextView order_abrogate_true = (TextView) view
				.findViewById(R.id.order_abrogate_true);

		// These texts are set in code because MT_CancelComplaintResult inflates the same layout
		// with different wording.
		usekpb_payment_sum.setText("为避免造成您的损失");
		usekpb_payment_sum2.setText("请确认您申诉的问题服务商已解决");
		order_abrogate_back.setText("没有解决,继续申诉");
		order_abrogate_true.setText("问题已解决,取消申诉");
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

		order_abrogate_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photoCheckWindow.dismiss();
				photoCheckWindow = null;
			}
		});

		// Only the "resolved" button posts true on "e-CancelComplaint". The "continue complaint"
		// button and the containers just close.
		order_abrogate_true.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(true, "e-CancelComplaint");
				photoCheckWindow.dismiss();
				photoCheckWindow = null;
			}
		});

		photoCheckWindow = FinalUtils.PopupWindows.getPoputWindowHeight(view, v, hight);
		photoCheckWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 申诉处理结果页面
	 */
	public static void MT_CancelComplaintResult(Context conetxt, final int hight,
			View v) {

		photoCheckWindow = new PopupWindow(conetxt);
		View view = View.inflate(conetxt, R.layout.mycenter_listview_order_abrogate,
				null);
		LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin1);
		LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin2);
		TextView usekpb_payment_sum = (TextView) view
				.findViewById(R.id.usekpb_payment_sum);
		TextView usekpb_payment_sum2 = (TextView) view
				.findViewById(R.id.usekpb_payment_sum2);
		TextView order_abrogate_back = (TextView) view
				.findViewById(R.id.order_abrogate_back);
		TextView order_abrogate_true = (TextView) view
				.findViewById(R.id.order_abrogate_true);

		// Same layout as MT_CancelComplaint, with result wording, so both can share the view ids
		// below.
		usekpb_payment_sum.setText("您确认处理结果之后");
		usekpb_payment_sum2.setText("示例平台会将赔偿金额退回给您，同时本次申诉将会关闭");
		order_abrogate_back.setText("不同意");
		order_abrogate_true.setText("同意");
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

		// Both buttons post on the same "e-CancelComplaintReslit" tag. The subscriber tells them
		// apart by payload: false here for disagree, true for agree.
		order_abrogate_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(false, "e-CancelComplaintReslit");
				photoCheckWindow.dismiss();
				photoCheckWindow = null;
			}
		});

		order_abrogate_true.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(true, "e-CancelComplaintReslit");
				photoCheckWindow.dismiss();
				photoCheckWindow = null;
			}
		});

		photoCheckWindow = FinalUtils.PopupWindows.getPoputWindowHeight(view, v, hight);
		photoCheckWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 服务完成页面二维码
	 */
	public static void MT_OrderService(Context conetxt, final int hight,
			View v, List<MyOrderServiceCode> serviceCode, int post, String IMAGE_URL) {
		photoCheckWindow = new PopupWindow(conetxt);

		View view = View.inflate(conetxt,
				R.layout.mycenter_order_service_erweima, null);
		LinearLayout center_orderpart_paymemberid_Lin1 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin1);
		LinearLayout center_orderpart_paymemberid_Lin2 = (LinearLayout) view
				.findViewById(R.id.center_orderpart_paymemberid_Lin2);
		ImageView order_service_erweima_imageview = (ImageView) view
				.findViewById(R.id.order_service_erweima_imageview);
		// serviceCode.get(post) throws if post is outside the list. The QR image for that entry's
		// service code is written to the IMAGE_URL path at 200 by 200, and it is read back only
		// when creation reports success. Otherwise the image view keeps whatever the layout gave
		// it.
		if (QRCodeUtil.createQRImage(serviceCode.get(post)
				.getSvcCode(), 200, 200, null,
				IMAGE_URL)) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(IMAGE_URL);
				// BitmapFactory.decodeStream returns null for a file it cannot decode. In that
				// case the image view is cleared rather than an exception being raised.
				Bitmap bitmapa = BitmapFactory.decodeStream(fis);
				order_service_erweima_imageview.setImageBitmap(bitmapa);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Closing happens in finally, so the stream is released both after a successful
				// decode and after a missing-file error.
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// This popup only displays the code. Both containers close it without posting any event.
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
