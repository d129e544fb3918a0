/*
 * Parses a JSON response body into a SearchResultPojo with fastjson; the class stays abstract so
 * subclasses supply the rest.
 */
package com.dormelia.databack;

import com.alibaba.fastjson.JSON;
import com.dormelia.databack.pojo.SearchResultPojo;
import com.squareup.okhttp.RespondCallBack;

public abstract class SearchProductEnty_Cb extends
		RespondCallBack<SearchResultPojo> {
	@Override
	protected SearchResultPojo convert(String json) {
		SearchResultPojo pojo = JSON.parseObject(json, SearchResultPojo.class);
		return pojo;
	}

}
