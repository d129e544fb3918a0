// Stand-in for Baidu route search SuggestAddrInfo: suggestions for an ambiguous address (the stand-in never has any).
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
