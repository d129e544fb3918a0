/*
 * Sends a member id to the VIP confirmation endpoint and, on success, opens the screen described
 * by the response's "toAction" field. Every outcome is announced on the EventBus tag
 * "VALID_WASH_FINISH": true on success, false on failure. A loading dialog and a view are set
 * through setDialog and setView and kept only as weak references. The context, dialog and view all
 * live in static fields, so every caller of getInstance shares them.
 */
package com.dormelia.vipcard;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.RouteManager;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.app.UrlPool;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.lang.ref.WeakReference;

import org.simple.eventbus.EventBus;

public class ValidWashUtil {
    static ValidWashUtil instance;
    static Context mContext;
    static WeakReference<LoadDialog> mDialog;
    static WeakReference<View> mView;

    /**
     * Lazily creates the single instance under the class lock. The context passed on the first
     * call is the one kept; contexts passed on later calls are ignored.
     */
    public static synchronized ValidWashUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ValidWashUtil(context);
        }
        return instance;
    }

    ValidWashUtil(Context context) {
        mContext = context;
    }

    public static void setDialog(LoadDialog dialog) {
        mDialog = new WeakReference<>(dialog);
    }

    public static void setView(View view) {
        mView = new WeakReference<>(view);
    }

    public void validWash(String memberId) {
        // The UI is locked only after setDialog has been called, and setView is expected to have
        // been called too. The dialog is shown and made non-cancelable, and the view is disabled
        // until a response arrives.
        if (mDialog != null) {
            mDialog.get().show();
            mDialog.get().setCancelable(false);
            mView.get().setEnabled(false);
        }
        Params params = new Params();
        params.add("MemberId", memberId);
        params.add("Token", "");
        OkHttp.post(UrlPool.GET_VIP_CONFRIM, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                JSONObject json = JSON.parseObject(data);
                // "toAction" holds a route string that RouteManager turns into the next activity
                // to start.
                String routeJson = json.getString("toAction");
                RouteManager.startActivity(mContext, routeJson);
                // On success only the dialog is dismissed; the view passed to setView is not
                // re-enabled here.
                if (mDialog != null) {
                    LoadDialog dialog = mDialog.get();
                    if (dialog != null) dialog.dismiss();

                }
                EventBus.getDefault().post(true, "VALID_WASH_FINISH");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                // On failure both the dialog and the view are restored, so the user can try again.
                if (mDialog != null) {
                    LoadDialog dialog = mDialog.get();
                    if (dialog != null) dialog.dismiss();
                    View view = mView.get();
                    if (view != null) view.setEnabled(true);
                }
                EventBus.getDefault().post(false, "VALID_WASH_FINISH");
            }
        });

    }

}
