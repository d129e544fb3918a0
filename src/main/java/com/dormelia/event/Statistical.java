/*
 * Holds the string IDs sent as statistic points, grouped as constants in nested classes by screen
 * or feature, plus one top-level constant for a completed checkout. There are no methods and no
 * state. Every member is a compile-time String constant, which is why the nested classes can be
 * non-static inner classes and still declare static fields. Every ID outside the network-status
 * group starts with funnel_ or clk_. The three arrays at the end each put a ClickID entry first
 * and then the IDs of one page group, so code that reads them by index depends on that order.
 */
package com.dormelia.event;

/**
 * 统计点ID
 * 
 */
public final class Statistical {

	/**
	 * 首页统计各项点ID
	 */
	public class MainPage {
		// 首页
		public static final String Main_Menu1 = "funnel_Menu1";
		/**
		 * The eight menu IDs differ only in the trailing digit, 1 to 8, after the shared
		 * funnel_Menu prefix.
		 */
		public static final String Main_Menu2 = "funnel_Menu2";
		public static final String Main_Menu3 = "funnel_Menu3";
		public static final String Main_Menu4 = "funnel_Menu4";
		public static final String Main_Menu5 = "funnel_Menu5";
		public static final String Main_Menu6 = "funnel_Menu6";
		public static final String Main_Menu7 = "funnel_Menu7";
		public static final String Main_Menu8 = "funnel_Menu8";
		public static final String Main_Page_MyCenter = "funnel_MyCenter";// 我的
		public static final String Main_Page_Message = "funnel_Message"; // 消息
		public static final String Main_Page_ChoseCity = "funnel_ChoseCity";// 选择城市
		public static final String Main_Page_MyCar = "funnel_MyCar";// 我的车辆
		public static final String Main_Page_Aggregation = "funnel_Aggregation";
		public static final String Main_Page_QrCode = "funnel_QrCode";// 扫码
		public static final String Main_Page_Cosmetology = "funnel_Cosmetology_Btn";// 美容
		public static final String Main_Page_Parts = "funnel_Parts_Btn";// 配件
		public static final String Main_Page_Maintain = "funnel_Maintain_Btn";// 保养
		public static final String Main_Page_Solve = "funnel_Solve_Btn";// 维修
		public static final String Main_Page_Insurance = "funnel_Insurance_Btn";// 保险
		public static final String Main_Page_Gasstation = "funnel_Gasstation_Btn";// 加油
		public static final String Main_Page_Tools = "funnel_Tools_Btn";// 工具
		public static final String Main_Page_Illegal = "funnel_Illegal_Btn";// 违章
		public static final String Main_Page_Rescue = "funnel_Rescue_Btn";// 救援
		/**
		 * The seckill entry and its three list IDs share the funnel_Seckill prefix but are
		 * separate values.
		 */
		public static final String Main_Seckill = "funnel_Seckill";// 秒杀
		public static final String Main_Seckill_List = "funnel_Seckill_List";
		public static final String Main_Seckill_Product_List = "funnel_Seckill_Product_List";
		public static final String Main_Seckill_Service_List = "funnel_Seckill_Service_List";
	}
	
	
	
	/**
	 * 保养页统计ID
	 */
	public class BaoyanID {
		/**
		 * Values use the clk_by_ prefix, and all four appear after ClickID.Fujin_Baoyan in
		 * BaoyanIDStr in this same order.
		 */
		public static final String Baoyan_Zuodian = "clk_by_zuodian";// 坐店保养
		public static final String Baoyan_Silun = "clk_by_silun";
		public static final String Baoyan_Smallby = "clk_by_smallby";// 常规小保养
		public static final String Baoyan_Bigby = "clk_by_bigby";// 常规大保养
	}
	
	/**
	 * 维修页统计ID
	 */
	public class TenanceID {
		/**
		 * All five values reappear in TenanceIDStr, but in a different order from the one declared
		 * here, so index positions must be taken from the array.
		 */
		public static final String Tenance_CarPian = "clk_te_carpian";// 各款车片
		public static final String Tenance_Pengqi = "clk_te_pengqi";// 漆面修复
		public static final String Tenance_Kongtiao = "clk_te_kongtiao";// 空调系统
		public static final String Tenance_Yushua = "clk_te_yushua";// 雨刷/车灯
		public static final String Tenance_Baoxiangang = "clk_te_baoxiangang";// 保险杠漆面
	}
	
	/**
	 * 美容页统计ID
	 */
	public class MeirongID {
		/**
		 * All six values are copied into MeirongIDStr at indexes 1 to 6, in this declared order.
		 */
		public static final String Meirong_Xiche = "clk_mr_xiche";// 洗车
		public static final String Meirong_Dala = "clk_mr_dala";
		public static final String Meirong_Bdumo = "clk_mr_bdumo";
		public static final String Meirong_Qdujin = "clk_mr_qdujin";
		public static final String Meirong_Qdumo = "clk_mr_qdumo";
		public static final String Meirong_Xiufu = "clk_mr_xiufu";
	}
	
