/*
 * Keeps the logged-in user's profile, login flag, auth token and role in shared preferences
 * through static helpers inherited from PreferencesUtils. loginSuccess and logout bracket a
 * session. Login sets the flag, then prepares app dirs, push and chat on a worker thread. Logout
 * clears the flag and user fields at once, then on a worker thread resets push, posts logout
 * events and drops car data. putAuz and removeUser write the token into OkHttp.SIG as well as the
 * preferences. Const holds the preference keys.
 */
package com.dormelia.app;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.StringUtils;

import com.idroid.async.AsyncWorker;
import com.dormelia.entity.UserInfo;
import com.dormelia.event.NullEvent;
import com.dormelia.module.info.chatview.ChatUtil;
import com.dormelia.uiti.KuPathUtil;
import com.dormelia.utils.CarMgr;
import com.squareup.okhttp.OkHttp;

import org.simple.eventbus.EventBus;

/**
 * 用户信息获取;
 */
public final class AccountMgr extends PreferencesUtils {
    /**登录成功的标记*/
    public static void loginSuccess(final Context context){
        // Runs on a worker thread. The login flag is set first, then the app dirs, then push is
        // resumed and its alias and tags set, then chat logs in.
        AsyncWorker.execute(new Runnable() {
            @Override
            public void run() {
                AccountMgr.resetLogin(context, true);
                KuPathUtil.getInstance().initAppDir(context);

                JPushInterface.resumePush(context.getApplicationContext());
                JPushSet.setAliasAndTags(context);
                ChatUtil.login(context);
            }
        });
    }

    /**
     * A non-empty stored member id forces the login flag to true before it is read, so a saved id
     * outranks an earlier resetLogin(false). With an empty or missing id, the stored flag is
     * returned as is.
     */
    public static boolean isLogin(Context context){
       String mid = getMemberId(context);
        if(!StringUtils.isEmpty(mid)){
            resetLogin(context, true);
        }

       return getBoolean(context, Const.IsLogin);
    }

    /**
     * Logging out also writes null to the member id, which stops isLogin from turning the flag
     * back on.
     */
    public static void resetLogin(Context context, boolean isLogin) {
        if (!isLogin) {
            putString(context, Const.USER_ID, null);
        }
        putBoolean(context, Const.IsLogin, isLogin);
    }

    /**
     * The preference clears run on the calling thread, so isLogin reads false at once. Push reset,
     * events and car cleanup follow on a worker thread.
     */
    public static void logout(final Context context){
        resetLogin(context, false);
        removeUser(context);
        // Clears the stored token and OkHttp.SIG together, repeating what removeUser has just
        // done.
        putAuz(context, "");

        AsyncWorker.execute(new Runnable() {
            @Override
            public void run() {
                JPushSet.reset(context);

                // Subscribers on the "e-logout" and "e-userlogin" tags are notified, the latter
                // with false.
                EventBus.getDefault().post(new NullEvent(), "e-logout");
                EventBus.getDefault().post(Boolean.valueOf(false), "e-userlogin");
                PreferencesUtils.putString(context, "selected_carid", null);
                CarMgr.deleteCarList(context);
                JPushInterface.clearAllNotifications(context.getApplicationContext());
            }
        });

    }

    /**
     * Falls back to the stored user name when no nickname is saved or the nickname is empty.
     */
    public static String getNickName(Context context){
        String nickname = PreferencesUtils.getString(context, Const.NICKNAME);
        if(TextUtils.isEmpty(nickname)){
            nickname = AccountMgr.getUName(context);
        }
        return nickname;
    }
    public static String getMobile(Context context) {
        return PreferencesUtils.getString(context,Const.MOBILE);
    }
    public static String getHeadPic(Context context){
        return getString(context,Const.HEADPIC);
    }


    /**
     * Writes the user name under both the login-name and user-name keys. The auth token and role
     * are left as they are.
     */
    public static void putUser(Context context, UserInfo us) {
        PreferencesUtils.putString(context, Const.LOGIN_NAME, us.getUname());
        PreferencesUtils.putString(context, Const.USERNAME, us.getUname());
        PreferencesUtils.putString(context, Const.BALANCE, us.getBalance());
        PreferencesUtils.putString(context, Const.USER_ID, us.getUserid());
        PreferencesUtils.putString(context, Const.NICKNAME, us.getNickname());
        PreferencesUtils.putString(context, Const.HEADPIC, us.getHeadpic());
        PreferencesUtils.putString(context, Const.MOBILE, us.getMobile());
        PreferencesUtils.putString(context, Const.READ_NAME, us.getRealName());
        PreferencesUtils.putInt(context, Const.CERTIFY_STATUS, us.getCertifyStatus());

    }

