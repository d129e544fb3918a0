/*
 * Sends product-favourite requests and reports each outcome to an IFavView. Each request goes
 * through OkHttp asynchronously with the presenter's tag. Each callback answers the view with a
 * success flag and, where the server returns one, a record id. A failed request always reports
 * false with a null id.
 */
package com.dormelia.module.shopping.pres;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

public class GoodsFavPresenter {
	private IFavView iView;
	/**
	 * Passed with every request. It comes from BasicActivity.TAG when the context is one,
	 * otherwise from the context's toString().
	 */
	private String mTag;

	public GoodsFavPresenter(IFavView view, Context activity) {
		this.iView = view;
		if (activity instanceof BasicActivity) {
			mTag = ((BasicActivity) activity).TAG;
		} else {
			mTag = activity.toString();
		}
	}

	/**
	 * 赞商品
	 * 
	 * @param ctx
	 * @param uid
	 * @param pid
	 *            商品ID
	 */
	public void addFavourite(Context ctx, String uid, String pid) {
		Params params = new Params();
		// The member id is a parameter here, unlike isFavourite, which reads it from AccountMgr;
		// FromApp is 0 on all three requests.
		params.add("MemId", uid);
		params.add("Pid", pid);
		params.add("FromApp", 0);
		OkHttp.post(UrlPool.AddProductFavorite, params, new DataJson_Cb() {
			@Override
			public void onSuccess(String data) {
				// The success payload is parsed as a JSON object, and its favoriteId field becomes
				// the id handed to the view.
				String favoriteId = JSON.parseObject(data).getString("favoriteId");
				iView.onAddFavourites(true, favoriteId);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				iView.onAddFavourites(false, null);
			}
		}, mTag);

	}

	/**
	 * 取消赞商品
	 */
	public void removeFavourite(Context ctx, String collectId) {
		Params params = new Params();
		params.add("PkId", collectId);
		params.add("FromApp", 0);
		OkHttp.post(UrlPool.RemoveFavorite, params, new SuccessCallback() {
			@Override
			public void onSuccess(Boolean data) {
				iView.onUnFavourite(true);
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				iView.onUnFavourite(false);
			}
		}, mTag);
	}

	/**
	 * 是否已赞指定的商品
	 */
	public void isFavourite(Context ctx, final String object) {
		String uid = AccountMgr.getMemberId(ctx);
		Params params = new Params();
		params.add("MemberId", uid);
		params.add("ProductId", object);
		params.add("FromApp", 0);
		// This is a GET, unlike the two POSTs, and the member id comes from the current login in
		// AccountMgr.
		OkHttp.get(UrlPool.ExistsProduct, params, new DataJson_Cb() {

			@Override
			public void onSuccess(String data) {
				String id = JSON.parseObject(data).getString("id");
				boolean isexisted = JSON.parseObject(data).getBoolean("isexisted");
				// When isexisted is false, the server's id is dropped and null is sent. The view
				// then sees the same (false, null) it gets when the request fails.
				if(isexisted){
					iView.isFavourite(true, id);
				}else{
					iView.isFavourite(false, null);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				iView.isFavourite(false, null);
			}
		}, mTag);
	}

}
