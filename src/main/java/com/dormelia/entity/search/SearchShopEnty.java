/*
 * Serializable holder for one shop search result; fastjson maps the JSON keys shopID and shopName
 * onto pid and name.
 */
package com.dormelia.entity.search;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SearchShopEnty implements Serializable {

	@JSONField(name = "shopID")
	public String pid;
	@JSONField(name = "shopName")
	public String name;
	public String pic;
	// 信誉
	public int credit;
	// 经营范围
	public String scopes;
}
