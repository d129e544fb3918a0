/*
 * Fragment that hosts two child fragments, a specification view and a details view, in the
 * shopping_photo_fragment container and switches between them with two buttons. setArguments
 * creates both children, gives each the same Bundle, shows the details child and registers this
 * fragment as the buttons' click listener. onClick then replaces the container's content with the
 * chosen child and moves the highlight colour between the two marker views. onClick relies on the
 * children created in setArguments.
 */
package com.dormelia.module.shopping.frgm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.fragment.shopping.ShoppingPhotosPecificationFragment;
import com.dormelia.fragment.shopping.ShoppingPhtotDeatilseFragment;
import com.dormelia.service.R;

public class GoodsDetailsFrgm extends Fragment implements View.OnClickListener {

    @Bind(R.id.btn1) Button mBtn1;
    @Bind(R.id.btn2) Button mBtn2;

    @Bind(R.id.photo_dome_view1) View photo_dome_view1;
    @Bind(R.id.photo_dome_view2) View photo_dome_view2;

    /**
     * Both children are created anew on each setArguments call; onClick only switches between
     * these two instances.
     */
    private ShoppingPhotosPecificationFragment mPecificationFrgm ;
    private ShoppingPhtotDeatilseFragment mDeatilseFragment ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.activity_shopping_photo, container, false);
        ButterKnife.bind(this, mRootView);
        mBtn1.setClickable(false);
        mBtn1.setClickable(true);
        return mRootView;
    }

    @Override
    public void setArguments(Bundle args) {
        mPecificationFrgm =  new ShoppingPhotosPecificationFragment();
        mDeatilseFragment =  new ShoppingPhtotDeatilseFragment();

        mPecificationFrgm.setArguments(args);
        mDeatilseFragment.setArguments(args);

        if(!mPecificationFrgm.isAdded()){
            // commitAllowingStateLoss lets the replace go through even after the fragment's state
            // has been saved, where a plain commit would throw.
            getChildFragmentManager().beginTransaction().replace(R.id.shopping_photo_fragment, mDeatilseFragment).commitAllowingStateLoss();
        }

        // The listeners use the button fields, which ButterKnife sets in onCreateView.
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn1 :
                photo_dome_view1.setBackgroundResource(com.idroid.R.color.main);
                photo_dome_view2.setBackgroundResource(com.idroid.R.color.Splitline);
                // The isAdded check skips the transaction when the chosen child is already shown,
                // so repeated taps on the same button only recolour the markers.
                if(!mPecificationFrgm.isAdded()){
                    getChildFragmentManager().beginTransaction().replace(R.id.shopping_photo_fragment,mPecificationFrgm).commit();
                }
                break;

            case R.id.btn2 :
                photo_dome_view1.setBackgroundResource(com.idroid.R.color.Splitline);
                photo_dome_view2.setBackgroundResource(com.idroid.R.color.main);
                if(!mDeatilseFragment.isAdded()){
                    getChildFragmentManager().beginTransaction().replace(R.id.shopping_photo_fragment,mDeatilseFragment).commit();
                }
                break;
        }
    }
}
