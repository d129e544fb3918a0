/*
 * Logs a member in by posting an encoded credential to the login endpoint. On success it stores
 * the returned role and id, caches the credential as the HTTP signature, posts a login event and
 * opens the main screen. The three-argument form packs name and password as Base64 of
 * "name:password". The two-argument form unpacks that string, replaces the password with the
 * EncryptUtil.encryptLoginPass output, and re-encodes name and encrypted password joined with no
 * separator.
 */
package com.dormelia.module.user.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.idroid.utils.EncryptUtil;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ResultLogin;
import com.dormelia.uiti.Base64;
import com.dormelia.utils.jumpAci.KuServiceJumpUtil;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class LoginUtil {
    private static final String TAG = "LOGINUTIL";

    public static void goLogin(final Context context, String uName, String uPwd) {
        String auz = new String(Base64.encode((uName + ":" + uPwd).getBytes())); // the form goLogin(context, loginInfo) splits
        goLogin(context, auz);
    }

    public static void goLogin(final Context context, String loginInfo) {
        String info = new String(Base64.decode(loginInfo));
        // The first colon splits the pair, so "bob:a:b" gives name "bob" and password "a:b". With
        // no colon, i is -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
        int i = info.indexOf(":");
        String uPwd = info.substring(i + 1, info.length());
        String uName = info.substring(0, i);
        uPwd = EncryptUtil.encryptLoginPass(uPwd);
        // replaceAll strips the line breaks the Base64 encoder may insert, so the value can be
        // sent as a single-line parameter.
        final String auz = new String(Base64.encode((uName + "" + uPwd).getBytes()))
                .replaceAll("\n", "").replaceAll("\n", "");

        Params params = new Params();
        params.add("", auz);
        OkHttp.post(UrlPool.ME_MAIN_LOGIN, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                ResultLogin pojo = JSON.parseObject(data, ResultLogin.class);
                AccountMgr.putMemberRole(context, pojo.getMemberRole());
                AccountMgr.putString(context, "uid", pojo.getMemberId());
                AccountMgr.putAuz(context, auz);
                AccountMgr.loginSuccess(context);
                // SIG is static, so the new credential is shared process-wide.
                OkHttp.SIG = auz;
                EventBus.getDefault().post(true, "e-userlogin");
                KuServiceJumpUtil.jumpActivity(context, "com.dormelia.home.MainActivity", null);
            }

            // Failures store nothing and post no event.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        }, TAG);
    }
}
