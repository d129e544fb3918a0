/*
 * Scans the ads for type 3 and keeps the last one examined in a static field, which persists
 * between calls. The result is false only when a type-3 ad has an empty list.
 */
package com.dormelia.uiti;

import android.content.Context;

import cn.trinea.android.common.util.ListUtils;

import com.dormelia.entity.AdvertisingEnty;

import java.util.List;

public class HomeActionMgr {
    static AdvertisingEnty mAdBean = null;

    public static boolean isShowActionPop(final Context context, final List<AdvertisingEnty> mAdList) {
        boolean isShow = true;
        for (AdvertisingEnty bean : mAdList) {
            if (bean.getAdType() == 3) {
                mAdBean = bean;
                if (bean == null || ListUtils.isEmpty(bean.getList())) {
                    isShow = false;
                    break;
                }
            }
        }
        return isShow;
    }

    public static String getActionUrl() {
        // Returns "" until a scan has seen a type-3 ad; otherwise returns the first entry's H5
        // URL.
        return mAdBean == null ? "" : mAdBean.getList().get(0).getH5Url();
    }
}
