// Stand-in for the maker's library com.idroid: TextView showing a price as "¥12.50" with smaller sign and decimals.
package com.idroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.idroid.utils.CacheTool.CashTextFormat;

public class PriceView extends TextView {

    public PriceView(Context context) {
        super(context);
    }

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(String price) {
        CashTextFormat.setPrice2(this, price);
    }
}
