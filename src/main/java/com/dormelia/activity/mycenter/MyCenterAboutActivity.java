/*
 * Shows a static about-us screen: onCreate sets the layout and initTitle fills the title bar,
 * whose left arrow finishes the activity.
 */
package com.dormelia.activity.mycenter;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

public class MyCenterAboutActivity extends BasicActivity {

    private void initTitle() {
        // Looked up by id because this activity never calls ButterKnife.bind. initTitle must
        // follow setContentView so the title bar exists.
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("关于我们");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_about);
        initTitle();
    }
}
