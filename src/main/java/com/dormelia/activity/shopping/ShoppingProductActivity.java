/*
 * Shows one shop product's detail page, keyed by the "shopdetailsid" extra. onCreate sends the
 * detail request and, on success, fills the name, price, images, red-packet tags and shop contact,
 * then starts the appraise-count and freight requests that depend on the loaded entity. A
 * presenter separately reports whether the product is a favourite and handles adding or removing
 * it through the IFavView callbacks. The buy, cart and favourite controls start unclickable and
 * are enabled once detail or freight data arrives. Location results and the chosen install service
 * arrive through subscriber methods, and the chosen service id and quantity are passed on to the
 * buy screen.
 */
package com.dormelia.activity.shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ListUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.LbsMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.BindingModels;
import com.dormelia.entity.FreightEntity;
import com.dormelia.entity.ProductShoppingEntity;
import com.dormelia.event.LocationEvent;
import com.dormelia.module.coupon.bean.CouponBean;
import com.dormelia.module.shopping.MerchantsEvaluationActivity;
import com.dormelia.module.shopping.frgm.GoodsDetailsFrgm;
import com.dormelia.module.shopping.pres.GoodsFavPresenter;
import com.dormelia.module.shopping.pres.IFavView;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;
import com.dormelia.utils.UserInterceptorImpl;
import com.dormelia.utils.navigation.INavigation;
import com.dormelia.utils.navigation.NaviContext;
import com.dormelia.utils.navigation.ToBaidu;
import com.dormelia.utils.navigation.ToBaiduWeb;
import com.dormelia.utils.navigation.ToGaode;
import com.dormelia.uiti.myphotos.GalleryActivity;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.popup.MerchantAroundPopup;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//商品详情
public class ShoppingProductActivity extends BasicActivity implements View.OnClickListener, IFavView
{
	@Bind(R.id.lyt_productdetail_redpocket)
	RelativeLayout mLytRedpocket;
	@Bind(R.id.tv_productdetail_red1)
	TextView mTvRed1;
	@Bind(R.id.tv_productdetail_red2)
	TextView mTvRed2;
	@Bind(R.id.shopping_product_scrollview)
	ScrollView shopping_product_scrollview;
	@Bind(R.id.product_appraise)
	RelativeLayout product_Appraise;
	@Bind(R.id.product_appraise_text)
	TextView product_appraise_text;
	@Bind(R.id.product_norms_next)
	LinearLayout product_norms;
	@Bind(R.id.shopping_product_shoucang)
	ImageView mFavText;
	@Bind(R.id.product_trolley_car)
	Button Product_trolley_Car;
	@Bind(R.id.product_pro_navi)
	ImageView toRoutePlanView;
	@Bind(R.id.product_buy)
	Button Product_Buy;
	@Bind(R.id.rotateImg_product)
	ImageView rotateImg_product;
	@Bind(R.id.shopping_product_dingqun_name)
	TextView mProductAddress;
	@Bind(R.id.shopping_product_name)
	TextView Shopping_Product_Name;
	@Bind(R.id.shopping_product_minprice)
	TextView Shopping_Product_Minprice;
	@Bind(R.id.product_dizhi_num)
	TextView product_dizhi_num;
	@Bind(R.id.product_dizhi_num_lin)
	LinearLayout product_dizhi_num_lin;
	@Bind(R.id.product_pro_mane)
	TextView product_pro_mane;
	@Bind(R.id.product_pro_hotop)
	View product_pro_hotop;
	@Bind(R.id.product_body_DeliveryDay)
	TextView product_body_DeliveryDay;
	@Bind(R.id.product_body_DeliveryDay2)
	TextView product_body_DeliveryDay2;
	@Bind(R.id.product_dizhi_num_texta)
	TextView product_dizhi_num_texta;
	@Bind(R.id.shopping_product_SecondHand)
	LinearLayout shopping_product_SecondHand;
	@Bind(R.id.shopping_product_services_textView)
	TextView shopping_product_services_textView;
	@Bind(R.id.shopping_imageview_big)
	ImageView shopping_imageview_big;
	@Bind(R.id.shopping_product_services)
	RelativeLayout mAroundServiceLayout;
	@Bind(R.id.shopping_product_services_name)
	TextView shopping_product_services_name;
	@Bind(R.id.custom_indicator)
	PagerIndicator mPagerIndicator;
	@Bind(R.id.layout_seckilltip)
	View mSeckillTipLayout;
	@Bind(R.id.layout_price)
	View mPriceLayout;
	@Bind(R.id.slider_ad)
	SliderLayout mSliderLayout;

