/*
 * Shows a thank-you popup for an adopted answer. Two text views hold the reward points and the
 * answerer's name, and one button dismisses the popup. getView inflates the layout and binds both
 * fields through ButterKnife.
 */
package com.dormelia.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;

/**
 * 提醒采纳
 * */
public class QuestionAdoptPopup extends BasicPopup {
    @Bind(R.id.adopt_msg)
    TextView     _msg;
    @Bind(R.id.adopt_jifen)
    TextView     _jifen;

    public QuestionAdoptPopup(Context context) {
        super(context);

    }

    /**
     * Both values are placed inside fixed text; for example, jifen "10" gives "奖励10积分！".
     */
    public QuestionAdoptPopup(Context context,String jifen ,String msg) {
        super(context);
        _jifen.setText("奖励"+jifen+"积分！");
        _msg.setText("感谢您采纳了"+msg+"的解答！");
    }

    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_adopt_question, null);
        // Binding fills _msg and _jifen from this inflated view.
        ButterKnife.bind(this, view);
        ButterKnife.findById(view, R.id.adopt_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
