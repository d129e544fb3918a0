// Stand-in for the maker's library com.idroid: base of WheelView adapters (item count and row views).
package com.idroid.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {

    public abstract int getItemsCount();

    /** The row view of item index (convertView may be reused); null shows an empty row. */
    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
