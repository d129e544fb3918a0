/*
 * Makes the pair entry on the home page open the pair list. A user who is not logged in is sent to
 * the login screen instead, with the pair list's class name in the "target_activity" extra. The
 * login check runs on each click, so a login made after construction is seen.
 */
package com.dormelia.home.module;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dormelia.app.AccountMgr;
import com.dormelia.module.service.PairListActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;

public class HomePairModule {
    public HomePairModule(Context ctx, View vItem) {
        mContext = ctx;
        mRootView = vItem;
        initView();
    }

    private Context mContext;
    private View mRootView, mVParent;

    private void initView() {
        mVParent = mRootView.findViewById(R.id.ll_pair);
        initListener();
    }

    private void initListener() {
        mVParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login state is read at click time, not cached in this object.
                if (!AccountMgr.isLogin(mContext))
                    mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra("target_activity", PairListActivity.class.getName()));
                else
                    mContext.startActivity(new Intent(mContext, PairListActivity.class));
            }
        });
    }
}
