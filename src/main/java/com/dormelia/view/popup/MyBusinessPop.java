/*
 * Shows a menu of business actions. Each entry posts an int on the default EventBus under the tag
 * "mycenter_mybusiness": 0 for the to-business entry, 1 for change and 2 for unbind. Posting does
 * not close the popup; only cancel and the v_view area do. The unbind entry is hidden when the
 * account's user type is 3.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.idroid.widget.BasicPopup;
import com.dormelia.app.AccountMgr;
import com.dormelia.service.R;

import org.simple.eventbus.EventBus;

public class MyBusinessPop  extends BasicPopup implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     * 弹出框
     */
    private PopupWindow mPopWindow = null;
    private TextView mToBusiness;
    private TextView mChangeBuseniess;
    private TextView mUnbundling;
    private TextView mCancel;
    boolean isVipCard;
    public MyBusinessPop(Context context) {
        super(context);
        mContext = context ;
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.pop_my_business, null);
        mToBusiness = (TextView) view.findViewById(R.id. tv_pop_to_business);
        mChangeBuseniess = (TextView) view.findViewById(R.id. tv_pop_change_buseniess);
        mUnbundling = (TextView) view.findViewById(R.id. tv_pop_unbundling);
        mCancel = (TextView) view.findViewById(R.id. tv_pop_cancel);
        mView = view.findViewById(R.id.v_view);
        if (AccountMgr.getUserType(getContext()) == 3) {// 用户类型为3时隐藏解绑入口
            mUnbundling.setVisibility(View.GONE);
        }
        mToBusiness.setOnClickListener(this);
        mChangeBuseniess.setOnClickListener(this);
        mUnbundling.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // v_view is handled like cancel, so tapping it closes the popup.
        mView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.v_view:
            case R.id.tv_pop_cancel:
                dismiss();
                break;
            // Action entries post without dismissing, so the popup stays up unless something else
            // closes it.
            case R.id.tv_pop_to_business:
                // simple eventbus delivers the Integer 0 to subscribers registered for the
                // "mycenter_mybusiness" tag.
                EventBus.getDefault().post(0,"mycenter_mybusiness");
                break;
            case R.id.tv_pop_change_buseniess:
                EventBus.getDefault().post(1,"mycenter_mybusiness");
                break;
            case R.id.tv_pop_unbundling:
                EventBus.getDefault().post(2,"mycenter_mybusiness");
                break;

        }
    }

}
