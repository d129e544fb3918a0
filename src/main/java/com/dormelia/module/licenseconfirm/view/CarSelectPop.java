/*
 * A popup that lists the user's vehicles in a vertical RecyclerView backed by CarSelectAdapter.
 * Tapping the close icon or the share_view backdrop dismisses it. The rl and iv1 fields are
 * assigned only in getView, and the constructor uses both as soon as super(context) returns, so
 * they must already be set by then. Selection itself reaches listeners through the adapter's
 * "Select_Car" events, not through this class.
 */
package com.dormelia.module.licenseconfirm.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.BasicPopup;
import com.dormelia.module.licenseconfirm.adapter.CarSelectAdapter;
import com.dormelia.mycar.bean.VehicleBean;
import com.dormelia.service.R;

import java.util.ArrayList;

/**
 * 车辆选择弹窗
 */
public class CarSelectPop extends BasicPopup {

    private RecyclerView rl;
    private ImageView iv1;
    Context mContext;
    CarSelectAdapter mCarSelectAdapter;

    public CarSelectPop(Context context, ArrayList<VehicleBean> list, int defaultCarPosition) {
        super(context);
        mContext = context;

        iv1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        // The position is passed through unchanged, and -1 makes the adapter check default-flagged
        // cars instead.
        mCarSelectAdapter = new CarSelectAdapter(list, defaultCarPosition);
        rl.setAdapter(mCarSelectAdapter);


    }

    @Override
    public View getView() {
        // Inflated with no parent, so the root's layout params come from the popup container.
        View root = View.inflate(getContext(), R.layout.pop_car_select, null);

        rl = (RecyclerView) root.findViewById(R.id.pop_car_select_rl);
        iv1 = (ImageView) root.findViewById(R.id.colse_iv);

        root.findViewById(R.id.share_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }


}
