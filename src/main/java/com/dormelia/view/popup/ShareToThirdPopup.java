/*
 * Offers four share targets in a popup and forwards the chosen one to a ShareToThirdListener.
 * getView builds the view and gives each target its own click handler carrying a type code. The
 * handler maps that code to the matching listener method and then dismisses the popup. Tapping the
 * backdrop view closes the popup without sharing.
 */
package com.dormelia.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.idroid.widget.BasicPopup;
import com.dormelia.service.R;
import com.dormelia.utils.KuUtils;

/**
 * 分享到第三方 Pop
 */
@SuppressLint("ViewConstructor")
public class ShareToThirdPopup extends BasicPopup {

    private TextView hintText;
    private ShareToThirdListener listener;

    /**
     * hintText is only assigned in getView, so this works only once the popup's view has been
     * built.
     */
    public void setHintTitle(String hintTitle) {
        hintText.setText(hintTitle);
    }

    public ShareToThirdPopup(Context context, ShareToThirdListener listener) {
        super(context);
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView() {
        View view = View.inflate(getContext(), R.layout.popup_share_to_third,
                null);
        TextView wechat, friend, sina, qq;

        wechat = ButterKnife.findById(view, R.id.share_wechat);
        friend = ButterKnife.findById(view, R.id.share_friend);
        sina = ButterKnife.findById(view, R.id.share_weibo);
        qq = ButterKnife.findById(view, R.id.share_qq);
        hintText = ButterKnife.findById(view, R.id.tv_hint_title);

        // The backdrop area closes the popup and calls no listener method.
        ButterKnife.findById(view, R.id.share_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        wechat.setOnClickListener(new OnShareToThirdClick(OnShareToThirdClick.TYPE_WECHAT));
        friend.setOnClickListener(new OnShareToThirdClick(OnShareToThirdClick.TYPE_FRIEND));
        sina.setOnClickListener(new OnShareToThirdClick(OnShareToThirdClick.TYPE_SINA));
        qq.setOnClickListener(new OnShareToThirdClick(OnShareToThirdClick.TYPE_QQ));
        return view;
    }

    public interface ShareToThirdListener {

        void shareToWeChat();

        void shareToFriend();

        void shareToSina();

        void shareToQQ();
    }


    /**
     * Inner, non-static class, so each handler reaches the enclosing popup's listener and dismiss.
     */
    public class OnShareToThirdClick implements View.OnClickListener {

        private static final int TYPE_WECHAT = 0;
        private static final int TYPE_FRIEND = 1;
        private static final int TYPE_SINA = 2;
        private static final int TYPE_QQ = 3;
        private int type;

        public OnShareToThirdClick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // When KuUtils.isFastDoubleClick returns true, the click is ignored entirely: no
            // listener method runs and the popup stays open.
            if (! KuUtils.isFastDoubleClick()){
                switch (type) {
                    case TYPE_WECHAT:
                        listener.shareToWeChat();
                        break;
                    case TYPE_FRIEND:
                        listener.shareToFriend();
                        break;
                    case TYPE_SINA:
                        listener.shareToSina();
                        break;
                    case TYPE_QQ:
                        listener.shareToQQ();
                        break;
                }
                // Dismisses after every switch case, so the popup closes once the chosen share
                // callback has returned.
                dismiss();
            }

        }
    }
}