	/**
	 * 主页统计列表ID
	 */
	public class ClickID {
		// 主页
		public static final String Fujin_Meirong = "clk_meirong";
		/**
		 * Fujin_Meirong, Fujin_Tenance and Fujin_Baoyan are element 0 of MeirongIDStr,
		 * TenanceIDStr and BaoyanIDStr respectively.
		 */
		public static final String Fujin_Tenance = "clk_tenance";
		public static final String Fujin_Baoyan = "clk_baoyan";

		// 我的
		public static final String My_Cararchives = "clk_cararchives";
		public static final String My_Collection = "clk_collection";
		public static final String My_Collery = "clk_collery";
		public static final String My_Contact = "clk_contact";
		public static final String My_Feedback = "clk_feedback";
		public static final String My_Kupwallet = "clk_kupwallet";
		public static final String My_More = "clk_more";
		public static final String My_Share = "clk_share";
	}


	/**
	 * 搜索ID
	 */
	public class FunnelPoint {
		// 服务页
		public static final String Service_Search = "funnel_search_main";// 从服务页进入搜索页
		/**
		 * The value funnel_search is also the leading text of funnel_search_main,
		 * funnel_search_hot and the other search IDs. These IDs can be told apart only by exact
		 * comparison, not by prefix.
		 */
		public static final String Service_List_Search = "funnel_search";// 从列表页进入搜索页

		// 商品页
		public static final String Commodity_Page_ShopCar = "funnel_commodity_shopcar";// 进入购物车
		public static final String Commodity_Page_Search = "funnel_commodity_search";// 进入搜索
		public static final String Commodity_Page_Ad = "funnel_commodity_ad";
		public static final String Commodity_Page_ShopType = "funnel_commodity_shoptype";// 购物分类
		public static final String Commodity_Detail_Page_Shop = "funnel_commodity_shop";// 点击查看其他宝贝，跳转到shop页面

		// 搜索引导页
		public static final String Search_Hot = "funnel_search_hot";// 热门搜索
		public static final String Search_Search_history = "funnel_search_history";//搜索历史

		// 搜索结果页
		public static final String Search_Result = "funnel_search_result_btn";// 搜索结果页
		public static final String Search_Result_Shop = "funnel_search_result_shop";// 搜索结果页点击shop
		public static final String Search_Result_Product = "funnel_search_result_product";// 搜索结果页点击商品


		// 配件二级页
		public static final String Search_Type_Shop_Shop = "funnel_type_shop";// 配件二级页-店铺列表
		/**
		 * The constant names start with Search_Type, but the values use funnel_type_ rather than
		 * funnel_search_.
		 */
		public static final String Search_Type_Shop_Product = "funnel_type_product";// 配件二级页-精品配件

		// 配件二级页-搜索
		public static final String Search_Type_Search_btn="funnel_type_search_btn";
		public static final String Search_Type_Shop_Service = "funnel_type_service";// 配件二级页-服务

	}

	
	// 购物结算完成
	public static final String ConfirmOrder = "funnel_confirm_order";

	/**
	 * In the Fixings, cart, merchant, service-detail and pay groups, each value is funnel_ plus
	 * the constant name, e.g. Fixings_Page_Item gives funnel_Fixings_Page_Item. The one exception
	 * is FixingsShop_Page_Falsh_Pay.
	 */
	public class FixingsPage {
		public static final String Fixings_Page_Item = "funnel_Fixings_Page_Item";
		public static final String Fixings_Page_Like = "funnel_Fixings_Page_Like";
	}

	public class FixingsListPage {
		public static final String FixingsList_Page_Item = "funnel_FixingsList_Page_Item";
	}
	
	
	public class FixingsShopPage {
		public static final String FixingsShop_Page_Item = "funnel_FixingsShop_Page_Item";
		public static final String FixingsShop_Page_Type = "funnel_FixingsShop_Page_Type";
		public static final String FixingsShop_Page_Presentation = "funnel_FixingsShop_Page_Presentation";
		public static final String FixingsShop_Page_Navi = "funnel_FixingsShop_Page_Navi";
		/**
		 * The constant name spells Falsh while its value spells FlashPay, so searching for the
		 * value text will not find this name.
		 */
		public static final String FixingsShop_Page_Falsh_Pay = "funnel_FixingsShop_Page_FlashPay";
		public static final String FixingsShop_Page_Fav = "funnel_FixingsShop_Page_Fav";
		public static final String FixingsShop_Page_Contact = "funnel_FixingsShop_Page_Contact";

	}
	
