/*
 * Builds the shopping home screen as a fragment: it inflates the shopping layout, keeps the scroll
 * view and host activity, and wires the title bar. The mall, search and cart taps each log an
 * analytics event and then leave the screen. Mall opens DormeliaMallActivity with category 0,
 * search opens SearchActivity, and cart hands an action string to the user interceptor. The back
 * button finishes the host activity. Each resume nudges the content scroll by one pixel shortly
 * afterwards.
 */
package com.dormelia.module.shopping.frgm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.interceptor.UserInterceptor;
import com.dormelia.activity.PageFragment;
import com.dormelia.activity.search.SearchActivity;
import com.dormelia.module.mall.DormeliaMallActivity;
import com.dormelia.service.R;
import com.dormelia.utils.UserInterceptorImpl;
import com.umeng.analytics.MobclickAgent;

public class ShoppingMainFrgm extends PageFragment {

    /**
     * Set in onCreateView and null until then, which is why onResume checks it before posting.
     */
    private ScrollView mContentScroll;
    /**
     * Host activity captured at view creation; the click listeners use it for analytics and
     * intents, so it must be set before any tap can happen.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shopping_main, container, false);
        mContentScroll = (ScrollView) root.findViewById(R.id.scrollview);
        mContext = getActivity();
        initTitle(root);

        // Logged once per view creation rather than on each resume, so a recreated view logs it
        // again.
        MobclickAgent.onEvent(mBaseContext, "funnel_Parts_Btn");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a runnable that scrolls down by one pixel 100 ms later; if no view has been
        // created, the step is skipped.
        if (mContentScroll != null) {
            mContentScroll.postDelayed(new Runnable() {
                public void run() {
                    mContentScroll.scrollBy(0, 1);
                }
            }, 100);
        }
    }

    private void initTitle(final View root) {
        ImageView leftImageView = (ImageView) ButterKnife.findById(root, R.id.leftImageView);
        ImageView rightImageView = (ImageView) ButterKnife.findById(root, R.id.rightImageView);
        TextView centertext = (TextView) ButterKnife.findById(root,R.id.detailse_editText);
        LinearLayout searchLayout = (LinearLayout) ButterKnife.findById(root,R.id.detailse_searchLayout);
        ImageView rightImageView2 = (ImageView) ButterKnife.findById(root, R.id.rightImageView2);
        rightImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "funnel_commodity_shoptype");
                Intent intent = new Intent(mContext, DormeliaMallActivity.class);
                Bundle bundle = new Bundle();
                // The key is plain "category" with value 0; DormeliaMallActivity must read the same
                // lower-case key.
                bundle.putInt("category".toLowerCase(), 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The search hint is set here in code, replacing any text the layout gives that view.
        centertext.setText("请输入店铺名、商品名");
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "funnel_commodity_search");
                startActivity(new Intent(mContext, SearchActivity.class));
            }
        });

        leftImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes the host activity, which closes this fragment together with everything
                // else in that activity.
                getActivity().finish();
            }
        });


        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "funnel_commodity_shopcar");
                // A new interceptor is made on each tap, and the cart screen is named only by this
                // action string.
                UserInterceptor interceptor = new UserInterceptorImpl();
                interceptor.jumpToActivity(mContext, "dormelia.action.to.ShoppingTrolley");
            }
        });
    }
}
