/*
 * Settings screen of the user center. onCreate sets the layout, binds views, calls openEventBus,
 * builds the title bar and prepares one logout confirmation dialog for later use. onResume
 * refreshes the logout button and version label each time the screen is shown. Each click handler
 * either opens another screen, starts an update check, or asks for confirmation before clearing
 * the cache or logging out. Logout clears the account, opens the login screen, posts a logged-out
 * event and closes this screen.
 */
package com.dormelia.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.idroid.utils.CacheTool.DataCleanManager;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.App;
import com.dormelia.app.TitleHolder;
import com.dormelia.module.upgrade.UpgradeMechanism;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.view.CustomDialog;
import com.lidroid.util.AppUtil;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class MyCenterSettingActivity extends BasicActivity {


    @Bind(R.id.checkUpdateTextView)
    TextView mTvVersion;

    @Bind(R.id.btn_logout)
    Button mBtnLogingOut;

    private CustomDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_setting);
        ButterKnife.bind(this);

        openEventBus();

        initHeadLayout();
        mTvVersion = (TextView) findViewById(R.id.checkUpdateTextView);
        // Built once and reused by every loginOut call. setCancelable(false) stops the back key
        // from dismissing it, so the user has to answer with one of its buttons.
        mDialog = new CustomDialog(mBaseContext, "是否退出登录");
        mDialog.setCancelable(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume, not only at creation, keeps the logout button in step with a
        // login or logout done on another screen.
        initView();
    }

    private void initView() {
        // With no logged-in account there is no session to end, so the logout button is hidden.
        if (!AccountMgr.isLogin(mBaseContext)) {
            mBtnLogingOut.setVisibility(View.GONE);
        } else {

            mBtnLogingOut.setVisibility(View.VISIBLE);
        }
        mTvVersion.setText("当前版本：V" + AppUtil.getInstance(mBaseContext).getVersionName());
    }

    private void initHeadLayout() {

        // The title bar's left arrow only finishes this activity.
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("设置");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //按钮点击事件
    @OnClick(R.id.tv_feedback)
    void onFeedBack() {
        //友盟统计
        MobclickAgent.onEvent(mBaseContext, "clk_feedback");
        // The analytics event is recorded before the feedback screen opens.
        startActivity(new Intent(mBaseContext, MyCenterMoreFeedBackActivity.class));
    }

    /**
     * 检查更新
     * @param v
     */
    @OnClick(R.id.rl_checkUpdateLayout)
    public void checkUpdateClick(View v) {

        // isFastDoubleClick adds a second guard on top of the binder's debounce, so quick repeated
        // taps start only one update check.
        if (!KuUtils.isFastDoubleClick()) {
            UpgradeMechanism.UpgradeData(mBaseContext,TAG,0);
        }
    }

    @OnClick(R.id.tv_agreeLayout)
    public void userAgreement(View v) {
        Intent intents = new Intent();
        intents.setClass(mBaseContext, MyCenterAgreeActivity.class);
        startActivity(intents);
    }
    /**
     * 清除所有缓存
     * @param v
     */
    @OnClick(R.id.remove_agree)
    public void clearCache(View v) {
        try {
            // The size is read before the dialog is built so the prompt can state it. If reading
            // the size or building the dialog throws, the stack trace is printed and no dialog
            // appears.
            String floderSize = DataCleanManager.getTotalCacheSize(mBaseContext);
            final CustomDialog dialog = new CustomDialog(mBaseContext, "缓存大小为" + floderSize + ",确认要清除缓存么？");
            dialog.setRightTxt("消除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache is cleared only when the confirm button is pressed. A new dialog
                    // is created on every tap.
                    DataCleanManager.clearAllCache(mBaseContext);
                    Toaster.show(mBaseContext, "清除成功");
                    dialog.dismiss();
                }
            }).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_call_me)
    public void callMe(View v) {
        Intent intent = new Intent();
        intent.setClass(mBaseContext, MyCenterContactServiceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_about)
    public void aboutUs(View v) {
        Intent intent = new Intent();
        intent.setClass(mBaseContext, MyCenterAboutActivity.class);
        startActivity(intent);
    }

    // 点击分享
    @OnClick(R.id.tv_share)
    public void clkShare(View v) {
        MobclickAgent.onEvent(mBaseContext, "clk_share");
        Intent intent = new Intent(mBaseContext, MyCeterMoreRecommendActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登录
     *
     * @param v
     */
    @OnClick(R.id.btn_logout)
    public void loginOut(View v) {

        // Reuses the dialog built in onCreate. Only the confirm button gets an action here.
        mDialog.setRightTxt("是", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fast repeated taps on the confirm button run the logout only once.
                if (!KuUtils.isFastDoubleClick()) {
                    // Order matters: the account is cleared and App.JUMP_TYPE is set before the
                    // login screen starts. The logged-out event is posted, and only then does
                    // finish close this screen, so pressing back on the login screen does not
                    // return here.
                    AccountMgr.logout(mBaseContext);
                    mDialog.dismiss();
                    App.JUMP_TYPE = "main";
                    MyCenterSettingActivity.this.startActivity(new Intent(mBaseContext, LoginActivity.class));

                    //发送通知，消息未登录
                    EventBus.getDefault().post(false, "e-userlogin");

                    finish();

                }
            }
        }).setLeftTxt("否", null).show();

    }

}
