// Stand-in for the maker's library com.idroid: bar showing seconds recorded out of an 8 s video limit.
package com.idroid.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoRecordProgressBar extends RecordProgressBar {

    public VideoRecordProgressBar(Context context) {
        this(context, null);
    }

    public VideoRecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMax = 8f;
    }
}
