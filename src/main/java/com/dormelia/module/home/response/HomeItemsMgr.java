/*
 * Caches home-page JSON in shared preferences under three keys, using the inherited
 * PreferencesUtils string helpers, and rebuilds beans from it on demand. The put methods store raw
 * response text. Each get method reads one key and returns null when nothing is stored; otherwise
 * it parses with fastjson. For CACHE_DATA this takes two steps: the whole response into
 * BaseResponseOfHomeMenuModel, then one section string into its bean. Nothing is parsed at write
 * time, so malformed text only shows up when it is read.
 */
package com.dormelia.module.home.response;

import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.PreferencesUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.AccountMgr;
import com.dormelia.home.bean.HomeActivityInfosBean;
import com.dormelia.home.bean.HomeMemberInfo;
import com.dormelia.home.bean.HomeMenuModel;
import com.dormelia.home.bean.HomePromoteBean;
import com.dormelia.home.bean.HomeRechargeInfoBean;
import com.dormelia.home.bean.HomeSeckillBean;

import java.util.List;

public class HomeItemsMgr extends PreferencesUtils {

    /**
     * The full home response, source of the seckill, activity, promote and recharge data.
     */
    private static final String CACHE_DATA = "cacheDataNew";
    private static final String CACHE_ITEMS = "cacheItemsNew";
    /**
     * Member data, which getHomeMemberData reads whole, without an outer wrapper.
     */
    private static final String CACHE_MEMBER_DATA = "cacheMemeberData";

    /**
     * True only when the cached menu list exists and has entries; a stored response without a list
     * counts as no cache.
     */
    public static boolean haveCache(Context ctx) {
        return !ListUtils.isEmpty(getHomeMenu(ctx));
    }


    public static void putHomeData(Context ctx,String response) {
        putString(ctx, CACHE_DATA,response);
    }
    public static void putHomeItems(Context context, String response) {
        putString(context, CACHE_ITEMS,response);
    }

    /**
     * Differs from putHomeData by one letter but writes the member key, not the home-data key.
     */
    public static void putHomeDatas(Context ctx,String response) {
        putString(ctx, CACHE_MEMBER_DATA, response);
    }

    public static List<HomeMenuModel.MenuModel> getHomeMenu(Context context) {
        List<HomeMenuModel.MenuModel> list = null;
        String responseStr = getString(context, CACHE_ITEMS);
        if (!TextUtils.isEmpty(responseStr)){
            HomeMenuModel response = JSON.parseObject(responseStr,HomeMenuModel.class);
            // Leaves list null when the parsed model has no list, so callers must handle null as
            // well as empty.
            if (response.getList()!=null){
                list = response.getList();
            }
        }
        return list;
    }

    public static HomeSeckillBean getHomeSeckill(Context ctx) {
        HomeSeckillBean bean;
        String responseStr = getString(ctx, CACHE_DATA);
        if (TextUtils.isEmpty(responseStr)){
            bean = null;
        }else {
            BaseResponseOfHomeMenuModel baseModule = JSON.parseObject(responseStr,BaseResponseOfHomeMenuModel.class);
            bean = JSON.parseObject(baseModule.getSeckills(),HomeSeckillBean.class);
        }
        return bean;
    }
    public static HomeActivityInfosBean getHomeActivityInfosBean(Context ctx) {
        HomeActivityInfosBean bean;
        String responseStr = getString(ctx, CACHE_DATA);
        // Returns null for a logged-out user even when data is cached, so activity info is
        // returned only while logged in.
        if (TextUtils.isEmpty(responseStr)|| !AccountMgr.isLogin(ctx)){
            bean = null;
        }else {
            BaseResponseOfHomeMenuModel baseModule = JSON.parseObject(responseStr,BaseResponseOfHomeMenuModel.class);
            bean = JSON.parseObject(baseModule.getActivityInfos(),HomeActivityInfosBean.class);
        }
        return bean;
    }
    public static HomePromoteBean getHomePromote(Context ctx) {
        HomePromoteBean bean;
        String responseStr = getString(ctx, CACHE_DATA);
        if (TextUtils.isEmpty(responseStr)){
            bean = null;
        }else {
            BaseResponseOfHomeMenuModel baseModule = JSON.parseObject(responseStr,BaseResponseOfHomeMenuModel.class);
            bean = JSON.parseObject(baseModule.getExperienceTicketProducts(),HomePromoteBean.class);
        }
        return bean;
    }
    /**
     * Unlike the other readers, this parses the stored text directly as HomeMemberInfo.
     */
    public static HomeMemberInfo getHomeMemberData(Context ctx) {
        HomeMemberInfo bean ;
        String data = getString(ctx, CACHE_MEMBER_DATA);
        if (TextUtils.isEmpty(data)){
            bean = null;
        }else {
            bean = JSON.parseObject(data,HomeMemberInfo.class);
        }
        return bean;
    }

    public static HomeRechargeInfoBean getHomeRecharge(Context ctx) {
        HomeRechargeInfoBean bean;
        String responseStr = getString(ctx, CACHE_DATA);
        if (TextUtils.isEmpty(responseStr)){
            bean = null;
        }else {
            BaseResponseOfHomeMenuModel baseModule = JSON.parseObject(responseStr,BaseResponseOfHomeMenuModel.class);
            bean = JSON.parseObject(baseModule.getIndexRechargeMemberInfo(),HomeRechargeInfoBean.class);
        }
        return bean;
    }
}
