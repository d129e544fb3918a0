/*
 * Lets the user choose a quantity of one merchant service. Depending on a mode string from the
 * launch extras, the choice is then handed back to a caller, bought directly or added to the cart.
 * onCreate reads the service id and mode, wires the controls and fetches the service details;
 * until that request succeeds the buy button stays disabled and the real ServiceId is unknown. The
 * quantity field is kept in range by the plus and minus handlers and by a text watcher. On buy,
 * login and ownership are checked before the mode's action runs.
 */
package com.dormelia.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.MerchantServiceDetailEntyN;
import com.dormelia.entity.MerchantServiceShopDetailEntyN;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.view.LoadDialog;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import org.simple.eventbus.EventBus;

public class ServiceBuyNowActivity extends BasicActivity implements View.OnClickListener {

    private Context mContext;
    private LoadDialog mLoadDialog;
    /**
     * Parsed reply of the detail request, null until showentity succeeds. The text watcher checks
     * it before applying any seckill cap.
     */
    private MerchantServiceDetailEntyN serviceDetail;
    /**
     * Shop part of serviceDetail, read by the ownership check on buy and by DataShow for the cover
     * image.
     */
    private MerchantServiceShopDetailEntyN serviceshopdetalis;
    @Bind(R.id.shopping_servive_jianTextVie_lin) TextView shopping_servive_jianTextVie_lin;
    @Bind(R.id.shopping_service_plusTextView_lin) TextView shopping_service_plusTextView_lin;
    @Bind(R.id.Shopping_ervice_numberEditText) EditText shopping_ervice_numberEditText;
    @Bind(R.id.shopping_service_buy_ok) Button shopping_service_buy_ok;
    @Bind(R.id.service_buynow_textView_name) TextView service_buynow_textView_name;
    @Bind(R.id.service_buynow_textView_price) TextView service_buynow_textView_price;
    @Bind(R.id.service_buynow_imageView) ImageView service_buynow_imageView;

