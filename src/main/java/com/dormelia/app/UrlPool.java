/*
 * Keeps the backend's base address and a large set of full endpoint URLs, each made of that base
 * plus a fixed "api/Controller/Action" path, in public static fields that the rest of the app
 * reads directly. When the class loads, every URL field is built from the default https base.
 * Later, refreshHost or switchHttp rebuild the base from a host read from preferences under
 * "host", falling back to the default host when that value is empty. Each then calls refresh,
 * which reassigns the listed URL fields from the new base. Callers see a new address only when
 * they read a field after the rebuild; a string copied out earlier keeps the old host. The field
 * initializers and refresh hold two parallel copies of the same paths, so the two lists must name
 * the same fields with identical paths.
 */
package com.dormelia.app;

import android.content.Context;
import android.text.TextUtils;

import com.idroid.utils.PrefUtil;

/**
 * Only static state and static methods live here. API, declared just below, is the base with
 * scheme and trailing slash, and every path appended to it starts with "api/" and no leading
 * slash. API sits above all URL fields so that their initializers read its default value at class
 * load; reading it by simple name from an earlier initializer would be an illegal forward
 * reference in Java. The fields are public and non-final, so any code can overwrite one, but
 * refresh reassigns every field it lists from API and replaces such outside changes.
 */
public final class UrlPool {

	/********************* 换服务器地址key值改这里 (以下就不用动了) *********************/
	public static String API = "https://api.autoservice.example/";
	/********************* 换服务器地址key值改这里 (以上就不用动了) *********************/
	
	public static void refreshHost(Context ctx) {
		String host = getHost(ctx);
		API = "https://" + host + "/";
		// This call must come after API is assigned, because refresh reads API for every field; if
		// it ran first, each URL would be rebuilt from the previous base. Without the call, only
		// API would change and every URL field would keep its old host.
		refresh();
	}

	public static void switchHttp(Context ctx, String http) {
		// The host comes from the same preference lookup as in refreshHost, so changing the scheme
		// never changes the host. A later refreshHost call switches the scheme back to https.
		String host = getHost(ctx);
		API = http + host + "/";
		// As in refreshHost, refresh runs only after API holds the new base, so every listed URL
		// picks up the caller's scheme.
		refresh();
	}

	/**
	 * getHost returns the stored "host" preference when it is non-empty and the default host
	 * otherwise. TextUtils.isEmpty treats both null and a zero-length string as empty, so either
	 * result from the lookup leads to the default. A value of only spaces is not empty and is
	 * returned as it is.
	 */
	private static String getHost(Context ctx) {
		// The preference is read twice, once for the test and once for the result, so the host
		// returned is the value from the second read.
		return TextUtils.isEmpty(PrefUtil.getString(ctx, "host")) ? "api.autoservice.example" : PrefUtil.getString(ctx, "host");

	}

