/*
 * Displays the user agreement: after binding views and setting up the title bar, it fills the text
 * view with a string that FileUtils.getString reads from the app's assets.
 */
package com.dormelia.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.uiti.FileUtils;

public class MyCenterAgreeActivity extends BasicActivity {
    @Bind(R.id.textView3) TextView textView ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_agree);
        ButterKnife.bind(this);
        initTitle();
      // Must come after ButterKnife.bind, which is what sets textView.
      textView.setText(FileUtils.getString(getAssets()));
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("用户协议");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
