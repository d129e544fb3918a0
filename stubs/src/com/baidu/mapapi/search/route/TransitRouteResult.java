// Stand-in for Baidu route search TransitRouteResult (transit search is not offered by the stand-in).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
