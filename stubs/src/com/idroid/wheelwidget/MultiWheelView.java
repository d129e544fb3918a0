// Stand-in for the maker's library com.idroid: horizontal holder of the wheels a controller supplies.
package com.idroid.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MultiWheelView extends LinearLayout {

    public MultiWheelView(Context context) {
        this(context, null);
    }

    public MultiWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindController(DateWheelController controller) {
        controller.attach(this);
    }
}
