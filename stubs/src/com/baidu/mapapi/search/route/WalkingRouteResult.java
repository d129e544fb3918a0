// Stand-in for Baidu route search WalkingRouteResult (walking search is not offered by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
