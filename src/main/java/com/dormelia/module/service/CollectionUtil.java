/*
 * Sends favourite requests for a target and reports each outcome to the IFavView given at
 * construction. addCollect posts the target id and type, removeCollect posts a one-element id
 * list, and isCollect queries the current state with a GET. Every request is asynchronous, so
 * results reach the caller only through the view callbacks, and every network failure is reported
 * as a negative result with no id.
 */
package com.dormelia.module.service;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.UrlPool;
import com.dormelia.module.service.listener.IFavView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏_取消收藏_是否已被收藏的工具类
 */
public class CollectionUtil {

    /**
     * Receives every result and is never checked for null, so a view must be passed in before any
     * request is made.
     */
    private IFavView iView;

    public CollectionUtil(IFavView iView) {
        super();
        this.iView = iView;
    }

    /**
     * 收藏
     *
     * @param pid
     * @param favType
     */
    public void addCollect(final String pid, String favType) {
        Params params = new Params();
        // These keys are capitalised, while isCollect sends the same two values under lower-case
        // keys.
        params.add("FavoriteType", favType);
        params.add("TargetId", pid);
        OkHttp.post(UrlPool.SERVICE_FAVMER, params, new DataJson_Cb() {


            @Override
            public void onSuccess(String data) {
                String favoriteId = JSON.parseObject(data).getString("favoriteId");
                // Any favoriteId other than this constant counts as success and is handed to the
                // view; a response without the key also takes this branch, passing null.
                if (!"00000000-0000-0000-0000-000000000000".equals(favoriteId)) {
                    iView.onAddFavourites(true, favoriteId);
                } else {
                    iView.onAddFavourites(false, null);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iView.onAddFavourites(false, null);
            }
        });
    }

    /**
     * 取消收藏
     *
     * @param collectId
     */
    public void removeCollect(final String collectId) {
        // The endpoint takes a list, so the single id is wrapped and each call removes one
        // favourite.
        List<String> ids = new ArrayList<>();
        ids.add(collectId);
        Params params = new Params();
        params.add("FavoriteIdList", ids);
        OkHttp.post(UrlPool.REMOVE_FAVORITE, params, new RespondCallBack<Boolean>() {

            @Override
            protected Boolean convert(String json) {
                // The response body is reduced to its flag field, which onSuccess then receives as
                // data.
                return JSON.parseObject(json).getBoolean("flag");
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    iView.onUnFavourite(true);
                } else {
                    iView.onUnFavourite(false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iView.onUnFavourite(false);
            }
        });
    }

    /**
     * 是否已经被收藏
     *
     * @param pid
     * @param type
     */
    public void isCollect(String pid, int type) {
        Params params = new Params();
        params.add("favoriteType", type);
        params.add("targetId", pid);
        OkHttp.get(UrlPool.SERVICE_ISFAVORITE, params, new DataJson_Cb() {

            @Override
            public void onSuccess(String data) {
                // Both fields are read from the same body, parsed twice; the id is forwarded only
                // when flag is true, and otherwise the view gets null.
                boolean isFavort = JSON.parseObject(data).getBoolean("flag");
                String favoriteId = JSON.parseObject(data).getString("favoriteId");
                if (isFavort) {
                    iView.isFavourite(true, favoriteId);
                } else {
                    iView.isFavourite(false, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                iView.isFavourite(false, null);
            }
        });
    }
}
