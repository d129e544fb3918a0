/*
 * Shows a warning-light image in a WebView and lets the user switch between a red and a yellow
 * version with two tab labels. onCreate binds the views, loads the red image and builds the title
 * bar. Click restyles both tabs and reloads the page through setWeb, while onTouch and onDestroy
 * handle the web view's touch events and teardown.
 */
package com.dormelia.module.resuce;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.idroid.utils.VerUtils;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

public class RescueWarnActivity extends BasicActivity {
    @Bind(R.id.red)
    TextView mRed;
    @Bind(R.id.yellow)
    TextView mYellow;
    @Bind(R.id.web)
    WebView mWeb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_warn);
        // Binding must come before setWeb, which reads mWeb.
        ButterKnife.bind(this);
       setWeb("file:///android_asset/image_red.jpg");
        initTitle();
    }

    /**
     * Wraps the asset URL in an img tag so the page holds that single image; Click passes a
     * different path to swap the picture without leaving the activity.
     */
    private void setWeb(String url){
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适配屏幕
        webSettings.setLoadWithOverviewMode(true);
       String data= KuUtils.fromHtmlString2Data("<img src="+url+"  />");
        mWeb.loadDataWithBaseURL("about:blank", data , "text/html", "utf-8", null);
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("故障指示灯");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    @OnClick({R.id.red,R.id.yellow})
    void Click(View v){
        // Tapping yellow, for example, gives it the main colour and the underline background,
        // turns red back to plain text on white, and loads image_yellow.jpg; any other id matches
        // no case and changes nothing.
        switch (v.getId()){
            case R.id.red:
                mRed.setTextColor(getResources().getColor(R.color.color_main));
                VerUtils.setBackgroundOfVersion(mRed,getResources().getDrawable(R.drawable.bg_title_redline));
                mYellow.setTextColor(getResources().getColor(R.color.textcolor_main));
                mYellow.setBackgroundColor(Color.WHITE);
                setWeb("file:///android_asset/image_red.jpg");
                break;
            case R.id.yellow:
                mYellow.setTextColor(getResources().getColor(R.color.color_main));
                VerUtils.setBackgroundOfVersion(mYellow,getResources().getDrawable(R.drawable.bg_title_redline));
                mRed.setTextColor(getResources().getColor(R.color.textcolor_main));
                mRed.setBackgroundColor(Color.WHITE);
                setWeb("file:///android_asset/image_yellow.jpg");
                break;
        }
    }
    @OnTouch(R.id.web)
    public boolean onTouch(View v, MotionEvent ev){
        boolean flag = false;
        // Only ACTION_UP returns true, which consumes that event so the WebView's own handling
        // never sees the finger lift; down and move events return false and reach it.
        switch(ev.getAction()){
            case MotionEvent.ACTION_UP:
                flag = true;
                break;
        }
        return flag;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWeb is null before bind and after the binder's unbind, hence the check before releasing
        // the view.
        if(mWeb!=null){
            mWeb.removeAllViews();
            mWeb.destroy();
        }

    }
}
