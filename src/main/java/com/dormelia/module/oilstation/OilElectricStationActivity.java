/*
 * Hosts a station list and a map view as two fragments in one container and switches between them.
 * swichFrgm adds both fragments, and their order in mFragments makes index 0 the list and index 1
 * the map. swicthFragment shows the fragment at a given index and hides the other. Events tagged
 * "e-oilstation" carry that index through getFrgmInfo, and the back key returns from the map to
 * the list instead of leaving.
 */
package com.dormelia.module.oilstation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.event.StationEvent;
import com.dormelia.module.oilstation.frgm.OilElectricStationListFragment;
import com.dormelia.module.oilstation.frgm.OilElectricStationMapViewFragment;
import com.dormelia.service.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 加油站主页
 */
public class OilElectricStationActivity extends BasicActivity {

    private OilElectricStationListFragment listFragment;
    private OilElectricStationMapViewFragment viewFragment;
    /**
     * Order matters: a fragment's index here is the state value that swicthFragment receives.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentManager fragmentManager = null;
    private FragmentTransaction transaction = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_electric_station);
        MobclickAgent.onEvent(mBaseContext, "funnel_Gasstation_Btn");
        ButterKnife.bind(this);
        // Runs before openEventBus, so fragmentManager and mFragments are already set when a
        // tagged event reaches getFrgmInfo.
        swichFrgm();
        openEventBus();
    }

    @Subscriber(tag = "e-oilstation")
    public void getFrgmInfo(StationEvent event) {
        swicthFragment(event.getState());
    }

    private void swichFrgm() {
        listFragment = new OilElectricStationListFragment();
        viewFragment = new OilElectricStationMapViewFragment();

        mFragments.add(listFragment);
        mFragments.add(viewFragment);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.service_list_container, listFragment);
        transaction.add(R.id.service_list_container, viewFragment);
        transaction.show(listFragment).hide(viewFragment);
        transaction.commitAllowingStateLoss();
        // A second transaction that repeats the visibility just committed, this time with the open
        // transition, so the list stays shown.
        swicthFragment(0);
    }

    /**
     * Example: what = 1 hides index 0 and shows index 1, while a value outside 0..1 hides both
     * fragments.
     */
    private void swicthFragment(int what) {
        transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        for (int i = 0; i < mFragments.size(); i++) {
            if (what == i) {
                transaction.show(mFragments.get(what));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // While the map fragment is visible, back asks it to return to the list through backToList
        // instead of finishing the activity.
        if (viewFragment != null && viewFragment.isVisible()) {
            viewFragment.backToList();
        } else {
            super.onBackPressed();
        }
    }

}
