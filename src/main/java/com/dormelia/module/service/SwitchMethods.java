/*
 * Builds HTML fragments for display: a four-column item table of name, unit price, quantity and
 * subtotal, and a numbered table of steps. Each fragment starts with a stylesheet link and is
 * wrapped in a div. Price strings pass through XizoShu before they go into the item table.
 */
package com.dormelia.module.service;

import com.dormelia.entity.ContentEntity;
import com.dormelia.entity.ServiceStepsEntity;

import java.util.List;

public class SwitchMethods {

	/**
	 * 拼接服务项目
	 * */
	public static  StringBuffer ServiceDetail(List<ContentEntity> contentEntity) {
		// 拼接字符串
		StringBuffer sb = new StringBuffer();
		String linkCss = "<link rel=\"stylesheet\" href=\"file:///android_asset/common.css\" type=\"text/css\"/> ";
		sb.append(linkCss);
		sb.append("<div>");
		sb.append("<table class=\"mb_table\">"
				+ "<thead><tr><th class=\"first sitem\" style=\"width:40%\">名称</th><th class=\"step\" style=\"width:20%\">单价</th>"
				+ "<th class=\"msg\" style=\"width:20%\">数量</th><th class=\"msg\" style=\"width:20%\">小计</th>"
				+ "</tr></thead>");
		sb.append("<tbody>");
		// One row per entity, in list order; an empty list still gives the header with an empty
		// body.
		for (int j = 0; j < contentEntity.size(); j++) {
			ContentEntity seritems =contentEntity.get(j);
			sb.append("<tr><td class=\"td_ipt\">"
					+ seritems.getName()
					+ "</td><td class=\"td_ipt\">"
					+ XizoShu(seritems.getPrice())
					+ "</td><td class=\"td_ipt\">"
					+ seritems.getQuantity()
					+ "</td><td class=\"td_ipt\">"
					+ XizoShu(seritems.getKupartsprice())
					+ "</td></tr>");
		}
		sb.append("</tbody>");
		sb.append("</table>");
		sb.append("</div>");
		return sb;
	}

	/**
	 * 拼接服务流程
	 * */
	public static StringBuffer SerSteps(List<ServiceStepsEntity> step) {
		// 拼接字符串
		StringBuffer sb = new StringBuffer();
		// Only the first element's step list is rendered, so the list must hold at least one
		// element or get(0) throws.
		List<ServiceStepsEntity.stepList> mSteps = step.get(0).getList();
		String linkCss = "<link rel=\"stylesheet\" href=\"file:///android_asset/common.css\" type=\"text/css\"/> ";
		sb.append(linkCss);
		sb.append("<div>");
		sb.append("<table class=\"mb_table\">"
				+ "<thead><tr><th class=\"first sitem\" style=\"width:20%\">顺序</th><th class=\"step\" style=\"width:80%\">流程说明</th>"
				+ "</tr></thead>");
		sb.append("<tbody>");
		for (int j = 0; j < mSteps.size(); j++) {
			ServiceStepsEntity.stepList SerList = mSteps
					.get(j);
			sb.append("<tr><td class=\"td_ipt\">"
					+ (j + 1)
					+ "</td><td class=\"td_ipt\">"
					+ SerList.getDescription()
					+ "</td></tr>");
		}
		sb.append("</table>");
		sb.append("</div>");
		return sb;
	}


	/**
	 * 去除零
	 * */
	public static String XizoShu(String XiaoName) {
		// The fraction is stripped only when it is exactly "00": "12.00" becomes "12", while
		// "12.50", "12.0" and "12" come back unchanged.
		if (XiaoName.indexOf(".")!= -1) {
			String[] name = XiaoName.split("\\.");
			if ("00".equals(name[1])) {
				XiaoName=name[0];
			}
		}
		return XiaoName;
	}
}
