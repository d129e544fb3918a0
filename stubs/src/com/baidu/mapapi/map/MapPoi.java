// Stand-in for Baidu map MapPoi: a map point of interest handed to OnMapClickListener.onMapPoiClick (the blank stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
