// Stand-in for Baidu map BitmapDescriptor: names the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Frees the icon's bitmap; this stand-in holds only a resource id, so there is nothing to free. */
    public void recycle() {
    }
}