	/**
	 * refresh rebuilds each URL field it names by appending that field's path to the current API.
	 * Its assignments follow the same order, with the same paths, as the field declarations
	 * further down, so the two lists can be compared line by line. Host changes reach the URL
	 * fields only through this method. An endpoint declared only as a field keeps the default
	 * https host after a switch. A field declared without an initializer and set only here stays
	 * null until refreshHost or switchHttp runs. AppLogo is not in this list.
	 */
	private static void refresh() {
		// These assignments run in sequence with no synchronization, and each one replaces a
		// single field.
		UrlPool.SaveMyBreed = UrlPool.API + "api/Accounts/SaveMyBreed";
		UrlPool.SetDefaultBreed = UrlPool.API + "api/Accounts/SetDefaultBreed";
		UrlPool.DeleteBreed = UrlPool.API + "api/Accounts/DeleteBreed";
		UrlPool.AutoTip = UrlPool.API + "api/Product/SearchAutoTip";
		UrlPool.GetBrands = UrlPool.API + "api/Car/GetBrands";
		UrlPool.GetAutoSeries = UrlPool.API + "api/Car/GetAutoSeries";
		UrlPool.GetBreeds = UrlPool.API + "api/Car/GetBreeds";
		UrlPool.GetCarByVIN = UrlPool.API + "api/Accounts/GetCarByVIN";
		// VerifyPswd and ME_MAIN_VALIDPAYPASSWORD, assigned further down, use the same path, so
		// both names always hold the same URL.
		UrlPool.HasPayPassword = UrlPool.API + "api/Accounts/HasPayPassword";
		UrlPool.VerifyPswd = UrlPool.API + "api/Accounts/ValidPayPassword";
		UrlPool.SERVICE_SEARCH = UrlPool.API + "api/AutoService/SearchByMerchants";
		UrlPool.SERVICE_DEATIL = UrlPool.API + "api/AutoService/GetMerchantDetail";
		UrlPool.SERVICE_ISFAVORITE = UrlPool.API + "api/Favorite/IsFavorited";
		UrlPool.SERVICE_FAVMER = UrlPool.API + "api/Favorite/AddFavorite";
		// REMOVE_FAVORITE uses the plural "RemoveFavorites" path, the same one as RemoveFavorites
		// below, while RemoveFavorite uses the separate singular path.
		UrlPool.REMOVE_FAVORITE = UrlPool.API + "api/Favorite/RemoveFavorites";
		UrlPool.SERVICE_GET_DETAIL = UrlPool.API + "api/AutoService/GetServiceDetail";
		UrlPool.ME_MAIN_LOGIN = UrlPool.API + "api/Accounts/Login";
		UrlPool.ME_MAIN_FEEDBACK = UrlPool.API + "api/Accounts/AddInformcontent";
		// GET_ORDER_LIST uses the Order controller, but ME_MAIN_GETORDERLIST further down uses
		// PurchaseOrder; despite the similar names, the two URLs differ.
		UrlPool.GET_ORDER_LIST = UrlPool.API + "api/Order/GetOrderList";
		UrlPool.ME_MAIN_CONFIRMGOODSARRIVALED = UrlPool.API + "api/PurchaseOrder/ConfirmGoodsArrivaled";
		UrlPool.POSTCAPTCHA = UrlPool.API + "api/SMS/PostCaptcha";
		UrlPool.POSTRANDOMCODE = UrlPool.API + "api/SMS/PostRandomCode";
		UrlPool.GET_MEMBER_INFO = UrlPool.API + "api/Accounts/GetMemberInfo";
		UrlPool.UPDATE_PAY_PASS = UrlPool.API + "api/Accounts/SetPayPassword";
		UrlPool.SET_NEW_PAY_PASS = UrlPool.API + "api/Accounts/SetPayPasswordByOldPwd";
		UrlPool.GET_SHOP_FAV = UrlPool.API + "api/Favorite/GetFavoritedMerchants";
		UrlPool.GET_SERVICE_FAV = UrlPool.API + "api/Favorite/GetFavoritedServices";
		UrlPool.APPLY_REFUND = UrlPool.API + "api/Refund/ApplyRefund";
		UrlPool.GET_REFUND_AMOUNT = UrlPool.API + "api/Refund/GetWillRefundAmount";
		UrlPool.UploadFiles = UrlPool.API + "api/UploadFile/UploadFiles";
		UrlPool.GetNoReadMessageCount = UrlPool.API + "api/MessageCenter/GetNotRead";
		UrlPool.MemberSignDay = UrlPool.API + "api/Accounts/MemberSignDay";
		UrlPool.Get_InsureCo = UrlPool.API + "api/Accounts/GetInsuranceCompany";
		UrlPool.SetHeadPic = UrlPool.API + "api/Accounts/SetHeadPic";
		UrlPool.SetNickName = UrlPool.API + "api/Accounts/SetNickName";
		// Several paths here use the segment "Uitl" as written; the string must match the server
		// route exactly, so it is kept character for character.
		UrlPool.UPGRADE = UrlPool.API + "api/Uitl/UpdateCheck";
		UrlPool.AddSeekFault = UrlPool.API + "api/SeekFault/AddSeekFault";
		UrlPool.SavePersonalAttest = UrlPool.API + "api/Accounts/SavePersonalAttest";
		UrlPool.Rev_AddCard = UrlPool.API + "api/Withdrawals/AddBankAccount";
		UrlPool.Rev_DelCard = UrlPool.API + "api/Withdrawals/DeleteThirdPayAccounts";
		UrlPool.Rev_Cash = UrlPool.API + "api/Withdrawals/WriteKpbWithdrawDepositLog";
		UrlPool.Rev_CardList = UrlPool.API + "api/Withdrawals/GetThirdPayAccounts";
		UrlPool.Withd_Rawals_Info = UrlPool.API + "api/Withdrawals/GetWithdrawalsInfo";
		UrlPool.Rev_GetBank = UrlPool.API + "api/Withdrawals/GetAllBankAndCode";
		UrlPool.GetQiniuUploadToken = UrlPool.API + "api/Qiniu/GetQiniuUploadToken";
		UrlPool.GET_AD_DATA = UrlPool.API + "api/MenuAds/GetAds";
		UrlPool.SharePage = UrlPool.API + "api/AutoService/SharePage";
		UrlPool.MessageCenter = UrlPool.API + "api/MessageCenter/MessageCenter";
		UrlPool.GetMessageByType = UrlPool.API + "api/MessageCenter/GetMessageByType";
		UrlPool.DeleteMsg = UrlPool.API + "api/MessageCenter/DeleteMsg";
		UrlPool.GetTradingRecords = UrlPool.API + "api/Trading/GetTradingRecords";
		UrlPool.GetTradingDetail = UrlPool.API + "api/Trading/GetTradingDetail";
		UrlPool.GET_ORDER_DETAILS = UrlPool.API + "api/Order/GetOrderDetail";
		UrlPool.DELETE_ORDER = UrlPool.API + "api/Order/DeleteOrder";
		UrlPool.CANCEL_ORDER = UrlPool.API + "api/Order/CancelOrder";
		UrlPool.GET_MYCENTER_MSGCOUNT = UrlPool.API + "api/Member/GetItemAndCount";
		UrlPool.GET_SECKILLLIST = UrlPool.API + "api/Seckill/GetSeckillList";
		UrlPool.GET_VIOORDERDETAILS = UrlPool.API + "api/IllegalOrder/GetOrderDetail";
		UrlPool.GET_ILLTEALORDER = UrlPool.API + "api/IllegalOrder/QueryOrders";
		UrlPool.ILLEGAL_VIOLATION = UrlPool.API + "api/IllegalOrder/SubmitOrder";
		UrlPool.ILLEGAL_MESSAGE = UrlPool.API + "api/IllegalOrder/QueryIllegalRecord";
		UrlPool.GetMyBreed = UrlPool.API + "api/Accounts/GetMyBreed";
		UrlPool.GET_BROWSE_RECORD = UrlPool.API + "api/Member/GetBrowseRecordList";
		UrlPool.DELETEBROWSERECORD = UrlPool.API + "api/Member/DeleteBrowseRecordList";
		UrlPool.Search_service_Shop = UrlPool.API + "api/AutoService/SearchMerchantList";
		UrlPool.Confirm_licence = UrlPool.API + "api/Member/VerifyDrivingLicense";
		UrlPool.GET_VIP_CARD_INFO = UrlPool.API + "api/Accounts/GetMemberCardInfoResponse";
		UrlPool.GET_BANk_CARD = UrlPool.API + "api/Member/GetBankCardInfo";
		UrlPool.GET_VIP_CONFRIM = UrlPool.API + "api/TransPay/ValidMemberWashService";
		UrlPool.Real_Name_Authentication = UrlPool.API + "api/Accounts/realNameAuthentication";
		UrlPool.Get_Graphic_Code = UrlPool.API + "api/Index/GetGraphic";
		UrlPool.Login_By_Code = UrlPool.API + "api/Accounts/LoginByCode";
		UrlPool.FORGET_PASSWORD = UrlPool.API + "api/Accounts/FindPasswordForMember";
		UrlPool.Login_Get_SmsCode = UrlPool.API + "api/SMS/GeneralPost";
		UrlPool.Upload_DrivingPhoto = UrlPool.API + "api/Member/SaveDrivingLicenseAudit";
		UrlPool.Get_DrivingLicense_AuditInfo = UrlPool.API + "api/Member/GetDrivingLicenseAuditInfo";
		UrlPool.SET_RED_POINT = UrlPool.API + "api/Member/SetRedDisplayState";
		UrlPool.Unbundling_Exclusive_Merchant = UrlPool.API + "api/Accounts/UnbundlingExclusiveMerchant";
		UrlPool.AddOrUpdateExclusiveMerchant = UrlPool.API + "api/Accounts/AddOrUpdateExclusiveMerchant";
		UrlPool.GET_EXPLAINE_TAGINFO = UrlPool.API + "api/Comment/GetAllEvalualGradeAndTagInfo";
		UrlPool.SUBMIT_EXPLAINE = UrlPool.API + "api/Comment/AddComment";
		UrlPool.GetMerchantScore = UrlPool.API + "api/Comment/GetMerchantScore";
		UrlPool.GetWeekWeatherList = UrlPool.API + "api/Uitl/GetWeekWeatherList";
		UrlPool.GetMerchantCommentByMemberPageList = UrlPool.API + "api/Comment/GetMerchantCommentByMemberPageList";
		UrlPool.GetToken = UrlPool.API + "api/Uitl/GetToken";
		UrlPool.GetCenterCoupon = UrlPool.API + "api/Coupon/GetCouponPageList";
		UrlPool.GetMyCoupon = UrlPool.API + "api/Coupon/GetMemberUsableCoupons";
		UrlPool.GetCoupon = UrlPool.API + "api/Coupon/ReceiveCoupon";
		UrlPool.GetSupportCoupon = UrlPool.API + "api/Coupon/GetCouponSupportMerchantsPageList";
		UrlPool.GetOrderCoupon = UrlPool.API + "api/Coupon/GetOrderUsableCoupons";
		UrlPool.GetShopCoupon = UrlPool.API + "api/Coupon/GetCouponListByShopId";
		UrlPool.GetCouponAmount = UrlPool.API + "api/Coupon/GetCouponDeductibleAmount";
		UrlPool.TO_PAY = UrlPool.API + "api/Pay/ToPay";
		UrlPool.PAY = UrlPool.API + "api/Pay/Pay";
		// CONFIRM_ORDER and SUBMIT_ORDER use the ServiceOrder controller. ConfirmOrders and
		// SubmitOrder further down use PurchaseOrder, and TENANCE_TRUE_ORDER uses Maintenance.
		// SUBMIT_ORDER and SubmitOrder are different fields with different URLs even though their
		// names differ only in case.
		UrlPool.CONFIRM_ORDER = UrlPool.API + "api/ServiceOrder/ConfirmOrder";
		UrlPool.SUBMIT_ORDER = UrlPool.API + "api/ServiceOrder/SubmitOrder";
		UrlPool.GET_REFUND_LIST = UrlPool.API + "api/Refund/GetRefundList";
		UrlPool.GET_REFUND_DETAIL = UrlPool.API + "api/Refund/GetRefundDetail";
		UrlPool.CONVERT_COORDSYS = UrlPool.API + "api/Uitl/ConvertCoordsys";
		UrlPool.USER_PASS_LOGIN = UrlPool.API + "api/Accounts/LoginByPasswordForMember";
		UrlPool.WASH_CONFIRM = UrlPool.API + "api/TransPay/GetMemberWashServiceConfirmInfo";
		// The home-screen group starts here, matching the commented block among the field
		// declarations.
		UrlPool.GET_HOME_MENU = UrlPool.API + "api/MenuAds/GetHomeMenuV1";
		UrlPool.GET_HOME_CAR = UrlPool.API + "api/Index/GetIndexCarInfo";
		UrlPool.GET_HOME_WEATHER = UrlPool.API + "api/Index/GetIndexWeather";
		UrlPool.GET_HOME_CARD_RECHARGE = UrlPool.API + "api/Index/GetIndexMemberCardAndRecharge";
		UrlPool.GET_HOME_COUPON = UrlPool.API + "api/Index/GetRechargeMemberCouponInfo";
		// From here on the entries follow the alphabetized block of fields, so each new line goes
		// at its sorted position in both lists.
		UrlPool.ACCEPTEDREPLY = UrlPool.API + "api/Question/AcceptedReply";
		UrlPool.APPRAISE_GOODS = UrlPool.API + "api/Comment/AppraiseGoods";
		UrlPool.ARTICLE_LIST = UrlPool.API + "api/Article/GetArticleList";
		UrlPool.AddProductFavorite = UrlPool.API + "api/Favorite/AddProductFavorite";
		UrlPool.AddQestion = UrlPool.API + "api/Question/AddQuestion";
		UrlPool.AddShopFavorite = UrlPool.API + "api/Favorite/AddShopFavorite";
		UrlPool.AddToCart = UrlPool.API + "api/Cart/AddToCart";
		UrlPool.Add_Oil_Card = UrlPool.API + "api/OilCard/AddOilCard";
		UrlPool.AppProductSeriesGet = UrlPool.API + "api/Product/AppProductSeriesGet";
		UrlPool.AskPrice_AddInquiry = UrlPool.API + "api/AskPrice/AddInquiry";
		UrlPool.AskPrice_QueryQuotationDetail = UrlPool.API + "api/AskPrice/QueryQuotationDetail";
		UrlPool.AskPrice_SearchQuotationDocument = UrlPool.API + "api/AskPrice/SearchQuotationDocument";
		UrlPool.BUILDFLASHPAY = UrlPool.API + "api/FlashPay/BuildFlashPay";
		UrlPool.COMMITRETURNLOGISTICS = UrlPool.API + "api/Refund/CommitReturnLogistics";
		UrlPool.COMMIT_REWARD_ORDER = UrlPool.API + "api/Question/CommitRewardOrder";
		UrlPool.CalculateAmount = UrlPool.API + "api/Cart/CalculateAmount";
		UrlPool.CheckProBindingService = UrlPool.API + "api/Product/CheckProBindingService";
		UrlPool.ConfirmOrders = UrlPool.API + "api/PurchaseOrder/ConfirmOrders";
		UrlPool.DELETE_QUESTION = UrlPool.API + "api/Question/DeleteQuestion";
		UrlPool.DeleteInvalidFromCart = UrlPool.API + "api/Cart/DeleteInvalidFromCart";
		UrlPool.Delete_Oil_Card = UrlPool.API + "api/OilCard/DeleteOilCard";
		UrlPool.DeletesFromCart = UrlPool.API + "api/Cart/DeletesFromCart";
		UrlPool.DoCredit = UrlPool.API + "api/Comment/DoCredit";
		UrlPool.ExistsProduct = UrlPool.API + "api/Favorite/ExistsProduct";
		UrlPool.ExistsShop = UrlPool.API + "api/Favorite/ExistsShop";
		UrlPool.FindPassWord = UrlPool.API + "api/Accounts/FindPassWord";
		UrlPool.GETEXPRESSCOMPANY = UrlPool.API + "api/Refund/GetExpressCompany";
		UrlPool.GETFAVORITE = UrlPool.API + "api/Favorite/GetFavorite";
		UrlPool.GETFLASHPAYTYPE = UrlPool.API + "api/FlashPay/GetFlashPayType";
		UrlPool.GETMEMBERINFO = UrlPool.API + "api/Accounts/GetMemberInfo";
		UrlPool.GetAllCategory = UrlPool.API + "api/Product/GetAllCategory";
		UrlPool.GetCarts3_1 = UrlPool.API + "api/Cart/GetCarts3_1";
		UrlPool.GetCategoryById = UrlPool.API + "api/Product/GetCategoryById";
		UrlPool.GetCreditsByProductId = UrlPool.API + "api/Comment/GetCreditsByProductId";
		UrlPool.GetFreightTypeWithMoney = UrlPool.API + "api/Product/GetFreightTypeWithMoney";
		UrlPool.GetNewProduct = UrlPool.API + "api/Product/GetNewProduct";
		UrlPool.GetProductAmount = UrlPool.API + "api/Product/GetProductAmount";
		UrlPool.GetProductAppraiseCount = UrlPool.API + "api/Comment/GetProductAppraiseCount";
		UrlPool.GetProductByCategoryId = UrlPool.API + "api/Product/GetProductByCategoryId";
		UrlPool.GetProductDetailById = UrlPool.API + "api/Product/GetProductDetailById";
		UrlPool.GetQuestionReplyServiceDetails = UrlPool.API + "api/Question/GetQuestionReplyServiceDetails";
		UrlPool.GetRechargeResult = UrlPool.API + "api/Recharge/GetRechargeResult";
		UrlPool.GetRedPackageList = UrlPool.API + "api/RedPackage/GetRedPackageList";
		UrlPool.GetServiceByCategoryID = UrlPool.API + "api/AutoService/GetServiceByCategoryID";
		UrlPool.GetShopInfo = UrlPool.API + "api/Shop/GetShopInfo";
		UrlPool.GetTypeById = UrlPool.API + "api/Product/GetTypeById";
		UrlPool.GetVoucherList = UrlPool.API + "api/RedPackage/GetVoucherList";
		UrlPool.Get_RoadRescue = UrlPool.API + "api/Rescue/GetRoadRescue";
		UrlPool.Get_ServiceAfter = UrlPool.API + "api/Rescue/GetServiceAfter";
		UrlPool.GoPayingByServiceId = UrlPool.API + "api/Order/GoPayingByServiceId";
		UrlPool.HOME_ACTIVElIST = UrlPool.API + "api/Index/GetActiveList";
		UrlPool.ISEXISTSMOBILE = UrlPool.API + "api/Accounts/IsExistsMobile";
		UrlPool.ME_MAIN_ADD_ADDRESS = UrlPool.API + "api/Address/AddAddress";
		UrlPool.ME_MAIN_GETORDERLIST = UrlPool.API + "api/PurchaseOrder/GetOrderList";
		UrlPool.ME_MAIN_GETORDER_TRANSPORT = UrlPool.API + "api/PurchaseOrder/GetOrderTransport";
		UrlPool.ME_MAIN_GETVOUCHERLIST = UrlPool.API + "api/RedPackage/GetMemberVoucherList";
		UrlPool.ME_MAIN_GET_ADDRESS_LIST = UrlPool.API + "api/Address/GetAddressList";
		UrlPool.ME_MAIN_GET_DEFAULT_ADDRESS = UrlPool.API + "api/Address/GetDefaultAddress";
		UrlPool.ME_MAIN_SET_DEFAULT_ADDRESS = UrlPool.API + "api/Address/SetDefaultAddress";
		UrlPool.ME_MAIN_VALIDPAYPASSWORD = UrlPool.API + "api/Accounts/ValidPayPassword";
		UrlPool.OIL_STATION = UrlPool.API + "api/OilStation/GetOilStations";
		UrlPool.OilCardData = UrlPool.API + "api/OilCard/GetOilCardData";
		UrlPool.OilCardRechargeList = UrlPool.API + "api/OilCard/GetRechargeList";
		UrlPool.ProductSearch = UrlPool.API + "api/Product/ProductSearch";
		UrlPool.RECTO_MEPRODUCT = UrlPool.API + "api/Product/GetRecommendProduct";
		UrlPool.REGISTERUSER = UrlPool.API + "api/Accounts/RegisterUser";
		UrlPool.REPLYOWNER = UrlPool.API + "api/Question/ReplyOwner";
		UrlPool.RankingListUrl = UrlPool.API + "api/Question/RankingList";
		UrlPool.ReceiveRedPackage = UrlPool.API + "api/RedPackage/ReceiveRedPackage";
		UrlPool.RemoveFavorite = UrlPool.API + "api/Favorite/RemoveFavorite";
		UrlPool.RemoveFavorites = UrlPool.API + "api/Favorite/RemoveFavorites";
		UrlPool.SERVICE_CREDIT_MORE = UrlPool.API + "api/Comment/GetServiceCredits";
		UrlPool.SERVICE_FAVORTESERVICE = UrlPool.API + "api/Favorite/AddFavoriteService";
		UrlPool.SERVICE_GetService = UrlPool.API + "api/AutoService/GetService";
		UrlPool.SERVICE_REMOVEFAVORITE = UrlPool.API + "api/Favorite/RemoveFavoriteService";
		UrlPool.SERVICE_SORT = UrlPool.API + "api/AutoService/GetServiceSort";
		UrlPool.SETPAYPASSWORD = UrlPool.API + "api/Accounts/SetPayPassword";
		UrlPool.SOLVE_LISTVIEW = UrlPool.API + "api/Question/GetSolveList";
		UrlPool.Search_partsAndApplicance_Shop = UrlPool.API + "api/AutoService/SearchPartsShop";
		UrlPool.SubmitOrder = UrlPool.API + "api/PurchaseOrder/SubmitOrder";
		UrlPool.TENANCE_CANCEL_COMPLAINT = UrlPool.API + "api/Maintenance/CancelComplaint";
		UrlPool.TENANCE_COMPLAINT = UrlPool.API + "api/Maintenance/Complaint";
		UrlPool.TENANCE_COMPLAINT_FALSE = UrlPool.API + "api/Maintenance/RejectResult";
		UrlPool.TENANCE_COMPLAINT_TRUE = UrlPool.API + "api/Maintenance/AcceptResult";
		UrlPool.TENANCE_DETAIL = UrlPool.API + "api/Maintenance/GetDetail";
		UrlPool.TENANCE_GETMAINTENANCE_LIST = UrlPool.API + "api/Maintenance/GetList";
		UrlPool.TENANCE_ORDERSTATE = UrlPool.API + "api/Maintenance/GetOrderState";
		UrlPool.TENANCE_RECORD = UrlPool.API + "api/Maintenance/GetComplaintRecord";
		UrlPool.TENANCE_TRUE_ORDER = UrlPool.API + "api/Maintenance/ConfirmOrder";
		UrlPool.To_Recharge_Oilcard = UrlPool.API + "api/OilCard/Recharge";
		UrlPool.UPDATELOGINPASSWORD = UrlPool.API + "api/Accounts/UpdateLoginPassword";
		UrlPool.USE_RULE = UrlPool.API + "api/Uitl/GetUseRule";
		UrlPool.VIOLATION = UrlPool.API + "api/IllegalOrder/QueryViolation";
		// VerifyCode is the last assignment, matching the last field declaration; the two lists
		// should end on the same entry.
		UrlPool.VerifyCode = UrlPool.API + "api/Accounts/VerifyCode";

	}

