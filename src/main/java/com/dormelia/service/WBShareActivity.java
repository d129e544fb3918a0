/*
 * Shares a title, text and url from the launch intent to the Weibo client through the Weibo share
 * SDK, then reports the outcome. onCreate reads the extras, creates the static API once via
 * initAPI and calls postShare, which sends either a multi-part or a single webpage message. The
 * client's reply arrives through onNewIntent, or through the launch intent after recreation.
 * handleWeiboResponse then calls onResponse, which posts a boolean tagged "ShareResp" on EventBus,
 * shows a toast and finishes. The static API is shared across instances and cleared in onDestroy.
 */
package com.dormelia.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.idroid.widget.Toaster;
import com.dormelia.utils.ShareToThirdUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import org.simple.eventbus.EventBus;

public class WBShareActivity extends Activity implements IWeiboHandler.Response {


	// 微博分享接口
	public static IWeiboShareAPI mWeiboShareAPI = null;
	/**
	 * These are filled from intent extras in onCreate and are null when an extra is absent.
	 */
	private String title;
	private String url;
	private String text;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		text = this.getIntent().getStringExtra("text");
		url = this.getIntent().getStringExtra("url");
		title = this.getIntent().getStringExtra("title");

		// 创建微博 SDK 接口实例


		if (initAPI(this)) {
			// A non-null saved state means the activity was recreated, so any reply is read from
			// the launch intent. postShare still runs afterwards.
			if (savedInstanceState != null)
				mWeiboShareAPI.handleWeiboResponse(this.getIntent(), this);
		}
		postShare(title, text, url);

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Coming back from being stopped, for example returning from the client without a reply,
		// closes the activity.
		this.finish();//关闭
	}

	private void postShare(String title , String text, String url ) {
		int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();

		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			// A supported level of 10351 or more sends text, image and webpage together; 10350
			// falls back to a webpage-only message.
			if (supportApi >= 10351) {
				// 发送图文消息
				sendMsg( title, text,  url);
			} else {
				sendSingleMessage( title,  text,  url);
			}
		} else {
			// Reached when isWeiboAppSupportAPI reports false. Nothing is sent, and the activity
			// stays open.
			Toaster.show(this, "当前客户端不支持转发");
		}
	}


	/**
	 * Builds and registers the API only when the static field is empty, using the application
	 * context. An existing instance returns true without registering again.
	 */
	public boolean initAPI(Context context){
		boolean  isSend = true;
		if (mWeiboShareAPI == null){
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
			isSend = mWeiboShareAPI.registerApp();
		}
		return isSend;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据；执行成功，返回 true，并调用
		// {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}

	// 处理返回的响应等
	@Override
	public void onResponse(BaseResponse baseResp) {



		// Codes 0, 1 and 2 all post a result: only 0 posts true, and 1 and 2 differ only in their
		// toast. Any other code posts nothing.
		if (baseResp != null) {
			// 0: 成功, 1: 取消, 2: 失败
			switch (baseResp.errCode) {
				case 0:

					EventBus.getDefault().post(true,"ShareResp"); //微信发送 和 新浪分享  成功回调
					Toaster.show( this.getApplicationContext(),ShareToThirdUtils.mShareSuccess);
					break;
				case 1:
					EventBus.getDefault().post(false,"ShareResp");  //微信发送 和 新浪分享  失败回调
					Toaster.show( this.getApplicationContext(),ShareToThirdUtils.mShareCancel);
					break;
				case 2:
					EventBus.getDefault().post(false,"ShareResp");//微信发送 和 新浪分享  失败回调
					Toaster.show( this.getApplicationContext(), ShareToThirdUtils.mShareFail);
					break;
			}
		}
		// Runs on every path, including a null response, so each reply closes the activity.
		this.finish();//关闭
	}


	private void sendSingleMessage(String title, String text, String url) {


		// The bundled logo is decoded on each send and used as the thumbnail.
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.share_logo);

		WebpageObject webpage = new WebpageObject();
		webpage.setThumbImage(bitmap);//缩略图


		webpage.actionUrl = url;
		webpage.defaultText = text;
		webpage.identify = Utility.generateGUID();
		// A null or empty title falls back to a fixed name.
		if (TextUtils.isEmpty(title)){
			webpage.title =  "酷配养车";
		}else {
			webpage.title = title;
		}
		webpage.description = text;



		// 初始化从第三方到微博的消息请求
		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = webpage;

		// The transaction is the current time in milliseconds, so two requests in the same
		// millisecond would share it.
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(this, request);
	}

	public void sendMsg( String title, String text , String url) {

		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.share_logo);
		WebpageObject webpage = new WebpageObject();
		webpage.setThumbImage(bitmap);//缩略图


		webpage.actionUrl = url;
		webpage.defaultText = text;
		webpage.identify = Utility.generateGUID();
		if (TextUtils.isEmpty(title)){
			webpage.title = "酷配养车";
		}else {
			webpage.title = title;
		}
		webpage.description = text;
		// 初始化从第三方到微博的消息请求
		TextObject textObject = new TextObject();
		textObject.text =text;


		// The same logo bitmap serves both as the webpage thumbnail and as the standalone image.
		ImageObject imageObj = new ImageObject();
		imageObj.setImageObject(bitmap);

		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.mediaObject = webpage;
		weiboMessage.imageObject = imageObj;
        weiboMessage.textObject = textObject;
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		// 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(this, request);
	}


	@Override
	protected void onDestroy() {
		// Clearing the shared API makes the next onCreate create and register a fresh instance.
		mWeiboShareAPI = null;
		super.onDestroy();
	}

}
