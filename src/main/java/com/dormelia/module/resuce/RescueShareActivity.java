/*
 * Lets the user send their current place to others when they need rescue. They can share it
 * through the share popup inherited from ShareToThirdActivity, or send it as a prefilled SMS.
 * onCreate reads the address and coordinates from the extras into fields, shows them with
 * fallbacks, and then wires the two buttons. Each button first calls checkPosition, and only then
 * builds the share text and map link from those fields. The fields therefore have to be set before
 * any click.
 */
package com.dormelia.module.resuce;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.idroid.utils.NoDoubleClickListener;
import com.idroid.widget.Toaster;
import com.dormelia.app.TitleHolder;
import com.dormelia.service.R;
import com.dormelia.utils.ShareToThirdActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 位置分享: 把当前位置(地址和坐标)发给亲友求助, 可分享到微信/朋友圈/微博/QQ, 或发短信。
 * extras: "address" String, "latitude" / "longitude" Double (may be absent or null).
 * The shared link opens the position on Baidu's web map.
 */
public class RescueShareActivity extends ShareToThirdActivity {

    /**
     * An address extra equal to this text also counts as no address, so the placeholder never goes
     * into the shared message.
     */
    private static final String NO_ADDRESS = "无法获取地理位置";

    private String mAddress;
    private Double mLatitude;
    private Double mLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rescue_share);
        initTitle();

        mAddress = getStringValue("address");
        mLatitude = toDouble(getSerializable("latitude"));
        mLongitude = toDouble(getSerializable("longitude"));

        TextView tvAddress = (TextView) findViewById(R.id.tv_rescue_share_address);
        TextView tvLocation = (TextView) findViewById(R.id.tv_rescue_share_location);
        tvAddress.setText(TextUtils.isEmpty(mAddress) ? NO_ADDRESS : mAddress);
        if (hasPosition()) {
            // Locale.US keeps a dot as the decimal mark, and longitude is printed first. For
            // example, lng 116.4 and lat 39.9 show 经度 116.400000 纬度 39.900000.
            tvLocation.setText(String.format(Locale.US, "经度 %.6f  纬度 %.6f", mLongitude, mLatitude));
        } else {
            tvLocation.setText("暂无坐标");
        }

        findViewById(R.id.tv_rescue_share_friend).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Nothing is shared when there is neither a position nor a real address;
                // checkPosition has already shown a toast in that case.
                if (!checkPosition()) {
                    return;
                }
                showPop("分享我的位置", "我需要救援", getShareText(), getMapUrl());
            }
        });
        findViewById(R.id.tv_rescue_share_sms).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!checkPosition()) {
                    return;
                }
                sendSms();
            }
        });
    }

    private void initTitle() {
        TitleHolder titleHolder = new TitleHolder(findViewById(R.id.titlebar));
        titleHolder.defineTitle("位置分享");
        titleHolder.defineLeft(R.drawable.ic_direction_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The extras are boxed Doubles sent as Serializable; anything else counts as missing. */
    private static Double toDouble(Serializable value) {
        return value instanceof Double ? (Double) value : null;
    }

    /** 0,0 means no fix yet, as on the rescue screen. */
    private boolean hasPosition() {
        // The boxed values are unboxed for the comparison. lat 0.0 with lng 0.0 gives false, while
        // lat 0.0 with lng 116.4 gives true, because only the pair 0,0 is rejected.
        return mLatitude != null && mLongitude != null && !(mLatitude == 0 && mLongitude == 0);
    }

    private boolean checkPosition() {
        // Sharing goes ahead with either a position or a usable address; only when both are
        // missing does it show a toast and return false.
        if (!hasPosition() && (TextUtils.isEmpty(mAddress) || NO_ADDRESS.equals(mAddress))) {
            Toaster.show(this, "尚未获取到您的位置, 请稍后再试");
            return false;
        }
        return true;
    }

    private String getShareText() {
        // An empty or placeholder address leaves a gap in the sentence instead of putting the
        // placeholder text into it.
        String address = TextUtils.isEmpty(mAddress) || NO_ADDRESS.equals(mAddress) ? "" : mAddress;
        return "我在" + address + "遇到了麻烦, 需要救援, 点击查看我的位置";
    }

    /** Baidu web map marker at the position; without coordinates it searches the address. */
    private String getMapUrl() {
        String title = encode("我的位置");
        // Encoding keeps spaces, Chinese text and & in the address from breaking the query string.
        // An empty address gives an empty content value.
        String content = encode(TextUtils.isEmpty(mAddress) ? "" : mAddress);
        if (hasPosition()) {
            // The marker URL puts latitude before longitude, the opposite of the order in the
            // on-screen label.
            return String.format(Locale.US,
                    "http://api.map.baidu.com/marker?location=%.6f,%.6f&title=%s&content=%s&output=html",
                    mLatitude, mLongitude, title, content);
        }
        // After checkPosition this branch is reached only when there is a usable address, so the
        // geocoder has something to look up.
        return "http://api.map.baidu.com/geocoder?address=" + content + "&output=html";
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The Java platform always supports UTF-8, so in practice this fallback to the raw
            // text is never used.
            return text;
        }
    }

    /** 短信发送: opens the SMS app with the text and link filled in; the user picks the recipient. */
    private void sendSms() {
        // The empty smsto: URI leaves the recipient blank. sms_body is the extra that SMS apps
        // read to prefill the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", getShareText() + " " + getMapUrl());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.show(this, "没有可以发送短信的应用");
        }
    }
}