	/**
	 * AppLogo is a complete URL on its own host using plain http. refresh never assigns it, so
	 * neither refreshHost nor switchHttp changes it.
	 */
	public static String AppLogo = "http://static.autoservice.example/app/app_service.png";

	/**
	 * Each field from here on is set once at class load from the default API value, and changes
	 * with the host only through refresh. A new endpoint needs a declaration here and a matching
	 * line in refresh; with only one of the two, it either stays on the default host or stays null
	 * until a switch.
	 */
	public static String SaveMyBreed = API + "api/Accounts/SaveMyBreed";
	public static String SetDefaultBreed = API + "api/Accounts/SetDefaultBreed";
	public static String DeleteBreed = API + "api/Accounts/DeleteBreed";

	public static String AutoTip = API + "api/Product/SearchAutoTip";

	/**
	 * GetBrands, GetAutoSeries and GetBreeds share the Car controller, while the breed entries
	 * just above and GetMyBreed further down use Accounts.
	 */
	public static String GetBrands = API + "api/Car/GetBrands";
	public static String GetAutoSeries = API + "api/Car/GetAutoSeries";
	public static String GetBreeds = API + "api/Car/GetBreeds";

	public static String GetCarByVIN = API + "api/Accounts/GetCarByVIN";
	public static String HasPayPassword = API + "api/Accounts/HasPayPassword";
	public static String VerifyPswd = API + "api/Accounts/ValidPayPassword";
	/**
	 * SERVICE_SEARCH ("SearchByMerchants") and Search_service_Shop ("SearchMerchantList") are
	 * different routes on the same AutoService controller.
	 */
	public static String SERVICE_SEARCH = API + "api/AutoService/SearchByMerchants";
	public static String SERVICE_DEATIL = API + "api/AutoService/GetMerchantDetail";
	public static String SERVICE_ISFAVORITE = API + "api/Favorite/IsFavorited";
	public static String SERVICE_FAVMER = API + "api/Favorite/AddFavorite";
	public static String REMOVE_FAVORITE = API + "api/Favorite/RemoveFavorites";
	public static String SERVICE_GET_DETAIL = API + "api/AutoService/GetServiceDetail";

