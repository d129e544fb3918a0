/*
 * Shows a purchase sheet for one product and turns the chosen attribute values and quantity into
 * an add-to-cart request. showJson reads the product entity and the route from the intent extras,
 * then posts message 0x123. The handler fills in the name, price, image and stock, and builds up
 * to two rows of attribute buttons from the SKU list. Tapping a button calls onSelected, which
 * pairs it with the other row's selection to find a SKU, set its price, store its id in psid and
 * fetch live stock. The quantity is kept in number, clamped by the stock label through a
 * TextWatcher. Confirming posts AddToCart, then either refreshes the cart and closes or opens
 * ConfirmOrderActivity, depending on the route.
 */
package com.dormelia.activity.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.ScreenUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.idroid.async.WeakHandler;
import com.idroid.utils.PrefUtil;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.ProductShoppingEntity;
import com.dormelia.entity.ProductSkus;
import com.dormelia.entity.SaleAttributeValues;
import com.dormelia.module.pay.ConfirmOrderActivity;
import com.dormelia.module.user.LoginActivity;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.dormelia.uitishop.ProFieldUtil;
import com.dormelia.utils.KuUtils;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Serves as the click listener for the confirm, minus and plus controls. psid, number, stockList
 * and the row lists below are shared between the 0x123 handler case, onSelected and onClick.
 */
public class ShoppingProductTrueBuyActivity extends BasicActivity implements View.OnClickListener {

    private Context mContext;

    private ImageView trlley_true_buy_img;//商品图片

    private TextView shopping_trlley_true_buy_name;//商品名字

    private TextView trolley_true_buy_money;//商品缩显示价格

    private Button trolley_true_buy_ok;//加入购物车按钮
    /**
     * onClick compares this against "trolley" and "peoducts". Any other value makes confirm do
     * nothing after the zero-quantity check.
     */
    private String shopping;//判断是从购物车还是从商品界面
    private EditText trolley_true_numberEditText;//输入框

    /**
     * Cleared at the start of every onSelected and set again only when a full SKU match is found.
     * When the product has properties, confirm refuses to send while this is empty.
     */
    private String psid = "";//商品SKU id

    private ProductShoppingEntity proshoentdd;

    //库存
    private TextView trolley_kucun;

    private LinearLayout trolley_true_jianTextVie_lin;//减号

    private LinearLayout trolley_true_plusTextView_lin;//加号

    private TextView trolley_false_chu;

    private ListView trolley_listView_category;
    /**
     * Starts at 1. afterTextChanged sets it to 0 when the field is empty and caps it at the digits
     * parsed from the stock label.
     */
    private int number = 1;
    private List<ProductSkus> stockList; //商品属性集合
    /**
     * One inner list per attribute group, built in the 0x123 case. Groups come from a HashMap key
     * set, so row order is not tied to SKU order, and only the first two groups get button rows.
     */
    private List<List<SaleAttributeValues>> allList = new ArrayList<>();
    String uid;
    private String ServiceId;
    /**
     * Sent with ServiceId only when this is non-empty.
     */
    private String Quantity;