	/**
	 * Favourite record id reported by the presenter; quotes are stripped from it before a removal,
	 * and it is set to null after a successful one.
	 */
	private String collectId = "";
	/**
	 * ServiceDtlId and Quantity are filled by initMerchantAroundSomeText and forwarded to the buy
	 * screen; they stay null when no service was chosen.
	 */
	private String ServiceDtlId;
	private String Quantity;
	BindingModels models;

	private String mProductId;
	/**
	 * Taken from the "collectid" extra and cleared by changeCollectState; finish sets a result
	 * only while it is empty.
	 */
	private String mCollectId;
	private String mUserId;
	/**
	 * Replaced with the parsed freight list; its first entry drives the shown fee, and more than
	 * one entry makes the fee text clickable.
	 */
	private List<FreightEntity> freigthlist = new ArrayList<>();
	/**
	 * Image paths split from the product's images string, handed to the gallery screen from both
	 * the single image and the slider.
	 */
	private ArrayList<String> imgList = new ArrayList<>();
	private ProductShoppingEntity mProductDetailEntity;
	private FreightEntity mFreightEntity;
	private GoodsFavPresenter mFavPresenter;
	private LoadDialog loadDialog;
	/**
	 * Chooses between adding and removing the favourite in changeCollectState.
	 */
	private boolean collectState = false;
	/**
	 * Phone number parsed from the shop contact; the marker "isfalse" means none was found, and
	 * the contact click checks for it.
	 */
	private String numbers = "isfalse";
	/**
	 * lat and lng hold the user's position, from LbsMgr at start or from a location event, and are
	 * passed to the merchant popup.
	 */
	private double lat;
	private double lng;
	private MerchantAroundPopup mMerchantPopup;
	private boolean isBindedService;
	/**
	 * Shop contact split on '|'; its length decides which part holds the phone and whether a call
	 * is offered.
	 */
	String[] shopcontact;
	private SeckillDetaillModule mSeckillModule;