	/**
	 * ME_MAIN_LOGIN, Login_By_Code and USER_PASS_LOGIN each point to a different Accounts action,
	 * so changing one login route leaves the other two as they are.
	 */
	public static String ME_MAIN_LOGIN = API + "api/Accounts/Login";
	public static String ME_MAIN_FEEDBACK = API + "api/Accounts/AddInformcontent";
	public static String GET_ORDER_LIST = API + "api/Order/GetOrderList";
	public static String ME_MAIN_CONFIRMGOODSARRIVALED = API + "api/PurchaseOrder/ConfirmGoodsArrivaled";
	/**
	 * POSTCAPTCHA, POSTRANDOMCODE and Login_Get_SmsCode are all under the SMS controller but name
	 * three different actions.
	 */
	public static String POSTCAPTCHA = API + "api/SMS/PostCaptcha";
	public static String POSTRANDOMCODE = API + "api/SMS/PostRandomCode";
	public static String GET_MEMBER_INFO = API + "api/Accounts/GetMemberInfo";
	/**
	 * UPDATE_PAY_PASS has the same path as SETPAYPASSWORD further down. SET_NEW_PAY_PASS points to
	 * the separate "SetPayPasswordByOldPwd" action.
	 */
	public static String UPDATE_PAY_PASS = API + "api/Accounts/SetPayPassword";
	public static String SET_NEW_PAY_PASS = API + "api/Accounts/SetPayPasswordByOldPwd";
	public static String GET_SHOP_FAV = API + "api/Favorite/GetFavoritedMerchants";
	public static String GET_SERVICE_FAV = API + "api/Favorite/GetFavoritedServices";
	public static String APPLY_REFUND = API + "api/Refund/ApplyRefund";
	public static String GET_REFUND_AMOUNT = API + "api/Refund/GetWillRefundAmount";

