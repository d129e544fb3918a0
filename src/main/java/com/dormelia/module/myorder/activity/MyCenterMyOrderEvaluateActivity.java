/*
 * Order evaluation screen: it lists the order's items from intent extras, reads each visible row's
 * comment text and radio choice, and turns them into EvaluateEnty2 records. Each record carries
 * the trade id, shop id, member id and anonymous flag, and the records are posted as JSON to
 * UrlPool.DoCredit. On success it posts a refresh event and closes; on failure it re-enables
 * submit. Every finish also posts page index 4 tagged e-toappraise, so the order list switches to
 * that page.
 */
package com.dormelia.module.myorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.idroid.widget.Toaster;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.AccountMgr;
import com.dormelia.app.TitleHolder;
import com.dormelia.app.UrlPool;
import com.dormelia.entity.EvaluateEnty2;
import com.dormelia.module.myorder.adapter.ListViewMyOrderEvaluateAdapter;
import com.dormelia.module.myorder.response.OrderItemsBean;
import com.dormelia.service.R;
import com.dormelia.view.LoadDialog;
import com.dormelia.view.MyListView;
import com.squareup.okhttp.OkHttp;
import com.squareup.okhttp.Params;
import com.squareup.okhttp.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class MyCenterMyOrderEvaluateActivity extends BasicActivity {

    @Bind(R.id.listView)
    MyListView listView;
    @Bind(R.id.isAnonymousCommentsImageView)
    CheckBox isAnonymousCommentsImageView;
    @Bind(R.id.submitBtn)
    Button submitBtn;

    private void initTitle() {
        TitleHolder holder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        holder.defineTitle("订单评价");
        holder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_myorder_evaluate);
        ButterKnife.bind(this);
        this.mContext = this;
        initTitle();
        // Non-cancelable, so the dialog cannot be dismissed while a submission is in flight.
        mLoading=new LoadDialog(this,"");
        mLoading.setCancelable(false);
        // Extras are read under lower-cased keys ("smallorderlist", "tradeid", "shopid"). An
        // intent with no extras makes getExtras return null, and this code then fails.
        Bundle bundler = getIntent().getExtras();
        smallOrderList = (List<OrderItemsBean>) bundler.getSerializable("smallOrderList".toLowerCase());
        TradeId=bundler.getString("TradeId".toLowerCase());
        adpater = new ListViewMyOrderEvaluateAdapter(this, smallOrderList,getIntent().getStringExtra("shopid".toLowerCase()));
        listView.setAdapter(adpater);
    }

    private String TradeId;
    ListViewMyOrderEvaluateAdapter adpater;
    List<OrderItemsBean> smallOrderList;
    private LoadDialog mLoading;

    /**
     * Pairs entry i of smallOrderList with entry i of evluateList, so evluateList needs at least
     * as many entries as there are items. Otherwise get(i) throws IndexOutOfBoundsException.
     */
    public List<EvaluateEnty2> getJsonData(List<Map<String, String>> evluateList) {
        List<EvaluateEnty2> list = new ArrayList<EvaluateEnty2>();
        for (int i = 0; i < smallOrderList.size(); i++) {
            String type;
            String AppraiseType ;
            type  = evluateList.get(i).get("checkedId");
            // The checked-id string is compared with two fixed id strings that map to "0" and "1".
            // Anything else, including "-1" when no button is checked, becomes "2".
            if (type.equals("2131625786")) {
                AppraiseType = "0";
            } else {
                if (type.equals("2131625787")) {
                    AppraiseType = "1";
                } else {
                    AppraiseType = "2";
                }
            }
            EvaluateEnty2 evaluat = new EvaluateEnty2(TradeId, getIntent().getStringExtra("shopid".toLowerCase()), AccountMgr.getMemberId(mBaseContext), smallOrderList.get(i).getItemId(), smallOrderList.get(i).getName(), AppraiseType, evluateList.get(i).get("content"),isAnonymousCommentsImageView.isChecked());
            list.add(evaluat);
        }

        StringBuffer sb = new StringBuffer(" [");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).toString());
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return list;
    }

    /**
     * 获得列表中的数据
     */
    public List<Map<String, String>> getList() {
        // Only rows currently attached as children of the list view are read, and each must be a
        // LinearLayout holding editText and radioGroup. Text is trimmed, and the checked id is
        // stored as a string, for example -1 becomes "-1".
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            Map<String, String> map = new HashMap<String, String>();
            LinearLayout layout = (LinearLayout) listView.getChildAt(i);
            EditText editText = (EditText) layout.findViewById(R.id.editText);
            RadioGroup radioGroup = (RadioGroup) layout
                    .findViewById(R.id.radioGroup);

            int checkedId = radioGroup.getCheckedRadioButtonId();
            map.put("content", editText.getText().toString().trim());
            map.put("checkedId", "" + checkedId);
            list.add(map);
        }
        return list;
    }

    @OnClick(R.id.submitBtn)
    public void mBtnCK(View v){
        // Shows the dialog and disables submit so that no second post is sent before this one
        // answers.
        mLoading.show();
        submitBtn.setEnabled(false);

        Params params=new Params();
        // fastjson serializes the built record list into the single "Jsondata" form field.
        params.add("Jsondata", JSON.toJSONString(getJsonData(getList())));
        OkHttp.post(UrlPool.DoCredit, params, new SuccessCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mLoading.dismiss();
                Toaster.show(mContext, "评论成功");
                // Tells the order page fragments to refresh, then closes, which also triggers the
                // page switch in finish.
                EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Re-enables submit so the user can retry after the failure message.
                mLoading.dismiss();
                submitBtn.setEnabled(true);
                Toaster.show(mContext, "评论失败");            }
        }, TAG);
    }

    /**
     * Returns false as soon as any item's trimmed comment is empty; it reads row i for each item,
     * so it expects one attached row per item.
     */
    private boolean isEvaluate() {
        boolean isTrue = true;
        for (int i = 0; i < smallOrderList.size(); i++) {
            LinearLayout layout = (LinearLayout) listView.getChildAt(i);
            EditText editText = (EditText) layout.findViewById(R.id.editText);
            String evaluate = editText.getText().toString().trim();
            if (TextUtils.isEmpty(evaluate)) {
                return false;
            }
        }
        return isTrue;
    }

    @Override
    public void finish() {
        // Posted before super.finish so that every exit, whether through the title back arrow,
        // success or back press, selects page 4 on the order list.
        EventBus.getDefault().post(4, "e-toappraise");
        super.finish();
    }
}
