/*
 * Sends service favourite requests to the server and reports each result to the IFavView given to
 * the constructor. Adding and checking return a favourite id, which is the value removeCollection
 * later sends as FavoriteId. Every failure path reports false with a null id. Replies arrive
 * through OkHttp callbacks, and mTAG is passed along with each request.
 */
package com.dormelia.module.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.FavoriteMerPojo;
import com.dormelia.databack.pojo.IsFavoritePojo;
import com.dormelia.module.shopping.pres.IFavView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

public class SerCollection {
	private IFavView iView;
	public SerCollection(IFavView iView){
		this.iView=iView;
	}
	/**
	 * bs is sent as MemberId and pid as ServiceId.
	 */
	public void addCollection(Context ctx,String bs,String pid,String mTAG){
		Params p=new Params();
		p.add("MemberId", bs);
		p.add("ServiceId", pid);
		OkHttp.post(UrlPool.SERVICE_FAVORTESERVICE, p,new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                FavoriteMerPojo favoritmer= JSON.parseObject(data, FavoriteMerPojo.class);
                // A returned id equal to this fixed sentinel string counts as not added, so the
                // view gets false and null instead of the id.
                if(!("00000000-0000-0000-0000-000000000000").equals(favoritmer.getFavoriteid())){
                    String collectId=favoritmer.getFavoriteid();
                    iView.onAddFavourites(true,collectId);
                }else{
                    iView.onAddFavourites(false,null);
                }
            }
            @Override
			public void onFailure(int errorCode, String msg) {
				iView.onAddFavourites(false,null);
			}
		}, mTAG);
	}

	public void removeCollection(Context ctx,String bs,String mTAG){
		Params p=new Params();
		p.add("FavoriteId", bs);
		OkHttp.post(UrlPool.SERVICE_REMOVEFAVORITE, p,new RespondCallBack<Boolean>() {

			@Override
			protected Boolean convert(String json) {
				// Reads only the boolean flag field of the reply; its value is passed straight to
				// onUnFavourite.
				return JSON.parseObject(json).getBoolean("flag");
			}
			@Override
			public void onSuccess(Boolean data) {
				if(data){
					iView.onUnFavourite(true);
				}else{
					iView.onUnFavourite(false);
				}
			}
			@Override
			public void onFailure(int errorCode, String msg) {
				iView.onUnFavourite(false);
			}
		}, mTAG);
	}

	public void isCollection(Context ctx,String bs,String pid,String mTAG){
		Params p=new Params();
		p.add("MemberId", bs);
		p.add("ServiceId", pid);
		OkHttp.get(UrlPool.SERVICE_GetService, p,new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				IsFavoritePojo isFavort= JSON.parseObject(data, IsFavoritePojo.class);
				// The id is forwarded only when the reply marks the service as a favourite.
				if(isFavort.isIsfavorite()){
                    iView.isFavourite(true,isFavort.getFavoriteid());
                }else{
					iView.isFavourite(false,null);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				iView.isFavourite(false,null);
			}
		}, mTAG);
	}
}
