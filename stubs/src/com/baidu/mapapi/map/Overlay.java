// Stand-in for Baidu map Overlay: something drawn on the map (kept by BaiduMap).
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;

    public int getZIndex() {
        return zIndex;
    }
}
