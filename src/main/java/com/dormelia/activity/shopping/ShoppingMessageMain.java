/*
 * Runs a shop's page: shop details, a paged two-column product grid, favourite toggling, calling,
 * navigation, error reports and flash buy. onCreate reads the shop id from the extras, requests
 * the shop info into shopme and loads the first product page; onResume asks the server again
 * whether the shop is a favourite. The click handler ignores every tap until shopme has loaded, so
 * each action can read it. Product pages load one at a time, guarded by mPageLoading and
 * mHasMorePages, whenever scrolling stops on the last item. The isLogin field records whether a
 * login was started from the flash-buy button, so the "e-userlogin" event can continue on to flash
 * buy.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.idroid.widget.LoadDialog;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.adapter.shopping.MessageMainAdapter;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.MessageMainEntity;
import com.dormelia.entity.ShoppingMessage;
import com.dormelia.module.shopping.activity.FlashBuyActivity;
import com.dormelia.module.shopping.activity.ShopErrorReportActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.KuDistanceUtil;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import org.simple.eventbus.Subscriber;

@SuppressWarnings("unused")
public class ShoppingMessageMain extends BasicActivity implements View.OnClickListener { // 商家店铺主界面

    protected MessageMainAdapter adapter;

    private Context mContext;

    private GridLayoutManager mGridLayoutManager;

    private RecyclerView mRvList;

    private MessageMainAdapter mMessageMainAdapter;

    private Button mBtnShopClass;// 商品分离选择

    private Button mBtnShopIntroduce; // 商家介绍,商家相册

    private Button mBtnCollect; // 商家收藏

    private TextView mDistanceText; // 商家距离

    private TextView mTvShopName; // 商家名称

    private ImageView mIvFlashBuy; // 一键闪购

    private Button mBtnShopContact; // 商家电话联系

    private Button mBtnNavi; // 导航

    /**
     * Collect button text shown while the shop is not a favourite; sou is shown while it is.
     */
    private String chang = "收藏";

    private String sou = "已收藏";

    /**
     * Taken from the extras and set to null on any tap of the collect button; finish() reports a
     * change to the caller only when this is empty.
     */
    private String mCollectId;

    /**
     * Id of the server-side favourite record, sent as PkId when removing. It is set by a
     * successful add or by favorite(), and is null when the shop is not a favourite.
     */
    private String collectId = "";

    private String shopid; // 店铺ID

    /**
     * Either the shop's phone number or the marker "isclick" when the shop has no number; null
     * until the shop info arrives.
     */
    private String numbers; // 电话号码

    private ShoppingMessage shopme;

    private boolean collectState = false; // 是否收藏

    /**
     * Next page to request, starting at 1. It advances only after a successful response, so a
     * failed page is requested again on the next qualifying scroll stop.
     */
    private int pageIndex = 1;

    private boolean mPageLoading = false; // 是否正在加载商品

    private boolean mHasMorePages = true; // 是否还有下一页

    /**
     * 1 when login was started from the flash-buy button, 0 from any other entry. userLogin reads
     * it to decide whether to open flash buy after login.
     */
    private int isLogin = 0; // 登录后是否进入闪购

    /**
     * Created at the end of onCreate, passed to the Baidu navigation handlers, and released in
     * onDestroy.
     */
    private RoutePlanSearch mSearch = null;

    private LoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_message_main);
        mContext = this;
        openEventBus();
        mLoadDialog = new LoadDialog(mBaseContext, "");
        // findViews must run before listeners, which attaches handlers to those views and reads
        // mGridLayoutManager.
        findViews();
        listeners();
        initTitle();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Keys are lower-cased, so the sender must use the same lower-case keys.
        shopid = bundle.getString("shopid".toLowerCase());
        mCollectId = bundle.getString("collectId".toLowerCase());
        // The shop-info and first-page requests are independent; product paging needs only shopid,
        // not shopme.
        resultShun();
        preferenceService();
        mSearch = RoutePlanSearch.newInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from login or from another screen, so the
        // collect button shows the server's current state.
        favorite();
    }

    public void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("商家店铺");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.defineRight(R.drawable.error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error report needs a logged-in user and loaded shop info; a login started
                // here sets isLogin to 0, so userLogin will not go on to flash buy.
                if (!KuUtils.isFastDoubleClick()) {
                    if (!AccountMgr.isLogin(mContext)) {
                        isLogin = 0;
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else if (shopme != null) {
                        startActivity(new Intent(mBaseContext, ShopErrorReportActivity.class)
                                .putExtra("shopinfo", shopme)
                                .putExtra("isservice", false));
                    }
                }
            }
        });
    }

    private void findViews() {
        // Two columns; the scroll listener reads this same manager to find the last visible
        // position.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mRvList = ((RecyclerView) findViewById(R.id.rv_product_list));
        mRvList.setLayoutManager(mGridLayoutManager);
        mMessageMainAdapter = new MessageMainAdapter(mBaseContext);
        mRvList.setAdapter(mMessageMainAdapter);
        mDistanceText = (TextView) findViewById(R.id.shopping_message_main_distance_textView);
        mIvFlashBuy = ((ImageView) findViewById(R.id.img_flashbuy));
        mBtnShopClass = (Button) findViewById(R.id.shopping_message_main_class);// 商品分离选择
        mBtnShopIntroduce = (Button) findViewById(R.id.shopping_message_main_shop);// 商家介绍,商家相册
        mBtnCollect = (Button) findViewById(R.id.btn_collect);// 商家收藏
        mBtnNavi = (Button) findViewById(R.id.btn_navi);// 导航
        mTvShopName = (TextView) findViewById(R.id.shopping_message_main_textView);// 商家名称
        mBtnShopContact = (Button) findViewById(R.id.shopping_message_photos);// 联系
    }

    private void resultShun() {
        Params params = new Params();
        params.add("ShopId", shopid);
        OkHttp.get(UrlPool.GetShopInfo, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String json) {
                shopme = JSON.parseObject(json, ShoppingMessage.class);
                // Distance from the shop's latitude and longitude, passed as strings; a result of
                // zero or less shows the unknown-distance text instead of a formatted value.
                double distance = KuDistanceUtil.distance(ShoppingMessageMain.this,
                        "" + shopme.getLat(), "" + shopme.getLng());
                if (distance > 0) {
                    mDistanceText.setText(FinalUtils.UtilsFormat.DistanceFormat(distance));
                } else {
                    mDistanceText.setText("未知距离");
                }
                mTvShopName.setText(shopme.getShopName());

                // An empty mobile number is stored as the "isclick" marker, which the contact
                // button checks to show a toast instead of dialling.
                if (shopme.getMobile().equals("")) {
                    // 商家电话
                    numbers = "isclick";
                } else {
                    numbers = shopme.getMobile();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The page cannot work without shopme, so a failed load shows the message and
                // closes the screen.
                Toaster.show(getApplicationContext(), msg);
                finish();
            }
        }, TAG);
    }

    private void preferenceService() {
        // At most one page request is in flight at a time, and none is sent once an empty page has
        // been seen.
        if (mPageLoading || !mHasMorePages) {
            return;
        }
        mPageLoading = true;
        // Dismissed in both callbacks, together with clearing mPageLoading, so the next request is
        // allowed.
        mLoadDialog.show();
        Params params = new Params();
        params.add("ShopID", shopid);
        params.add("PageIndex", pageIndex);
        params.add("PageSize", 10);
        OkHttp.get(UrlPool.GetNewProduct, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                mPageLoading = false;
                mLoadDialog.dismiss();
                pageIndex++;
                int count = Integer.valueOf(get(data, "count"));
                List<MessageMainEntity> tempList = JSON.parseArray(get(data, "list"), MessageMainEntity.class);
                if (tempList != null) {
                    mMessageMainAdapter.addData(tempList);
                }
                // Paging stops only on a null or empty page. A full page of 10 leaves it open; if
                // page 3 then returns 0 items, mHasMorePages becomes false and later scroll stops
                // send nothing.
                if (tempList == null || tempList.isEmpty()) {
                    mHasMorePages = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mPageLoading = false;
                mLoadDialog.dismiss();
                Toaster.show(getApplicationContext(), msg);
            }
        }, TAG);
    }

    private void listeners() {
        mBtnShopClass.setOnClickListener(this);
        mBtnShopIntroduce.setOnClickListener(this);
        mBtnShopContact.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        mBtnNavi.setOnClickListener(this);
        mIvFlashBuy.setVisibility(View.VISIBLE);
        mIvFlashBuy.setOnClickListener(this);

        // 滚动到底部时加载下一页
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the last item visible. A stop issues
                // a new request only when none is in flight and more pages remain.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = mGridLayoutManager.findLastVisibleItemPosition();
                    // The request fires when the last adapter position is visible: with 20 items
                    // (positions 0 to 19), a last visible position of 19 meets 19 >= 20 - 1.
                    if (lastVisiblePosition >= mGridLayoutManager.getItemCount() - 1) {
                        preferenceService();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button is inert until shopme has loaded, and rapid repeat taps are dropped.
        if (shopme != null && !KuUtils.isFastDoubleClick()) {
            int id = v.getId();
            Intent intent = new Intent();

            if (id == R.id.shopping_message_main_class) {// 商品分离选择
                MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Type");
                intent.setClass(this, ShoppingMessageClassifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shopid".toLowerCase(), shopid);
                // The category list travels as a Serializable under the key that
                // ShoppingMessageClassifyActivity reads.
                bundle.putSerializable("items".toLowerCase(), (Serializable) shopme.getCategories());
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (id == R.id.shopping_message_main_shop) {// 商家介绍,商家相册
                MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Presentation ");
                intent.setClass(this, ShoppingMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shopid".toLowerCase(), shopid);
                intent.putExtras(bundle);
                startActivity(intent);

            } else if (id == R.id.btn_collect) { // 收藏OR删除
                // Any tap on the collect button clears mCollectId, so finish() will return a
                // change result to the caller.
                mCollectId = null;
                MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Fav");
                if (!collectState) {// 添加收藏

                    if (!AccountMgr.isLogin(this)) {
                        isLogin = 0;
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    } else if (shopid.equals(AccountMgr.getMemberId(this))) {
                        Toaster.show(this, "不可收藏自己的店铺");
                    } else {
                        Params params = new Params();
                        params.add("MemId", AccountMgr.getMemberId(this));
                        params.add("ShopId", shopid);
                        OkHttp.post(UrlPool.AddShopFavorite, params, new DataJson_Cb() {
                            @Override
                            public void onSuccess(String data) {
                                // The new record id is kept in collectId so that a later tap can
                                // remove this same favourite.
                                String favoriteId = JSON.parseObject(data).getString("favoriteId");
                                collectId = favoriteId;
                                Toaster.show(getApplicationContext(), "收藏成功");
                                mBtnCollect.setText(sou);
                                collectState = true;
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Toaster.show(getApplicationContext(), msg);
                            }
                        }, TAG);
                    }
                } else {// 取消收藏
                    // Double quotes are stripped from the stored id before it is sent as PkId.
                    collectId = collectId.replace("\"", "");

                    Params params = new Params();
                    params.add("PkId", collectId);
                    OkHttp.post(UrlPool.RemoveFavorite, params, new SuccessCallback() {
                        @Override
                        public void onSuccess(Boolean data) {
                            Toaster.show(ShoppingMessageMain.this, "取消收藏");
                            mBtnCollect.setText(chang);
                            collectState = false;
                            Intent intent = new Intent();
                            // Broadcast so that a favourites list elsewhere can refresh after the
                            // removal.
                            intent.setAction("Collection.shop");
                            sendBroadcast(intent); // 通知我的收藏刷新列表

                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            Toaster.show(ShoppingMessageMain.this, msg);
                        }
                    }, TAG);
                }
            } else if (id == R.id.shopping_message_photos) {// 联系
                MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Contact");
                // The "isclick" marker means the shop has no number, so a toast is shown; an empty
                // value does nothing.
                if ("isclick".equals(numbers)) {
                    Toast.makeText(this, "商家电话为空，请联系酷配服务", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(numbers)) {
                    // Backslashes are removed from the number before it is built into a tel: URI;
                    // ACTION_CALL places the call directly rather than opening the dialler.
                    Uri uri = Uri.parse("tel:" + numbers.replace("\\", ""));
                    Intent call = new Intent(Intent.ACTION_CALL, uri);
                    startActivity(call);
                }
            } else if (id == R.id.img_flashbuy) {
                // The double-tap check above has run for this tap already.
                if (!AccountMgr.isLogin(mContext)) {
                    // Marks this login as coming from flash buy, so userLogin opens
                    // FlashBuyActivity once the login event arrives.
                    isLogin = 1;
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_FlashPay");
                    intent.setClass(mContext, FlashBuyActivity.class);
                    intent.putExtra("sellerid", shopid);
                    intent.putExtra("sellerrole", "" + shopme.getMemberRole());
                    intent.putExtra("flashtitle", shopme.getShopName());
                    startActivity(intent);
                }
            } else if (id == R.id.btn_navi) {
                MobclickAgent.onEvent(mContext, "funnel_FixingsShop_Page_Navi");
                // A longitude or latitude of zero or less is treated as no known location.
                if (shopme == null || shopme.getLng() <= 0 || shopme.getLat() <= 0) {
                    Toaster.show(getApplicationContext(), "没有定位到店铺地址");
                } else {
                    // Handlers are registered under the keys 0, 1 and 2 for NaviContext to choose
                    // between.
                    SparseArray<INavigation> navis = new SparseArray<INavigation>();
                    navis.put(0, new ToBaidu(mSearch, shopme.getShopName()));// 百度导航处理
                    navis.put(2, new ToBaiduWeb(mSearch, shopme.getShopName()));// 百度导航处理
                    navis.put(1, new ToGaode());// 高德导航处理

                    NaviContext naviContext = new NaviContext(navis,
                            "" + shopme.getLng(),
                            "" + shopme.getLat(),
                            shopme.getGaoDeLng(),
                            shopme.getGaoDeLat()
                    );

                    // When startAutonavi returns false, need2Select is called with the tapped view
                    // so that a handler can be picked.
                    if (!naviContext.startAutonavi(v.getContext())) {
                        naviContext.need2Select(this, v);
                    }
                }
            }
        }
    }

    /**
     * The parameter isLogin shadows the field; this.isLogin reads the field. FlashBuyActivity
     * opens only for a login started from the flash-buy button. shopme is loaded by then, because
     * that button works only once shopme exists.
     */
    @Subscriber(tag = "e-userlogin")
    private void userLogin(boolean isLogin) {// 登录参数返回
        if (this.isLogin == 1) {
            MobclickAgent.onEvent(mBaseContext, "funnel_MerchantDetail_Page_FlashPay_Btn");
            Intent intent = new Intent(mBaseContext, FlashBuyActivity.class);
            intent.putExtra("sellerid", shopid);
            intent.putExtra("sellerrole", "" + shopme.getMemberRole());
            intent.putExtra("flashtitle", shopme.getShopName());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearch.destroy();
    }

    /**
     * 查看该店铺是否已经收藏
     */
    public void favorite() {
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(this));
        params.add("ShopId", shopid);
        OkHttp.get(UrlPool.ExistsShop, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // When the shop is a favourite, the record id from "id" is stored for removal;
                // otherwise the id is cleared and the button shows the not-collected text.
                if (JSON.parseObject(data).getBoolean("isexisted")) {
                    mBtnCollect.setText(sou);
                    collectId = JSON.parseObject(data).getString("id");
                    collectState = true;
                } else {
                    mBtnCollect.setText(chang);
                    collectId = null;
                    collectState = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(ShoppingMessageMain.this, msg);
            }
        }, TAG);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The caller gets result code 100 with ischange=true when mCollectId is empty. That
        // happens when the page was opened without a collectId, or when the collect button was
        // tapped at any point.
        if (TextUtils.isEmpty(mCollectId)) {
            Intent it = new Intent();
            it.putExtra("isChange".toLowerCase(), true);
            setResult(100, it);
        }

        super.finish();
    }

}
