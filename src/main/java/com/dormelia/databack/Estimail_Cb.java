/*
 * Parses a JSON response body into an EstimailPojo with fastjson; subclasses of this abstract
 * callback supply the rest.
 */
package com.dormelia.databack;

import com.alibaba.fastjson.JSON;
import com.dormelia.databack.pojo.EstimailPojo;
import com.squareup.okhttp.RespondCallBack;

public abstract class Estimail_Cb extends RespondCallBack<EstimailPojo> {
	@Override
	protected EstimailPojo convert(String json) {
		EstimailPojo pojo = JSON.parseObject(json, EstimailPojo.class);
		return pojo;
	}
}
