/*
 * Collects the return-shipment details for a refund, a courier company and a tracking number, and
 * posts them to the server. Tapping the company row requests the company list and opens a popup.
 * The list is filled when the reply arrives, with a local "其他" entry added at the end. Confirming
 * the popup copies the highlighted entry into Logistices_name and Logistices_code. The save button
 * checks these fields and the tracking number, then calls CommitReturnLogistics, which on success
 * posts a refresh event and closes the screen.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.idroid.utils.DroidHolder;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.databack.pojo.ExpressCompanyPojo;
import com.dormelia.service.R;
import com.dormelia.uiti.FinalUtils;
import com.squareup.okhttp.DataJson_Cb;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 我的 --- 订单退款
 */

public class MyCenterMyOrderRefundLogisticsActivity extends BasicActivity {

    /**
     * The generated binder sets these fields during ButterKnife.bind in onCreate, so they are null
     * until that call has run.
     */
    @Bind(R.id.order_return_logistices_frist)
    LinearLayout order_return_logistices_frist;
    @Bind(R.id.return_logistices_lin)
    LinearLayout return_logistices_lin;
    @Bind(R.id.return_logistices_message_editext)
    EditText return_logistices_message_editext;
    @Bind(R.id.order_return_logisctices_textview)
    TextView order_return_logisctices_textview;
    @Bind(R.id.order_return_logistices_button)
    Button order_return_logistices_button;//保存按钮
    @Bind(R.id.order_return_logistices_edittest2)
    EditText order_return_logistices_edittest2;


    private Context mContext;
    /**
     * A new popup is built on every tap of the company row. The dismiss handlers inside it use
     * whichever instance this field holds at that moment.
     */
    public PopupWindow popup_paymember;//物流公司下拉菜单
    private ListView order_logistices_listView;//物流选择选项
    private TextView order_logistices_button;
    private View order_logistices_Lin1;
    /**
     * Screen height in pixels, taken in onCreate and passed to
     * FinalUtils.PopupWindows.getPoputWindowHeight when the popup is built.
     */
    private int height;
    private List<ExpressCompanyPojo> returns;
    /**
     * Stays empty until a company is confirmed in the popup. The save handler treats "" as nothing
     * chosen and "其他" as a company the user must type.
     */
    private String Logistices_name = "";
    /**
     * Sent as LogisticsQueryCode. The appended "其他" entry has an empty code, which the typed
     * company name replaces when saving.
     */
    private String Logistices_code = "";
    /**
     * Read from the "returnid" intent extra and sent as ReturnId. getStringExtra gives null when
     * the extra is missing.
     */
    private String returnId;
    /**
     * Null until the first company list arrives. Each fetch builds a new adapter, so the highlight
     * goes back to none.
     */
    ListLogisticesAdapter adapter;