    /**
     * Set in the 0x123 case and decides in onClick whether a selected SKU id is required or the
     * first SKU is used.
     */
    private boolean hasProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_trolley_true_buy);
        mContext = this;
        // findviews must run first because listeners and the handler work with the views it
        // assigns.
        findviews();
        listeners();
        userid();
        showJson();
    }

    /**
     * 获取属性集合并显示到界面上
     */
    private void showJson() {
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Keys are lowercased literals, so the caller must store the extras under "shopping",
        // "servicedtlid", "quantity" and "saleid".
        shopping = b.getString("shopping".toLowerCase());
        ServiceId = b.getString("ServiceDtlId".toLowerCase());
        Quantity = b.getString("Quantity".toLowerCase());
        proshoentdd = (ProductShoppingEntity) b.getSerializable("Saleid".toLowerCase());
        // Sent after proshoentdd is assigned, because the 0x123 case reads it to build the whole
        // sheet.
        myHandler.sendEmptyMessage(0x123);
    }

    /**
     * Keyed by a SKU's properties string, which the 0x123 case fills with every SKU whose stock is
     * zero or below. onSelected and the single-row check test combinations against these keys.
     */
    private Map<String, ProductSkus> noInventoryList = new HashMap<>();
    /**
     * Button lists per row, index-aligned with allList, so button i in row n stands for
     * allList.get(n).get(i).
     */
    private List<ArrayList<View>> proViewList = new ArrayList<>();

    /**
     * 选中某个属性后，更新另一行属性的可选状态、价格和库存
     *
     * @param curProid 选中属性的 "属性id:值id"
     * @param curline  选中属性所在的行
     */
    private void onSelected(String curProid, int curline) {
        // If no SKU matches below, psid stays null and confirm asks the user to pick attributes.
        psid = null;
        int nextLine = -1;

        // With two or more groups the "other" row is the opposite of the current one: row 0 pairs
        // with row 1 and row 1 pairs with row 0. With one group nextLine stays -1.
        if (allList.size() > 1) {
            if (curline == 1) {
                nextLine = 0;
            } else {
                nextLine = 1;
            }
        }
        // Single-row case: a SKU's properties equal the one "attrId:valueId" pair, e.g. "5:17". If
        // none matches, the method returns with price and psid unchanged.
        if (nextLine == -1) {
            for (ProductSkus prdInfoItemEntity : stockList) {
                String serverProperties = prdInfoItemEntity.getProperties();
                if (serverProperties.equals(curProid)){
                    trolley_true_buy_money.setText("¥"+FinalUtils.UtilsFormat.DistancePriceFormat(prdInfoItemEntity.getPrice()));
                    psid = prdInfoItemEntity.getId();
                    //更新库存
                    getProductAmount(psid);
                    return;
                }
            }

            return;
        }
        List<SaleAttributeValues> nextlineList = allList.get(nextLine);
        ArrayList<View> childList = proViewList.get(nextLine);
        // 如果下一行的属性按钮数量与所属属性个数不相等
        if (nextlineList.size() != childList.size()) {
            //不做任何处理
        } else {
            boolean hasSelected = false;

            for (int i = 0; i < nextlineList.size(); i++) {
                SaleAttributeValues object = nextlineList.get(i);
                View childView = childList.get(i);
                // Both orders are built because the SKU properties string may list either
                // attribute first. For example, curProid "1:10" and proId "2:20" give "2:20;1:10"
                // and "1:10;2:20".
                String proId = object.getSaleAttributeId() + ":" + object.getID() + "";
                String properties = proId + ";" + curProid;
                String propertiesReverse = curProid + ";" + proId;
                boolean isSoldOut = false;
                if (noInventoryList.containsKey(properties) || noInventoryList.containsKey(propertiesReverse)) {
                    isSoldOut = true;
                } else {
                    isSoldOut = false;
                }
                // Disables sold-out combinations with the new choice and re-enables the rest,
                // undoing what an earlier selection in this row disabled.
                childView.setEnabled(!isSoldOut);
                // 选中的下一行按钮
                if (childView.isSelected()) {
                    hasSelected = true;
                    for (ProductSkus prdInfoItemEntity : stockList) {
                        String serverProperties = prdInfoItemEntity.getProperties();
                        if (serverProperties.equals(properties) || serverProperties.equals(propertiesReverse)) {
                            trolley_true_buy_money.setText("¥"+FinalUtils.UtilsFormat.DistancePriceFormat(prdInfoItemEntity.getPrice()));
                            psid = prdInfoItemEntity.getId();
                            //更新库存
                            trolley_kucun.setText(String.format(getString(R.string.kucun), new Integer(prdInfoItemEntity.getStock())));
                            getProductAmount(psid);
                            break;
                        }
                    }
                }
            }

            // With nothing chosen in the other row, shows the price range of every SKU whose
            // properties contain curProid. Prices 10 and 12.5 give "¥10.0 - ¥12.5". If no SKU
            // matches, max stays 0 and min stays 9999999, so neither branch runs and the price
            // text is left unchanged.
            if (!hasSelected) {
                float max = 0;
                float min = 9999999;
                for (ProductSkus prdInfoItemEntity : stockList) {
                    String serverProperties = prdInfoItemEntity.getProperties();
                    if (serverProperties.contains(curProid)) {
                        max = Math.max(max, prdInfoItemEntity.getPrice());
                        min = Math.min(min, prdInfoItemEntity.getPrice());
                    }
                }
                max = KuUtils.format2Decimal(max);
                min = KuUtils.format2Decimal(min);
                if (max > min) {
                    trolley_true_buy_money.setText("¥" + min + " - ¥" + max);
                } else if (max == min) {
                    trolley_true_buy_money.setText("¥" + min);
                }
            }
        }
    }

    /**
     * Posts the SKU id to GetProductAmount and writes "库存N件" into the stock label on success;
     * afterTextChanged later parses the digits of that label as the limit. An empty id sends
     * nothing, and a failure leaves the label as it was.
     */
    private void getProductAmount(String skuid) {
        if (!TextUtils.isEmpty(skuid)) {
            Params params = new Params();
            params.add("skuid", skuid);
            OkHttp.post(UrlPool.GetProductAmount, params, new DataJson_Cb() {
                @Override
                public void onSuccess(String data) {
                    int amount = JSON.parseObject(data).getInteger("count");
                    trolley_kucun.setText(String.format("库存%s件", amount));

                    //如果库存小于当前数量，则将当前数量设为库存
                    String current = trolley_true_numberEditText.getText().toString();
                    // If the entered quantity is above the stock, e.g. 5 with count 3, the field
                    // is set to "3". This re-runs the TextWatcher, which sets number to 3 and
                    // disables plus.
                    if (!TextUtils.isEmpty(current) && amount < Integer.parseInt(current)) {
                        trolley_true_numberEditText.setText("" + amount);
                    } else {
                        // Otherwise plus is re-enabled, since the quantity is below the new stock.
                        if (!trolley_true_plusTextView_lin.isEnabled()) {
                            trolley_true_plusTextView_lin.setEnabled(true);
                        }
                    }

                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            }, TAG);


        }
    }

    /**
     * 所有控件的属性初始化
     */
    private void findviews() {
        trlley_true_buy_img = (ImageView) findViewById(R.id.trlley_true_buy_img);

        shopping_trlley_true_buy_name = (TextView) findViewById(R.id.shopping_trlley_true_buy_name);
        trolley_true_buy_money = (TextView) findViewById(R.id.trolley_true_buy_money);
        trolley_true_buy_ok = (Button) findViewById(R.id.trolley_true_buy_ok);

        trolley_true_numberEditText = (EditText) findViewById(R.id.trolley_true_numberEditText);
        trolley_kucun = (TextView) findViewById(R.id.shopping_trlley_kucun_text);
        trolley_true_jianTextVie_lin = (LinearLayout) findViewById(R.id.trolley_true_jianTextVie_lin);
        trolley_true_plusTextView_lin = (LinearLayout) findViewById(R.id.trolley_true_plusTextView_lin);
        trolley_false_chu = (TextView) findViewById(R.id.trolley_false_chu);
        trolley_listView_category = (ListView) findViewById(R.id.trolley_listView_category);

        // Tapping the root area closes the sheet. Children with their own click listeners consume
        // their taps first.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Keeps number in step with whatever is typed or set in the quantity field, including the
        // setText calls made by minus, plus and getProductAmount.
        trolley_true_numberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    // An empty field yields 0, so confirm shows the zero-quantity toast until a
                    // number is entered.
                    number = 0;
                } else {
                    int count = Integer.parseInt(s.toString());
                    // Strips every non-digit from the stock label to recover the limit. "库存12件"
                    // gives "12", so the label must hold no digits other than the stock.
                    String regEx="[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    String value = p.matcher(trolley_kucun.getText()).replaceAll("").trim();
                    // When the label has no digits, number keeps its previous value and no
                    // clamping happens.
                    if (!TextUtils.isEmpty(value)) {
                        int maxCount = 0;
                        try {
                            // If parsing fails, maxCount stays 0 and any positive quantity is
                            // clamped to 0.
                            maxCount = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        number = count;

                        // With stock 12 and input 15, the text becomes "12" and a toast is shown.
                        // The setText re-enters this watcher with count equal to maxCount, which
                        // disables plus. setSelection keeps the cursor at the end.
                        if(count > maxCount){
                            number = maxCount;
                            trolley_true_numberEditText.setText(""+number);
                            trolley_true_numberEditText.setSelection((""+number).length());

                            Toaster.show(getApplicationContext(),"购买量不能超过商品库存");
                        }


                        // Plus is disabled exactly at the limit and re-enabled below it. A value
                        // above the limit ends up here on the re-entered call.
                        if (count == maxCount) {
                            trolley_true_plusTextView_lin.setEnabled(false);
                        } else if (count < maxCount) {
                            if (!trolley_true_plusTextView_lin.isEnabled()) {
                                trolley_true_plusTextView_lin.setEnabled(true);
                            }
                        }
                    }
                }



            }
        });



    }

    /**
     * All three controls go to onClick, which dispatches on the view id.
     */
    private void listeners() {
        trolley_true_buy_ok.setOnClickListener(this);
        trolley_true_jianTextVie_lin.setOnClickListener(this);
        trolley_true_plusTextView_lin.setOnClickListener(this);

    }

    /**
     * Replaces the list's contents in place with its distinct elements, judged by
     * SaleAttributeValues equality and hashing. The result follows HashSet order and is the same
     * list object that was passed in.
     */
    public static List<SaleAttributeValues> removeDuplicate(List<SaleAttributeValues> list) {
        HashSet<SaleAttributeValues> hashSet = new HashSet<>(list);
        list.clear();
        list.addAll(hashSet);
        return list;
    }

    /**
     * Called again before each confirm, so a login made after the sheet opened is picked up.
     */
    private void userid() {
        uid = AccountMgr.getMemberId(this);
    }

    /**
     * Empty public method with the View-argument signature Android click handlers use. It has no
     * effect.
     */
    public void nullClk(View v) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.trolley_true_buy_ok) {//加入购物车按钮
            // A quantity of 0 or less stops both routes before any login check or request.
            if (number <= 0) {
                Toaster.show(mContext, "购买数量不得为0");
            } else {
                // The cart route sends IsDirect "false", then updates the local cart count instead
                // of going to checkout.
                if (shopping.equals("trolley")) {


                    userid();
                    // This uid value is treated as not logged in: the login screen opens and no
                    // request is sent.
                    if (uid.equals("00000000")) {
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    Params params = new Params();
                    params.add("BuyerId", uid + "");
                    params.add("IsDirect", "false");


                    if (!TextUtils.isEmpty(Quantity)) {
                        params.add("ServiceQuantity", Quantity);
                        params.add("ServiceId", ServiceId);
                    }
                    params.add("ProductQuantity", number + "");
                    //如果有属性
                    if (hasProperties) {
                        if (!TextUtils.isEmpty(psid)) {
                            params.add("SkuId", psid);
                        } else {

                            Toaster.show(getApplicationContext(), "请选择商品属性");
                            return;
                        }
                    } else {
                        //如果无属性，取第一个值
                        if (stockList != null && stockList.size() > 0) {
                            params.add("SkuId", stockList.get(0).getId());
                        }

                    }

                    // On success, the stored "CartsCount" preference is incremented (empty becomes
                    // 1, "3" becomes 4), a refresh event is posted under "e-refreshtrolley" and
                    // the sheet closes. The isFinishing check skips all of this if the activity is
                    // already closing. On failure, the server message is shown and the sheet
                    // closes.
                    OkHttp.post(UrlPool.AddToCart, params, new DataJson_Cb() {
                        @Override
                        public void onSuccess(String data) {
                            if(!isFinishing()) {
                                String str = PrefUtil.getString(getApplicationContext(), "CartsCount");
                                int count = 1;
                                if (!TextUtils.isEmpty(str)) {
                                    count = Integer.parseInt(str);
                                    count++;
                                }
                                PrefUtil.putString(getApplicationContext(), "CartsCount", "" + count);
                                Toaster.show(getApplicationContext(), "已加入购物车");

                                EventBus.getDefault().post(true, "e-refreshtrolley");// 发广播刷新购物车
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            Toaster.show(getApplicationContext(), msg);
                            finish();
                        }
                    }, TAG);

                    // Disabled right after the request is queued so another tap cannot send it
                    // again. Both callbacks finish the activity, so it is never re-enabled.
                    v.setEnabled(false);
                }
                // A separate if rather than else-if, but shopping can equal only one of the two
                // strings, so at most one route runs.
                if (shopping.equals("peoducts")) { // 从商品详情页面跳转过来的

                    userid();
                    if (!uid.equals("00000000")) {

                        Params params = new Params();
                        params.add("BuyerId", uid + "");
                        // The direct-buy route sends IsDirect "true" and goes to order
                        // confirmation with the cart ids the server returns.
                        params.add("IsDirect", "true");

                        if (!TextUtils.isEmpty(Quantity)) {
                            params.add("ServiceQuantity", Quantity);
                            params.add("ServiceId", ServiceId);
                        }
                        params.add("ProductQuantity", number + "");
                        if (hasProperties) {
                            if (!TextUtils.isEmpty(psid)){
                                params.add("SkuId", psid);
                            }else{
                                Toaster.show(getApplicationContext(), "请选择商品属性");
                                return;
                            }
                        }else{
                            if (stockList != null && stockList.size() > 0){
                                params.add("SkuId", stockList.get(0).getId());
                            }

                        }


                        OkHttp.post(UrlPool.AddToCart, params, new DataJson_Cb() {
                            @Override
                            public void onSuccess(String data) {
                                // Both ids are joined as "sid,pid" when both are positive, so 12
                                // and 34 give "12,34". Otherwise only the positive one is written.
                                StringBuilder sb = new StringBuilder();

                                // If parsing throws, sb stays empty and ConfirmOrderActivity still
                                // starts with an empty "ids". When neither id is positive, the
                                // else branch writes pid, e.g. sid 0 and pid 0 give "0".
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    long sid = jsonObject.getLong("serviceCartId");
                                    long pid = jsonObject.getLong("productCartId");
                                    if (sid > 0 && pid > 0) {
                                        sb.append(sid);
                                        sb.append(",");
                                        sb.append(pid);
                                    } else {
                                        sb.append(sid > 0 ? sid : pid);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Intent it = new Intent(ShoppingProductTrueBuyActivity.this, ConfirmOrderActivity.class);
                                it.putExtra("hintType".toLowerCase(), 0);
                                it.putExtra("ids", sb.toString()); //传递购物车Id
                                startActivity(it);
                                finish();
                            }

                            @Override
                            public void onFailure(int errorCode, String msg) {
                                Toaster.show(getApplicationContext(), msg);
                                finish();
                            }
                        }, TAG);


                        // Disabled for the same reason as in the cart route. Both callbacks finish
                        // the activity.
                        v.setEnabled(false);

                    } else {
                        // Not logged in: the login screen opens, no request is sent and the
                        // confirm button stays enabled.
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            }

        } else if (id == R.id.trolley_true_jianTextVie_lin) {//减号
            // At 1 or below, a "minimum" toast is shown through the handler. Otherwise the
            // decrement's setText runs the TextWatcher, which syncs number again.
            if (number <= 1) {
                myHandler.sendEmptyMessage(0x150);
            } else {
                --number;
                trolley_true_numberEditText.setText(number + "");
            }

        } else if (id == R.id.trolley_true_plusTextView_lin) {//加号
            // Plus is bounded by the product's total stock from the entity. The per-SKU limit
            // comes separately from the TextWatcher, which disables this control at the stock
            // label's value.
            int totalstock = Integer.valueOf(proshoentdd.getTotalStock());
            if (number >= totalstock) {
                myHandler.sendEmptyMessage(0x151);
            } else {
                ++number;
                trolley_true_numberEditText.setText(number + "");
            }
        }

    }

    /**
     * Runs on the main thread and handles UI work by message code. 0x150 and 0x151 are sent by
     * minus and plus, and 0x123 by showJson.
     */
    public WeakHandler myHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0x150:
                    Toast.makeText(ShoppingProductTrueBuyActivity.this, "数量已为最小", Toast.LENGTH_SHORT).show();
                    break;
                case 0x151:
                    Toast.makeText(ShoppingProductTrueBuyActivity.this, "商品库存数量已为最大", Toast.LENGTH_SHORT).show();
                    break;
                case 0x500:
                    Toast.makeText(getApplication(), "加入失败，请重试", Toast.LENGTH_SHORT).show();
                    break;

                // Shows a long, centred toast. It casts the default toast view to LinearLayout,
                // tints its background and inserts an image as its first child.
                case 0x202:
                    Toast toast = Toast.makeText(getApplicationContext(), "已加入购物车", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    LinearLayout toastView = (LinearLayout) toast.getView();
                    toastView.setBackgroundResource(R.color.c_k2_8000000);
                    ImageView imageCodeProject = new ImageView(getApplicationContext());
                    imageCodeProject.setImageResource(R.drawable.toast_title_image);
                    toastView.addView(imageCodeProject, 0);
                    toast.show();

                    break;

                // Builds the whole sheet from proshoentdd: text, price, image, stock label and,
                // when SKUs carry properties, the attribute rows.
                case 0x123:
                    shopping_trlley_true_buy_name.setText(proshoentdd.getName()); //设置商品昵称

                    double minPrice = Double.valueOf(proshoentdd.getMinPrice());
                    // Equal SKU minimum and maximum prices show one price; otherwise a "min - max"
                    // range is shown.
                    if (proshoentdd.getSkuMinPrice() == proshoentdd.getSkuMaxPrice()) {
                        trolley_true_buy_money.setText("¥" + proshoentdd.getSkuMinPrice()); //设置价格
                    } else {
                        trolley_true_buy_money.setText("¥" + proshoentdd.getSkuMinPrice() + " - " + "¥" + proshoentdd.getSkuMaxPrice());
                    }

                    // Puts the starting quantity of 1 into the field. This runs the TextWatcher
                    // against the stock label as it stands at this point, which is before the
                    // label is set below.
                    trolley_true_numberEditText.setText("" + number);


                    //商品图片，较长时取第一张
                    String shopimage = proshoentdd.getImages();
                    String imgPath;
                    // A string longer than 40 characters is treated as a "|"-separated list and
                    // the first entry is used. "|" is swapped for "%" before split because split
                    // takes a regex, where "|" means alternation. Shorter strings are used whole.
                    if (shopimage.length() > 40) {
                        shopimage = shopimage.replace("|", "%");
                        imgPath = shopimage.split("%")[0];
                    } else {
                        imgPath = shopimage;
                    }
                    trlley_true_buy_img.setScaleType(ImageView.ScaleType.FIT_XY);

                    Glide.with(mContext).load(imgPath) .into(trlley_true_buy_img);

                    String shux = proshoentdd.getProductSkus();

                    // The initial stock label shows the product's total stock. The TextWatcher
                    // later parses digits out of this same label.
                    trolley_kucun.setText(String.format(getString(R.string.kucun),
                            proshoentdd.getTotalStock()));

                    stockList = JSON.parseArray(shux, ProductSkus.class);
                    // The product counts as having properties only if the first SKU has non-empty
                    // property names and a non-empty properties string.
                    if (stockList != null &&
                            stockList.size() != 0 && !stockList.get(0).getPropertyNames().equals("") && !stockList.get(0).getProperties().equals("")) {

                        hasProperties = true;
                        noInventoryList.clear();
                        // Only SKUs with stock of zero or less are recorded, keyed by their full
                        // properties string.
                        for (ProductSkus data : stockList) {
                            if (data.getStock() <= 0) {
                                noInventoryList.put(data.getProperties(), data);
                            }
                        }

                        //获取所有的SaleAttributeValues列表
                        List<List<ProFieldUtil.Enty>> superList = ProFieldUtil.getData(stockList);
                        // Flattens ProFieldUtil's nested result into SaleAttributeValues. fValue
                        // becomes the group key shown as the row title, fKey the attribute id,
                        // entys.key the value id, and entys.value the button text.
                        List<SaleAttributeValues> list1 = new ArrayList<>();
                        for (int i = 0; i < superList.size(); i++) {
                            List<ProFieldUtil.Enty> en = superList.get(i);
                            for (int j = 0; j < en.size(); j++) {
                                SaleAttributeValues sa = new SaleAttributeValues();
                                sa.setKey(en.get(j).fValue);
                                sa.setSaleAttributeId(en.get(j).fKey);
                                sa.setID(en.get(j).entys.key);
                                sa.setValue(en.get(j).entys.value);
                                list1.add(sa);
                            }
                        }
                        //获取分组
                        Map<String, String> keys = new HashMap<>();
                        for (SaleAttributeValues sale : list1) {
                            keys.put(sale.getKey(), sale.getKey());
                        }

                        //获取按分组的列表
                        for (String key : keys.keySet()) {
                            // 当前组
                            List<SaleAttributeValues> keyList = new ArrayList<>();
                            for (int j = 0; j < list1.size(); j++) {
                                if (list1.get(j).getKey().equals(keys.get(key))) {
                                    keyList.add(list1.get(j));
                                }
                            }
                            allList.add(keyList);
                        }//保存当前分组集合

                        LinearLayout allLayout = (LinearLayout) findViewById(R.id.AllLayout);
                        // Counts every group. Only two are drawn, but this count also decides
                        // whether the single-row sold-out check applies.
                        int size = allList.size();
                        proViewList.clear();

                        //创建属性组合布局，目前包含两行属性
                        for (int line = 0; line < size; line++) {
                            // Stops after two rows, matching onSelected, which pairs only rows 0
                            // and 1.
                            if (line >= 2) {
                                break;
                            }
                            // The throwaway parent supplies layout params for inflating. The row
                            // is then attached by hand, and its first child is the title TextView.
                            LinearLayout lineLayout = (LinearLayout) LayoutInflater.from(ShoppingProductTrueBuyActivity.this)
                                    .inflate(R.layout.view_layout_text, new LinearLayout(mContext), false);
                            allLayout.addView(lineLayout);

                            TextView text = (TextView) lineLayout.getChildAt(0);
                            text.setText(allList.get(line)
                                    .get(0)
                                    .getKey());

                            // Collects this row's buttons in allList order. The click listener
                            // uses it to toggle selection, and proViewList stores it so onSelected
                            // can index buttons.
                            final ArrayList<View> viewLine = new ArrayList<View>();
                            int zSize = allList.get(line).size();
                            for (int index = 0; index < zSize; index++) {
                                // Every third value starts a new 40dp row of three equal-weight
                                // cells. Values 0–5 give two rows, and value 4 lands in the second
                                // row's middle cell (4 % 3 = 1).
                                if (index % 3 == 0) {
                                    lineLayout = new LinearLayout(ShoppingProductTrueBuyActivity.this);
                                    lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(mContext , 40)));
                                    allLayout.addView(lineLayout);
                                    for (int j = 0; j < 3; j++) {
                                        LinearLayout radioGroup = new LinearLayout(ShoppingProductTrueBuyActivity.this);
                                        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(0, ScreenUtils.dpToPxInt(mContext, 40),1));
                                        radioGroup.setGravity(Gravity.CENTER);
                                        lineLayout.addView(radioGroup);
                                    }
                                }


                                final TextView radioBtn = (TextView) View.inflate(getApplicationContext(), R.layout.view_radiobtn, null);

                                ((ViewGroup) lineLayout.getChildAt(0 + index % 3)).addView(radioBtn, new LinearLayout.LayoutParams((int) getResources().getDimension
                                        (R.dimen.d_k2_item_w_240px), ViewGroup.LayoutParams.WRAP_CONTENT));
                                radioBtn.setTextSize(12);
                                radioBtn.setText(allList.get(line)
                                        .get(index)
                                        .getValue());
                                final int curLine = line;
                                // Uses the same "attrId:valueId" form as the parts of a SKU
                                // properties string, e.g. "2:20", so it can be matched against
                                // stockList and noInventoryList.
                                final String proId = allList.get(line)
                                        .get(index)
                                        .getSaleAttributeId() + ":" + allList.get(line)
                                        .get(index)
                                        .getID() + "";

                                // Marks only the tapped button as selected within its row and runs
                                // onSelected for it. Disabled (sold-out) buttons do not receive
                                // taps.
                                radioBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        for (int j = 0; j < viewLine.size(); j++) {
                                            View child = viewLine.get(j);
                                            if (v == child) {
                                                onSelected(proId, curLine);
                                                child.setSelected(true);
                                            } else {
                                                child.setSelected(false);
                                            }
                                        }
                                    }
                                });

                                // 处理缺货状态，只处理单行属性的缺货
                                if (size == 1) {
                                    if (noInventoryList.containsKey(proId)) {
                                        radioBtn.setEnabled(false);
                                    }
                                }

                                // 只有一个可选值时自动选中
                                if (zSize == 1) {
                                    radioBtn.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            radioBtn.performClick();
                                        }
                                    }, 200);
                                }


                                viewLine.add(radioBtn);
                            }
                            proViewList.add( viewLine);

                        }


                    } else {
                        // Without properties, trolley_false_chu is shown and the category list is
                        // hidden. Confirm then sends the first SKU's id.
                        hasProperties = false;
                        trolley_false_chu.setVisibility(View.VISIBLE);
                        trolley_listView_category.setVisibility(View.GONE);
                    }

                    break;

                default:
                    break;
            }

            return false;
        }
    });

}