	public static String UploadFiles = API + "api/UploadFile/UploadFiles";
	public static String GetNoReadMessageCount = API + "api/MessageCenter/GetNotRead";
	public static String MemberSignDay = API + "api/Accounts/MemberSignDay";
	public static String Get_InsureCo = API + "api/Accounts/GetInsuranceCompany";

	public static String SetHeadPic = API + "api/Accounts/SetHeadPic";
	public static String SetNickName = API + "api/Accounts/SetNickName";
	public static String UPGRADE = API + "api/Uitl/UpdateCheck";
	public static String AddSeekFault = API + "api/SeekFault/AddSeekFault";
	public static String SavePersonalAttest = API + "api/Accounts/SavePersonalAttest";
	/**
	 * The Rev_ fields and Withd_Rawals_Info all sit under the Withdrawals controller; the paths
	 * keep the server's action names, which differ from the field names.
	 */
	public static String Rev_AddCard = API + "api/Withdrawals/AddBankAccount";
	public static String Rev_DelCard = API + "api/Withdrawals/DeleteThirdPayAccounts";
	public static String Rev_Cash = API + "api/Withdrawals/WriteKpbWithdrawDepositLog";
	public static String Rev_CardList = API + "api/Withdrawals/GetThirdPayAccounts";
	public static String Withd_Rawals_Info = API + "api/Withdrawals/GetWithdrawalsInfo";
	public static String Rev_GetBank = API + "api/Withdrawals/GetAllBankAndCode";
	public static String GetQiniuUploadToken = API + "api/Qiniu/GetQiniuUploadToken";