    private void initTitle() {
        // The left arrow only finishes the activity; the title text is fixed.
        TitleHolder mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleHolder.defineTitle("退货物流信息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_order_return_logistics_message);
        // Must follow setContentView, because the binder looks up the views in the layout that
        // call inflated.
        ButterKnife.bind(this);
        mContext = this;
        returnId = getIntent().getStringExtra("returnid");
        initTitle();
        //获得屏幕高度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        height = metric.heightPixels;
        // Listeners are attached last because the popup handler reads both the bound views and
        // height.
        Listener();

    }

    //给控件添加监听
    private void Listener() {
        //弹出物流公司选择
        order_return_logistices_frist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows and then at once hides the soft keyboard for the tapped view, so the popup
                // opens with the keyboard closed.
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The request starts before the popup is built. Its success callback attaches the
                // adapter to whatever order_logistices_listView holds when the reply arrives.
                GetExpressCompany();

                //物流公司选择菜单布局
                final View root_memberid = View.inflate(mContext, R.layout.listview_order_logistices_select, null);
                order_logistices_listView = (ListView) root_memberid.findViewById(R.id.order_logistices_listView);
                order_logistices_button = (TextView) root_memberid.findViewById(R.id.order_logistices_button);
                order_logistices_Lin1 = root_memberid.findViewById(R.id.order_logistices_Lin1);
                // Tapping this part of the popup closes it and leaves the current choice as it
                // was.
                order_logistices_Lin1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup_paymember.dismiss();
                    }
                });
                order_logistices_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        // A click only highlights the row. Its name and code are taken, and the
                        // screen text changes, only when order_logistices_button is tapped.
                        adapter.setSelectItem(arg2);
                        adapter.notifyDataSetChanged();
                    }
                });
                order_logistices_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no row was tapped, selectItem is still -1 and the previous name and
                        // code are kept. On a first visit that is "", so the label ends up blank
                        // and return_logistices_lin is hidden.
                        if (adapter != null && adapter.selectItem >= 0) {
                            ExpressCompanyPojo chosen = (ExpressCompanyPojo) adapter.getItem(adapter.selectItem);
                            Logistices_name = chosen.getCompanyname();
                            Logistices_code = chosen.getCompanycode();
                        }
                        // Only the "其他" entry shows return_logistices_lin. Choosing any other
                        // company hides it again.
                        if (!Logistices_name.equals("其他")) {
                            order_return_logisctices_textview.setText(Logistices_name);
                            return_logistices_lin.setVisibility(View.GONE);
                        } else {
                            order_return_logisctices_textview.setText(Logistices_name);
                            return_logistices_lin.setVisibility(View.VISIBLE);
                        }
                        popup_paymember.dismiss();

                    }
                });

                popup_paymember = FinalUtils.PopupWindows.getPoputWindowHeight(root_memberid, v, height);
                //显示窗口
                popup_paymember.showAtLocation(v, Gravity.CENTER, 0, 0); //设置layout-Gravity

            }

        });

        order_return_logistices_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at once so a second tap cannot send twice. Every failing
                // check below enables it again, and so does onFailure in CommitReturnLogistics.
                v.setEnabled(false);
                if (Logistices_name == "") {
                    Toaster.show(mContext, "请输入物流信息");
                    v.setEnabled(true);
                } else if (TextUtils.isEmpty(return_logistices_message_editext.getText())) {
                    Toaster.show(mContext, "请输入物流信息");
                    v.setEnabled(true);
                } else if (Logistices_name.equals("其他")) {
                    if (!order_return_logistices_edittest2.getText().toString().equals("") && !return_logistices_message_editext.getText().toString().equals("")) {
                        // The typed name replaces both the name and the code. Typing "ABC" sends
                        // "ABC" as both LogisticsCompany and LogisticsQueryCode. After this,
                        // Logistices_name no longer equals "其他", so a later save uses "ABC" unless
                        // the popup is confirmed again.
                        Logistices_name = order_return_logistices_edittest2.getText().toString();
                        Logistices_code = order_return_logistices_edittest2.getText().toString();
                        CommitReturnLogistics();
                    } else {
                        Toast.makeText(MyCenterMyOrderRefundLogisticsActivity.this, "请输入物流信息", Toast.LENGTH_SHORT).show();
                        v.setEnabled(true);
                    }

                } else if (!return_logistices_message_editext.getText().toString().equals("")) {
                    CommitReturnLogistics();
                } else {
                    Toast.makeText(MyCenterMyOrderRefundLogisticsActivity.this, "请输入物流信息", Toast.LENGTH_SHORT).show();
                    v.setEnabled(true);
                }
            }
        });
    }


    /**
     * 查询物流公司列表
     */
    private void GetExpressCompany() {
        // Replaced with an empty list before the request, so an old list does not outlive a new
        // fetch. TAG goes with the request to OkHttp.get.
        returns = new ArrayList<>();
        Params params = new Params();
        params.add("FromApp", 0);
        OkHttp.get(UrlPool.GETEXPRESSCOMPANY, params, new DataJson_Cb() {
            @Override
            public void onSuccess(String data) {
                JSONObject returndata = JSON.parseObject(data);
                // The reply's "items" string is parsed as a JSON array of ExpressCompanyPojo.
                returns = JSON.parseArray(returndata.getString("items"), ExpressCompanyPojo.class);
                ExpressCompanyPojo companyPojo = new ExpressCompanyPojo();
                companyPojo.setCompanyname("其他");
                companyPojo.setCompanycode("");
                // Added after parsing, so the "其他" entry with its empty code is always the last
                // row.
                returns.add(companyPojo);
                adapter = new ListLogisticesAdapter(returns);
                order_logistices_listView.setAdapter(adapter);

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
            }
        }, TAG);
    }

    /**
     * 物流公司列表适配器
     *
     */
    public class ListLogisticesAdapter extends BaseAdapter {
        /**
         * Index of the highlighted row; -1 means none. The popup's confirm button reads it
         * directly from the outer class.
         */
        private int selectItem = -1;
        private List<ExpressCompanyPojo> list_returns;

        /**
         * list_returns为物流公司的数据集合
         */
        public ListLogisticesAdapter(List<ExpressCompanyPojo> list_returns) {
            this.list_returns = list_returns;
        }

        @Override
        public int getCount() {
            return list_returns.size();
        }

        @Override
        public Object getItem(int position) {
            return list_returns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in. DroidHolder.get then
                // finds the text view inside the row.
                convertView = View.inflate(parent.getContext(), R.layout.listview_order_logistices_items, null);
            }
            TextView textView = DroidHolder.get(convertView, R.id.order_logistices_items_textView);
            ExpressCompanyPojo return_list_items = list_returns.get(position);
            textView.setText(return_list_items.getCompanyname());
            // Both branches set the background and text colours, because a recycled row may still
            // carry the other state's colours.
            if (position == selectItem) {
                convertView.setBackgroundColor(Color.WHITE);
                textView.setTextColor(Color.parseColor("#ff6c00"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#e1e1e1"));
                textView.setTextColor(Color.parseColor("#707070"));
            }
            return convertView;
        }

        /**
         * Only stores the index. The caller must call notifyDataSetChanged so the rows are
         * redrawn, as the item click handler does.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    private void CommitReturnLogistics() {
        Params params = new Params();
        params.add("LogisticsQueryCode", Logistices_code);
        // The tracking number is read again here at send time, next to the company name and code
        // chosen earlier.
        params.add("LogisticsOrderNumber", return_logistices_message_editext.getText().toString());
        params.add("LogisticsCompany", Logistices_name);
        params.add("ReturnId", returnId);
        params.add("FromApp", 0);
        OkHttp.post(UrlPool.COMMITRETURNLOGISTICS, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Toaster.show(mContext, "填写物流信息成功！");
                // Subscribers to this tag receive true so they can refresh. The screen then
                // closes, and the save button stays disabled.
                EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Toaster.show(mContext, msg);
                // Enables the save button again, so the user can retry after a server error.
                order_return_logistices_button.setEnabled(true);
            }
        }, TAG);
    }


}
