/*
 * Opens the page behind a home menu item, chosen by its action type. Type 1 routes directly with
 * the item's action, type 2 first asks the server for the route, and any other type shows the
 * driving-license popup. A server route whose page name contains ".SelectCarType" also shows that
 * popup instead of navigating.
 */
package com.dormelia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.idroid.bean.RouteBean;
import com.idroid.utils.RouteManager;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.dormelia.home.bean.HomeMenuModel;
import com.dormelia.view.popup.DrivingLicensePop;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;

public class RouteUtil {

    /**
     * 跳转页面
     *
     * @param ctx
     * @param bean 菜单选项
     */
    public static void startActivity(final Context ctx, HomeMenuModel.MenuModel bean) {

        if (bean.getActionType() == 1) {
            RouteManager.startActivity(ctx, bean.getToAction());
        } else if (bean.getActionType() == 2) {
            final LoadDialog dialog = new LoadDialog(ctx);
            // The non-cancelable loading dialog blocks input until the callback dismisses it on
            // success or failure.
            dialog.setCancelable(false);
            dialog.show();
            // The item's remoteUrl is appended to the API base after "/api/".
            String url = UrlPool.API + "/api/" + bean.getRemoteUrl();
            OkHttp.get(url, null, new DataJson_Cb() {

                @Override
                public void onSuccess(String data) {
                    dialog.dismiss();
                    RouteBean bean = JSON.parseObject(data, RouteBean.class);
                    if (bean.getPage().contains(".SelectCarType")) {
                        showDrivingPop(ctx);
                    } else {
                        RouteManager.startActivity(ctx, bean);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    dialog.dismiss();
                    Toaster.show(ctx, msg);
                }
            });
        } else {
            showDrivingPop(ctx);
        }

    }


    private static void showDrivingPop(Context ctx) {
        final DrivingLicensePop mPopDriving = new DrivingLicensePop(ctx);
        // ctx must be an Activity; any other Context fails this cast.
        final Activity activity = (Activity) ctx;
        Window window = activity.getWindow();
        View rootView = window.getDecorView().findViewById(android.R.id.content);
        mPopDriving.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        mPopDriving.showAsDropDown(rootView);
    }
}
