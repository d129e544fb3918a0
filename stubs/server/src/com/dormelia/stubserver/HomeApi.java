// The stand-in server: the 首页 area (home menu, weather and the 7-day forecast, member card / invite / promote block, store ticket, home car, flash sales, QR code routes).
package com.dormelia.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class HomeApi {

	/** Member.extra keys this area reads (seeded from seed "home"."members"; other areas may write them). */
	public static final String EXCLUSIVE_MERCHANT = "ExclusiveMerchant", STORE_TICKETS = "StoreTickets",
			RECHARGE_BALANCE = "RechargeBalance", REMAIN_WASH_COUNT = "RemainWashCount";
	/** Member.extra key where SET_RED_POINT (MyCenterApi) notes when the member last saw the wallet's income. */
	public static final String WALLET_SEEN_AT = "WalletSeenAt";

	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private HomeApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();
		final JSONObject home = state.seedObject("home");
		final long started = System.currentTimeMillis();
		JSONArray images = home.getJSONArray("images");
		for (int i = 0; images != null && i < images.size(); i++) {
			JSONObject img = images.getJSONObject(i);
			state.putFile(img.getString("Name"), Images.solidPng(img.getIntValue("Width"), img.getIntValue("Height"),
					img.getString("Color")), "image/png");
		}
		JSONObject seeded = home.getJSONObject("members");
		for (Member m : state.members()) {
			JSONObject extra = seeded == null ? null : seeded.getJSONObject(m.memberId);
			if (extra == null)
				continue;
			for (String k : extra.keySet())
				if (!m.extra.containsKey(k))
					m.extra.put(k, extra.get(k));
		}
		// the flash-sale activities with their live stock, times from the server's start
		final Sales sales = new Sales(started);
		JSONArray ss = home.getJSONArray("seckills");
		for (int i = 0; ss != null && i < ss.size(); i++)
			sales.activities.add(JSON.parseObject(ss.getJSONObject(i).toJSONString()));
		SALES.put(state, sales);

		/*
		 * GET_HOME_MENU: Data {"list":[{Title, Image, Remark, ActionType, ToAction (route JSON text), RemoteUrl}]}. A
		 * member holding a card (MemberType 2 or 3) sees an item's "MemberRemark" in place of its Remark.
		 */
		server.get("/api/MenuAds/GetHomeMenuV1", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.member();
				boolean cardHolder = m != null && m.memberType >= 2;
				JSONArray list = new JSONArray();
				JSONArray menus = home.getJSONArray("menus");
				for (int i = 0; menus != null && i < menus.size(); i++) {
					JSONObject menu = menus.getJSONObject(i);
					JSONObject o = new JSONObject(true);
					o.put("Title", menu.getString("Title"));
					o.put("Image", call.fileUrl(menu.getString("Image")));
					String remark = cardHolder && menu.containsKey("MemberRemark") ? menu.getString("MemberRemark")
							: menu.getString("Remark");
					o.put("Remark", remark == null ? "" : remark);
					o.put("ActionType", menu.getIntValue("ActionType"));
					o.put("ToAction", route(menu.get("ToAction")));
					o.put("RemoteUrl", menu.getString("RemoteUrl") == null ? "" : menu.getString("RemoteUrl"));
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* GET_HOME_WEATHER {cityCode}: today's weather of the city (any city code), Data {tips, temperatureStr}. */
		server.get("/api/Index/GetIndexWeather", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONArray week = week(home, call.required("cityCode"));
				JSONObject today = day(week, 0);
				JSONObject data = new JSONObject(true);
				data.put("tips", today.getString("Desc") + " " + (fitForWash(week, 0) ? "适宜洗车" : "不宜洗车"));
				data.put("temperatureStr", temperature(today));
				return data;
			}
		});

		/*
		 * GetWeekWeatherList {cityCode}: the next 7 days from today, Data [{weatherDate, weatherDesc, temperatureStr,
		 * weatherImgUrl, isFitWashCar}]; a day is fit for washing the car when neither it nor the next day is wet.
		 */
		server.get("/api/Uitl/GetWeekWeatherList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONArray week = week(home, call.required("cityCode"));
				JSONArray list = new JSONArray();
				Calendar c = Calendar.getInstance();
				for (int i = 0; i < 7; i++) {
					JSONObject d = day(week, i);
					JSONObject o = new JSONObject(true);
					o.put("weatherDate", i == 0 ? "今天" : new SimpleDateFormat("MM-dd").format(c.getTime()) + " "
							+ WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
					o.put("weatherDesc", d.getString("Desc"));
					o.put("temperatureStr", temperature(d));
					o.put("weatherImgUrl", call.fileUrl(d.getString("Image")));
					o.put("isFitWashCar", fitForWash(week, i));
					list.add(o);
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
				return list;
			}
		});

		/*
		 * GET_HOME_CARD_RECHARGE: the member block of the home tab, Data HomeMemberInfo {MemberType (1 buy-card banner
		 * for visitors and ordinary members, 2 card holder, 3 recharge member with RechargeInfo), BannerImgUrl,
		 * BannerAction, MemberCardInfo (the invite reward, members only: invitees are members whose Referrer is this
		 * member's mobile or id), RechargeInfo} plus the promoted items (experienceTicketProducts).
		 */
		server.get("/api/Index/GetIndexMemberCardAndRecharge", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.member();
				JSONObject centre = state.seedObject("memberCentre").getJSONObject("default");
				JSONObject data = new JSONObject(true);
				data.put("MemberType", m == null ? 1 : m.memberType);
				data.put("BannerImgUrl", call.fileUrl(centre == null ? null : centre.getString("BannerImage")));
				data.put("BannerAction", centre == null ? null : centre.getJSONObject("BannerAction"));
				data.put("MemberCardInfo", m == null ? null : invite(call, state, home.getJSONObject("invite"), m));
				data.put("RechargeInfo", m == null || m.memberType != 3 ? null : recharge(centre, m));
				data.put("experienceTicketProducts", promote(call, home.getJSONObject("promote")));
				return data;
			}
		});

		/*
		 * GET_HOME_COUPON: the store tickets the member holds for the exclusive merchant, Data {Desc, ShopName,
		 * MerchantAction}; an empty object when the member has no exclusive merchant or no ticket left.
		 */
		server.get("/api/Index/GetRechargeMemberCouponInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject merchant = m.extra.getJSONObject(EXCLUSIVE_MERCHANT);
				int tickets = m.extra.getIntValue(STORE_TICKETS);
				JSONObject data = new JSONObject(true);
				if (merchant == null || tickets <= 0)
					return data;
				data.put("Desc", "您有" + tickets + "张门店券待使用");
				data.put("ShopName", merchant.getString("Name"));
				data.put("MerchantAction", merchantRoute(merchant.getString("Id")));
				return data;
			}
		});

		/* GET_HOME_CAR is served by CarApi (the member's default car). */

		/*
		 * GET_SECKILLLIST {activityId}: Data {"count":n,"list":[SeckillListBean]}; ActivityState 0 before the start, 1
		 * running, 2 ended; BeginTimeSpan / EndTimeSpan are the seconds left until the start / end.
		 */
		server.get("/api/Seckill/GetSeckillList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String id = call.required("activityId");
				JSONObject activity = null;
				for (JSONObject a : sales.activities)
					if (id.equals(a.getString("ActivityId")))
						activity = a;
				if (activity == null)
					throw new ApiError(ApiError.NOT_FOUND, "活动不存在");
				JSONArray list = new JSONArray();
				JSONArray items = activity.getJSONArray("Items");
				for (int i = 0; i < items.size(); i++)
					list.add(seckillJson(call, sales, activity, items.getJSONObject(i)));
				JSONObject data = new JSONObject(true);
				data.put("count", list.size());
				data.put("list", list);
				return data;
			}
		});

		/*
		 * A scanned QR code of the form "a,<url>" names this URL (QrcodeJumpUtil.fromUrl): {code} -> Data {"toAction":
		 * route JSON text} of seed "home"."qrCodes".
		 */
		server.get("/api/QrCode/GetToAction", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject codes = home.getJSONObject("qrCodes");
				Object route = codes == null ? null : codes.get(call.required("code"));
				if (route == null)
					throw new ApiError(ApiError.NOT_FOUND, "二维码已失效");
				JSONObject data = new JSONObject(true);
				data.put("toAction", route(route));
				return data;
			}
		});
	}

	// ---------------------------------------------------------------- shared with tests

	/**
	 * The flash-sale item (SeckillListBean) of a service in a sale that has not ended, or null: the service detail
	 * (ServiceApi) shows it with the sale's price and countdown.
	 */
	public static JSONObject seckillOf(Call call, State state, String serviceId) {
		Sales sales = SALES.get(state);
		if (sales == null || serviceId == null)
			return null;
		for (JSONObject activity : sales.activities) {
			JSONArray items = activity.getJSONArray("Items");
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				if (serviceId.equals(item.getString("Pid")) && item.getIntValue("ShowCategory") == 1) {
					JSONObject o = seckillJson(call, sales, activity, item);
					if (o.getIntValue("ActivityState") != 2)
						return o;
				}
			}
		}
		return null;
	}

	/** The members that name m as their referrer. */
	public static List<Member> invitees(State state, Member m) {
		List<Member> out = new ArrayList<Member>();
		for (Member other : state.members())
			if (other != m && other.referrer != null && !other.referrer.isEmpty()
					&& (other.referrer.equals(m.mobile) || other.referrer.equals(m.memberId)))
				out.add(other);
		return out;
	}

	// ---------------------------------------------------------------- helpers

	/** The flash-sale activities of one server: their times count from the server's start. */
	private static final class Sales {
		final long started;
		final List<JSONObject> activities = new ArrayList<JSONObject>();

		Sales(long started) {
			this.started = started;
		}
	}

	private static final Map<State, Sales> SALES = Collections.synchronizedMap(new WeakHashMap<State, Sales>());

	/** One item of a sale as SeckillListBean: ActivityState 0 before the start, 1 running, 2 ended; spans in seconds. */
	private static JSONObject seckillJson(Call call, Sales sales, JSONObject activity, JSONObject item) {
		long now = System.currentTimeMillis();
		long begin = sales.started + activity.getLongValue("BeginMinutes") * 60000L;
		long end = sales.started + activity.getLongValue("EndMinutes") * 60000L;
		int activityState = now < begin ? 0 : now < end ? 1 : 2;
		JSONObject o = new JSONObject(true);
		o.put("Pid", item.getString("Pid"));
		o.put("Name", item.getString("Name"));
		o.put("Image", call.fileUrl(item.getString("Image")));
		o.put("Price", item.getDoubleValue("Price"));
		o.put("MarketPrice", item.getString("MarketPrice"));
		o.put("Stock", item.getIntValue("Stock"));
		o.put("PurchaseQuantity", item.getIntValue("PurchaseQuantity"));
		o.put("ActivityState", activityState);
		o.put("BeginTimeSpan", Math.max(0, (begin - now) / 1000));
		o.put("EndTimeSpan", Math.max(0, (end - now) / 1000));
		o.put("SmallTip", activityState == 0 ? new SimpleDateFormat("HH:mm").format(new Date(begin)) + " 开抢"
				: activityState == 1 ? "抢购进行中" : "活动已结束");
		o.put("ShowCategory", item.getIntValue("ShowCategory"));
		return o;
	}

	private static JSONObject invite(Call call, State state, JSONObject seed, Member m) {
		if (seed == null)
			return null;
		List<Member> invited = invitees(state, m);
		long seenAt = m.extra.getLongValue(WALLET_SEEN_AT);
		boolean incomeChanged = false;
		for (Member i : invited)
			incomeChanged |= i.registerTime > seenAt;
		int better = 0;
		for (Member other : state.members())
			if (invitees(state, other).size() > invited.size())
				better++;
		JSONObject o = new JSONObject(true);
		o.put("RewardTitle", seed.getString("RewardTitle"));
		o.put("LinkTitle", seed.getString("LinkTitle"));
		o.put("InvitMemberCount", invited.size());
		o.put("RewardMoney", seed.getBigDecimal("RewardPerInvite").multiply(new java.math.BigDecimal(invited.size()))
				.setScale(2).toPlainString());
		o.put("RewardRanking", invited.isEmpty() ? "-" : String.valueOf(better + 1));
		o.put("InComeChange", incomeChanged);
		o.put("InviteIconUrl", call.fileUrl(seed.getString("InviteIcon")));
		o.put("InviteAction", seed.getJSONObject("InviteAction"));
		o.put("ShareTitle", seed.getString("ShareTitle"));
		o.put("ShareUrl", call.baseUrl() + "share/invite?referrer=" + m.mobile);
		o.put("ShareContent", seed.getString("ShareContent"));
		return o;
	}

	private static JSONObject recharge(JSONObject centre, Member m) {
		JSONObject merchant = m.extra.getJSONObject(EXCLUSIVE_MERCHANT);
		JSONObject o = new JSONObject(true);
		String balance = m.extra.getString(RECHARGE_BALANCE);
		o.put("RechargeBalance", (balance == null ? "0.00" : balance) + "元");
		o.put("RemainWashCount", m.extra.getIntValue(REMAIN_WASH_COUNT) + "次");
		o.put("ExclusiveMerchantName", merchant == null ? "" : merchant.getString("Name"));
		o.put("LinkTitle", merchant == null ? "" : "更换商家");
		o.put("LinkAction", centre == null ? null : centre.getJSONObject("LinkAction"));
		o.put("UseHelpAction", centre == null ? null : centre.getJSONObject("HelpAction"));
		o.put("WashAction", merchant == null ? null : merchantRoute(merchant.getString("Id")));
		return o;
	}

	private static JSONObject promote(Call call, JSONObject seed) {
		if (seed == null)
			return null;
		JSONObject o = new JSONObject(true);
		o.put("Logo", call.fileUrl(seed.getString("Logo")));
		o.put("MoreLinkToAction", route(seed.get("MoreLinkToAction")));
		JSONArray list = new JSONArray();
		JSONArray items = seed.getJSONArray("list");
		for (int i = 0; items != null && i < items.size(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject p = new JSONObject(true);
			p.put("Name", item.getString("Name"));
			p.put("Image", call.fileUrl(item.getString("Image")));
			p.put("Price", item.getString("Price"));
			p.put("MarketPrice", item.getString("MarketPrice"));
			JSONObject route = new JSONObject(true);
			route.put("page", "com.dormelia.module.service.MerchantServiceDetailActivity");
			JSONObject property = new JSONObject(true);
			property.put("id", item.getString("ServiceId"));
			route.put("property", property);
			p.put("ToAction", route.toJSONString());
			list.add(p);
		}
		o.put("list", list);
		return o;
	}

	private static JSONObject merchantRoute(String merchantId) {
		JSONObject route = new JSONObject(true);
		route.put("page", "com.dormelia.module.service.MerchantDetailActivity");
		JSONObject property = new JSONObject(true);
		property.put("id", merchantId);
		route.put("property", property);
		return route;
	}

	/** A route of the seed (object or text) as the JSON text the app parses; "" for none. */
	static String route(Object route) {
		if (route == null)
			return "";
		return route instanceof String ? (String) route : JSON.toJSONString(route);
	}

	/** The city's days of seed "weather", else days computed from its code (a six-digit city code); none for other text. */
	private static JSONArray week(JSONObject home, String cityCode) throws ApiError {
		JSONObject weather = home.getJSONObject("weather");
		JSONArray week = weather == null ? null : weather.getJSONArray(cityCode);
		if (week != null && !week.isEmpty())
			return week;
		if (!cityCode.matches("[1-8]\\d{3}00"))
			throw new ApiError(ApiError.NOT_FOUND, "暂无该城市的天气");
		return computedWeek(Integer.parseInt(cityCode) / 100);
	}

	/** Winter lows (℃) by the first digit of a city code, its region: north, north-east, east, south, south-west, north-west, ... */
	private static final int[] REGION_LOW = { 0, -6, -16, 3, 12, 5, -9, 15, 14 };

	/**
	 * Seven days of the city whose code is city * 100: one wet day (snow at or below 2℃) and dry skies on the others, lows
	 * from its region, each city with its own wet day, skies and temperatures.
	 */
	private static JSONArray computedWeek(int city) {
		String[] skies = { "晴", "多云", "阴" };
		JSONArray week = new JSONArray();
		for (int i = 0; i < 7; i++) {
			JSONObject d = new JSONObject(true);
			int low = REGION_LOW[city / 1000] + city % 5 - i % 3, high = low + 6 + (city + i) % 4;
			boolean wet = i == city % 7;
			String sky = skies[(city / 7 + i) % skies.length];
			d.put("Desc", wet ? (high <= 2 ? "小雪" : "小雨") : sky);
			d.put("Low", low);
			d.put("High", high);
			d.put("Image", wet ? "weather_rain.png" : "晴".equals(sky) ? "weather_sunny.png" : "weather_cloudy.png");
			d.put("Rain", wet);
			week.add(d);
		}
		return week;
	}

	/** The forecast of today + offset: the city's days repeat in a cycle over the calendar. */
	private static JSONObject day(JSONArray week, int offset) {
		long epochDay = Math.floorDiv(System.currentTimeMillis() + Calendar.getInstance().getTimeZone()
				.getOffset(System.currentTimeMillis()), 86400000L);
		return week.getJSONObject((int) ((epochDay + offset) % week.size()));
	}

	private static boolean fitForWash(JSONArray week, int offset) {
		return !day(week, offset).getBooleanValue("Rain") && !day(week, offset + 1).getBooleanValue("Rain");
	}

	private static String temperature(JSONObject day) {
		return day.getIntValue("Low") + "~" + day.getIntValue("High") + "℃";
	}
}
