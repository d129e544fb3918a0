/*
 * Shows one image, loaded by Glide from the "path" intent extra, under a title bar with back and
 * delete buttons. Delete posts the "pos" extra on the default EventBus under the tag "ImageDel"
 * and closes the screen; nothing is removed here.
 */
package com.dormelia.module.confirm.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;

/**
 * 图片编辑
 */
public class ImageEditActivity extends BasicActivity {
    @Bind(R.id.image_edit)
    ImageView img;

    private String path;
    private int mPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit);
        // Binding must come after setContentView and before the Glide call, which loads into img.
        ButterKnife.bind(this);
        initTitle();

        path = getIntent().getStringExtra("path");
        // Falls back to 1 when the extra is absent; this is the value the delete button posts.
        mPos = getIntent().getIntExtra("pos", 1);

        Glide.with(this).load(path).into(img);
    }

    private void initTitle() {
        TitleHolder mHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));

        mHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageEditActivity.this.finish();
            }
        });

        mHolder.defineRight(R.drawable.icon_shanchu_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted before finish so the event goes out even as the screen closes.
                EventBus.getDefault().post(mPos, "ImageDel");
                finish();
            }
        });
    }
}
