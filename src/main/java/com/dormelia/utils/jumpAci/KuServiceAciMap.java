/*
 * Holds a fixed table from fully qualified screen class names to a flag saying whether that screen
 * needs a signed-in user. Each new instance builds the same table in its constructor. getMap
 * returns the field itself, so changes a caller makes affect only that instance's table.
 */
package com.dormelia.utils.jumpAci;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:界面类名与是否需要登录的对应表
 */
public class KuServiceAciMap {
	
	private Map<String, Boolean> map = new HashMap<>();
	
	/**
	 * A true entry requires login. A class missing from this table is also treated as
	 * login-required by KuServiceJumpUtil.judgeLogin, so a screen that guests may open must be
	 * added here with false.
	 */
	public KuServiceAciMap() {
		//服务首页
		map.put("com.dormelia.module.service.ServiceListActivity", false);
		//登陆
		map.put("com.dormelia.module.user.LoginActivity", false);		
		//网页
		map.put("com.dormelia.module.kuweb.KuWebViewActivity", false);
		//Ku订单详情页
		map.put("com.dormelia.module.myorder.MyOrderDetailActivity", true);
		//车宝宝-养车 - 选择养修方式
		map.put("com.dormelia.activity.maintenance.ServiceMaintenanceListActivity", true);
		//车主报价详情页
		map.put("com.dormelia.module.askprice.InquiryDetailActivity", true);
		//ku币页
		map.put("com.dormelia.activity.mycenter.MyCenterKuPurseActivity", true);
		//保险页
		map.put("com.dormelia.module.insurance.InsuranceActivity", false);
		//违章查询页
		map.put("com.dormelia.activity.mycenter.MyCenterIllegalInfoActivity", true);
		//我的车辆页
		map.put("com.dormelia.module.mycar.MyCarActivity", true);
		//门店页
		map.put("com.dormelia.module.service.MerchantDetailActivity", false);
		//首页
		map.put("com.dormelia.home.MainActivity", false);
		//服务门店购买页
		map.put("com.dormelia.module.service.MerchantServiceDetailActivity", false);
		//启动页
		map.put("com.dormelia.activity.WelcomeActivity", false);
	}
	
	public Map<String, Boolean> getMap(){
		return map;
	}
}
