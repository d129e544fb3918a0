/*
 * Shows incoming push messages as a banner floating at the top of the screen. The service
 * registers with EventBus on creation. A message tagged "e-FxService" either builds and adds the
 * banner window or, if one is already showing, replaces its title and text. The banner closes
 * after five seconds, on a tap that also opens the message target, or on an upward swipe that only
 * dismisses it. A timer polling every 100 ms hides the banner while the app is in the background
 * and shows it again when the app returns.
 */
package com.dormelia.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.AppUtils;

import com.idroid.R;
import com.dormelia.entity.JReceiverPojo;
import com.dormelia.module.info.activity.SystemMessageListActivity;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FxService extends Service {

    private static final String TAG = "FxService";

    Context mContext;
    LinearLayout mFloatLayout;
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;

    CountDownTimer countDownTimer;

    RelativeLayout mRelativeLayout;

    TextView mInternalTitle;
    TextView mInternalContent;

    private float mdownPoint;

    private float mmovePoint;

    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatView() {

        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window underneath while the banner is
        // shown.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.TOP;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.windowAnimations = R.style.pop_alert_anim;

        mFloatLayout = (LinearLayout) LayoutInflater.from(getApplication()).inflate(com.dormelia.service.R.layout.internal_message_popup, null);

        mInternalTitle = (TextView) mFloatLayout.findViewById(com.dormelia.service.R.id.internal_title);
        mInternalContent = (TextView) mFloatLayout.findViewById(com.dormelia.service.R.id.internal_content);
        mRelativeLayout = (RelativeLayout) mFloatLayout.findViewById(com.dormelia.service.R.id.internal_layout);

        // Relies on mJReceiverPojo being set first, which onGetSysMsg does before calling here.
        mInternalTitle.setText(mJReceiverPojo.getTitle());
        mInternalContent.setText(mJReceiverPojo.getAlert());

        //显示悬浮窗
        mWindowManager.addView(mFloatLayout, wmParams);
        // Touch handling and the countdown start only when the view is created; a later message
        // that updates an existing banner keeps the original five-second deadline.
        clickOnTarch();

        autoClosePop();

    }

    JReceiverPojo mJReceiverPojo;

    @Subscriber(tag = "e-FxService")
    private void onGetSysMsg(JReceiverPojo pojo) {
        this.mJReceiverPojo = pojo;

        // System tray notifications are cleared only when the app is not in the foreground.
        if (!AppUtils.isApplicationInCurrent(this)) {
            JPushInterface.clearAllNotifications(this);
        }

        // removePop nulls mFloatLayout, so the first message after a dismissal builds a fresh
        // view.
        if (mFloatLayout == null) {
            createFloatView();
        } else {
            mInternalTitle.setText(mJReceiverPojo.getTitle());
            mInternalContent.setText(mJReceiverPojo.getAlert());
        }

    }

    public void clickOnTarch() {
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean result = true;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mdownPoint = event.getY();
                        mmovePoint = mdownPoint;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mmovePoint = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Measures upward travel from down to up: down at y=400 and up at y=380
                        // gives 20, under 130, so it counts as a tap and navigates; up at y=250
                        // gives 150 and only dismisses. Downward movement gives a negative value
                        // and also counts as a tap.
                        if (mdownPoint - mmovePoint < 130) {
                            // A non-empty toAction routes to that target; otherwise the system
                            // message list opens, with FLAG_ACTIVITY_NEW_TASK because the start
                            // comes from a service context.
                            if (mJReceiverPojo != null && !TextUtils.isEmpty(mJReceiverPojo.getToAction())) {
                                KuServiceJumpUtil.startActivity(getApplicationContext(), mJReceiverPojo.getToAction());
                            } else {
                                //默认进入系统信息列表
                                Intent it = new Intent(FxService.this.getApplicationContext(), SystemMessageListActivity.class);
                                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                FxService.this.getApplicationContext().startActivity(it);
                            }
                            removePop();

                        } else if (mdownPoint - mmovePoint >= 130) {
                            removePop();
                        }
                        break;
                    default:
                        // Other actions return false; down, move and up are consumed.
                        result = false;
                }
                return result;
            }
        });
    }

    public void removePop() {
        // The null checks plus nulling the fields make repeated calls do nothing once the banner
        // is gone; it is reached from the swipe, the tap, the countdown and onDestroy.
        if (mWindowManager != null && mFloatLayout != null) {
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    private void autoClosePop() {
        // onFinish fires once after 5000 ms; the one-second ticks are ignored.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                removePop();
            }
        };

        countDownTimer.start();
        // The timer is created once and keeps running across banners until onDestroy cancels it,
        // firing at once and then every 100 ms.
        if (timer == null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(new RefreshTask(), 0, 100);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removePop();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            // 应用在前台时显示悬浮窗，否则隐藏
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mFloatLayout != null) {

                        if (AppUtils.isApplicationInCurrent(mContext)) {
                            mFloatLayout.setVisibility(View.VISIBLE);
                        } else {
                            mFloatLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });

        }

    }
}
