/*
 * Caches the user's vehicles as one JSON array string in private preferences, so every read
 * reparses the whole list and every change rewrites it. The default car is the first entry flagged
 * as default, with the first entry as fallback. saveCarList and saveCarPojo post an event tagged
 * "e-savecar" after writing, while the delete methods post none. Vehicles are matched by license
 * number for lookup and by pid for replacement or removal.
 */
package com.dormelia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.dormelia.mycar.bean.VehicleBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @ClassName CarMgr
 * @Description 车辆信息缓存管理类
 */
public class CarMgr {

    private static final String CARMGRSAVE = "carmgrsave";
    private static final String CARLIST = "carlist";

    /**
     * 获取默认车辆：默认车辆或第一辆车
     *
     * @param context
     * @return
     */
    public static VehicleBean getSelectedCar(Context context) {
        // Returns null when nothing is cached or the cached list is empty.
        VehicleBean selectedCar = getNormalSelectedCar(context);
        return selectedCar;
    }

    public static VehicleBean getSelectedCarByNumber(Context context, String number) {
        List<VehicleBean> list = getList(context);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // number must be non-null, since equals is called on it; the first vehicle with a
                // matching license number is returned.
                if (number.equals(list.get(i).getLicenseNumber())) {
                    return list.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取默认车辆：默认车辆或第一辆车
     */
    public static VehicleBean getNormalSelectedCar(Context context) {
        List<VehicleBean> list = getList(context);
        if (list != null) {
            for (VehicleBean item : list) {
                // Scans in stored order, so with several flagged cars the earliest wins: for [A,
                // B(default), C(default)] it returns B, and with no flag it returns A.
                if (item.getIsDefaultCar()) {
                    return item;
                }
            }

            if (!ListUtils.isEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }


    public static List<VehicleBean> getList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CARMGRSAVE, Context.MODE_PRIVATE);
        // Missing or empty stored text returns null, never an empty list.
        List<VehicleBean> vehicles = !TextUtils.isEmpty(preferences.getString(CARLIST, null)) ? JSON.parseArray(preferences.getString(CARLIST, null), VehicleBean.class) : null;
        return vehicles;
    }


    /**
     * 缓存车辆信息
     *
     * @param context
     * @param list
     */
    public static void saveCarList(Context context, List<VehicleBean> list) {
        SharedPreferences preferences = context.getSharedPreferences(CARMGRSAVE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(CARLIST, JSON.toJSONString(list));
        editor.apply();
        editor.commit();

        // Subscribers get the default car recomputed from what was just written, which is null if
        // the saved list was empty.
        EventBus.getDefault().post(getNormalSelectedCar(context),"e-savecar");
    }

    public static void deleteCarList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(CARMGRSAVE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // Storing null clears the value, so getList afterwards returns null.
        editor.putString(CARLIST, null);
        editor.apply();
        editor.commit();
    }

    public static void saveCarPojo(Context context, VehicleBean pojo) {
        List<VehicleBean> pojoList = getList(context);
        if (!ListUtils.isEmpty(pojoList)) {
            Iterator<VehicleBean> it = pojoList.iterator();
            while (it.hasNext()) {
                VehicleBean x = it.next();
                // Every existing entry with the same pid is removed and the new object appended,
                // so an updated car moves to the end of the list; pojo.getPid() must be non-null.
                if (pojo.getPid().equals(x.getPid())) {
                    it.remove();
                }
            }
        } else {
            pojoList = new ArrayList<VehicleBean>();
        }
        pojoList.add(pojo);

        SharedPreferences preferences = context.getSharedPreferences(CARMGRSAVE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putString(CARLIST, JSON.toJSONString(pojoList));
        editor.apply();
        editor.commit();

        // Posts the saved object itself, not the recomputed default car that saveCarList posts.
        EventBus.getDefault().post(pojo,"e-savecar");
    }


    public static void deleteCarPojo(Context context, VehicleBean pojo) {
        List<VehicleBean> pojoList = getList(context);
        if (!ListUtils.isEmpty(pojoList)) {
            Iterator<VehicleBean> it = pojoList.iterator();
            while (it.hasNext()) {
                VehicleBean x = it.next();
                if (pojo.getPid().equals(x.getPid())) {//得到id相同的那辆车
                    it.remove();
                }
            }
        }

        SharedPreferences preferences = context.getSharedPreferences(CARMGRSAVE, Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // An emptied list is stored as null so reads see the same no-cars state as after
        // deleteCarList.
        if (ListUtils.isEmpty(pojoList)) {
            editor.putString(CARLIST, null);
        } else {
            editor.putString(CARLIST, JSON.toJSONString(pojoList));
        }
        editor.apply();
        editor.commit();
    }
}
