/*
 * Holds a text label and a drawable resource id for one link entry, and builds the fixed set of
 * eight entries.
 */
package com.dormelia.module.home.response;

import com.dormelia.service.R;

import java.util.ArrayList;
import java.util.List;

public class LinkBean {
	
	public String name;
	public int img;
	
	public LinkBean(String name, int img) {
		this.name = name;
		this.img = img;
	}
	
	/**
	 * Returns a new ArrayList on each call, so callers may change it freely. Entries keep the
	 * order in which they are added. The one local variable is reassigned, but each add stores a
	 * separate object.
	 */
	public static final List<LinkBean> createDataList() {
		List<LinkBean> list = new ArrayList<>();
		LinkBean bean = new LinkBean("维修保养", R.drawable.icon_home_1);
		list.add(bean);
		bean = new LinkBean("洗车美容", R.drawable.icon_home_2);
		list.add(bean);
		bean = new LinkBean("配件用品", R.drawable.icon_home_3);
		list.add(bean);
		bean = new LinkBean("汽保工具", R.drawable.icon_home_4);
		list.add(bean);
		bean = new LinkBean("保险业务", R.drawable.icon_home_5);
		list.add(bean);
		bean = new LinkBean("违章查询", R.drawable.icon_home_6);
		list.add(bean);
		bean = new LinkBean("油电气站", R.drawable.icon_home_7);
		list.add(bean);
		bean = new LinkBean("紧急救援", R.drawable.icon_home_8);
		list.add(bean);
		return list;
	}
}
