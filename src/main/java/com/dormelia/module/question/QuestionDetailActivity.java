/*
 * Shows a merchant's answer to a question. onCreate binds views and builds the map and dialogs,
 * then requestMsg fetches the merchant reply details. On success it places the map marker, sets
 * the adopt label and calls reqQesDetail, whose own success fills the screen through setMsg; a
 * failure of either request replaces the content with an empty-state page via initNull. mPojo,
 * lon, lat, shopname and mReply_Videos are set by requestMsg and read later by the click handlers.
 * Voice replies are downloaded on a worker thread and handed to mHandler, which plays them only
 * while the activity is resumed.
 */
package com.dormelia.module.question;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bumptech.glide.Glide;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.activity.maintenance.ServiceMaintenanceDetailActivity;
import com.dormelia.activity.shopping.ShoppingMessageMain;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.JReceiverPojo;
import com.dormelia.entity.QuestionShopDetail;
import com.dormelia.entity.SolveDetailsEntity;
import com.dormelia.view.NullSetHolder;
import com.dormelia.module.service.MerchantDetailActivity;
import com.dormelia.service.R;
import com.dormelia.utils.DownLoadVoiceUtils;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.MediaUtil.KuVoicePlayer;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;
import com.dormelia.view.CustomDialog;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.QuestionAdoptPopup;
import com.dormelia.view.popup.VoiceCanotPopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import org.simple.eventbus.Subscriber;

/**
 * 回复内容
 */
public class QuestionDetailActivity extends BasicActivity {
    @Bind(R.id.detail_voice)
    ImageView mVoiceImg;   //语音
    @Bind(R.id.detail_shopimg)
    ImageView mShopImg;     //商家图片
    @Bind(R.id.detail_shopname)
    TextView mShopName;     //商家姓名
    @Bind(R.id.detail_logo)
    TextView mShopLogo;     //商家身份标志
    @Bind(R.id.detail_shopmsg)
    TextView mShopMsg;      //商家解答信息
    @Bind(R.id.detail_tv1)
    TextView mTv1;
    @Bind(R.id.detail_address)
    TextView mShopAddress;  //商家地址
    @Bind(R.id.detail_getmsg)
    TextView mAdoptMsg;     //采纳状态
    @Bind(R.id.detail_layout)
    LinearLayout mDetailLayout;    //下部布局
    @Bind(R.id.detail_map)
    FrameLayout mShopMap;    //商家地址地图
    @Bind(R.id.detail_second)
    TextView mShopSecond;   //语音时长
    @Bind(R.id.detail_weibao)
    ImageView mImageWB;   //维保
    @Bind(R.id.detail_toweibao)
    TextView mToWeiBao;   //维保
    @Bind(R.id.lay_bottom)
    LinearLayout mLinearLayout;   //底部布局
    @Bind(R.id.detail_tv)
    TextView mReplyContent;  //商家回复的文字内容

    /**
     * These labels are shown in mShopLogo for answer identity values 1 to 4 in setMsg.
     */
    private static final String AnswerNovice = "解答新手";
    private static final String AnswerNew = "解答达人";
    private static final String AnswerSuperman = "解答超人";
    private static final String MasterSolution = "解答大师";
    private Context mContext;
    /**
     * Holds the reply message from the merchant details. For voice replies it is split on commas:
     * part 0 is the download source and part 1 the seconds label, so "a,12" shows 12''.
     */
    private String mReply_Videos;
    /**
     * Both ids are read from the launching intent and sent with the requests; mQesId is also
     * matched against refresh events.
     */
    private String mQesId, mReplayId;
    private SolveDetailsEntity mEntity; //他的提问
    private QuestionShopDetail mPojo;  //商家信息
    private MapView mMapView = null;
    private String shopname;
    private KuVoicePlayer mPlayer;
    /**
     * Local path of the downloaded voice. onResume resets it to null, so the first tap after
     * returning downloads the voice again.
     */
    private String mVoicePath;
    private CustomDialog mDialog;
    private BaiduMap mBaiduMap;
    /**
     * The marker icon is created when the instance is constructed and recycled in onDestroy.
     */
    private BitmapDescriptor mBdA = BitmapDescriptorFactory
            .fromResource(R.drawable.youdian_positioned);
    private RoutePlanSearch mSearch;
    /**
     * Merchant coordinates set by requestMsg. They are used for the map marker and as the first
     * coordinate pair passed to NaviContext.
     */
    private double lon, lat;
    private LoadDialog mLoading;
    /**
     * True between onResume and onPause. mHandler drops finished downloads while it is false, so
     * voice never starts on a paused screen.
     */
    private boolean mResumed;