    /**
     * Placeholder that DataShow replaces with the service id returned by the server. The cart
     * requests send this value, not mServiceId.
     */
    private String ServiceId = "ser";
    /**
     * mServiceId comes from the extras and drives the detail request and the handback event.
     * SERVICE picks the title and the buy action.
     */
    private String mServiceId, SERVICE;
    private int quantity = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_buynow);
        mContext = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both keys are lowercased before lookup, so callers must store them as servicedetail and
        // service.
        mServiceId = bundle.getString("serviceDetail".toLowerCase());
        SERVICE= bundle.getString("service".toLowerCase());
        shopping_ervice_numberEditText.clearFocus();
        listviews();
        initTitle();
        // Puts the cursor after the first character. setSelection throws IndexOutOfBoundsException
        // on an empty field, so this relies on the field already holding text.
        shopping_ervice_numberEditText.setSelection(1);
        // The dialog stays up until showentity's callback dismisses it, on success or on failure.
        mLoadDialog =new LoadDialog(this,"");
        mLoadDialog.show();
        showentity(mServiceId);
    }

    private void initTitle() {
        final TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        // Only the servicetrolley mode gets the add-to-cart title; every other value, including
        // null, gets the choose-service title.
        if ("servicetrolley".equals(SERVICE)){
            holder.defineTitle("加入购物车");
        }else{
            holder.defineTitle("选择服务");
        }
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }


    private void listviews() {
        // Kept disabled until the details arrive, so the buy handler can rely on
        // serviceshopdetalis and the real ServiceId being set.
        shopping_service_buy_ok.setEnabled(false);
        shopping_servive_jianTextVie_lin.setOnClickListener(this);
        shopping_service_plusTextView_lin.setOnClickListener(this);
        shopping_service_buy_ok.setOnClickListener(this);
        shopping_ervice_numberEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps the typed amount at 100 by default, or for a seckill service at the smaller of
            // the per-buyer limit and the stock. Example: a purchase limit of 5 and a stock of 3
            // give a limit of 3 and the stock-remaining message. Typing 4 rewrites the field to 3,
            // which runs this method again with 3; it stops there because 3 is not above the
            // limit.
            @Override public void afterTextChanged(Editable s) {
                if (serviceDetail!=null && !TextUtils.isEmpty(s.toString())) {
                    int input = Integer.valueOf(s.toString());
                    int limit = 100;
                    String toast = "最多只能购买" + limit + "份";
                    if (serviceDetail.isIsFromSeckill() && serviceDetail.getSeckillProperty() != null) {
                        int quantity = serviceDetail.getSeckillProperty().getPurchaseQuantity();
                        int stock = serviceDetail.getSeckillProperty().getStock();
                        limit = Math.min(quantity, stock);
                        // The message names the per-buyer limit when that is the tighter bound,
                        // otherwise the remaining stock. Equal values count as the stock case.
                        if (quantity < stock) toast = "秒杀限购" + limit + "份";
                        else toast = "秒杀剩余" + limit + "份";
                    }
                    if (input > limit) {
                        shopping_ervice_numberEditText.setText(""+limit);
                        Toaster.show(mContext, toast);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // An empty field is reset to 1 first so the parse below has a number. This setText also
        // passes through the text watcher.
        if (TextUtils.isEmpty(shopping_ervice_numberEditText.getText())) {
            shopping_ervice_numberEditText.setText("1");
        }
        quantity = Integer.valueOf(shopping_ervice_numberEditText.getText().toString()) ;
        if (id == R.id.shopping_servive_jianTextVie_lin) {
            // 1 is the floor for the minus button, which only shows a message at that point.
            if (quantity == 1) {
                Toast.makeText(mContext, "数量已为最小", Toast.LENGTH_SHORT).show();
            }else{
                quantity = quantity - 1;
                shopping_ervice_numberEditText.setText("" + quantity);
            }
        }

        // Plus stops at 100 regardless of seckill. Writing the value back lets the text watcher
        // lower it further to a seckill cap.
        if (id == R.id.shopping_service_plusTextView_lin) {
            if(quantity < 100 ) {
                quantity++;
            }else{
                Toaster.show(mContext,"一次最多只能购买100份");
            }
            shopping_ervice_numberEditText.setText("" + quantity);

        }
        if (id == R.id.shopping_service_buy_ok) {
            // A typed zero or negative amount is corrected to 1 before anything is sent.
            if (quantity <= 0){
                shopping_ervice_numberEditText.setText("1");
                quantity = 1;
            }
            // When not logged in, the login screen opens while this one stays, so the user can
            // press buy again afterwards.
            if(!AccountMgr.isLogin(mContext)){
                Intent it = new Intent(mContext, LoginActivity.class);
                startActivity(it);
            }else{
                    // Compares the logged-in member id with the shop owner's id loaded by
                    // showentity; buyers cannot buy their own service.
                    if(AccountMgr.getMemberId(mContext).equals(serviceshopdetalis.getMemberid())){
                        Toaster.show(mContext,"不可购买自己的服务");
                    }else {
                        if ("shoppingservice".equals(SERVICE)) {
                            // Builds a summary such as name, price and x3 from the displayed
                            // texts. It is posted with the service id and quantity under the
                            // initMerchantAroundSomeText tag, with no network request in this
                            // mode.
                            String s1 = service_buynow_textView_name.getText().toString() + " " + service_buynow_textView_price.getText().toString() +"x"+quantity;
                            String s3 = ""+quantity;
                            EventBus.getDefault().post(new String[]{s1,mServiceId,s3},"initMerchantAroundSomeText");
                            finish();
                        }
                        if ("service".equals(SERVICE)) {
                            // Direct purchase: with IsDirect true the server returns a
                            // serviceCartId. That id goes to the order confirmation screen with
                            // hint type 2 and the user's name as contact.
                            Params params = new Params();
                            params.add("BuyerId", AccountMgr.getMemberId(mContext));
                            params.add("IsDirect", "true");
                            params.add("ServiceQuantity", quantity);
                            params.add("ServiceId", ServiceId);
                            OkHttp.post(UrlPool.AddToCart, params, new DataJson_Cb() {
                                @Override
                                public void onSuccess(String data) {
                                    String sb = JSON.parseObject(data).getString("serviceCartId");
                                    Intent it = new Intent(mContext, ConfirmOrderActivity.class);
                                    it.putExtra("hintType".toLowerCase(), 2);
                                    it.putExtra("ids".toLowerCase(), sb.toString());
                                    it.putExtra("contacter".toLowerCase(), AccountMgr.getUName(mContext));
                                    startActivity(it);
                                    finish();
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    Toaster.show(getApplicationContext(),msg);
                                    finish();
                                }
                            }, TAG);
                        }
                        if ("servicetrolley".equals(SERVICE)) {
                            // Same cart request with IsDirect false, so the item stays in the
                            // cart.
                            Params params = new Params();
                            params.add("BuyerId", AccountMgr.getMemberId(mContext));
                            params.add("IsDirect", "false");
                            params.add("ServiceQuantity", quantity);
                            params.add("ServiceId", ServiceId);
                            OkHttp.post(UrlPool.AddToCart, params, new DataJson_Cb() {
                                @Override
                                public void onSuccess(String data) {
                                    if (!isFinishing()) {
                                        // Keeps a local cart count as a string preference: a
                                        // missing or empty value becomes 1, and 4 becomes 5. A
                                        // refresh event is then posted for the cart views.
                                        String str = PrefUtil.getString(getApplicationContext(),"CartsCount");
                                        int count = 1;
                                        if(!TextUtils.isEmpty(str))count = Integer.parseInt(str)+1;
                                        PrefUtil.putString(getApplicationContext(),"CartsCount",""+count);
                                        EventBus.getDefault().post(true, "e-refreshtrolley");
                                        Toaster.show(getApplicationContext(),"已加入购物车");
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    Toaster.show(getApplicationContext(),msg);
                                    finish();
                                }
                            }, TAG);
                        }
                    }
            }
        }
    }
    private void showentity(String ids) {
        Params params = new Params();
        params.add("ServiceId", ids);
        // Both callbacks skip their work once the activity is finishing. On failure the server's
        // message is shown and the screen closes without a retry.
        OkHttp.get(UrlPool.SERVICE_GET_DETAIL, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                if (!isFinishing()) {
                    serviceDetail = JSON.parseObject(data, MerchantServiceDetailEntyN.class);
                    serviceshopdetalis = serviceDetail.getShop();
                    DataShow();
                    mLoadDialog.dismiss();
                    shopping_service_buy_ok.setEnabled(true);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if(!isFinishing()){
                    Toaster.show(mContext,msg);
                    mLoadDialog.dismiss();
                    finish();
                }
            }
        }, TAG);
    }

    /**
     *初始化数据
     */
    public void DataShow(){
        // Fills the screen from serviceDetail and serviceshopdetalis, so it must run only after
        // both are set, as showentity does.
        service_buynow_textView_name.setText(serviceDetail.getName());
        String prices = serviceDetail.getPrice();
        // From here on the cart requests use the server's service id instead of the placeholder.
        ServiceId = serviceDetail.getServiceid();
        // The price arrives as a string and is parsed as a double before formatting, with a ¥
        // prefix.
        service_buynow_textView_price.setText("¥" + FinalUtils.UtilsFormat.DistancePriceFormat(Double.parseDouble(prices)));
        String imgPath = null;
        String  shopimage = serviceshopdetalis.getCover();
        // A cover longer than 40 characters is treated as a list split by |: the bars become % and
        // only the first piece loads. Shorter covers are used whole.
        if(shopimage.length()>40){
            shopimage = shopimage.replace("|","%");
            String[] list = shopimage.split("%");
            imgPath = list[0];
        }else{
            imgPath = shopimage;
        }
        Glide.with(mContext).load(imgPath).placeholder(
                R.drawable.ic_default).into(service_buynow_imageView);
    }
}
