/*
 * Lists the user's saved fuel cards, taken from the "data" extra, in a vertical RecyclerView whose
 * adapter shares the same list. The bottom button opens AddOilCard. When a card is saved there,
 * the event bus delivers it here, where it is inserted at the top and the adapter is refreshed.
 * Tapping an item closes this screen.
 */
package com.dormelia.module.oilcard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ScreenUtils;

import com.idroid.utils.NoDoubleClickListener;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.oilcard.adapter.OilCardFilesAdapter;
import com.dormelia.module.oilcard.bean.OilCardDean;
import com.dormelia.service.R;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class OilCardFiles extends BasicActivity {

    @Bind(R.id.fuelcard_list)
    RecyclerView mFuelcardList;
    @Bind(R.id.button)
    Button mButton;
    private Context mContext;
    private OilCardFilesAdapter mAdapter;
    OilCardDean mOilCardData;
    private ArrayList<OilCardDean.OilCardItemsBean> mOilCardItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_fuelcard_files);
        ButterKnife.bind(this);
        openEventBus();
        mContext = this;
        // The intent extra must hold an ArrayList of card items; this same list is handed to the
        // adapter and later modified.
        mOilCardItems = (ArrayList<OilCardDean.OilCardItemsBean>) getIntent().getSerializableExtra("data");
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Pads the button by a third of the screen width on each side, for example 360 px left and
        // right on a 1080 px screen.
        mButton.setPadding(screenWidth / 3, 0, screenWidth / 3, 0);
        initTitle();
        initView();
    }

    /**
     * Runs for each bean posted by AddOilCard with this tag; it adds the bean at index 0 and
     * passes the whole list to the adapter. It relies on mAdapter having been set in initView.
     */
    @Subscriber(tag = "select_oil_card_files")
    public void deleteOilCard(OilCardDean.OilCardItemsBean bean){
        mOilCardItems.add(0,bean);
        mAdapter.addData(mOilCardItems);
    }

    private void initView() {
        mFuelcardList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter field is assigned inside this call, before the item click listener is
        // attached.
        mFuelcardList.setAdapter(mAdapter = new OilCardFilesAdapter(mOilCardItems, mContext));
        mAdapter.setOnItemClickLister(new OilCardFilesAdapter.OnItemClickLister() {
            @Override
            public void setOnHolderClickLister() {
                finish();
            }
        });
        mButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(OilCardFiles.this, AddOilCard.class));
            }
        });
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineLeft(R.drawable.ic_direction_left, new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        titleHolder.defineTitle("油卡档案");
    }
}