	public static String GET_AD_DATA = API + "api/MenuAds/GetAds";
	public static String SharePage = API + "api/AutoService/SharePage";
	public static String MessageCenter = API + "api/MessageCenter/MessageCenter";
	public static String GetMessageByType = API + "api/MessageCenter/GetMessageByType";
	public static String DeleteMsg = API + "api/MessageCenter/DeleteMsg";
	public static String GetTradingRecords = API + "api/Trading/GetTradingRecords";
	public static String GetTradingDetail = API + "api/Trading/GetTradingDetail";
	/**
	 * GET_ORDER_DETAILS and GET_VIOORDERDETAILS both end in "GetOrderDetail" but sit under
	 * different controllers (Order and IllegalOrder), so they are different URLs.
	 */
	public static String GET_ORDER_DETAILS = API + "api/Order/GetOrderDetail";
	public static String DELETE_ORDER = API + "api/Order/DeleteOrder";
	public static String CANCEL_ORDER = API + "api/Order/CancelOrder";
	public static String GET_MYCENTER_MSGCOUNT = API + "api/Member/GetItemAndCount";
	public static String GET_SECKILLLIST = API + "api/Seckill/GetSeckillList";
	public static String GET_VIOORDERDETAILS = API + "api/IllegalOrder/GetOrderDetail";
	public static String GET_ILLTEALORDER = API + "api/IllegalOrder/QueryOrders";
	public static String ILLEGAL_VIOLATION = API + "api/IllegalOrder/SubmitOrder";
	public static String ILLEGAL_MESSAGE = API + "api/IllegalOrder/QueryIllegalRecord";

	public static String GetMyBreed = API + "api/Accounts/GetMyBreed";
	public static String GET_BROWSE_RECORD = API + "api/Member/GetBrowseRecordList";
	public static String DELETEBROWSERECORD = API + "api/Member/DeleteBrowseRecordList";

	public static String Search_service_Shop = API + "api/AutoService/SearchMerchantList";

	public static String Confirm_licence = API + "api/Member/VerifyDrivingLicense";
	public static String GET_VIP_CARD_INFO = API + "api/Accounts/GetMemberCardInfoResponse";
	public static String GET_BANk_CARD = API + "api/Member/GetBankCardInfo";
	public static String GET_VIP_CONFRIM = API + "api/TransPay/ValidMemberWashService";

	public static String Real_Name_Authentication = API + "api/Accounts/realNameAuthentication";
	public static String Get_Graphic_Code = API + "api/Index/GetGraphic";
	public static String Login_By_Code = API + "api/Accounts/LoginByCode";
	public static String FORGET_PASSWORD = API + "api/Accounts/FindPasswordForMember";
	public static String Login_Get_SmsCode = API + "api/SMS/GeneralPost";
	public static String Upload_DrivingPhoto = API + "api/Member/SaveDrivingLicenseAudit";
	public static String Get_DrivingLicense_AuditInfo = API + "api/Member/GetDrivingLicenseAuditInfo";

	public static String SET_RED_POINT = API + "api/Member/SetRedDisplayState";
	public static String Unbundling_Exclusive_Merchant = API + "api/Accounts/UnbundlingExclusiveMerchant";
	public static String AddOrUpdateExclusiveMerchant = API + "api/Accounts/AddOrUpdateExclusiveMerchant";
	public static String GET_EXPLAINE_TAGINFO = API + "api/Comment/GetAllEvalualGradeAndTagInfo";
	public static String SUBMIT_EXPLAINE = API + "api/Comment/AddComment";
	public static String GetMerchantScore = API + "api/Comment/GetMerchantScore";

	public static String GetWeekWeatherList = API + "api/Uitl/GetWeekWeatherList";
	public static String GetMerchantCommentByMemberPageList = API + "api/Comment/GetMerchantCommentByMemberPageList";
	public static String GetToken = API + "api/Uitl/GetToken";

