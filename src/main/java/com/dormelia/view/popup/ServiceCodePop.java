/*
 * Shows an order's service QR codes in a popup built on BasicPopup. getView inflates the layout,
 * wires both close controls to dismiss and creates the list adapter. The constructor then hands
 * the adapter the order and a callback that closes the popup. popShow resizes the list after a
 * short delay and refreshes the adapter. Every height here is derived from a screen height stored
 * in preferences under "scrren_height".
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.idroid.utils.DroidHolder;
import com.idroid.widget.BasicPopup;
import com.idroid.widget.MaxHeightListView;
import com.dormelia.entity.OrderDetailBean;
import com.dormelia.module.myorder.adapter.OrderServiceCodeAdapter;
import com.dormelia.service.R;

/**
 * 我的服务列表 服务二维码 Pop
 */
public class ServiceCodePop extends BasicPopup {
    private TextView closeTitle, remark_text, remark_title;
    private MaxHeightListView service_item;
    private OrderDetailBean mOrderBean;
    private OrderServiceCodeAdapter adapter;
    private LinearLayout detailLayout;


    public ServiceCodePop(Context activity, OrderDetailBean orderBean) {
        super(activity);
        mOrderBean = orderBean;
        // adapter 在父类构造时调用的 getView() 中创建
        adapter.updateAdapter(mOrderBean, new ICodePop() {
            @Override
            public void disPop() {
                dismiss();
            }
        });
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_service_code, null);
        closeTitle = (TextView) DroidHolder.get(view, R.id.close_title);
        remark_title = (TextView) DroidHolder.get(view, R.id.remark_title);
        remark_text = (TextView) DroidHolder.get(view, R.id.remark_text);
        detailLayout = (LinearLayout) DroidHolder.get(view, R.id.detail_return_hint_lay);
        service_item = (MaxHeightListView) DroidHolder.get(view, R.id.service_item);
        // Initial cap is two thirds of the stored screen height, divided first in integer math,
        // e.g. 1920/3*2 = 1280; popShow narrows it later.
        service_item.setListViewHeight(PreferencesUtils.getInt(getContext(), "scrren_height")/3*2);
        DroidHolder.get(view, R.id.close_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new OrderServiceCodeAdapter();
        service_item.setAdapter(adapter);

        remark_title.setText("验证服务提示:");
        remark_text.setText("·服务完成后，请向商家出示服务二维码;\n" +
                "·已经退款的服务,不得使用;");

        return view;
    }

    /**
     * 弹出 Pop
     */
    public void popShow() {
        // The 200 ms delay lets layout finish, so the getHeight calls below return measured sizes
        // rather than 0 from an unmeasured view.
        detailLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                int hight;
                // The hint block's height is subtracted only while it is visible, e.g. 1280 - 120
                // title - 200 hint = 960 for the list; hidden, it is 1280 - 120 = 1160.
                if (detailLayout.getVisibility() == View.VISIBLE) {
                    hight = (PreferencesUtils.getInt(getContext(), "scrren_height")/3*2) - closeTitle.getHeight() - detailLayout.getHeight();
                } else {
                    hight = (PreferencesUtils.getInt(getContext(), "scrren_height")/3*2) - closeTitle.getHeight();
                }
                service_item.setListViewHeight(hight);
                adapter.notifyDataSetChanged();
            }
        }, 200);
    }

    /**
     * Callback through which the adapter asks the popup to close.
     */
    public interface ICodePop {
        public void disPop();
    }
}