	public class FixingsDetailPage {
		public static final String FixingsDetail_Page_Buy = "funnel_FixingsDetail_Page_Buy";
		public static final String FixingsDetail_Page_Add_ShoppingCar = "funnel_FixingsDetail_Page_Add_ShoppingCar";
		public static final String FixingsDetail_Page_Contact = "funnel_FixingsDetail_Page_Contact";
		public static final String FixingsDetail_Page_Navi = "funnel_FixingsDetail_Page_Navi";
		public static final String FixingsDetail_Page_Comment = "funnel_FixingsDetail_Page_Comment";
		public static final String FixingsDetail_Page_Fav = "funnel_FixingsDetail_Page_Fav";
	}
	
//	购物车
	public class ShoppingCartPage {
		public static final String ShoppingCart_Page_Settlement_Btn = "funnel_ShoppingCart_Page_Settlement_Btn";// 进入结算

	}
	
	
//	商家列表
	public class MerchantListPage {
		public static final String MerchantList_Page_Item = "funnel_MerchantList_Page_Item";
		public static final String MerchantList_Page_Pay = "funnel_MerchantList_Page_Pay";
		public static final String MerchantList_Page_Service_Detail = "funnel_MerchantList_Page_Service_Detail";// 进服务详情
	}
	
	
//	服务详情
//	详情-加入购物车
	public class ServiceDetailPage {
		public static final String ServiceDetail_Page_Add_ShoppingCart = "funnel_ServiceDetail_Page_Add_ShoppingCart";
		public static final String ServiceDetail_Page_Buy = "funnel_ServiceDetail_Page_Buy";// 详情-立即购买
	}
	
//	商家详情
	public class MerchantDetailPage {
		/**
		 * MerchantDetail_Page_Service_Detail and MerchantList_Page_Service_Detail differ in their
		 * page part, so entering service detail from each page yields a different ID.
		 */
		public static final String MerchantDetail_Page_Evaluate = "funnel_MerchantDetail_Page_Evaluate";// 点评
		public static final String MerchantDetail_Page_Fav = "funnel_MerchantDetail_Page_Fav";
		public static final String MerchantDetail_Page_FlashPay_Btn = "funnel_MerchantDetail_Page_FlashPay_Btn";// 闪付
		public static final String MerchantDetail_Page_Navi = "funnel_MerchantDetail_Page_Navi";// 导航
		public static final String MerchantDetail_Page_Service_Detail = "funnel_MerchantDetail_Page_Service_Detail";// 进服务详情
		public static final String MerchantDetail_Page_Wrong = "funnel_MerchantDetail_Page_Wrong";// 报错
	}
	
    /**
	 * 支付页面按钮
	 */
	public class KuPayPage {
		/**
		 * The KuPay and FlashPay buy buttons each get their own class and a distinct ID.
		 */
		public static final String KuPay_Page_Buy_Btn = "funnel_KuPay_Page_Buy_Btn";
	}
	/**
	 * 支付页面按钮 闪付
	 */
	public class FlashPayPage {
		public static final String FlashPay_Page_Buy_Btn = "funnel_FlashPay_Page_Buy_Btn";
	}
	
	
	
	
	/**
	 * 网络连接情况
	 */
	public class ClickNetworkStatus{
		/**
		 * Unlike the other groups, these values have no funnel_ or clk_ prefix and are all lower
		 * case.
		 */
		public static final String Network_Connect_Success="network_connect_success";
		public static final String Network_Connect_Fail="network_connect_fail";
		public static final String Network_Connect_Timeout="network_connect_timeout";
		public static final String Network_Connect_connecting="network_connect_connecting";

	}

	/**
	 * Six entries: index 0 is ClickID.Fujin_Tenance, and indexes 1 to 5 are the TenanceID values
	 * in the order Pengqi, CarPian, Yushua, Kongtiao, Baoxiangang.
	 */
	public static final String[] TenanceIDStr = new String[] {
			ClickID.Fujin_Tenance, TenanceID.Tenance_Pengqi,
			TenanceID.Tenance_CarPian, TenanceID.Tenance_Yushua ,
			TenanceID.Tenance_Kongtiao,TenanceID.Tenance_Baoxiangang};
	
	/**
	 * Five entries: ClickID.Fujin_Baoyan at index 0, then Zuodian, Silun, Smallby and Bigby at
	 * indexes 1 to 4.
	 */
	public static final String[] BaoyanIDStr = new String[] { ClickID.Fujin_Baoyan, BaoyanID.Baoyan_Zuodian,
		BaoyanID.Baoyan_Silun,BaoyanID.Baoyan_Smallby,BaoyanID.Baoyan_Bigby};
	
	/**
	 * Seven entries: ClickID.Fujin_Meirong at index 0, then the six MeirongID values at indexes 1
	 * to 6, e.g. index 1 is clk_mr_xiche.
	 */
	public static final String[] MeirongIDStr = new String[] { ClickID.Fujin_Meirong, MeirongID.Meirong_Xiche,
		MeirongID.Meirong_Dala,MeirongID.Meirong_Bdumo,MeirongID.Meirong_Qdujin,MeirongID.Meirong_Qdumo,MeirongID.Meirong_Xiufu};
	
	
}
