package com.dormelia.event;

import com.baidu.location.BDLocation;

/**
 * Posted by LbsMgr after each location request: whether a fix was had, and the fix itself.
 */
public class LocationEvent {

    public boolean success;
    public BDLocation bdLocation;

    public LocationEvent(boolean success, BDLocation bdLocation) {
        this.success = success;
        this.bdLocation = bdLocation;
    }
}