	public static String GetCenterCoupon = API + "api/Coupon/GetCouponPageList";
	public static String GetMyCoupon = API + "api/Coupon/GetMemberUsableCoupons";
	public static String GetCoupon = API + "api/Coupon/ReceiveCoupon";
	public static String GetSupportCoupon = API + "api/Coupon/GetCouponSupportMerchantsPageList";

	public static String GetOrderCoupon = API + "api/Coupon/GetOrderUsableCoupons";
	public static String GetShopCoupon = API + "api/Coupon/GetCouponListByShopId";
	public static String GetCouponAmount = API + "api/Coupon/GetCouponDeductibleAmount";
	/**
	 * TO_PAY and PAY are two separate actions on the Pay controller.
	 */
	public static String TO_PAY = API + "api/Pay/ToPay";
	public static String PAY = API + "api/Pay/Pay";
	/**
	 * SUBMIT_ORDER here and SubmitOrder further down are two fields whose names differ only in
	 * case; they resolve to the ServiceOrder and PurchaseOrder routes respectively.
	 */
	public static String CONFIRM_ORDER = API + "api/ServiceOrder/ConfirmOrder";
	public static String SUBMIT_ORDER = API + "api/ServiceOrder/SubmitOrder";

	public static String GET_REFUND_LIST = API + "api/Refund/GetRefundList";
	public static String GET_REFUND_DETAIL = API + "api/Refund/GetRefundDetail";
	public static String CONVERT_COORDSYS = API + "api/Uitl/ConvertCoordsys";

	public static String USER_PASS_LOGIN = API + "api/Accounts/LoginByPasswordForMember";

	public static String WASH_CONFIRM = API + "api/TransPay/GetMemberWashServiceConfirmInfo";

	// 首页相关接口
	public static String GET_HOME_MENU = API + "api/MenuAds/GetHomeMenuV1";
	/**
	 * Like every field in this block, the home-screen URLs are listed in refresh in the same
	 * order, right before ACCEPTEDREPLY.
	 */
	public static String GET_HOME_CAR = API + "api/Index/GetIndexCarInfo";
	public static String GET_HOME_WEATHER = API + "api/Index/GetIndexWeather";
	public static String GET_HOME_CARD_RECHARGE = API + "api/Index/GetIndexMemberCardAndRecharge";
	public static String GET_HOME_COUPON = API + "api/Index/GetRechargeMemberCouponInfo";


