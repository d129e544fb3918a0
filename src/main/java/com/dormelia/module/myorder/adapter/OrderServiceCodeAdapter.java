package com.dormelia.module.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.idroid.utils.DroidHolder;
import com.idroid.utils.QRCodeUtil;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.module.myorder.activity.MerchantsValidationServiceActivity;
import com.dormelia.service.R;
import com.dormelia.view.popup.ServiceCodePop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The service codes of an order, in ServiceCodePop: one row per service that has a code, with the
 * code as text and as a QR image for the shop to scan. Codes of services no longer waiting to be
 * used are drawn grey. Tapping a row opens the code as the shop's validation screen and closes
 * the popup.
 */
public class OrderServiceCodeAdapter extends BaseAdapter {

    private static final int QR_SIZE = 360;

    private OrderDetailBean mOrder;
    private List<OrderDetailBean.ServiceOrders> mServices = new ArrayList<>();
    private ServiceCodePop.ICodePop mCodePop;
    /**
     * QR images already drawn, by code, so scrolling does not draw them again.
     */
    private Map<String, Bitmap> mQrImages = new HashMap<>();

    public void updateAdapter(OrderDetailBean orderBean, ServiceCodePop.ICodePop codePop) {
        mOrder = orderBean;
        mCodePop = codePop;
        mServices.clear();
        if (orderBean != null && orderBean.getServiceOrders() != null) {
            for (OrderDetailBean.ServiceOrders item : orderBean.getServiceOrders()) {
                if (!TextUtils.isEmpty(item.getServiceCode())) {
                    mServices.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mServices.size();
    }

    @Override
    public OrderDetailBean.ServiceOrders getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_service_code, parent, false);
        }
        final OrderDetailBean.ServiceOrders item = getItem(position);
        TextView tvName = DroidHolder.get(convertView, R.id.tv_service_name);
        TextView tvState = DroidHolder.get(convertView, R.id.tv_service_state);
        TextView tvCode = DroidHolder.get(convertView, R.id.tv_service_code);
        ImageView ivCode = DroidHolder.get(convertView, R.id.iv_service_code);

        tvName.setText(item.getServiceName());
        tvState.setText(item.getServiceOrderStateStr());
        tvCode.setText("服务码：" + item.getServiceCode());
        boolean usable = item.getServiceOrderState() == 2;
        tvCode.setTextColor(usable ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        // A used or refunded code is crossed out so it is not shown to the shop by mistake.
        tvCode.getPaint().setStrikeThruText(!usable);
        ivCode.setAlpha(usable ? 1f : 0.3f);
        ivCode.setImageBitmap(getQrImage(parent.getContext(), item.getServiceCode()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), MerchantsValidationServiceActivity.class);
                intent.putExtra("shopinfobean", mOrder);
                intent.putExtra("validationcode", item.getServiceCode());
                parent.getContext().startActivity(intent);
                if (mCodePop != null) {
                    mCodePop.disPop();
                }
            }
        });
        return convertView;
    }

    /**
     * Draws the code's QR image into the cache folder and reads it back; null if it cannot be
     * drawn.
     */
    private Bitmap getQrImage(Context context, String code) {
        Bitmap bitmap = mQrImages.get(code);
        if (bitmap == null) {
            File file = new File(context.getCacheDir(), "service_code_" + Math.abs(code.hashCode()) + ".png");
            if (QRCodeUtil.createQRImage(code, QR_SIZE, QR_SIZE, null, file.getAbsolutePath())) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    mQrImages.put(code, bitmap);
                }
            }
        }
        return bitmap;
    }
}
