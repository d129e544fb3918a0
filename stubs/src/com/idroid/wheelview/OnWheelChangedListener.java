// Stand-in for the maker's library com.idroid: told when a WheelView's current item changes.
package com.idroid.wheelview;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
