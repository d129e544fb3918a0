/*
 * Shows the shopping event layout, whose one bound button opens MainActivity.
 */
package com.dormelia.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelia.activity.BasicActivity;
import com.dormelia.home.MainActivity;
import com.dormelia.service.R;

public class ShoppingEventActivity extends BasicActivity
{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_event);
		ButterKnife.bind(this);
    }

	@OnClick(R.id.shopping_event_top_next)
	public void eventTopNextClk(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

}
