/*
 * Shows the screen after a successful payment. It reads where the payment came from and whether it
 * was for a service from the Intent, then picks the tip text, the image and which order tab to
 * open. The order button opens the violation list or the order center with that tab and then
 * finishes. The home button only finishes, and the title's right action opens MainActivity.
 */
package com.dormelia.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.dormelia.activity.BasicActivity;
import com.dormelia.app.TitleHolder;
import com.dormelia.home.MainActivity;
import com.dormelia.module.myorder.activity.IllegalOrderListViewActivity;
import com.dormelia.module.myorder.activity.MyOrderCenterActivity;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;

public class PaySuccessedActivity extends BasicActivity {
    int mPayFrom;
    boolean isService;
    /**
     * The order center tab passed as "pos": 2 for a default-type service payment, otherwise 0.
     */
    int toOrderIndex = 0;

    @Bind(R.id.btn_toOrder)
    Button btn_toOrder;
    @Bind(R.id.btn_toMain)
    Button btn_toMain;
    @Bind(R.id.img_paysuccess)
    ImageView img_paysuccess;
    @Bind(R.id.tv_successname)
    TextView tv_successname;
    @Bind(R.id.tv_successtip)
    TextView tv_successtip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation_shopp_order_true);
        ButterKnife.bind(this);
        openEventBus();
        // The lower-cased key is "payfrom", the same key jumpToPay writes; without it the type
        // falls back to 0 (PAYTYPE_DEFAULT).
        mPayFrom = getIntent().getIntExtra("payFrom".toLowerCase(), PayManager.PAYTYPE_DEFAULT);
        isService = getIntent().getBooleanExtra("isservice", false);
        initTitle();
        initViews();
    }


    private void initTitle() {
        TitleHolder mTitleHolder = new TitleHolder(ButterKnife.findById(this, R.id.titlebar));
        mTitleHolder.defineTitle("订单支付");
        // Starts MainActivity without finishing this screen.
        mTitleHolder.defineRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PaySuccessedActivity.this, MainActivity.class);
                startActivity(mIntent);
            }
        });
    }

    private void initViews() {
        int width = ScreenUtils.getScreenWidth(mBaseContext);
        ViewGroup.LayoutParams params = img_paysuccess.getLayoutParams();
        // Keeps a 640:1000 width-to-height ratio with integer math: width 1080 gives 1080000 / 640
        // = 1687 pixels.
        params.height = width * 1000 / 640;
        img_paysuccess.setLayoutParams(params);

        // Reset before branching so only the default-type service case changes the tab; other pay
        // types keep the layout's own text and image.
        toOrderIndex = 0;
        if (mPayFrom == PayManager.PAYTYPE_DEFAULT) {
            if (isService) {
                toOrderIndex = 2;
                tv_successtip.setText("赶快去服务店铺消费吧");
                Glide.with(this).load(R.drawable.pay_success_service).into(img_paysuccess);
            }
        } else if (mPayFrom == PayManager.PAYTYPE_VIOLATION) {
            tv_successtip.setText("可在\"我的-违章订单\"中查看订单状态");
            Glide.with(this).load(R.drawable.pay_success_driverbreak).into(img_paysuccess);
        }

    }


    /**
     * Every branch ends in finish(), so the success screen never stays on the back stack.
     */
    @OnClick({R.id.btn_toOrder, R.id.btn_toMain})
    void buyClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toMain:
                break;
            case R.id.btn_toOrder:
                if (mPayFrom == PayManager.PAYTYPE_VIOLATION) {
                    // Tells the violation list to refresh before it is brought forward.
                    EventBus.getDefault().post(true, "Illegal_List");

                    Intent intent = new Intent(this, IllegalOrderListViewActivity.class);
                    intent.putExtra("pos".toLowerCase(), "2");
                    // CLEAR_TOP with SINGLE_TOP reuses an existing list instance and removes the
                    // activities above it instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // The tag is matched as a whole string, including its leading space, so the
                    // subscriber must use the same text.
                    EventBus.getDefault().post(true, " e-OrderPageFragment-refresh");
                    Intent mIntent = new Intent(this, MyOrderCenterActivity.class);
                    mIntent.putExtra("pos".toLowerCase(), "" + toOrderIndex);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(mIntent);
                }
                break;
        }
        finish();
    }
}