    /**
     * Blanks the profile strings, the token and OkHttp.SIG, and sets certify status to 0, driving
     * status to 1 and role to 0. The user name, login name and real name keys keep their values,
     * so getNickName can still fall back to the stored user name.
     */
    public static void removeUser(Context context) {
        PreferencesUtils.putString(context, Const.BALANCE, "");
        PreferencesUtils.putString(context, Const.USER_ID, "");
        PreferencesUtils.putString(context, Const.NICKNAME, "");
        PreferencesUtils.putString(context, Const.HEADPIC, "");
        PreferencesUtils.putString(context, Const.AUZ_JOIN, "");
        PreferencesUtils.putString(context, Const.MOBILE, "");

        PreferencesUtils.putInt(context, Const.CERTIFY_STATUS, 0);
        PreferencesUtils.putInt(context, Const.DRIVING_STATUS, 1);

        OkHttp.SIG = "";
        AccountMgr.putMemberRole(context, 0);
    }

    public static String getUName(Context context) {
        return PreferencesUtils.getString(context, Const.USERNAME);
    }

    public static void putMemberId(Context ctx, String memberId){
        putString(ctx, Const.USER_ID, memberId);
    }
    public static String getMemberId(Context context){
       return getString(context,Const.USER_ID);
    }


    public static String getRealName(Context context){
        return getString(context,Const.READ_NAME);
    }
    public static int getCertifyStatus(Context context){
        return getInt(context, Const.CERTIFY_STATUS);
    }
    public static void setCertifyStatus(Context ctx, int i){
        putInt(ctx, Const.CERTIFY_STATUS,i);
    }
    public static void setDrivingStatus(Context ctx, int status) {
        putInt(ctx, Const.DRIVING_STATUS, status);
    }
    /**
     * Only a stored value of 1 counts as true; a missing key reads as 0 and so gives false. After
     * removeUser this returns true.
     */
    public static boolean getDrivingStatus(Context ctx) {
        return getInt(ctx, Const.DRIVING_STATUS, 0) == 1;
    }
    public static int getDrivingStatus2(Context ctx) {
        return getInt(ctx, Const.DRIVING_STATUS, 0);
    }

    public static int getMemberRole(Context context) {
        return getInt(context, Const.MemberRole);
    }
    public static void putMemberRole(Context context, int role) {
         putInt(context, Const.MemberRole,role);
    }


    /**
     * Builds a fresh UserInfo from the same keys putUser writes, except the login name.
     */
    public static UserInfo getUser(Context context){
        String usName =getString(context,Const.USERNAME);
        String usBalance =getString(context,Const.BALANCE);
        String uid =getString(context,Const.USER_ID);
        String usNick =getString(context,Const.NICKNAME);
        String ushead =getString(context,Const.HEADPIC);
        String mobile =getString(context,Const.MOBILE);
        String realName =getString(context,Const.READ_NAME);
        int certifyStatus =getInt(context,Const.CERTIFY_STATUS);
        UserInfo us = new UserInfo(usName,usBalance,uid,usNick,ushead,mobile,realName,certifyStatus);
        return us;
    }

    //获取AuzJoin
    public static String getAuzStr(Context context) {
        return getString(context, Const.AUZ_JOIN);
    }

    /**
     * Updates the preference and the static OkHttp.SIG in one step, so requests follow the stored
     * token.
     */
    public static void putAuz(Context context, String value) {
        PreferencesUtils.putString(context, Const.AUZ_JOIN, value);
        OkHttp.SIG = value;
    }

    public static String getLoginName(Context context) {
        return PreferencesUtils.getString(context, Const.LOGIN_NAME);
    }
    public static void putLoginName(Context context, String s) {
        putString(context, Const.LOGIN_NAME, s);
    }

    public static void setUserType(Context ctx, int i){
        putInt(ctx,Const.USER_TYPE,i);
    }

    public static int getUserType(Context ctx){
        return getInt(ctx,Const.USER_TYPE);
    }


    public static final class Const {
        /** 用户信息 */
        public static final String BALANCE = "balance";
        public static final String LOGIN_NAME = "LoginName";
        public static final String USERNAME= "uname";
        public static final String USER_ID= "uid";
        public static final String NICKNAME = "nickname";
        public static final String READ_NAME= "realName";
        public static final String CERTIFY_STATUS= "certifyStatus";
        public static final String HEADPIC= "headpic";
        public static final String MOBILE= "mobile";
        /**
         * Private, so outside AccountMgr the token key is reached only through getAuzStr and
         * putAuz.
         */
        private static final String AUZ_JOIN = "auz_join";
        public static final String MERCHANT = "MerchantEntranceInfo"; //商户信息的key

        /**
         * Boolean flag; within this class it is read by isLogin and written only by resetLogin.
         */
        public static final String IsLogin = "IsLogin";
        //驾车预约状态
        public static final String DRIVING_STATUS = "drivingState";
        //用户类型
        public static final String USER_TYPE = "UserType";

        //用户或商家角色，0代表还没判断
        public static final String  MemberRole="MemberRole";


    }

}
