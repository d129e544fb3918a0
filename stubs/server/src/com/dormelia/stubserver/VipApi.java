// The stand-in server: the member-card area (the member's card with its exclusive merchant, fuel cards: bind, delete, recharge orders paid through the orders area and their records, oil and charging stations).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class VipApi {

	/** Fuel card companies (oilType): 1 Sinopec (19 digits from 100011), 2 PetroChina (16 digits from 9). */
	public static final int SINOPEC = 1, PETROCHINA = 2;
	/** Recharge states (purchaseStatus): 0 waiting for payment, 1 recharging, 4 recharged. */
	public static final int WAITING = 0, RECHARGING = 1, RECHARGED = 4;
	/** The card is bound already / is not the member's / the amount is sold out or changed. */
	public static final int CARD_BOUND = 5301, CARD_UNKNOWN = 5302, AMOUNT_UNAVAILABLE = 5303;
	/** No such merchant, or it takes no members. */
	public static final int NOT_MEMBER_MERCHANT = 5311;

	private final State state;
	/** Fuel cards per member, the main card first: {oilType, oilCardNo}. */
	private final Map<String, List<JSONObject>> cards = new LinkedHashMap<String, List<JSONObject>>();
	/** Recharges, oldest first: {MemberId, OrderId, oilType, oilCardNo, amount, saleAmount, time}. */
	private final List<JSONObject> recharges = new ArrayList<JSONObject>();
	/** Amount items left in stock, by amount. */
	private final Map<String, Integer> stock = new LinkedHashMap<String, Integer>();
	/** Exclusive merchant per member. */
	private final Map<String, String> exclusive = new LinkedHashMap<String, String>();

	private VipApi(State state) {
		this.state = state;
		JSONObject seed = state.seedObject("memberCard");
		JSONArray amounts = seed.getJSONObject("oilCard") == null ? new JSONArray()
				: seed.getJSONObject("oilCard").getJSONArray("Amounts");
		for (int i = 0; amounts != null && i < amounts.size(); i++)
			stock.put(amounts.getJSONObject(i).getString("Amount"), amounts.getJSONObject(i).getIntValue("Stock"));
		JSONObject seededCards = seed.getJSONObject("fuelCards");
		if (seededCards != null)
			for (String memberId : seededCards.keySet()) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				JSONArray a = seededCards.getJSONArray(memberId);
				for (int i = 0; i < a.size(); i++)
					list.add(card(a.getJSONObject(i).getIntValue("oilType"), a.getJSONObject(i).getString("oilCardNo")));
				cards.put(memberId, list);
			}
		JSONObject seededExclusive = seed.getJSONObject("exclusiveMerchants");
		if (seededExclusive != null)
			for (String memberId : seededExclusive.keySet())
				exclusive.put(memberId, seededExclusive.getString(memberId));
	}

	public static void register(final StubServer server) {
		final VipApi api = new VipApi(server.state());
		final State state = server.state();

		/*
		 * GET_VIP_CARD_INFO {Lat, Lng}: the member's card. A washing member (seed memberCard.vipCards) is state 2 with
		 * this month's washes used and left and the wash records (State's washes); any other member is state 1 with
		 * its wash tickets and red packets (Type 4 used, 5 expired). MemberExclusiveMerchantInfo is the exclusive
		 * merchant: Status 0 none, 1 a change waiting for review, 2 bound; its Distance in metres from the position.
		 */
		server.get("/api/Accounts/GetMemberCardInfoResponse", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject vip = state.washCard(m);
				JSONObject data = new JSONObject(true);
				data.put("MemberIdentidyState", vip == null ? 1 : 2);
				data.put("HelpUrl", call.baseUrl() + "files/vipcard-help.html");
				data.put("WashingTicketText", "洗车券可在会员商家使用");
				data.put("RedPackageText", "红包可在下单时抵扣");
				data.put("SupportMerchantText", "以下商家支持会员洗车");
				JSONArray records = new JSONArray();
				if (vip != null) {
					int perMonth = vip.getIntValue("WashesPerMonth");
					int used = state.washesThisMonth(m);
					BigDecimal money = BigDecimal.ZERO;
					List<JSONObject> washes = state.washes(m);
					for (JSONObject w : washes) {
						money = money.add(new BigDecimal(w.getString("Money")));
						JSONObject r = new JSONObject(true);
						r.put("ShopName", w.getString("ShopName"));
						r.put("Pic", "");
						r.put("WashDay", w.getString("Day"));
						r.put("UsedMoney", w.getString("Money"));
						records.add(0, r);
					}
					JSONObject info = new JSONObject(true);
					info.put("tips", "本月剩余" + Math.max(0, perMonth - used) + "次会员洗车");
					info.put("currentMonthUsedCount", used);
					info.put("currentMonthRemainCount", Math.max(0, perMonth - used));
					info.put("usedCount", washes.size());
					info.put("remainMoney", vip.getBigDecimal("CardMoney").subtract(money).max(BigDecimal.ZERO).intValue());
					info.put("usedMoney", money.intValue());
					data.put("RechargeInfo", info);
				} else {
					data.put("WashingTicketList", state.washTickets(m));
					JSONArray reds = new JSONArray();
					for (JSONObject v : state.vouchers(m.memberId)) {
						if (!"C".equals(v.getString("Kind")))
							continue;
						JSONObject r = new JSONObject(true);
						r.put("Type", v.getBooleanValue("IsUsed") ? 4 : v.getString("EnabledEnd").compareTo(State.today()) < 0 ? 5 : 1);
						r.put("Title", "红包");
						r.put("Name", v.getString("Name"));
						r.put("Amount", v.getString("Amount"));
						r.put("UseScenario", v.getString("UseScenario"));
						r.put("DeductibleExplain", v.getString("DeductibleExplain"));
						r.put("EnabledEnd", v.getString("EnabledEnd"));
						r.put("ToAction", "");
						reds.add(r);
					}
					data.put("RedPackageList", reds);
				}
				data.put("RechargeWashingList", records);
				data.put("MemberExclusiveMerchantInfo", api.exclusiveInfo(call, m));
				return data;
			}
		});

		/*
		 * AddOrUpdateExclusiveMerchant (POST) {MerchantId}: a shop of the catalogue becomes the member's exclusive
		 * merchant; the first is bound at once, a change waits for review (Status 1) with the new shop.
		 */
		server.post("/api/Accounts/AddOrUpdateExclusiveMerchant", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("MerchantId");
				if (api.shop(id) == null)
					throw new ApiError(NOT_MEMBER_MERCHANT, "商家不存在");
				String now = api.exclusive.get(m.memberId);
				if (id.equals(now == null ? null : now.replace("?", "")))
					throw new ApiError(NOT_MEMBER_MERCHANT, "该商家已是您的专属商家");
				api.exclusive.put(m.memberId, now == null ? id : id + "?");
				return Boolean.TRUE;
			}
		});

		/*
		 * OilCardData: the member's fuel cards (main card first), the amounts on sale with their stock, the banner and
		 * the pages of the service. Data {oilCardItems:[{oilType, oilCardNo, logo}], oilCardAmountItems:[{amount,
		 * saleAmount, saleQty, stockQty, isSoldOut, status}], adsDetail, htmlUrl, licenseAgreement}.
		 */
		server.get("/api/OilCard/GetOilCardData", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject oil = state.seedObject("memberCard").getJSONObject("oilCard");
				JSONArray items = new JSONArray();
				for (JSONObject c : api.cardsOf(m))
					items.add(api.cardJson(call, c));
				JSONArray amounts = new JSONArray();
				JSONArray seeded = oil.getJSONArray("Amounts");
				for (int i = 0; i < seeded.size(); i++) {
					JSONObject a = seeded.getJSONObject(i);
					int left = api.stock.get(a.getString("Amount"));
					JSONObject o = new JSONObject(true);
					o.put("amount", a.getString("Amount"));
					o.put("saleAmount", a.getString("SaleAmount"));
					o.put("saleQty", a.getIntValue("Stock") - left);
					o.put("stockQty", left);
					o.put("isSoldOut", left <= 0);
					o.put("status", 1);
					amounts.add(o);
				}
				JSONObject ad = new JSONObject(true);
				ad.put("Title", oil.getString("AdTitle"));
				ad.put("ImageSrc", "");
				ad.put("BigImageSrc", "");
				ad.put("H5Url", "");
				ad.put("ToAction", "");
				ad.put("Description", oil.getString("AdTitle"));
				JSONObject data = new JSONObject(true);
				data.put("oilCardItems", items);
				data.put("oilCardAmountItems", amounts);
				data.put("adsDetail", ad);
				data.put("htmlUrl", "");
				data.put("licenseAgreement", call.baseUrl() + "files/oilcard-agreement.html");
				return data;
			}
		});

		/*
		 * Add_Oil_Card {oilType, oilCardNo}: binds a card number of that company (Sinopec 19 digits from 100011,
		 * PetroChina 16 digits from 9) as the member's main card. Data {"flag":true}.
		 */
		server.get("/api/OilCard/AddOilCard", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int type = call.requiredInt("oilType");
				String no = call.required("oilCardNo");
				boolean valid = type == SINOPEC ? no.matches("100011\\d{13}")
						: type == PETROCHINA && no.matches("9\\d{15}");
				if (!valid)
					throw new ApiError(ApiError.BAD_PARAM, "请输入正确的加油卡号");
				for (JSONObject c : api.cardsOf(m))
					if (no.equals(c.getString("oilCardNo")))
						throw new ApiError(CARD_BOUND, "该加油卡已添加");
				api.cardsOf(m).add(0, card(type, no));
				return flag();
			}
		});

		/* Delete_Oil_Card {oilCardNo}: unbinds one of the member's cards. Data {"flag":true}. */
		server.get("/api/OilCard/DeleteOilCard", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject c = api.own(m, call.required("oilCardNo"));
				api.cardsOf(m).remove(c);
				return flag();
			}
		});

		/*
		 * To_Recharge_Oilcard {oilType, oilCardNo, amount, saleAmount}: a recharge of one of the member's cards by an
		 * amount on sale (saleAmount must be its price, and one must be in stock). Makes an order of the orders area
		 * to pay the price; paid, the card is recharged. Data {"orderId"}.
		 */
		server.get("/api/OilCard/Recharge", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject c = api.own(m, call.required("oilCardNo"));
				String amount = call.required("amount");
				JSONObject item = null;
				JSONArray seeded = state.seedObject("memberCard").getJSONObject("oilCard").getJSONArray("Amounts");
				for (int i = 0; i < seeded.size(); i++)
					if (seeded.getJSONObject(i).getString("Amount").equals(amount))
						item = seeded.getJSONObject(i);
				if (item == null || !item.getString("SaleAmount").equals(call.required("saleAmount")))
					throw new ApiError(AMOUNT_UNAVAILABLE, "充值金额已变更，请刷新");
				if (api.stock.get(amount) <= 0)
					throw new ApiError(AMOUNT_UNAVAILABLE, "已售罄");
				api.stock.put(amount, api.stock.get(amount) - 1);
				JSONObject order = api.newOrder(m, new BigDecimal(item.getString("SaleAmount")),
						(c.getIntValue("oilType") == SINOPEC ? "中石化" : "中石油") + "加油卡充值" + amount + "元");
				JSONObject r = new JSONObject(true);
				r.put("MemberId", m.memberId);
				r.put("OrderId", order.getString("OrderId"));
				r.put("oilType", c.getIntValue("oilType"));
				r.put("oilCardNo", c.getString("oilCardNo"));
				r.put("amount", amount);
				r.put("saleAmount", item.getString("SaleAmount"));
				r.put("time", now());
				api.recharges.add(r);
				JSONObject data = new JSONObject(true);
				data.put("orderId", order.getString("OrderId"));
				return data;
			}
		});

		/*
		 * OilCardRechargeList {PageIndex, pageSize}: the member's recharges, newest first; a paid one is recharging
		 * (1), then recharged (4) once a minute has passed since payment. Data {count, pageIndex,
		 * oilCardRechargeItems:[{oilCardNo, serialNumber, purchaseStatus, companyType, logo, paymentTime,
		 * partnersOrderNo, rechargeAmount, saleQty (the price, as 售价), actualPaymentAmount}]}.
		 */
		server.get("/api/OilCard/GetRechargeList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("pageSize", 10));
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (JSONObject r : api.recharges)
					if (m.memberId.equals(r.getString("MemberId")))
						mine.add(0, r);
				JSONArray items = new JSONArray();
				for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
					JSONObject r = mine.get(i);
					JSONObject order = OrdersApi.store(state).orders.get(r.getString("OrderId"));
					int status = api.status(order);
					JSONObject o = new JSONObject(true);
					o.put("oilCardNo", r.getString("oilCardNo"));
					o.put("serialNumber", r.getString("OrderId"));
					o.put("purchaseStatus", status);
					o.put("companyType", r.getIntValue("oilType"));
					o.put("logo", "");
					o.put("paymentTime", status == WAITING ? r.getString("time") : order.getString("PaidedTime"));
					o.put("partnersOrderNo", r.getString("OrderId"));
					o.put("rechargeAmount", r.getString("amount"));
					o.put("saleQty", r.getString("saleAmount"));
					o.put("actualPaymentAmount", r.getString("saleAmount"));
					items.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("count", mine.size());
				data.put("pageIndex", page);
				data.put("oilCardRechargeItems", items);
				return data;
			}
		});

		/*
		 * OIL_STATION {lon, lat, radius (metres), page, oilType (1 oil, 2 gas, 3 charging)}: the seeded stations of
		 * that type within the radius, nearest first, 10 a page, each with its distance in metres from the position.
		 * Data {allpage, oilPriceItem:[{Name, Address, Distance, Lat, Lon, GastItem:[{Name, Price}]}]}.
		 */
		server.get("/api/OilStation/GetOilStations", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				final double lat = MaintenanceApi.number(call, "lat");
				final double lon = MaintenanceApi.number(call, "lon");
				if (lat == 0 && lon == 0)
					throw new ApiError(ApiError.BAD_PARAM, "定位失败，无法查找附近的加油站");
				int radius = call.integer("radius", 10000);
				int type = call.integer("oilType", 1);
				JSONArray seeded = state.seedObject("memberCard").getJSONArray("stations");
				List<JSONObject> found = new ArrayList<JSONObject>();
				for (int i = 0; seeded != null && i < seeded.size(); i++) {
					JSONObject st = seeded.getJSONObject(i);
					if (st.getIntValue("Type") != type)
						continue;
					long metres = Math.round(MaintenanceApi.distanceKm(lat, lon, st.getDoubleValue("Lat"),
							st.getDoubleValue("Lon")) * 1000);
					if (metres > radius)
						continue;
					JSONObject o = new JSONObject(true);
					o.put("Name", st.getString("Name"));
					o.put("Address", st.getString("Address"));
					o.put("Distance", metres);
					o.put("Lat", st.getDoubleValue("Lat"));
					o.put("Lon", st.getDoubleValue("Lon"));
					o.put("GastItem", st.getJSONArray("Prices"));
					found.add(o);
				}
				Collections.sort(found, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return Long.compare(a.getLongValue("Distance"), b.getLongValue("Distance"));
					}
				});
				int page = Math.max(1, call.integer("page", 1));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * 10; i < found.size() && i < page * 10; i++)
					list.add(found.get(i));
				JSONObject data = new JSONObject(true);
				data.put("allpage", (found.size() + 9) / 10);
				data.put("oilPriceItem", list);
				return data;
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	/** A shop of the catalogue (seed serviceArea.Shops), or null. */
	JSONObject shop(String id) {
		JSONArray shops = state.seedObject("serviceArea").getJSONArray("Shops");
		for (int i = 0; shops != null && i < shops.size(); i++)
			if (shops.getJSONObject(i).getString("Id").equals(id))
				return shops.getJSONObject(i);
		return null;
	}

	/** The member's exclusive merchant as MemberExclusiveMerchantInfo (a pending change is kept as "<id>?"). */
	JSONObject exclusiveInfo(Call call, Member m) throws ApiError {
		String held = exclusive.get(m.memberId);
		JSONObject o = new JSONObject(true);
		if (held == null) {
			o.put("MerchantId", "");
			o.put("Status", 0);
			o.put("Distance", "0");
			return o;
		}
		boolean pending = held.endsWith("?");
		JSONObject shop = shop(held.replace("?", ""));
		double lat = MaintenanceApi.number(call, "Lat"), lng = MaintenanceApi.number(call, "Lng");
		o.put("MerchantId", shop.getString("Id"));
		o.put("Status", pending ? 1 : 2);
		o.put("Name", shop.getString("Name"));
		o.put("Tel", shop.getString("Tel"));
		o.put("Address", shop.getString("Address"));
		o.put("BusinessTime", shop.getString("OpenTime").substring(0, 5) + "-" + shop.getString("CloseTime").substring(0, 5));
		o.put("Distance", String.valueOf(lat == 0 && lng == 0 ? 0 : Math.round(MaintenanceApi.distanceKm(lat, lng,
				shop.getDoubleValue("Lat"), shop.getDoubleValue("Lng")) * 1000)));
		o.put("Lat", shop.getDoubleValue("Lat"));
		o.put("Lng", shop.getDoubleValue("Lng"));
		o.put("GaoDeLat", shop.getDoubleValue("Lat"));
		o.put("GaoDeLng", shop.getDoubleValue("Lng"));
		return o;
	}

	List<JSONObject> cardsOf(Member m) {
		List<JSONObject> list = cards.get(m.memberId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			cards.put(m.memberId, list);
		}
		return list;
	}

	JSONObject own(Member m, String no) throws ApiError {
		for (JSONObject c : cardsOf(m))
			if (no.equals(c.getString("oilCardNo")))
				return c;
		throw new ApiError(CARD_UNKNOWN, "加油卡不存在");
	}

	static JSONObject card(int type, String no) {
		JSONObject c = new JSONObject(true);
		c.put("oilType", type);
		c.put("oilCardNo", no);
		return c;
	}

	JSONObject cardJson(Call call, JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("oilType", c.getIntValue("oilType"));
		o.put("oilCardNo", c.getString("oilCardNo"));
		o.put("logo", "");
		o.put("htmlUrl", "");
		return o;
	}

	/** An unpaid order of the orders area for the member (type "5", one item), as its pay screen pays it. */
	JSONObject newOrder(Member m, BigDecimal price, String name) {
		OrdersApi.Store store = OrdersApi.store(state);
		JSONObject o = new JSONObject(true);
		String id = String.valueOf(store.nextOrder++);
		o.put("OrderId", id);
		o.put("MemberId", m.memberId);
		o.put("OrderType", "5");
		o.put("ShopId", 0);
		o.put("ShopName", "加油卡充值");
		o.put("ShopImgUrl", "");
		o.put("ShopAddress", "");
		o.put("Latitude", 0);
		o.put("Longitude", 0);
		o.put("OrderAmount", price);
		o.put("CouponDiscount", BigDecimal.ZERO);
		o.put("ScoreDiscount", 0);
		o.put("PaymentAmount", price);
		o.put("CreateTime", now());
		o.put("PaidedTime", "");
		o.put("CouponId", 0);
		JSONObject item = new JSONObject(true);
		item.put("ServiceOrderId", id + "-1");
		item.put("ServiceId", 0);
		item.put("ServiceName", name);
		item.put("ServicePrice", price);
		item.put("ServiceCode", "");
		item.put("UseTime", "");
		item.put("ServiceOrderState", OrdersApi.TO_PAY);
		item.put("ServiceOrderStateStr", OrdersApi.stateText(OrdersApi.TO_PAY));
		JSONArray items = new JSONArray();
		items.add(item);
		o.put("ServiceOrders", items);
		o.put("OrderState", OrdersApi.TO_PAY);
		o.put("OrderStateStr", OrdersApi.stateText(OrdersApi.TO_PAY));
		store.orders.put(id, o);
		return o;
	}

	/** The recharge state of its order: unpaid waits, paid recharges, and a minute after payment it is done. */
	int status(JSONObject order) {
		if (order == null || order.getIntValue("OrderState") == OrdersApi.TO_PAY
				|| order.getIntValue("OrderState") == OrdersApi.CANCELLED)
			return WAITING;
		try {
			Date paid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(order.getString("PaidedTime"));
			return System.currentTimeMillis() - paid.getTime() >= 60 * 1000L ? RECHARGED : RECHARGING;
		} catch (Exception e) {
			return RECHARGING;
		}
	}

	static JSONObject flag() {
		JSONObject data = new JSONObject(true);
		data.put("flag", true);
		return data;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
