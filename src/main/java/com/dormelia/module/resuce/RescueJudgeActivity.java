/*
 * Shows a fixed example picture about accident liability in a WebView, under a title bar whose
 * back arrow closes the screen. The picture is a bundled asset wrapped in an img tag and passed
 * through KuUtils. It is then loaded as HTML text rather than opened by URL.
 */
package com.dormelia.module.resuce;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

/**
 * Description: 责任判定 (事故拍照页右上角进入), 示例图说明常见事故的责任划分
 */
public class RescueJudgeActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_judge);
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("责任判定");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = ButterKnife.findById(this, R.id.web);
        String data = KuUtils.fromHtmlString2Data("<img src=file:///android_asset/image_fault_judge.jpg  />");
        // The about:blank base URL gives the inline HTML a page origin, and the null history URL
        // records no entry for it.
        web.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8", null);
    }
}
