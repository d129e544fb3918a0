/*
 * Shows a dialog about an unknown address, with two caller-supplied text lines, a caller-labelled
 * submit button and a fixed location-settings button, and reports taps through QuestionListener.
 * getView inflates the layout and stores the text views that the constructor then fills. A tap on
 * either outer layout only dismisses. Submit and settings call their listener method first, then
 * dismiss.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

public class QuestionUnknowAddressPopup extends BasicPopup{
    private QuestionListener listener;
    private TextView text01;
    private TextView text02;
    private TextView subBtn;


    public QuestionUnknowAddressPopup(Context context,String tv1,String tv2,String tv3,QuestionListener listener) {
        super(context);
        this.listener=listener;
        // text01, text02 and subBtn are assigned only in getView, so these calls need getView to
        // have run inside super(context).
        text01.setText(tv1);
        text02.setText(tv2);
        subBtn.setText(tv3);
    }

    @Override
    public View getView() {
        View view=View.inflate(getContext(), R.layout.mycenter_listview_order_abrogate, null);
        LinearLayout outsideLayout1=(LinearLayout) view.findViewById(R.id.center_orderpart_paymemberid_Lin1);
        LinearLayout outsideLayout2=(LinearLayout) view.findViewById(R.id.center_orderpart_paymemberid_Lin2);
        text01 = (TextView) view.findViewById(R.id.usekpb_payment_sum);
        text02 = (TextView) view.findViewById(R.id.usekpb_payment_sum2);
        subBtn = (TextView) view.findViewById(R.id.order_abrogate_back);
        TextView checkSetting=(TextView) view.findViewById(R.id.order_abrogate_true);
        checkSetting.setText("检查定位设置");
        outsideLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        outsideLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //提交
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so setting it in the constructor after
                // super still takes effect here.
                listener.doSub();
                dismiss();
            }
        });
        //检查设置
        checkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toSetting();
                dismiss();
            }
        });
        return view;
    }

    /**
     * Callbacks for the two action buttons, each run just before the popup dismisses.
     */
    public interface QuestionListener{
        public void doSub();
        public void toSetting();
    }
}