    /**
     * The Handler is constructed on the main thread, so handleMessage runs there. downLoadVoice's
     * worker thread sends it the downloaded path as msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!mResumed) {
                return;
            }
            // The path is stored even when it is empty. A later tap then finds it empty and
            // retries the download instead of playing.
            mVoicePath = (String) msg.obj;
            if (!TextUtils.isEmpty(mVoicePath)) {
                play();
            } else {
                Toaster.show(mContext, "语音下载失败或文件为空！");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the views exist. initOther resizes
        // mShopMap, so it must come after bind.
        setContentView(R.layout.activity_mycenter_questiondetail);
        ButterKnife.bind(this);
        openEventBus();
        initOther();
        initTitle();
        // Extra keys are lowercased before lookup, so the launcher must store them under
        // "reply_id", "qes_id" and "shopid".
        mReplayId = getIntent().getStringExtra("Reply_Id".toLowerCase());//回复
        mQesId = getIntent().getStringExtra("Qes_Id".toLowerCase());//提问
        // Only the merchant request starts here; the question request is chained from its success.
        requestMsg(getIntent().getStringExtra("ShopId".toLowerCase()));
    }

    // 语音播放出错事件
    @Subscriber(tag = "VideoError")
    private void getVideoMsg(String msg1) {
        // Stops playback and shows the event's text only when a player exists.
        if (mPlayer != null) {
            mPlayer.stopPlayVoice();
            Toaster.show(mBaseContext, msg1);
        }
    }

    /**
     * 他的提问详情
     */
    public void reqQesDetail() {
        // setMsg is called only on success, so the screen is filled after both requests return.
        // setMsg reads mPojo, not the mEntity parsed here.
        Params params = new Params();
        params.add("questionId", mQesId);
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.REPLYOWNER, params, new DataJson_Cb(){
            @Override
            public void onSuccess(String data) {
                mEntity = JSON.parseObject(data, SolveDetailsEntity.class);
                setMsg();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext,msg);
                // Passing null makes initNull show the default load-failure text.
                initNull(null);
            }
        }, TAG);
    }

    /**
     * 商家信息
     *
     * @param memberId
     */
    private void requestMsg(String memberId) {
        // The loading dialog cannot be cancelled (see initOther). It stays up until setMsg,
        // initNull or requestAdopt's failure path dismisses it.
        mLoading.show();
        Params params = new Params();
        params.add("MerchantMemberId", memberId);
        params.add("QuestionId", mQesId);
        params.add("ReplyId", mReplayId);
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.GetQuestionReplyServiceDetails,params,new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                // The order of these steps matters: the marker needs lon and lat, isAdopt reads
                // mPojo, and reqQesDetail leads to setMsg, which reads shopname and mReply_Videos
                // set here.
                mPojo = JSON.parseObject(data, QuestionShopDetail.class);
                lon = mPojo.getLng();
                lat = mPojo.getLat();
                mReply_Videos = mPojo.getReplyMessage();
                shopname = mPojo.getShopName();
                initOverlay();
                isAdopt();
                reqQesDetail();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mBaseContext,msg);
                initNull(null);
            }
        },TAG);
    }


    /**
     * Inflates layout_nullset into android.R.id.content and looks up titlebar and nullset by id to
     * fill in the title, back button, image and text. A null or empty strNull shows the default
     * failure text. The loader is dismissed first because this is the end point of every failure
     * path.
     */
    private void initNull(String strNull) {
        mLoading.dismiss();
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView()
                .findViewById(android.R.id.content);
        View child = View.inflate(mBaseContext, R.layout.layout_nullset, null);
        contentView.addView(child);
        TitleHolder titleHolder = new TitleHolder(
                ButterKnife.findById(this, R.id.titlebar));
        titleHolder.defineTitle("商家解答详情");
        titleHolder.defineLeft(R.drawable.ic_direction_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        NullSetHolder nullsetHolder = new NullSetHolder(
                ButterKnife.findById(this, R.id.nullset));
        nullsetHolder.initImg(R.drawable.nofind);

        if (TextUtils.isEmpty(strNull)) {
            nullsetHolder.initText("哎呀~亲~\n数据加载失败~");
        } else {
            nullsetHolder.initText(strNull);
        }
    }

    /**
     * Creates the player, loader, route search, adopt dialog and map. It must run after
     * ButterKnife.bind because it uses mShopMap.
     */
    private void initOther() {
        mContext = this;
        mPlayer = new KuVoicePlayer(mBaseContext);
        mLoading = new LoadDialog(this, "");
        mLoading.setCancelable(false);
        mSearch = RoutePlanSearch.newInstance();
        mDialog = new CustomDialog(this, "您是否采纳该解答为最佳答案？");
        mDialog.setCancelable(false);
        // Confirming closes the dialog, shows the loader and posts the adopt request. A second tap
        // in quick succession is ignored.
        mDialog.setRightTxt(null,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!KuUtils.isFastDoubleClick()) {
                    mDialog.dismiss();
                    mLoading.show();
                    requestAdopt();
                }
            }
        });
        //地图的高度
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The map area is one third of the display height, so a 1920 px display gives 640 px. The
        // cast requires mShopMap's parent to be a LinearLayout.
        int heigh = wm.getDefaultDisplay().getHeight()/3;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mShopMap.getLayoutParams();
        params.height = heigh;
        mShopMap.setLayoutParams(params);
        //地图
        BaiduMapOptions options = new BaiduMapOptions();
        // The MapView is created in code with zoom controls off and added to fill mShopMap.
        options.zoomControlsEnabled(false);
        mMapView = new MapView(mContext, options);
        mShopMap.addView(mMapView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBaiduMap = mMapView.getMap();
    }

    private void initOverlay() {
        // Centres the map on the merchant, clears earlier overlays and adds one marker at lat/lon.
        // Clearing first means a repeated refresh leaves a single marker.
        if (mMapView != null) {
            mBaiduMap.setMyLocationEnabled(false);
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100).latitude(lat)
                    .longitude(lon).build();
            mBaiduMap.setMyLocationData(locData);
            // 地图中心移到商家位置
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(lat,
                    lon));
            mBaiduMap.setMapStatus(u);
            //清除Marker
            mBaiduMap.clear();
            // 设定位置,构建MarkerOption,用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(lat, lon)).icon(mBdA);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * 判断采纳
     */
    private void isAdopt() {
        // Making the label visible first lets a label hidden earlier show again on refresh. There
        // are three states: adopted by the current user shows a disabled 已采纳; adopted by someone
        // else hides the label but keeps its space; anything else shows 采纳.
        mAdoptMsg.setVisibility(View.VISIBLE);
        if (mPojo.isAcceptBySelf()) {
            mAdoptMsg.setText("已采纳");
            mAdoptMsg.setEnabled(false);
        } else if (mPojo.isAcceptByOther()) {
            mAdoptMsg.setVisibility(View.INVISIBLE);
        } else {
            mAdoptMsg.setText("采纳");
        }

    }

    /**
     * 采纳
     */
    private void requestAdopt() {
        // On success, mPojo is marked as adopted locally and the label is redrawn without a
        // refetch, then a popup confirms it. On failure, code 100001 reloads the merchant details,
        // whose own completion dismisses the loader; any other code dismisses it here. The message
        // is shown in either case.
        Params params = new Params();
        params.add("MemberId", AccountMgr.getMemberId(mBaseContext));
        params.add("ReplayId", mReplayId);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.ACCEPTEDREPLY,params, new SuccessCallback() {
            @Override
            public void onSuccess(Boolean data) {
                mPojo.setIsAcceptByOneself(true);
                isAdopt();
                mLoading.dismiss();
                showPop();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (errorCode == 100001) {
                    requestMsg(getIntent().getStringExtra("ShopId".toLowerCase()));
                }else {
                    mLoading.dismiss();
                }
                Toaster.show(mBaseContext,msg);
            }
        },TAG);
    }

    private void showPop() {
        // The popup is centred in the window, using mShopName only as the anchor, and a runnable
        // posted on that view removes it after 2000 ms.
        final QuestionAdoptPopup popup = new QuestionAdoptPopup(this);
        popup.showAtLocation(mShopName, Gravity.CENTER,
                0, 0);
        mShopName.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        }, 2000);
    }

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this,
                R.id.titlebar));
        // The same title text and back button are built again by initNull when the empty-state
        // page is shown.
        holder.defineTitle("商家解答详情");
        holder.defineLeft(R.drawable.ic_direction_left,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    /**
     * 设置信息
     */
    private void setMsg() {
        mShopName.setText(shopname);
        Glide.with(mBaseContext)
                .load(mPojo.getPhotos())
                .error(R.drawable.shop_store_images)
                .into(mShopImg);
        // Content types 1 and 471 show text only, and 4 and 474 show voice. Any other value shows
        // the mImageWB badge and hides text, voice and mTv1.
        if (mPojo.getReply_ContentType() == 1 || mPojo.getReply_ContentType() == 471) {//商家仅文本回复   标签
            mReplyContent.setVisibility(View.VISIBLE);
            mShopSecond.setVisibility(View.GONE);
            mVoiceImg.setVisibility(View.GONE);
            mReplyContent.setText(mPojo.getReplyMessage());
        } else if (mPojo.getReply_ContentType() == 4 || mPojo.getReply_ContentType() == 474) {//商家仅语音回复
            // A voice reply needs at least two comma parts, so "x,15" shows 15''. Fewer parts, or
            // an empty string, show the empty page and return early; initNull then dismisses the
            // loader.
            if (!TextUtils.isEmpty(mReply_Videos) && mReply_Videos.split(",").length >= 2) {
                mShopSecond.setText(mReply_Videos.split(",")[1] + "''");
                mReplyContent.setVisibility(View.GONE);
                mShopSecond.setVisibility(View.VISIBLE);
                mVoiceImg.setVisibility(View.VISIBLE);
            } else {
                Toaster.show(mBaseContext, "语音数据错误！");
                initNull(null);
                return;
            }
        } else {//其他类型显示维保标志
            mImageWB.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.shield).into(mImageWB);
            mReplyContent.setVisibility(View.GONE);
            mShopSecond.setVisibility(View.GONE);
            mVoiceImg.setVisibility(View.GONE);
            mTv1.setVisibility(View.GONE);
        }
        // 判断维保
        if ("0".equals(mPojo.getMaintnceId())) {// 无 维保
            mToWeiBao.setVisibility(View.GONE);
        } else {// 有 维保
            mToWeiBao.setVisibility(View.VISIBLE);
        }
        mShopMsg.setText("解答:" + mPojo.getSolutionQuantity() + " 被采纳:"
                + mPojo.getAdoptQuantity());
        mShopAddress.setText(mPojo.getAddress());
        mDetailLayout.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.VISIBLE);
        // Identity values outside 1 to 4 leave mShopLogo's text unchanged.
        switch (mPojo.getAnswerIdentity()) {
            case 1:
                mShopLogo.setText(AnswerNovice);
                break;
            case 2:
                mShopLogo.setText(AnswerNew);
                break;
            case 3:
                mShopLogo.setText(AnswerSuperman);
                break;
            case 4:
                mShopLogo.setText(MasterSolution);
                break;
        }
        if (mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    /**
     * 点击商家到商家详情 或 个人详情
     */
    @OnClick({R.id.detail_shopimg, R.id.detail_shopname, R.id.detail_logo, R.id.detail_shopmsg})
    public void toShop() {
        // Member role 5 opens MerchantDetailActivity with extra "id"; any other role opens
        // ShoppingMessageMain with "shopid". Both carry mPojo's member id, so this needs
        // requestMsg to have succeeded.
        if (!KuUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            if (mPojo.getMemberRole() == 5) {
                intent.putExtra("id".toLowerCase(), mPojo.getMemberId());
                intent.setClass(mContext,
                        MerchantDetailActivity.class);
            } else {
                intent.putExtra("shopid".toLowerCase(), mPojo.getMemberId());
                intent.setClass(mContext, ShoppingMessageMain.class);
            }
            startActivity(intent);
        }

    }

    /**
     * 打电话
     */
    @OnClick(R.id.detail_tel)
    public void toCallShop() {
        // The mobile number is used in preference to the telephone number. ACTION_CALL dials
        // directly, which Android allows only with the call permission.
        if (!KuUtils.isFastDoubleClick()) {
            if (TextUtils.isEmpty(mPojo.getTelephone()) && TextUtils.isEmpty(mPojo.getMobilephone())) {
                Toaster.show(this, "该商家暂无联系电话");
            } else {
                if (!TextUtils.isEmpty(mPojo.getMobilephone())) {
                    Intent it = new Intent();
                    it.setAction("android.intent.action.CALL");
                    it.setData(Uri.parse("tel:" + mPojo.getMobilephone()));
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setAction("android.intent.action.CALL");
                    it.setData(Uri.parse("tel:" + mPojo.getTelephone()));
                    startActivity(it);
                }
            }
        }
    }

    /**
     * 导航到商家地址
     */
    @OnClick(R.id.detail_toaddress)
    public void toAddress() {
        // Navigation options are keyed 0 for ToBaidu, 1 for ToGaode and 2 for ToBaiduWeb.
        // NaviContext gets lon and lat plus mPojo's separate Gaode coordinates; when startAutonavi
        // returns false, need2Select is shown anchored on mShopAddress.
        if (!KuUtils.isFastDoubleClick()) {
            if (!KuUtils.isNetworkAvailable(this)) {
                Toaster.show(mBaseContext, "网络连接不可用，请检查您的网络状态");
            } else {
                SparseArray<INavigation> navis = new SparseArray<INavigation>();
                navis.put(0, new ToBaidu(mSearch,
                        shopname));
                navis.put(2, new ToBaiduWeb(mSearch,
                        shopname));
                navis.put(1, new ToGaode());
                NaviContext naviContext = new NaviContext(navis, String.valueOf(lon),
                        String.valueOf(lat), String.valueOf(mPojo.getGaoDeLng()),
                        String.valueOf(mPojo.getGaoDeLat()));
                if (!naviContext.startAutonavi(mBaseContext)) {
                    naviContext.need2Select(this, mShopAddress);
                }
            }
        }
    }

    @OnClick(R.id.detail_getmsg)
    public void getRequest() {
        // This only opens the confirmation dialog. The request itself runs from the dialog's right
        // button, set up in initOther.
        if (!KuUtils.isFastDoubleClick()) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @OnClick(R.id.detail_toweibao)
    public void toWeiBao(View v) {
        // Opens ServiceMaintenanceDetailActivity with mPojo's getMaintnceSn under the lowercased
        // key "ordersn".
        if (!KuUtils.isFastDoubleClick()) {
            Intent it = new Intent();
            it.setClass(mBaseContext, ServiceMaintenanceDetailActivity.class);
            it.putExtra("orderSn".toLowerCase(), mPojo.getMaintnceSn());
            startActivity(it);
        }
    }

    /**
     * 刷新数据
     */
    @Subscriber
    private void onGetReFresh(JReceiverPojo pojo) {
        // 判断是否此问题
        if (mQesId.equals(pojo.getQesId()) && mPojo != null) {
            // Reloads only for events whose question id matches mQesId, and only after a first
            // load has set mPojo. It reuses the member id from that load rather than the intent
            // extra.
            requestMsg(mPojo.getMemberId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the cached path makes the next tap after returning download the voice again.
        mVoicePath = null;
        mResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is cleared before playback stops, so a download that finishes while paused is
        // dropped by mHandler.
        mResumed = false;
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stopPlayVoice();
            }
        }
    }

    @OnClick(R.id.detail_voice)
    public void voicePlay() {
        // State -3 shows VoiceCanotPopup and skips playback, without the fast-click check.
        // Otherwise a tap toggles: it stops current playback, or plays the cached path, or
        // downloads part 0 first and lets mHandler call play.
        if (-3 == mPojo.getState()) {
            VoiceCanotPopup cPopup = new VoiceCanotPopup(mBaseContext);
            cPopup.showAtLocation(mVoiceImg, Gravity.CENTER, 0, 0);
        } else {
            if (!KuUtils.isFastDoubleClick()) {
                // The same check as in setMsg guards against a malformed message that reached this
                // point.
                if (!TextUtils.isEmpty(mReply_Videos) &&
                        mReply_Videos.split(",").length >= 2) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stopPlayVoice();
                    } else {
                        if (TextUtils.isEmpty(mVoicePath)) {
                            downLoadVoice(mReply_Videos.split(",")[0]);
                        } else {
                            play();
                        }
                    }
                } else {
                    Toaster.show(mBaseContext, "语音数据错误！");
                    initNull(null);
                }
            }
        }
    }

    private void play() {
        // The animated drawable must be set before getDrawable is cast to AnimationDrawable. The
        // player receives the view, the animation and dialogue_voice3.
        mVoiceImg.setImageResource(R.drawable.ques_new_anm_donghua);
        AnimationDrawable anm = (AnimationDrawable) mVoiceImg.getDrawable();
        mPlayer.playVoice(mVoicePath, mVoiceImg, anm,
                R.drawable.dialogue_voice3);
    }

    /**
     * 下载
     */
    private void downLoadVoice(final String str) {
        // The download runs on a new thread so it stays off the main thread. The result, which may
        // be null or empty, goes to mHandler as msg.obj with what 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String path0 = DownLoadVoiceUtils.downLoadVoice(str);
                Message msg = mHandler.obtainMessage(0);
                msg.obj = path0;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Releases the map layer, dialogs, route search, MapView and marker icon. mDialog is set
        // to null after dismissal, and mBdA is recycled only after the MapView is destroyed.
        super.onDestroy();
        //关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap = null;
        }
        if (mBdA != null) {
            mBdA.recycle();
        }
    }

}
