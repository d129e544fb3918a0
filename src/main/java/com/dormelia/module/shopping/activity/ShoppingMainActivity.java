package com.dormelia.module.shopping.activity;

import android.os.Bundle;

import com.dormelia.activity.BasicActivity;
import com.dormelia.module.shopping.frgm.ShoppingMainFrgm;
import com.dormelia.service.R;

/**
 * Hosts the shopping home (ShoppingMainFrgm), the home menu's 配件; the page's back button closes it.
 */
public class ShoppingMainActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_shopping_main, new ShoppingMainFrgm()).commit();
        }
    }
}
