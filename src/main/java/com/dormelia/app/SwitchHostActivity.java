/*
 * Settings screen for choosing the server the app talks to. It shows the current host. Each button
 * first logs the account out, then either stores a preset or typed host in the "host" preference
 * and refreshes UrlPool, or switches UrlPool's scheme between http and https. A missing or empty
 * stored host is shown as "api.example".
 */
package com.dormelia.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.service.R;

public class SwitchHostActivity extends BasicActivity {

    @Bind(R.id.et_host)
    EditText mEtHost;
    @Bind(R.id.tv_current_host)
    TextView mTvHost;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_host_activity);
        // Binding must come before initHeadLayout, which writes to mTvHost.
        ButterKnife.bind(this);
        initHeadLayout();
    }

    /**
     * 初始化头布局
     */
    private void initHeadLayout() {
        TitleHolder titleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("设置");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mTvHost.setText("当前地址：" + getHost());
    }

    @OnClick({
            R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_http,
            R.id.btn_6, R.id.btn_https
    })
    void btnClk(View view) {
        // Runs for every button, including the scheme switches, before anything else changes.
        AccountMgr.logout(mBaseContext);
        switch (view.getId()) {
            case R.id.btn_1:
                setHost("10.1.21.65:8000");
                break;
            case R.id.btn_2:
                setHost("10.1.21.65:8090");
                break;
            case R.id.btn_3:
                setHost("api1.example");
                break;
            case R.id.btn_4:
                setHost("api3.example");
                break;
            case R.id.btn_5:
                // The typed text is stored unchecked. If it is empty, getHost later reports the
                // "api.example" fallback, but this label shows the empty value.
                setHost(mEtHost.getText().toString());
                break;
            case R.id.btn_6:
                setHost("api.example");
                break;
            case R.id.btn_https:
                // Only the scheme changes. The stored host is untouched, and the label shows the
                // new scheme in front of getHost.
                UrlPool.switchHttp(mBaseContext, "https://");
                mTvHost.setText("当前地址 https://" + getHost());
                break;
            case R.id.btn_http:
                UrlPool.switchHttp(mBaseContext, "http://");
                mTvHost.setText("当前地址 http://" + getHost());
                break;
        }
    }

    /**
     * Writes the preference before asking UrlPool to refresh, then tells the user to restart the
     * app.
     */
    private void setHost(String host) {
        PrefUtil.putString(mBaseContext, "host", host);
        UrlPool.refreshHost(mBaseContext);
        Toaster.show(mBaseContext, "请重新启动应用");
        mTvHost.setText("当前地址：" + host);
    }

    private String getHost() {
        return TextUtils.isEmpty(PrefUtil.getString(mBaseContext, "host")) ? "api.example" : PrefUtil.getString(mBaseContext, "host");
    }

}