	/**
	 * From ACCEPTEDREPLY to the end, the fields are sorted by character code, with capitals before
	 * lower case and "_" after capital letters. refresh lists them in the same sequence, so an
	 * entry can be located by its name in both places.
	 */
	public static String ACCEPTEDREPLY = API + "api/Question/AcceptedReply";
	public static String APPRAISE_GOODS = API + "api/Comment/AppraiseGoods";
	public static String ARTICLE_LIST = API + "api/Article/GetArticleList";
	public static String AddProductFavorite = API + "api/Favorite/AddProductFavorite";
	public static String AddQestion = API + "api/Question/AddQuestion";
	public static String AddShopFavorite = API + "api/Favorite/AddShopFavorite";
	public static String AddToCart = API + "api/Cart/AddToCart";
	public static String Add_Oil_Card = API + "api/OilCard/AddOilCard";
	public static String AppProductSeriesGet = API + "api/Product/AppProductSeriesGet";
	public static String AskPrice_AddInquiry = API + "api/AskPrice/AddInquiry";
	public static String AskPrice_QueryQuotationDetail = API + "api/AskPrice/QueryQuotationDetail";
	public static String AskPrice_SearchQuotationDocument = API + "api/AskPrice/SearchQuotationDocument";
	public static String BUILDFLASHPAY = API + "api/FlashPay/BuildFlashPay";
	public static String COMMITRETURNLOGISTICS = API + "api/Refund/CommitReturnLogistics";
	public static String COMMIT_REWARD_ORDER = API + "api/Question/CommitRewardOrder";
	public static String CalculateAmount = API + "api/Cart/CalculateAmount";
	public static String CheckProBindingService = API + "api/Product/CheckProBindingService";
	public static String ConfirmOrders = API + "api/PurchaseOrder/ConfirmOrders";
	public static String DELETE_QUESTION = API + "api/Question/DeleteQuestion";
	public static String DeleteInvalidFromCart = API + "api/Cart/DeleteInvalidFromCart";
	public static String Delete_Oil_Card = API + "api/OilCard/DeleteOilCard";
	public static String DeletesFromCart = API + "api/Cart/DeletesFromCart";
	public static String DoCredit = API + "api/Comment/DoCredit";
	/**
	 * ExistsProduct and ExistsShop are separate routes from SERVICE_ISFAVORITE, which uses the
	 * "IsFavorited" action on the same Favorite controller.
	 */
	public static String ExistsProduct = API + "api/Favorite/ExistsProduct";
	public static String ExistsShop = API + "api/Favorite/ExistsShop";
	public static String FindPassWord = API + "api/Accounts/FindPassWord";
	public static String GETEXPRESSCOMPANY = API + "api/Refund/GetExpressCompany";
	public static String GETFAVORITE = API + "api/Favorite/GetFavorite";
	public static String GETFLASHPAYTYPE = API + "api/FlashPay/GetFlashPayType";
	/**
	 * GETMEMBERINFO and GET_MEMBER_INFO hold identical URLs, and refresh assigns both.
	 */
	public static String GETMEMBERINFO = API + "api/Accounts/GetMemberInfo";
	public static String GetAllCategory = API + "api/Product/GetAllCategory";
	public static String GetCarts3_1 = API + "api/Cart/GetCarts3_1";
	public static String GetCategoryById = API + "api/Product/GetCategoryById";
	public static String GetCreditsByProductId = API + "api/Comment/GetCreditsByProductId";
	public static String GetFreightTypeWithMoney = API + "api/Product/GetFreightTypeWithMoney";
	public static String GetNewProduct = API + "api/Product/GetNewProduct";
	public static String GetProductAmount = API + "api/Product/GetProductAmount";
	public static String GetProductAppraiseCount = API + "api/Comment/GetProductAppraiseCount";
	public static String GetProductByCategoryId = API + "api/Product/GetProductByCategoryId";
	public static String GetProductDetailById = API + "api/Product/GetProductDetailById";
	public static String GetQuestionReplyServiceDetails = API + "api/Question/GetQuestionReplyServiceDetails";
	public static String GetRechargeResult = API + "api/Recharge/GetRechargeResult";
	public static String GetRedPackageList = API + "api/RedPackage/GetRedPackageList";
	public static String GetServiceByCategoryID = API + "api/AutoService/GetServiceByCategoryID";
	public static String GetShopInfo = API + "api/Shop/GetShopInfo";
	public static String GetTypeById = API + "api/Product/GetTypeById";
	public static String GetVoucherList = API + "api/RedPackage/GetVoucherList";
	public static String Get_RoadRescue = API + "api/Rescue/GetRoadRescue";
	public static String Get_ServiceAfter = API + "api/Rescue/GetServiceAfter";
	public static String GoPayingByServiceId = API + "api/Order/GoPayingByServiceId";
	public static String HOME_ACTIVElIST = API + "api/Index/GetActiveList";
	public static String ISEXISTSMOBILE = API + "api/Accounts/IsExistsMobile";
	public static String ME_MAIN_ADD_ADDRESS = API + "api/Address/AddAddress";
	public static String ME_MAIN_GETORDERLIST = API + "api/PurchaseOrder/GetOrderList";
	public static String ME_MAIN_GETORDER_TRANSPORT = API + "api/PurchaseOrder/GetOrderTransport";
	public static String ME_MAIN_GETVOUCHERLIST = API + "api/RedPackage/GetMemberVoucherList";
	public static String ME_MAIN_GET_ADDRESS_LIST = API + "api/Address/GetAddressList";
	public static String ME_MAIN_GET_DEFAULT_ADDRESS = API + "api/Address/GetDefaultAddress";
	public static String ME_MAIN_SET_DEFAULT_ADDRESS = API + "api/Address/SetDefaultAddress";
	/**
	 * ME_MAIN_VALIDPAYPASSWORD and VerifyPswd share the same "ValidPayPassword" path.
	 */
	public static String ME_MAIN_VALIDPAYPASSWORD = API + "api/Accounts/ValidPayPassword";
	/**
	 * OIL_STATION uses its own OilStation controller, while the oil-card fields next to it use
	 * OilCard.
	 */
	public static String OIL_STATION = API + "api/OilStation/GetOilStations";
	public static String OilCardData = API + "api/OilCard/GetOilCardData";
	public static String OilCardRechargeList = API + "api/OilCard/GetRechargeList";
	public static String ProductSearch = API + "api/Product/ProductSearch";
	public static String RECTO_MEPRODUCT = API + "api/Product/GetRecommendProduct";
	public static String REGISTERUSER = API + "api/Accounts/RegisterUser";
	public static String REPLYOWNER = API + "api/Question/ReplyOwner";
	public static String RankingListUrl = API + "api/Question/RankingList";
	public static String ReceiveRedPackage = API + "api/RedPackage/ReceiveRedPackage";
	public static String RemoveFavorite = API + "api/Favorite/RemoveFavorite";
	/**
	 * RemoveFavorites has the same path as REMOVE_FAVORITE; RemoveFavorite, one line above, is the
	 * singular route.
	 */
	public static String RemoveFavorites = API + "api/Favorite/RemoveFavorites";
	public static String SERVICE_CREDIT_MORE = API + "api/Comment/GetServiceCredits";
	public static String SERVICE_FAVORTESERVICE = API + "api/Favorite/AddFavoriteService";
	public static String SERVICE_GetService = API + "api/AutoService/GetService";
	public static String SERVICE_REMOVEFAVORITE = API + "api/Favorite/RemoveFavoriteService";
	public static String SERVICE_SORT = API + "api/AutoService/GetServiceSort";
	/**
	 * SETPAYPASSWORD and UPDATE_PAY_PASS resolve to the same URL.
	 */
	public static String SETPAYPASSWORD = API + "api/Accounts/SetPayPassword";
	public static String SOLVE_LISTVIEW = API + "api/Question/GetSolveList";
	public static String Search_partsAndApplicance_Shop = API + "api/AutoService/SearchPartsShop";
	public static String SubmitOrder = API + "api/PurchaseOrder/SubmitOrder";
	/**
	 * The TENANCE_ fields all address the Maintenance controller, and each one names a different
	 * action there.
	 */
	public static String TENANCE_CANCEL_COMPLAINT = API + "api/Maintenance/CancelComplaint";
	public static String TENANCE_COMPLAINT = API + "api/Maintenance/Complaint";
	public static String TENANCE_COMPLAINT_FALSE = API + "api/Maintenance/RejectResult";
	public static String TENANCE_COMPLAINT_TRUE = API + "api/Maintenance/AcceptResult";
	public static String TENANCE_DETAIL = API + "api/Maintenance/GetDetail";
	public static String TENANCE_GETMAINTENANCE_LIST = API + "api/Maintenance/GetList";
	public static String TENANCE_ORDERSTATE = API + "api/Maintenance/GetOrderState";
	public static String TENANCE_RECORD = API + "api/Maintenance/GetComplaintRecord";
	public static String TENANCE_TRUE_ORDER = API + "api/Maintenance/ConfirmOrder";
	public static String To_Recharge_Oilcard = API + "api/OilCard/Recharge";
	public static String UPDATELOGINPASSWORD = API + "api/Accounts/UpdateLoginPassword";
	public static String USE_RULE = API + "api/Uitl/GetUseRule";
	public static String VIOLATION = API + "api/IllegalOrder/QueryViolation";
	/**
	 * VerifyCode is the last field here and the last assignment in refresh.
	 */
	public static String VerifyCode = API + "api/Accounts/VerifyCode";
}
