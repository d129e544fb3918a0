/*
 * Handles merchant favourites the same way SerCollection handles service favourites: it adds,
 * removes and checks a favourite and reports each outcome to the IFavView given to the
 * constructor. Unlike SerCollection, it reads the member id from AccountMgr for the given context
 * rather than taking it from the caller, and it sends the merchant as MerchantId. Removal posts to
 * the same endpoint as service removal and is keyed only by the favourite id.
 */
package com.dormelia.module.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.FavoriteMerPojo;
import com.dormelia.databack.pojo.IsFavoritePojo;
import com.dormelia.module.shopping.pres.IFavView;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.RespondCallBack;

public class SerShopCollection {
	private IFavView iView;
	public SerShopCollection(IFavView iView){
		this.iView=iView;
	}
	public void addShopCollection(Context ctx,String bs,String pid,String mTAG){
		Params p=new Params();
		// The member id is read from AccountMgr using ctx, so the bs argument does not reach this
		// request.
		p.add("MemberId", AccountMgr.getMemberId(ctx));
		p.add("MerchantId", pid);
		OkHttp.post(UrlPool.SERVICE_FAVMER, p,new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {

                FavoriteMerPojo favoritmer= JSON.parseObject(data, FavoriteMerPojo.class);
                // Any id other than the fixed sentinel string is passed on with true; the sentinel
                // yields false and null.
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

	public void removeShopCollection(Context ctx,String bs,String mTAG){
		Params p=new Params();
		p.add("FavoriteId", bs);
		OkHttp.post(UrlPool.SERVICE_REMOVEFAVORITE, p,new RespondCallBack<Boolean>() {

			@Override
			protected Boolean convert(String json) {
				return JSON.parseObject(json).getBoolean("flag");
			}
			@Override
			public void onSuccess(Boolean data) {
				// The flag parsed in convert decides the single onUnFavourite call.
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

	public void isShopCollection(Context ctx,String bs,String pid,String mTAG){
		Params p=new Params();
		p.add("MemberId", AccountMgr.getMemberId(ctx));
		p.add("MerchantId", pid);
		OkHttp.get(UrlPool.SERVICE_ISFAVORITE, p,new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				IsFavoritePojo isFavort= JSON.parseObject(data, IsFavoritePojo.class);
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
