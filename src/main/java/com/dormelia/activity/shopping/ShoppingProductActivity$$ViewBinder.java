/*
 * Copies views out of the layout into the fields of a ShoppingProductActivity when bind runs, and
 * sets the same fields back to null when unbind runs. For each field, findRequiredView looks up
 * the resource id in the source, and castView converts the result to the field's declared type.
 * The quoted description passed with each call names the field in the exception ButterKnife throws
 * if the view is missing or has the wrong type. Fields declared as a plain View are stored without
 * a cast. bind needs the content view to be set already, and the activity calls it right after
 * setContentView.
 */
package com.dormelia.activity.shopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.dormelia.service.R;

/**
 * Generic in T, so the same binder serves ShoppingProductActivity and any subclass that inherits
 * these package-visible fields.
 */
public class ShoppingProductActivity$$ViewBinder<T extends com.dormelia.activity.shopping.ShoppingProductActivity> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, so every id listed here
    // must exist in activity_shopping_product.
    view = (View) finder.findRequiredView(source, R.id.lyt_productdetail_redpocket, "field 'mLytRedpocket'");
    // The cast target must match the field's declared type; changing a field's type in the
    // activity means changing this cast too.
    target.mLytRedpocket = (RelativeLayout) finder.castView(view, R.id.lyt_productdetail_redpocket, "field 'mLytRedpocket'");
    view = (View) finder.findRequiredView(source, R.id.tv_productdetail_red1, "field 'mTvRed1'");
    target.mTvRed1 = (TextView) finder.castView(view, R.id.tv_productdetail_red1, "field 'mTvRed1'");
    view = (View) finder.findRequiredView(source, R.id.tv_productdetail_red2, "field 'mTvRed2'");
    target.mTvRed2 = (TextView) finder.castView(view, R.id.tv_productdetail_red2, "field 'mTvRed2'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_scrollview, "field 'shopping_product_scrollview'");
    target.shopping_product_scrollview = (ScrollView) finder.castView(view, R.id.shopping_product_scrollview, "field 'shopping_product_scrollview'");
    // This reference is replaced later by the activity's initViews, which looks the same id up
    // inside product_norms.
    view = (View) finder.findRequiredView(source, R.id.product_appraise, "field 'product_Appraise'");
    target.product_Appraise = (RelativeLayout) finder.castView(view, R.id.product_appraise, "field 'product_Appraise'");
    view = (View) finder.findRequiredView(source, R.id.product_appraise_text, "field 'product_appraise_text'");
    target.product_appraise_text = (TextView) finder.castView(view, R.id.product_appraise_text, "field 'product_appraise_text'");
    // The field name product_norms and the id product_norms_next differ, so a rename of either one
    // must keep this pairing.
    view = (View) finder.findRequiredView(source, R.id.product_norms_next, "field 'product_norms'");
    target.product_norms = (LinearLayout) finder.castView(view, R.id.product_norms_next, "field 'product_norms'");
    // mFavText is an ImageView, not a TextView; the activity swaps its image resource to show the
    // favourite state.
    view = (View) finder.findRequiredView(source, R.id.shopping_product_shoucang, "field 'mFavText'");
    target.mFavText = (ImageView) finder.castView(view, R.id.shopping_product_shoucang, "field 'mFavText'");
    view = (View) finder.findRequiredView(source, R.id.product_trolley_car, "field 'Product_trolley_Car'");
    target.Product_trolley_Car = (Button) finder.castView(view, R.id.product_trolley_car, "field 'Product_trolley_Car'");
    view = (View) finder.findRequiredView(source, R.id.product_pro_navi, "field 'toRoutePlanView'");
    target.toRoutePlanView = (ImageView) finder.castView(view, R.id.product_pro_navi, "field 'toRoutePlanView'");
    view = (View) finder.findRequiredView(source, R.id.product_buy, "field 'Product_Buy'");
    target.Product_Buy = (Button) finder.castView(view, R.id.product_buy, "field 'Product_Buy'");
    view = (View) finder.findRequiredView(source, R.id.rotateImg_product, "field 'rotateImg_product'");
    target.rotateImg_product = (ImageView) finder.castView(view, R.id.rotateImg_product, "field 'rotateImg_product'");
    // mProductAddress is bound to the dingqun_name id; the activity writes the located address
    // text into it.
    view = (View) finder.findRequiredView(source, R.id.shopping_product_dingqun_name, "field 'mProductAddress'");
    target.mProductAddress = (TextView) finder.castView(view, R.id.shopping_product_dingqun_name, "field 'mProductAddress'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_name, "field 'Shopping_Product_Name'");
    target.Shopping_Product_Name = (TextView) finder.castView(view, R.id.shopping_product_name, "field 'Shopping_Product_Name'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_minprice, "field 'Shopping_Product_Minprice'");
    target.Shopping_Product_Minprice = (TextView) finder.castView(view, R.id.shopping_product_minprice, "field 'Shopping_Product_Minprice'");
    view = (View) finder.findRequiredView(source, R.id.product_dizhi_num, "field 'product_dizhi_num'");
    target.product_dizhi_num = (TextView) finder.castView(view, R.id.product_dizhi_num, "field 'product_dizhi_num'");
    view = (View) finder.findRequiredView(source, R.id.product_dizhi_num_lin, "field 'product_dizhi_num_lin'");
    target.product_dizhi_num_lin = (LinearLayout) finder.castView(view, R.id.product_dizhi_num_lin, "field 'product_dizhi_num_lin'");
    view = (View) finder.findRequiredView(source, R.id.product_pro_mane, "field 'product_pro_mane'");
    target.product_pro_mane = (TextView) finder.castView(view, R.id.product_pro_mane, "field 'product_pro_mane'");
    // product_pro_hotop is declared as View, so the found view is stored as is, and any widget
    // type in the layout is accepted.
    view = (View) finder.findRequiredView(source, R.id.product_pro_hotop, "field 'product_pro_hotop'");
    target.product_pro_hotop = view;
    view = (View) finder.findRequiredView(source, R.id.product_body_DeliveryDay, "field 'product_body_DeliveryDay'");
    target.product_body_DeliveryDay = (TextView) finder.castView(view, R.id.product_body_DeliveryDay, "field 'product_body_DeliveryDay'");
    view = (View) finder.findRequiredView(source, R.id.product_body_DeliveryDay2, "field 'product_body_DeliveryDay2'");
    target.product_body_DeliveryDay2 = (TextView) finder.castView(view, R.id.product_body_DeliveryDay2, "field 'product_body_DeliveryDay2'");
    view = (View) finder.findRequiredView(source, R.id.product_dizhi_num_texta, "field 'product_dizhi_num_texta'");
    target.product_dizhi_num_texta = (TextView) finder.castView(view, R.id.product_dizhi_num_texta, "field 'product_dizhi_num_texta'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_SecondHand, "field 'shopping_product_SecondHand'");
    target.shopping_product_SecondHand = (LinearLayout) finder.castView(view, R.id.shopping_product_SecondHand, "field 'shopping_product_SecondHand'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_services_textView, "field 'shopping_product_services_textView'");
    target.shopping_product_services_textView = (TextView) finder.castView(view, R.id.shopping_product_services_textView, "field 'shopping_product_services_textView'");
    view = (View) finder.findRequiredView(source, R.id.shopping_imageview_big, "field 'shopping_imageview_big'");
    target.shopping_imageview_big = (ImageView) finder.castView(view, R.id.shopping_imageview_big, "field 'shopping_imageview_big'");
    // The same id appears as a case in the activity's onClick switch, which opens the merchant
    // popup.
    view = (View) finder.findRequiredView(source, R.id.shopping_product_services, "field 'mAroundServiceLayout'");
    target.mAroundServiceLayout = (RelativeLayout) finder.castView(view, R.id.shopping_product_services, "field 'mAroundServiceLayout'");
    view = (View) finder.findRequiredView(source, R.id.shopping_product_services_name, "field 'shopping_product_services_name'");
    target.shopping_product_services_name = (TextView) finder.castView(view, R.id.shopping_product_services_name, "field 'shopping_product_services_name'");
    // The slider and its indicator are bound separately; the activity joins them later through
    // setCustomIndicator.
    view = (View) finder.findRequiredView(source, R.id.slider_ad, "field 'mSliderLayout'");
    target.mSliderLayout = (SliderLayout) finder.castView(view, R.id.slider_ad, "field 'mSliderLayout'");
    view = (View) finder.findRequiredView(source, R.id.custom_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = (PagerIndicator) finder.castView(view, R.id.custom_indicator, "field 'mPagerIndicator'");
    // Like product_pro_hotop, the seckill tip and price rows are plain Views, so they need no
    // castView.
    view = (View) finder.findRequiredView(source, R.id.layout_seckilltip, "field 'mSeckillTipLayout'");
    target.mSeckillTipLayout = view;
    view = (View) finder.findRequiredView(source, R.id.layout_price, "field 'mPriceLayout'");
    target.mPriceLayout = view;
  }

  @Override
  public void unbind(T target) {
    target.mLytRedpocket = null;
    target.mTvRed1 = null;
    target.mTvRed2 = null;
    target.shopping_product_scrollview = null;
    target.product_Appraise = null;
    target.product_appraise_text = null;
    target.product_norms = null;
    target.mFavText = null;
    target.Product_trolley_Car = null;
    target.toRoutePlanView = null;
    target.Product_Buy = null;
    target.rotateImg_product = null;
    target.mProductAddress = null;
    target.Shopping_Product_Name = null;
    target.Shopping_Product_Minprice = null;
    target.product_dizhi_num = null;
    target.product_dizhi_num_lin = null;
    target.product_pro_mane = null;
    target.product_pro_hotop = null;
    target.product_body_DeliveryDay = null;
    target.product_body_DeliveryDay2 = null;
    target.product_dizhi_num_texta = null;
    target.shopping_product_SecondHand = null;
    target.shopping_product_services_textView = null;
    target.shopping_imageview_big = null;
    target.mAroundServiceLayout = null;
    target.shopping_product_services_name = null;
    target.mSliderLayout = null;
    target.mPagerIndicator = null;
    target.mSeckillTipLayout = null;
    target.mPriceLayout = null;
  }
}
