/*
 * A two-step picker for a plate prefix. A grid of provinces comes first, and tapping one slides in
 * a grid of that province's cities from the right. Tapping a city returns that city item as the
 * "chepai" extra with result code 101 and closes the screen. The data comes from ChepaiMgr, and if
 * it is null the screen shows a toast and closes. Tapping the mask, or a view wired to nullCLk,
 * hides the city panel and shows the province grid again.
 */
package com.dormelia.module.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.entity.ChepaiPojo;
import com.dormelia.service.R;
import com.dormelia.utils.dataMgr.ChepaiMgr;

import java.io.Serializable;
import java.util.List;

public class ChepaiSelectActivity extends BasicActivity {

    private View mCityLayout;
    private View mVMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chepaisel_main);

        // A null list means the data could not be loaded. The explicit return matters because
        // finish() does not stop onCreate from running the view setup below.
        final List<ChepaiPojo> list = ChepaiMgr.getData(getApplicationContext());
        if (list == null) {
            Toaster.show(this, "数据错误，请安装最新版本.");
            finish();
            return;
        }
        initTitle();

        mCityLayout = findViewById(R.id.city_layout);
        mVMask = findViewById(R.id.v_mask);
        // The city panel stays hidden until a province is tapped.
        mCityLayout.setVisibility(View.GONE);

        mVMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCityLayout.setVisibility(View.GONE);
            }
        });

        final List<ChepaiPojo> provinceList = list;
        GridView provinceGw = (GridView) findViewById(R.id.province_gw);
        provinceGw.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = new TextView(parent.getContext());
                textView.setText(provinceList.get(position).getProvinceName());
                // Each cell fills its column and is a fixed 100 pixels tall, since AbsListView
                // height params are in pixels.
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                return textView;
            }

            @Override
            public long getItemId(int position) {
                // All ids are 0, and the click listeners use the position instead.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return provinceList.get(position);
            }

            @Override
            public int getCount() {
                return provinceList.size();
            }
        });

        final GridView cityGw = (GridView) findViewById(R.id.city_gw);
        provinceGw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list and provinceList are the same object, so the position indexes the same
                // province the grid shows.
                final ChepaiPojo chepai = list.get(position);
                final List<ChepaiPojo.ItemsBean> items = chepai.getItems();

                mCityLayout.setVisibility(View.VISIBLE);
                // The panel's x is set to the parent's width, placing it just off the right edge,
                // then animated to 0 over 300 ms. Every province tap replays the slide from
                // off-screen.
                mCityLayout.setX(((View) mCityLayout.getParent()).getWidth());
                mCityLayout.animate().x(0).setDuration(300);

                // A new adapter is created on each province tap so it captures that province's
                // items, and the city click listener below is replaced too so it reads the same
                // items.
                cityGw.setAdapter(new BaseAdapter() {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ChepaiPojo.ItemsBean item = items.get(position);
                        TextView textView = new TextView(parent.getContext());
                        textView.setText(item.getCityName() + "(" + item.getNo() + ")");
                        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
                        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        return textView;
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public Object getItem(int position) {
                        // No item is exposed here; the click listener reads items directly by
                        // position.
                        return null;
                    }

                    @Override
                    public int getCount() {
                        return items.size();
                    }
                });

                cityGw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent it = new Intent();
                        Bundle bun = new Bundle();
                        // The cast throws ClassCastException unless ItemsBean implements
                        // Serializable.
                        bun.putSerializable("chepai", (Serializable) items.get(position));
                        it.putExtras(bun);
                        // Code 101 is the same result code MyCarActivity uses when returning a
                        // car.
                        setResult(101, it);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Public and takes a View, matching the shape of an XML onClick handler. It does the same as
     * tapping the mask.
     */
    public void nullCLk(View v) {
        mCityLayout.setVisibility(View.GONE);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("选择车牌号");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
