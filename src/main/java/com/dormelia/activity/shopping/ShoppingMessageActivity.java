/*
 * Shows a shop's details and lets a member call the shop or add it to, or remove it from, their
 * favourites. onCreate finds the views, attaches the listeners and fetches the shop info once.
 * onResume reloads the member id and the current favourite state every time the screen comes back,
 * so a login started from here takes effect. collectState and collectId hold what the server last
 * reported, or what the last add or remove set, and onClick uses them to choose between adding and
 * removing. Clicks do nothing until the shop info has loaded.
 */
package com.dormelia.activity.shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ShoppingMessage;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingMessageActivity extends BasicActivity implements
        View.OnClickListener
{
    private TextView message_address_text, message_photo_title,
            message_link_text, message_intro_text,
            shopping_message_main_textView, message_sc_textView;
    private RelativeLayout Rela_photo_title,
            /** 收藏按钮 */
            shopping_message_main_collect;
    /**
     * 店铺id
     */
    private String mShopId;
    /**
     * Null until GetShopInfo succeeds; onClick ignores every click while it is null.
     */
    private ShoppingMessage mShopInfoEntity;
    private String uid;
    /**
     * Favourite record id that the remove request uses; set from favoriteId after adding, or from
     * id after the existence check.
     */
    private String collectId = "";
    /**
     * True when the server reports that this member has favourited the shop; it decides whether a
     * tap on the collect button adds or removes.
     */
    private boolean collectState = false;
    private String souid = "0";
    /**
     * Labels for the collect text: sou when the shop is favourited, chang when it is not.
     */
    private String sou = "已收藏";
    private String chang = "收藏";

    public void initTitle()
    {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("店铺简介");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                souid = "0";
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_message);
        // 店铺ID
        mShopId = getIntent().getStringExtra("shopid".toLowerCase());
        initTitle();
        findViews();
        Listeners();
        // 访问网络结果
        ResultShun();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Order matters: uid must be refreshed before Favorite() sends it as MemberId.
        userid();
        Favorite();
    }

    private void userid()
    {
        uid = AccountMgr.getMemberId(this);
    }

    /** 访问网络数据 返回结果 */
    private void ResultShun()
    {

        Params params = new Params();
        params.add("ShopId", mShopId);
        // The current location is read from LbsMgr when the request is made and sent along with
        // the shop id.
        params.add("lng", LbsMgr.getLongitude());
        params.add("lat", LbsMgr.getLatitude());

        OkHttp.get(UrlPool.GetShopInfo, params, new DataJson_Cb()
        {
            @Override
            public void onSuccess(String data)
            {
                mShopInfoEntity = JSON.parseObject(data, ShoppingMessage.class);

                shopping_message_main_textView.setText(mShopInfoEntity.getShopName());
                message_address_text.setText(mShopInfoEntity.getAddress());
                message_link_text.setText(mShopInfoEntity.getLinkName());
                message_intro_text.setText(mShopInfoEntity.getIntroduction());
                // An empty or null number disables the row. This runs after Listeners() made the
                // row clickable through setOnClickListener, so this later setClickable(false) is
                // the one that holds.
                if (TextUtils.isEmpty(mShopInfoEntity.getMobile()))
                {
                    message_photo_title.setText("店铺暂无电话");
                    Rela_photo_title.setClickable(false);
                }
                else
                {
                    message_photo_title.setText(mShopInfoEntity.getMobile());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {
                Toaster.show(getApplicationContext(), msg);
                // A failed load closes the screen; the message uses the application context, so it
                // still shows after this activity is gone.
                finish();
            }
        }, TAG);

    }

    /** 初始化 */
    private void findViews()
    {
        message_address_text = (TextView) findViewById(R.id.message_address_text);
        message_photo_title = (TextView) findViewById(R.id.message_photo_title);
        Rela_photo_title = (RelativeLayout) findViewById(R.id.Rela_photo_title);
        message_link_text = (TextView) findViewById(R.id.message_link_text);
        message_intro_text = (TextView) findViewById(R.id.message_intro_text);
        shopping_message_main_textView = (TextView) findViewById(R.id.shopping_message_main_textView);

        /** 收藏按钮 */
        shopping_message_main_collect = (RelativeLayout) findViewById(R.id.shopping_message_main_collect);
        message_sc_textView = (TextView) findViewById(R.id.message_sc_textView);
    }

    /** 监听器 */
    private void Listeners()
    {

        Rela_photo_title.setOnClickListener(this);
        shopping_message_main_collect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (mShopInfoEntity != null)
        {
            switch (v.getId())
            {
                case R.id.Rela_photo_title:
                    // 拼接拨号地址
                    Uri uri = Uri.parse("tel:" + mShopInfoEntity.getMobile().replace("\\", ""));
                    Intent call = new Intent(Intent.ACTION_CALL, uri);
                    // 启动系统打电话服务调用打电话的界面
                    startActivity(call);
                    break;
                case R.id.shopping_message_main_collect:
                    // The branch follows collectState as last set by Favorite() or by the latest
                    // add or remove, not a fresh check with the server.
                    if (!collectState)
                    {
                        // 判断是否登录
                        if (!AccountMgr.isLogin(this))
                        {
                            // Login opens without a result; onResume reloads uid and the favourite
                            // state when the user comes back.
                            Intent intent = new Intent();
                            intent.setClass(this, LoginActivity.class);
                            startActivity(intent);
                        }// 不能收藏自己
                        else if (mShopId.equals(uid))
                        {
                            Toaster.show(this, "不可收藏自己的店铺");
                        }
                        else
                        {
                            Params params = new Params();
                            params.add("MemId", uid);
                            params.add("ShopId", mShopId);
                            params.add("FromApp", 0);

                            OkHttp.post(UrlPool.AddShopFavorite, params, new DataJson_Cb()
                            {

                                @Override
                                public void onSuccess(String data)
                                {
                                    try
                                    {
                                        JSONObject object = new JSONObject(data);
                                        // The new record id is kept so a later tap can remove it
                                        // without another lookup. If the field is missing,
                                        // getString throws JSONException, and the catch leaves
                                        // collectState false.
                                        String favoriteId = object.getString("favoriteId");
                                        collectId = favoriteId;
                                        // A duration of 0 is the same as Toast.LENGTH_SHORT.
                                        Toast.makeText(ShoppingMessageActivity.this, "收藏成功", 0).show();
                                        message_sc_textView.setText(sou);
                                        collectState = true;
                                    }
                                    catch (JSONException e)
                                    {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int errorCode, String msg)
                                {
                                    Toaster.show(getApplicationContext(), msg);
                                }
                            }, TAG);
                        }

                    }// 取消收藏
                    else
                    {
                        // collectId starts as "" and is otherwise set from server fields, so this
                        // check skips the request only when the server returned no id.
                        if (collectId != null)
                        {
                            // An id that arrives wrapped in double quotes is sent as PkId without
                            // them.
                            collectId = collectId.replace("\"", "");
                            Params params = new Params();
                            params.add("PkId", collectId);
                            OkHttp.post(UrlPool.RemoveFavorite, params, new SuccessCallback()
                            {
                                @Override
                                public void onSuccess(Boolean data)
                                {
                                    Toaster.show(getApplicationContext(), "取消收藏");
                                    message_sc_textView.setText(chang);

                                    collectState = false;
                                    Intent intent = new Intent();
                                    intent.setAction("Collection.shop");
                                    // After a successful removal, broadcasts the Collection.shop
                                    // action so that receivers registered for it can react; adding
                                    // a favourite sends no broadcast.
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void onFailure(int errorCode, String msg)
                                {
                                    Toaster.show(getApplicationContext(), msg);
                                }

                            }, TAG);
                        }
                    }

                    break;
            }
        }

    }

    /**
     * 判断用户是否收藏
     */
    public void Favorite()
    {
        Params params = new Params();
        params.add("MemberId", uid);
        params.add("ShopId", mShopId);

        OkHttp.get(UrlPool.ExistsShop, params, new DataJson_Cb()
        {
            @Override
            public void onSuccess(String data)
            {

                com.alibaba.fastjson.JSONObject object = JSON.parseObject(data);

                // The isexisted flag sets both collectState and the label, which keeps the two in
                // step.
                collectState = object.getBoolean("isexisted");

                if (collectState)
                {
                    message_sc_textView.setText(sou);
                }
                else
                {
                    message_sc_textView.setText(chang);
                }

                // Stored even when the shop is not favourited; in that case the remove branch is
                // not taken until an add replaces it.
                collectId = object.getString("id");
            }

            @Override
            public void onFailure(int errorCode, String msg)
            {

            }
        }, TAG);
    }

    @Override
    public void onBackPressed()
    {
        souid = "0";
        super.onBackPressed();
    }

}
