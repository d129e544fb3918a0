/*
 * Starts the application. Setup runs only in the main process: scanner feedback, app directories,
 * screen height, activity tracking, location and the HTTP client context. A worker thread then
 * sets up push, the HTTP interceptor and cache, the image loader and local data. After that the
 * update channel is set, the server host is refreshed and launch ads are fetched. Resumed
 * activities are recorded as the current one, and on low memory the image memory cache is cleared.
 * Static counters and two public strings hold process-wide values.
 */
package com.dormelia.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.idroid.async.AsyncWorker;
import com.idroid.utils.CacheTool.CustomBitmapUtils;
import com.dormelia.entity.AdvertisingEnty;
import com.dormelia.uiti.KuPathUtil;
import com.dormelia.utils.ADMgr;
import com.dormelia.utils.ChannelUtil;
import com.dormelia.utils.LocalDataUtil;
import com.dormelia.utils.MyActivityManager;
import com.lidroid.util.AppUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.LongTimeAuzHttp;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.update.UmengUpdateAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cache;

public class App extends MultiDexApplication {
    /**
     * Compared with the running process name, so any other process of the app skips all setup in
     * onCreate.
     */
    public static final String APPCATION_NAME = "com.dormelia.service";
    /**
     * Preference key under which saveScreen stores the display height.
     */
    public static final String SCRREN_HEIGHT = "scrren_height";

    //点击了注册,找回密码，库盘宝上传资料的次数
    static int registernumber = 0;
    static int findpasswordnumber = 0;
    static int kpbnumber = 0;
    public static String CURRENT_CODE = "";
    public static String  JUMP_TYPE="";

    @Override
    public void onCreate() {
        super.onCreate();
        //判断是不是在主进程
        if(APPCATION_NAME.equals(getAppName())){
            //初始二维码声音震动
            ZXingLibrary.initDisplayOpinion(this);
            // 第一次，app启动的时候 创建工作空间
            KuPathUtil.getInstance().initAppDir(this);
            saveScreen();
            // 注册ActivityLifecycle 监听 记录当前 activity
            registerActivityManger();


            // 定位
            new LbsMgr().init(getApplicationContext());
            // 请求定位
            LbsMgr.reqLocation();
            // Set on the main thread before the worker below adds the interceptor and cache to the
            // same client.
            OkHttp.setContext(getApplicationContext());
            //进行初始化，涉及网络等操作最好放在线程中操作
            AsyncWorker.execute(new Runnable() {
                @Override
                public void run() {
                    //决定 jpush 的logs 是否记录，正式版本禁用.
                    JPushInterface.setDebugMode(false);
                    JPushInterface.init(getApplicationContext());
                    // Keeps at most five of the app's notifications in the tray.
                    JPushInterface.setLatestNotificationNumber(getApplicationContext(), 5);
                    // 初始化 okhttp 拦截器.
                    AppUtil appUtil = AppUtil.getInstance(getApplicationContext());
                    // The interceptor is built with the app's version name.
                    OkHttp.addInterceptor(new OkHttpInterceptor(appUtil.getVersionName()));
                    File f=new File(getExternalCacheDir(),"kuservice");
                    // 50<<20 is 52,428,800 bytes, a 50 MiB disk cache in the kuservice folder
                    // under the external cache directory.
                    Cache cache=new Cache(f,50<<20);
                    OkHttp.setCache(cache);
                    //Glide 使用 okhttp 加载图片
                    Glide.get(getApplicationContext()).register(GlideUrl.class, InputStream.class,
                            new OkHttpUrlLoader.Factory(LongTimeAuzHttp.longTimeOkHttpClient));
                    LocalDataUtil.initAll(getApplicationContext());

                }
            });

            // 友盟
            UmengUpdateAgent.setChannel(ChannelUtil.getAppChannelInfo(this));

            // Runs asynchronously; on failure nothing is saved. The endpoints follow the "host" setting first.
            UrlPool.refreshHost(getApplicationContext());
            requestAd();
        }
    }
    private void saveScreen(){
        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // Stores the default display's height in pixels.
        PreferencesUtils.putInt(getApplicationContext(), SCRREN_HEIGHT, wm.getDefaultDisplay().getHeight());
    }

    /**
     * The counters are plain statics without synchronisation and start at zero in each new
     * process.
     */
    public static int getRegisternumber() {
        return registernumber;
    }

    public static int getFindpasswordnumber() {
        return findpasswordnumber;
    }


    public static int getKpbnumber() {
        return kpbnumber;
    }

    public static void setRegisternumber(int registernumber) {
        App.registernumber = registernumber;
    }

    public static void setFindpasswordnumber(int findpasswordnumber) {
        App.findpasswordnumber = findpasswordnumber;
    }

    public static void setKpbnumber(int kpbnumber) {
        App.kpbnumber = kpbnumber;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        //内存不足的时候可以将图片缓存清除
        Glide.get(this).clearMemory();
    }


    /** 获取当前进程的应用程序名 */
    private String getAppName() {
        // Returns null when no running process matches this pid, and onCreate then skips setup
        // because the name comparison fails.
        String processName = null;
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    /** 注册ActivityLifecycle 监听 记录当前 activity */
    private void registerActivityManger(){
        // Only onActivityResumed does any work, so the recorded activity is always the last one
        // resumed.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }


    /**
     * 获取启动广告数据
     */
    private void requestAd() {
        // Asks for ads of type 2. A failure is ignored, so nothing new is saved.
        Params params = new Params();
        params.add("AdsTypes", 2);
        OkHttp.get(UrlPool.GET_AD_DATA, params, new DataJson_Cb(){
            @Override
            public void onSuccess(String data) {
                // The response is a JSON object whose list field holds the ad array.
                List<AdvertisingEnty> mAdList = JSON.parseArray(JSON.parseObject(data).getString("list"), AdvertisingEnty.class);
                saveAdvertising(mAdList);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        },null);
    }

    /**
     * Saves the whole list first. If the first ad has type 2 and a non-empty sub-list, it then
     * downloads that sub-list's first image into the user directory. Any exception is printed and
     * swallowed, such as a null list, an empty list at get(0) or a failed save.
     */
    public void saveAdvertising(List<AdvertisingEnty> mAdList) {
        try {
            ADMgr.saveADEnty(getApplicationContext(), mAdList);
            if (mAdList.get(0).getAdType() == 2 && !ListUtils.isEmpty(mAdList.get(0).getList())) {
                CustomBitmapUtils CButils = new CustomBitmapUtils();
                CButils.display(((AdvertisingEnty.Advertisinglist) mAdList.get(0).getList().get(0)).getImageSrc(), getApplicationContext(),
                        KuPathUtil.getInstance().getUserDir(getApplicationContext()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
