/*
 * Shows a map-app chooser popup that reports the chosen map through MapListener. getView inflates
 * the layout, finds the close icon, the two map rows and two outer layouts with
 * ButterKnife.findById, and wires their clicks. The close icon and the outer layouts dismiss the
 * popup. The map rows only call their listener method and leave it showing.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

public class SelectMapPopup extends BasicPopup{

    private ImageView mDeleteBtn;//删除
    private RelativeLayout mGaoDeMap;//高德地图
    private RelativeLayout mBaiDuMap;//百度地图
    private LinearLayout mOutsideLayout1;//外部监听
    private LinearLayout mOutsideLayout2;//外部监听
    private MapListener listener;


    /**
     * The listener is stored after super(context), but the click handlers read this field when
     * tapped, not when getView builds them.
     */
    public SelectMapPopup(Context context, MapListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.service_mapview_choose, null);
        mDeleteBtn = (ImageView) ButterKnife.findById(view,R.id.mapview_choose_delete);
        mGaoDeMap = (RelativeLayout) ButterKnife.findById(view,R.id.mapview_choose_map_gaode_rela);
        mBaiDuMap = (RelativeLayout) ButterKnife.findById(view,R.id.mapview_choose_map_baidu_rela);
        mOutsideLayout1 = (LinearLayout) ButterKnife.findById(view,R.id.center_orderpart_paymemberid_Lin1);
        mOutsideLayout2 = (LinearLayout) ButterKnife.findById(view,R.id.center_orderpart_paymemberid_Lin2);

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //高德地图
        mGaoDeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the close icon and outer layouts, no dismiss follows, so the popup stays
                // up after a map is picked.
                listener.toGaodeMap();
            }
        });
        //百度地图
        mBaiDuMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toBaiduMap();
            }
        });
        //添加外部点击监听
        mOutsideLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mOutsideLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Callbacks for the two map rows, called on the UI thread from the row's click with no
     * arguments.
     */
    public interface MapListener{
        public void toGaodeMap();
        public void toBaiduMap();
    }
}