	/**
	 * Cached red-packet list; once it is non-empty, later taps show it without another request.
	 */
	private List<CouponBean.CouponChildBean> mRecpocketList;
	private PopSelectRedPocket mPopRedPocket;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_product);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ButterKnife.bind(this);
		initTitle();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The product id read here is the key for the detail, favourite and freight requests that
		// follow.
		mProductId = bundle.getString("shopdetailsid");
		mCollectId = bundle.getString("collectid");
		mUserId = AccountMgr.getMemberId(mBaseContext);

		// The dialog shown here is dismissed in both callbacks of loadData.
		loadDialog = new LoadDialog(mBaseContext, "");
		loadDialog.show();
		loadData();
		initViews();
		setListeners();

		mFavPresenter = new GoodsFavPresenter(this, this);
		mFavPresenter.isFavourite(mBaseContext, mProductId);

		// mSearch must exist before toNaviClk builds the navigators, and onDestroy destroys it.
		mSearch = RoutePlanSearch.newInstance();
		openEventBus();

		mPopRedPocket = new PopSelectRedPocket(mBaseContext);
	}

	private void initTitle()
	{
		TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
		holder.defineTitle("商品详情");
		holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Re-reads the member id so that a login made on another screen, such as the LoginActivity
		// started from toBuyOr2ShopCar, counts on return.
		mUserId = AccountMgr.getMemberId(mBaseContext);
	}

	private void loadData()
	{
		Params params = new Params();
		params.add("pid", mProductId);
		params.add("IsFilter", "true");

		// Detail request with IsFilter=true, sent without the cache.
		OkHttp.getNoCache(UrlPool.GetProductDetailById, params, new DataJson_Cb()
		{
			@Override public void onSuccess(String data)
			{
				mProductDetailEntity = JSON.parseObject(data, ProductShoppingEntity.class);
				// The fragment arguments and the views are filled first; the appraise and freight
				// requests start only after the entity exists, because the freight result reads
				// its SendDay.
				setGoodsBundle();
				setDatas();
				loadDialog.dismiss();
				getAppraiseCount();
				getFreightInfo();
				//    加载红包
				if (!TextUtils.isEmpty(mProductDetailEntity.getCutMaxOne()) || !TextUtils.isEmpty(mProductDetailEntity.getCutMaxTwo()))
				{
					mLytRedpocket.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(mProductDetailEntity.getCutMaxOne()))
					{
						mTvRed1.setText(mProductDetailEntity.getCutMaxOne());
						mTvRed1.setVisibility(View.VISIBLE);
					}
					if (!TextUtils.isEmpty(mProductDetailEntity.getCutMaxTwo()))
					{
						mTvRed2.setText(mProductDetailEntity.getCutMaxTwo());
						mTvRed2.setVisibility(View.VISIBLE);
					}
				}
			}

			// Without the detail there is nothing to show, so the page shows the message and
			// closes.
			@Override public void onFailure(int errorCode, String msg)
			{
				Toaster.show(getApplicationContext(), msg);
				loadDialog.dismiss();
				finish();
			}
		}, TAG);
	}

	/**
	 * Resets the service row to its default text and hides it; only a successful check for the
	 * category shows it again and sets isBindedService, while a failure leaves it hidden.
	 */
	private void checkProBindingService(String CategoryId)
	{
		shopping_product_services_textView.setText("服务:");
		shopping_product_services_name.setText("选择周边的安装服务商 ");
		mAroundServiceLayout.setVisibility(View.GONE);
		Params params = new Params();
		params.add("CategoryId", CategoryId);

		OkHttp.get(UrlPool.CheckProBindingService, params, new DataJson_Cb()
		{
			@Override public void onSuccess(String data)
			{
				isBindedService = true;
				mAroundServiceLayout.setVisibility(View.VISIBLE);
			}

			@Override public void onFailure(int errorCode, String msg)
			{
				isBindedService = false;
			}
		}, TAG);
	}

	private void initViews()
	{
		// Replaces the bound reference with the appraise row found inside product_norms, and
		// setListeners attaches to that view.
		product_Appraise = (RelativeLayout) product_norms.findViewById(R.id.product_appraise);

		// Without a successful fix, lat and lng stay 0 and the address keeps its layout text.
		if (LbsMgr.locatedSuccessed())
		{
			lat = LbsMgr.getLatitude();
			lng = LbsMgr.getLongitude();
			mAroundServiceLayout.setClickable(true);
			mProductAddress.setText(LbsMgr.getAddrStr());
		}

		mSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
		mSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
		mSliderLayout.setCustomIndicator(mPagerIndicator);
		mSliderLayout.setCustomAnimation(new DescriptionAnimation());
		// Slides advance automatically every 5000 ms.
		mSliderLayout.setDuration(5000);
	}

	private void setListeners()
	{
		mLytRedpocket.setOnClickListener(this);
		mAroundServiceLayout.setOnClickListener(this);
		mFavText.setOnClickListener(this);
		Product_trolley_Car.setOnClickListener(this);
		Product_Buy.setOnClickListener(this);
		product_pro_mane.setOnClickListener(this);
		product_Appraise.setOnClickListener(this);
		product_pro_hotop.setOnClickListener(this);
		rotateImg_product.setOnClickListener(this);
		toRoutePlanView.setOnClickListener(this);

		shopping_imageview_big.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Intent intent = new Intent(mBaseContext, GalleryActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList(GalleryActivity.EXTRA_PHOTO_PATH_LIST, imgList);
			bundle.putBoolean(GalleryActivity.EXTRA_ONLY_PREVIEW, true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// This view has no bound field, so it is looked up directly; its tap opens the shopping
		// cart.
		this.findViewById(R.id.shoping_car_check).setOnClickListener(this);
		shopping_product_scrollview.setVerticalScrollBarEnabled(false);

		// These must come after the setOnClickListener calls above, because setting a listener
		// makes a view clickable again; setDatas and initFreightInfo re-enable them once data
		// arrives.
		Product_Buy.setClickable(false);
		Product_trolley_Car.setClickable(false);
		mFavText.setClickable(false);
		product_dizhi_num.setClickable(false);
		product_pro_mane.setClickable(false);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();

		ServiceDtlId = null;
		Quantity = null;

		mSearch.destroy();
		mSliderLayout.stopAutoCycle();

		// The seckill module exists only when setDatas created it for a seckill product.
		if (mSeckillModule != null)
		{
			mSeckillModule.onDestory();
		}
	}

	private void getFreightInfo()
	{
		Params params = new Params();
		params.add("ProductId", mProductId);
		// Freight is quoted for one item with AreaCode 0.
		params.add("AreaCode", 0);
		params.add("BuyCount", 1);

		OkHttp.get(UrlPool.GetFreightTypeWithMoney, params, new DataJson_Cb()
		{
			@Override public void onSuccess(String json)
			{
				JSONObject jsonObject = JSONObject.parseObject(json);
				freigthlist = JSON.parseArray(jsonObject.getString("list"), FreightEntity.class);
				// An empty list returns early, so the fee text and the shop name stay unclickable;
				// a failed request closes the page.
				if (ListUtils.isEmpty(freigthlist))
				{
					return;
				}
				mFreightEntity = freigthlist.get(0);
				initFreightInfo();
			}

			@Override public void onFailure(int errorCode, String msg)
			{
				Toaster.show(mBaseContext, msg);
				finish();
			}
		}, TAG);
	}

	private void initFreightInfo()
	{
		// Type "0" shows free shipping; types "1" and "2" show the first entry's name and fee, so
		// name X with fee 12 gives "X:  ¥12". Any other type leaves the fee text alone but still
		// enables the controls below.
		if (mFreightEntity.getFreightCalculateType().equals("0"))
		{
			product_dizhi_num.setText("包邮");
			setFreightDays();
		}
		if (mFreightEntity.getFreightCalculateType().equals("1"))
		{
			setFreightDays();
			product_dizhi_num.setText(freigthlist.get(0).getName() + ":  ¥" + freigthlist.get(0).getCalculatedFreightFee());
		}
		if (mFreightEntity.getFreightCalculateType().equals("2"))
		{
			setFreightDays();
			product_dizhi_num.setText(freigthlist.get(0).getName() + ":  ¥" + freigthlist.get(0).getCalculatedFreightFee());
		}

		// With more than one freight option the fee becomes tappable; with only one, the hint text
		// beside it is hidden.
		if (freigthlist.size() > 1)
		{
			product_dizhi_num.setClickable(true);
		}
		else
		{
			product_dizhi_num_texta.setVisibility(View.GONE);
		}

		Product_Buy.setClickable(true);
		Product_trolley_Car.setClickable(true);
		mFavText.setClickable(true);
		product_pro_mane.setClickable(true);
	}

	/**
	 * Does nothing when the delivery range is empty, so the second delivery text keeps its layout
	 * state.
	 */
	private void setFreightDays()
	{
		if (!mFreightEntity.getDeliveryDay().equals(""))
		{
			product_body_DeliveryDay2.setVisibility(View.GONE);
			// Dashes become colons so that both separators split the same way; "2-5" and "2:5"
			// both give {"2","5"}.
			String[] DeliveryDay = mFreightEntity.getDeliveryDay().replaceAll("-", ":").split(":");//随意字符分割

			Integer day = Integer.valueOf("" + mProductDetailEntity.getSendDay().toString());
			int DeliveryDayBegint = Integer.valueOf("" + DeliveryDay[0].toString());
			int DeliveryDayEnd = Integer.valueOf("" + DeliveryDay[1].toString());

			// The product's send days are added to both ends of the range: SendDay 3 with a range
			// of 2-5 shows 5-8 days.
			product_body_DeliveryDay.setText("预计" + (day + DeliveryDayBegint) + "-" + (day + DeliveryDayEnd) + "天送达，详细时间请咨询商家");
		}
	}

	private void setDatas()
	{
		if (mProductDetailEntity == null)
		{
			return;
		}

		// Posts true under the tag e-new_browserecord each time a detail is shown.
		EventBus.getDefault().post(true, "e-new_browserecord");
		// A seckill product that has a seckill property gets a SeckillDetaillModule on the tip
		// layout in place of the normal price row.
		if (mProductDetailEntity.isIsFromSeckill() && mProductDetailEntity.getSeckillProperty() != null)
		{
			mSeckillModule = new SeckillDetaillModule(mSeckillTipLayout, mProductDetailEntity.getSeckillProperty());
			mPriceLayout.setVisibility(View.GONE);
		}
		else
		{
			mPriceLayout.setVisibility(View.VISIBLE);
		}

		Shopping_Product_Name.setText(mProductDetailEntity.getName());

		// Equal minimum and maximum show one price; otherwise a range is shown, such as "¥10 -
		// ¥25".
		if (mProductDetailEntity.getSkuMinPrice() == mProductDetailEntity.getSkuMaxPrice())
		{
			Shopping_Product_Minprice.setText("¥" + mProductDetailEntity.getSkuMinPrice());
		}
		else
		{
			Shopping_Product_Minprice.setText("¥" + mProductDetailEntity.getSkuMinPrice() + " - ¥" + mProductDetailEntity.getSkuMaxPrice());
		}

		// Only the exact string "true" shows the second-hand marker.
		if ("true".equals(mProductDetailEntity.getIsSecondHand()))
		{
			shopping_product_SecondHand.setVisibility(View.VISIBLE);
		}
		else
		{
			shopping_product_SecondHand.setVisibility(View.GONE);
		}

		product_pro_mane.setText(mProductDetailEntity.getShopName());
		// With three parts the phone is in the third, and with two parts in the second, each
		// written as label:number; "a|b|tel:123" gives numbers = "123". Any other shape leaves
		// "isfalse".
		shopcontact = mProductDetailEntity.getShopContact().split("\\|");
		if (shopcontact.length == 3)
		{
			String[] mob = (shopcontact[2]).split(":");
			if (mob.length == 2)
			{
				numbers = mob[1];
			}
		}

		if (shopcontact.length == 2)
		{
			String[] mob = (shopcontact[1]).split(":");
			if (mob.length == 2)
			{
				numbers = mob[1];
			}
		}

		String shopimage = mProductDetailEntity.getImages();
		// A string longer than 40 characters is treated as several '|'-separated paths; '|' is
		// first turned into '%' because split takes a regex, where a bare '|' would not split as
		// wanted.
		if (shopimage.length() > 40)
		{   //多图处理
			String aa = shopimage.replace("|", "%");
			String[] bb = aa.split("%");

			String img = bb[0];
			for (int i = 0; i < bb.length; i++)
			{
				String imgPath = bb[i];
				imgList.add(imgPath);
			}
		}
		else
		{   //单图处理
			String img = shopimage;
			String imgPath = img;
			imgList.add(imgPath);
		}

		// One image goes into the static ImageView; several images go into the slider, and the
		// static view is hidden.
		if (imgList.size() == 1)
		{
			loadImg(imgList.get(0));
			shopping_imageview_big.setVisibility(View.VISIBLE);
		}
		else
		{
			shopping_imageview_big.setVisibility(View.GONE);
			initAutoScrollImg(imgList);
		}

		Product_Buy.setClickable(true);
		Product_trolley_Car.setClickable(true);
		mFavText.setClickable(true);
	}

	private void initAutoScrollImg(List<String> adList)
	{
		for (int i = 0; i < adList.size(); i++)
		{
			String str = adList.get(i);

			Bundle bundle = new Bundle();
			// Each slide carries its position under "index" so that the click listener can open
			// the gallery at that image.
			bundle.putInt("index", i);

			mSliderLayout.addSlider(new DefaultSliderView(mBaseContext).setScaleType(BaseSliderView.ScaleType.CenterCrop).empty(R.drawable.ic_default_rect).image(str).bundle(bundle)
					.setOnSliderClickListener(listener));
		}
	}

	private void loadImg(String imgPath)
	{
		// FIT_XY stretches the single image to fill the view, whatever its aspect ratio.
		shopping_imageview_big.setScaleType(ImageView.ScaleType.FIT_XY);
		Glide.with(mBaseContext).load(imgPath).into(shopping_imageview_big);
	}

	/**
	 * Opens the gallery in preview-only mode at the tapped slide's index, with the full image
	 * list.
	 */
	BaseSliderView.OnSliderClickListener listener = new BaseSliderView.OnSliderClickListener()
	{
		@Override public void onSliderClick(BaseSliderView slider)
		{
			Intent intent = new Intent(mBaseContext, GalleryActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(GalleryActivity.EXTRA_PHOTO_INDEX, slider.getBundle().getInt("index"));
			bundle.putStringArrayList(GalleryActivity.EXTRA_PHOTO_PATH_LIST, imgList);
			bundle.putBoolean(GalleryActivity.EXTRA_ONLY_PREVIEW, true);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};

	private void reqGetRedpocket(final View v)
	{
		loadDialog.show();
		Params params = new Params();
		// Asks for the packets of this product and shop with ShopType 1; the parsed list is
		// cached, the popup opens only if it is non-empty, and a failure just hides the dialog.
		params.add("ProductOrServiceId", mProductDetailEntity.getPid());
		params.add("ShopType", 1);
		params.add("ShopId", mProductDetailEntity.getShopId());
		OkHttp.get(UrlPool.GetRedPackageList, params, new DataJson_Cb()
		{
			@Override public void onSuccess(String data)
			{
				loadDialog.dismiss();
				mRecpocketList = JSONArray.parseArray(JSON.parseObject(data).getString("list"), CouponBean.CouponChildBean.class);
				if (!ListUtils.isEmpty(mRecpocketList))
				{
					mPopRedPocket.showCoupon(v, mRecpocketList);
				}
			}

			@Override public void onFailure(int errorCode, String msg)
			{
				loadDialog.dismiss();
			}
		}, TAG);
	}

	@Override public void onClick(View v)
	{
		// Taps before the detail has loaded are dropped, since most branches below read the
		// entity.
		if (mProductDetailEntity == null)
		{
			return;
		}

		// A second tap in quick succession is ignored.
		if (KuUtils.isFastDoubleClick())
		{
			return;
		}

		switch (v.getId())
		{
			case R.id.lyt_productdetail_redpocket:    //获取红包
				if (!ListUtils.isEmpty(mRecpocketList))
				{
					mPopRedPocket.showCoupon(v, mRecpocketList);
				}
				else
				{
					reqGetRedpocket(v);
				}
				break;
			case R.id.rotateImg_product:    //重新定位
				// Relocation is refused when the earlier fix failed; otherwise a placeholder is
				// shown until onReceiveLocation replaces it.
				if (!LbsMgr.locatedSuccessed())
				{
					Toaster.show(mBaseContext, getResources().getString(R.string.toast_error));
					return;
				}
				mProductAddress.setText("正在定位...");
				LbsMgr.reqLocation();
				break;
			case R.id.shopping_product_services:    //附近安装服务商
				// A new popup is built on each tap from the entity, the current address text and
				// lat/lng; location events and onNewIntent refresh it while it shows.
				mMerchantPopup = new MerchantAroundPopup(mBaseContext, TAG);
				mMerchantPopup.initData(mProductDetailEntity, mProductAddress.getText().toString());
				mMerchantPopup.setLocation(lat, lng);
				mMerchantPopup.show();
				break;

			case R.id.product_pro_mane:    //商家点击
			{
				MobclickAgent.onEvent(mBaseContext, "funnel_commodity_shop");
				Intent intent = new Intent();
				intent.setClass(mBaseContext, ShoppingMessageMain.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopid", mProductDetailEntity.getShopId());
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}

			case R.id.product_pro_hotop:    //联系商家
				MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Contact");
				// A call is offered only when the contact had more than one part and a number was
				// parsed; backslashes are removed before the tel: URI is built.
				if ((shopcontact != null && shopcontact.length != 1))
				{
					if (!numbers.equals("isfalse"))
					{
						Uri uri = Uri.parse("tel:" + numbers.replace("\\", ""));
						Intent call = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(call);
					}
					else
					{
						Toaster.show(getApplicationContext(), "商家暂无联系电话");
					}
				}
				else
				{
					Toaster.show(getApplicationContext(), "商家暂无联系电话");
				}
				break;

			case R.id.product_pro_navi:
				toNaviClk(v);
				break;

			case R.id.shopping_product_shoucang:    //商品收藏
				MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Fav");
				// A shop id equal to the member id blocks favouriting one's own product.
				if (mProductDetailEntity.getShopId().equals(mUserId))
				{
					Toaster.show(mBaseContext, "不可收藏自己的产品");
				}
				else
				{
					changeCollectState();
				}
				break;

			case R.id.shoping_car_check: //去购物车结算
				mUserId = AccountMgr.getMemberId(mBaseContext);
				MobclickAgent.onEvent(v.getContext(), "funnel_FixingsDetail_Page_Add_ShoppingCar");
				final UserInterceptorImpl shoppingCar_interceptor = new UserInterceptorImpl();
				shoppingCar_interceptor.jumpToActivity(mBaseContext, "dormelia.action.to.ShoppingTrolley");
				break;

			case R.id.product_trolley_car:    //添加到购物车
				MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Add_ShoppingCar");
				// "trolley" here and "peoducts" below reach the buy screen as the "shopping"
				// extra, which tells adding to the cart apart from buying now.
				toBuyOr2ShopCar("trolley");
				break;

			case R.id.product_buy://立即购买

				MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Buy");
				toBuyOr2ShopCar("peoducts");
				break;

			case R.id.product_appraise:    //商品评价
				MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Comment");
				if (mProductDetailEntity != null)
				{
					Intent it = new Intent(mBaseContext, MerchantsEvaluationActivity.class);
					// The key goes out in lower case, as "productid".
					it.putExtra("ProductId".toLowerCase(), mProductDetailEntity.getPid());
					startActivity(it);
				}
				break;
		}
	}

	/**
	 * Checks run in order: login, shelf status "1", total stock not "0", and a buyer who is not
	 * the shop. Only then does it open the buy screen with the service id, the quantity, the whole
	 * entity and the action, all under lower-case keys.
	 */
	private void toBuyOr2ShopCar(String action)
	{
		if (!AccountMgr.isLogin(getApplicationContext()))
		{
			Intent intent = new Intent(mBaseContext, LoginActivity.class);
			startActivity(intent);
		}
		else if (mProductDetailEntity.getShelfStatus().equals("1"))
		{
			if (mProductDetailEntity.getTotalStock().equals("0"))
			{
				Toast.makeText(mBaseContext, "商品库存为0，无法购买", Toast.LENGTH_SHORT).show();
			}
			else if (mUserId.equals(mProductDetailEntity.getShopId()))
			{
				Toast.makeText(mBaseContext, "不可购买自己的商品", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent intent = new Intent(mBaseContext, ShoppingProductTrueBuyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("ServiceDtlId".toLowerCase(), ServiceDtlId);
				bundle.putString("Quantity".toLowerCase(), Quantity);
				bundle.putSerializable("Saleid".toLowerCase(), mProductDetailEntity);
				bundle.putString("shopping", action);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
		else
		{
			Toast.makeText(mBaseContext, "商品已下架，无法购买", Toast.LENGTH_SHORT).show();
		}
	}

	private void setGoodsBundle()
	{
		// Passes the detail texts to the fragment tagged GoodsDetailsFrgm through its arguments,
		// with lower-case keys.
		GoodsDetailsFrgm frgm = (GoodsDetailsFrgm) getSupportFragmentManager().findFragmentByTag("GoodsDetailsFrgm");
		Bundle bundle = new Bundle();
		bundle.putString("introduction", mProductDetailEntity.getIntroduction());
		bundle.putString("ProductBreeds".toLowerCase(), mProductDetailEntity.getProductBreeds());
		bundle.putString("ProductPropertyValues".toLowerCase(), mProductDetailEntity.getProductPropertyValues());
		bundle.putString("OE".toLowerCase(), mProductDetailEntity.getOE());
		bundle.putString("ProductType".toLowerCase(), mProductDetailEntity.getProductType());
		bundle.putString("CategoryBrandName".toLowerCase(), mProductDetailEntity.getCategoryBrandName());
		frgm.setArguments(bundle);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent != null)
		{
			// A "models" extra fills the open merchant popup with car text joined by '<', in
			// brand<series<breed form, and then refreshes it.
			models = (BindingModels) intent.getSerializableExtra("models");
			if (mMerchantPopup != null && mMerchantPopup.isShowing() && models != null)
			{
				mMerchantPopup.setCarInfo(models.BrandName + "<" + models.AutoSeriesName + "<" + models.BreedIdName, models.AutoSeries);
				mMerchantPopup.onRefresh();
			}
		}
	}

	/**
	 * Presenter callback; on success it stores the new record id and sets collectState so that the
	 * next tap removes the favourite.
	 */
	@Override public void onAddFavourites(boolean success, String id)
	{
		loadDialog.dismiss();
		if (success)
		{
			mFavText.setImageResource(R.drawable.icon_cellected);
			collectId = id;
			collectState = true;
			Toaster.show(mBaseContext, "收藏成功");
		}
		else
		{
			Toaster.show(mBaseContext, "收藏失败...");
		}
	}

	/**
	 * On success it clears the record id and resets collectState so that the next tap adds the
	 * favourite again.
	 */
	@Override public void onUnFavourite(boolean success)
	{
		loadDialog.dismiss();
		if (success)
		{
			collectId = null;
			mFavText.setImageResource(R.drawable.icon_cellect);
			collectState = false;
			Toaster.show(mBaseContext, "取消收藏");
		}
		else
		{
			Toaster.show(mBaseContext, "取消收藏失败...");
		}
	}

	/**
	 * Initial state from the isFavourite request sent in onCreate; the id returned here is the one
	 * a later removal uses.
	 */
	@Override public void isFavourite(boolean added, String id)
	{
		collectState = added;
		collectId = id;
		if (added)
		{
			mFavText.setImageResource(R.drawable.icon_cellected);
		}
		else
		{
			mFavText.setImageResource(R.drawable.icon_cellect);
		}
	}

	/**
	 * Off-shelf products cannot change their favourite state. A new dialog replaces the field, and
	 * it is dismissed by the presenter callbacks, or right away when login is needed.
	 */
	private void changeCollectState()
	{
		if (!"1".equals(mProductDetailEntity.getShelfStatus()))
		{
			Toaster.show(mBaseContext, "商品已下架,无法操作");
			return;
		}
		loadDialog = new LoadDialog(mBaseContext, "");
		loadDialog.show();
		// Clearing mCollectId makes finish report a change to the caller.
		mCollectId = null;
		if (!collectState)
		{
			if (!AccountMgr.isLogin(getApplicationContext()))
			{
				Intent intent = new Intent(mBaseContext, LoginActivity.class);
				startActivity(intent);
				loadDialog.dismiss();
			}
			else
			{
				mFavPresenter.addFavourite(getApplicationContext(), mUserId, mProductDetailEntity.getPid());
			}
		}
		else
		{
			collectId = collectId.replace("\"", "");
			mFavPresenter.removeFavourite(getApplicationContext(), collectId);
		}
	}

	//定位事件
	@Subscriber public void onReceiveLocation(LocationEvent event)
	{
		if (!event.success)
		{
			Toaster.show(mBaseContext, "定位失败");
			mProductAddress.setText("定位失败");
			if (mMerchantPopup != null)
			{
				mMerchantPopup.setAddressText("定位失败");
			}
		}
		else
		{
			lat = event.bdLocation.getLatitude();
			lng = event.bdLocation.getLongitude();
			String addressStr = getAddrStr(event.bdLocation);
			mProductAddress.setText(addressStr);
			if (mMerchantPopup != null && mMerchantPopup.isShowing())
			{
				mMerchantPopup.setAddressText(addressStr);
				mMerchantPopup.setLocation(lat, lng);
				mMerchantPopup.onRefresh();
			}
		}
	}

	/**
	 * Empty when there is no location or no province; otherwise the province, city, district,
	 * street and number are joined with no separators.
	 */
	private String getAddrStr(BDLocation location)
	{
		String AddrStr = location == null ? "" : TextUtils.isEmpty(location.getProvince()) ? "" :
				location.getProvince() + location.getCity() + location.getDistrict() + location.getStreet() + location.getStreetNumber();
		return AddrStr;
	}

	private RoutePlanSearch mSearch = null;

	private void toNaviClk(View v)
	{
		MobclickAgent.onEvent(mBaseContext, "funnel_FixingsDetail_Page_Navi");
		// Shop coordinates must both be positive, or no navigation starts.
		if (mProductDetailEntity == null || mProductDetailEntity.getLng() <= 0 || mProductDetailEntity.getLat() <= 0) // 没有定位成功的情况下
		{
			Toaster.show(getApplicationContext(), "没有定位到店铺地址");
			return;
		}

		// Keys 0, 1 and 2 hold the three navigators that NaviContext chooses among.
		SparseArray<INavigation> navis = new SparseArray<>();
		navis.put(0, new ToBaidu(mSearch, mProductDetailEntity.getShopName()));
		navis.put(2, new ToBaiduWeb(mSearch, mProductDetailEntity.getShopName()));
		navis.put(1, new ToGaode());

		// Coordinates go in as strings, Baidu lng and lat first and then the GaoDe pair.
		NaviContext naviContext = new NaviContext(navis, mProductDetailEntity.getLng() + "", mProductDetailEntity.getLat() + "", mProductDetailEntity.getGaoDeLng() + "",
				mProductDetailEntity.getGaoDeLat() + "");

		// When startAutonavi returns false, need2Select is called with this activity and the
		// tapped view.
		if (!naviContext.startAutonavi(v.getContext()))
		{
			naviContext.need2Select(this, v);
		}
	}

	/**
	 * The event carries up to three strings: display text, service detail id and quantity. A
	 * missing or empty entry keeps its earlier value, and the popup is then closed.
	 */
	@Subscriber(tag = "initMerchantAroundSomeText") void initMerchantAroundSomeText(String[] ss)
	{
		if (ss != null && ss.length > 0 && !TextUtils.isEmpty(ss[0]))
		{
			shopping_product_services_name.setText(ss[0]);
		}
		if (ss != null && ss.length > 1 && !TextUtils.isEmpty(ss[1]))
		{
			ServiceDtlId = ss[1];
		}
		if (ss != null && ss.length > 2 && !TextUtils.isEmpty(ss[2]))
		{
			Quantity = ss[2];
		}

		if (mMerchantPopup != null && mMerchantPopup.isShowing())
		{
			mMerchantPopup.dismiss();
		}
	}

	private void getAppraiseCount()
	{
		if (mProductDetailEntity != null)
		{
			Params params = new Params();
			params.add("productId", mProductDetailEntity.getPid());
			OkHttp.get(UrlPool.GetProductAppraiseCount, params, new DataJson_Cb()
			{
				@Override public void onSuccess(String data)
				{
					// Shows totalCount in the appraise label, for example 7 gives "商品评价(7)"; a
					// failure leaves the label unchanged.
					int praiseCount = JSON.parseObject(data).getInteger("totalCount");
					product_appraise_text.setText("商品评价(" + praiseCount + ")");
				}

				@Override public void onFailure(int errorCode, String msg)
				{

				}
			}, TAG);
		}
	}

	@Override public void finish()
	{
		// When mCollectId is empty, because there was no "collectid" extra or a favourite change
		// cleared it, result code 100 with ischange=true is set before the page closes.
		if (TextUtils.isEmpty(mCollectId))
		{
			Intent it = new Intent();
			it.putExtra("isChange".toLowerCase(), true);
			setResult(100, it);
		}
		super.finish();
	}
}
