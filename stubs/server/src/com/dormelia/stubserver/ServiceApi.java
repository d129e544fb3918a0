// The stand-in server: the service area (repair/wash shops and their services, search and sort, favourites, comments, error reports, shop coupons, service order confirm, member wash) on the "serviceArea" seed.
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ServiceApi {

	/** Favourite types the app sends: 1 a shop, 2 a service. */
	static final int FAV_SHOP = 1;
	static final int FAV_SERVICE = 2;

	/** Codes of this area's refusals. */
	static final int OWN_SHOP = 6001;
	static final int WASHED_TODAY = 6002;
	static final int NOT_MEMBER_SHOP = 6003;
	static final int NO_WASH_CARD = 6004;
	static final int NO_WASHES_LEFT = 6005;

	private final State state;
	private final JSONObject seed;
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> services = new LinkedHashMap<String, JSONObject>();
	/** Service item id (top or leaf) -> {Id, Name, Top, TopName}. */
	private final Map<Integer, JSONObject> items = new LinkedHashMap<Integer, JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** Every favourite: {FavoriteId, MemberId, FavoriteType, TargetId, Time}. */
	private final List<JSONObject> favorites = new ArrayList<JSONObject>();
	/** Every error report that AddSeekFault took. */
	private final List<JSONObject> seekFaults = new ArrayList<JSONObject>();

	private ServiceApi(State state) {
		this.state = state;
		seed = state.seedObject("serviceArea");
		JSONArray tops = array(seed, "ServiceItems");
		for (int i = 0; i < tops.size(); i++) {
			JSONObject top = tops.getJSONObject(i);
			items.put(top.getIntValue("Id"), item(top, top));
			JSONArray children = array(top, "Children");
			for (int j = 0; j < children.size(); j++)
				items.put(children.getJSONObject(j).getIntValue("Id"), item(children.getJSONObject(j), top));
		}
		JSONArray ss = array(seed, "Shops");
		for (int i = 0; i < ss.size(); i++) {
			JSONObject s = ss.getJSONObject(i);
			shops.put(s.getString("Id"), s);
			state.putFile(s.getString("Cover"), Images.solidPng(320, 200, s.getString("Color")), "image/png");
		}
		JSONArray sv = array(seed, "Services");
		for (int i = 0; i < sv.size(); i++)
			services.put(sv.getJSONObject(i).getString("Id"), sv.getJSONObject(i));
		JSONArray cs = array(seed, "Comments");
		for (int i = 0; i < cs.size(); i++)
			comments.add(cs.getJSONObject(i));
	}

	private static JSONObject item(JSONObject o, JSONObject top) {
		JSONObject it = new JSONObject(true);
		it.put("Id", o.getIntValue("Id"));
		it.put("Name", o.getString("Name"));
		it.put("Top", top.getIntValue("Id"));
		it.put("TopName", top.getString("Name"));
		return it;
	}

	/** A list parameter, sent as a JSON array or as its text; null when absent. */
	private static JSONArray ids(Call call, String name) {
		JSONArray ids = call.params().getJSONArray(name);
		return ids == null && call.has(name) ? JSON.parseArray(call.str(name)) : ids;
	}

	private static JSONArray array(JSONObject o, String key) {
		JSONArray a = o.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	public static void register(StubServer server) {
		ServiceApi api = new ServiceApi(server.state());
		INSTANCES.put(server, api);
		api.routes(server);
		api.installRoutes(server);
	}

	// ---------------------------------------------------------------- lookups

	private JSONObject shop(Call call, String param) throws ApiError {
		String id = call.required(param);
		JSONObject s = shops.get(id);
		if (s == null)
			throw new ApiError(ApiError.NOT_FOUND, "商家不存在或已下架");
		return s;
	}

	private JSONObject service(Call call, String param) throws ApiError {
		String id = call.required(param);
		JSONObject s = services.get(id);
		if (s == null)
			throw new ApiError(ApiError.NOT_FOUND, "服务不存在或已下架");
		return s;
	}

	private List<JSONObject> servicesOf(String shopId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject s : services.values())
			if (shopId.equals(s.getString("ShopId")))
				out.add(s);
		return out;
	}

	private List<JSONObject> commentsOf(String shopId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : comments)
			if (shopId.equals(c.getString("ShopId")))
				out.add(c);
		return out;
	}

	/** The mean comment score of the shop (0..10), one decimal; 0 without comments. */
	private double score(String shopId, String field) {
		List<JSONObject> cs = commentsOf(shopId);
		if (cs.isEmpty())
			return 0;
		double sum = 0;
		for (JSONObject c : cs)
			sum += c.containsKey(field) ? c.getDoubleValue(field) : c.getDoubleValue("Score");
		return new BigDecimal(sum / cs.size()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static String text(double d) {
		return new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private static String money(String s) {
		return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	private int sales(String shopId) {
		int n = 0;
		for (JSONObject s : servicesOf(shopId))
			n += s.getIntValue("Sales");
		return n;
	}

	private boolean hasCoupon(JSONObject shop) {
		return !array(shop, "Coupons").isEmpty();
	}

	private JSONObject washingColumn(JSONObject shop) {
		JSONObject w = new JSONObject(true);
		// -1: no member washing at this shop; 0..: washes left for the member card holder
		w.put("status", shop.getBooleanValue("IsMemberMerchant") ? "0" : "-1");
		w.put("toAction", null);
		return w;
	}

	private JSONObject serviceRow(JSONObject s, String keyword) {
		JSONObject item = items.get(s.getIntValue("ItemId"));
		JSONObject o = new JSONObject(true);
		o.put("pid", s.getString("Id"));
		String name = s.getString("Name");
		if (keyword != null && !keyword.isEmpty() && name.contains(keyword))
			name = name.replace(keyword, "<span style=\"color:red;\" class=\"search-height\">" + keyword + "</span>");
		o.put("name", name);
		o.put("title", keyword != null && !keyword.isEmpty() ? "" : s.getString("Name"));
		o.put("price", money(s.getString("Price")));
		o.put("marketPrice", money(s.getString("MarketPrice")));
		o.put("hasCoupon", hasCoupon(shops.get(s.getString("ShopId"))));
		o.put("itemParentTopId", item == null ? 0 : item.getIntValue("Top"));
		o.put("itemParentName", item == null ? "" : item.getString("TopName"));
		return o;
	}

	/** Whether the service is of the item id (its leaf or its top). */
	private boolean ofItem(JSONObject s, int itemId) {
		JSONObject item = items.get(s.getIntValue("ItemId"));
		return item != null && (item.getIntValue("Id") == itemId || item.getIntValue("Top") == itemId);
	}

	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6378137;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double dbl(Call call, String name) throws ApiError {
		String v = call.str(name);
		if (v == null || v.trim().isEmpty())
			return 0;
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}

	/** One found shop with the services that matched. */
	private static final class Hit {
		JSONObject shop;
		List<JSONObject> services = new ArrayList<JSONObject>();
		double distance;
	}

	/**
	 * The shop search of SERVICE_SEARCH and Search_service_Shop: KeyWord (shop or service name), ServicingItemId (a
	 * service item or its top item), CarbrandId (a brand the shop repairs), MerchantLevel (3 特约, 1 优选, 5/6/7 type,
	 * 8 member shops; empty = all), Code (area code prefix); Order 0 smart (level, then distance), 1 nearest, 2 best
	 * rated, 3 most sold.
	 */
	private List<Hit> search(Call call) throws ApiError {
		final String keyword = call.str("KeyWord", "").trim();
		int itemId = call.integer("ServicingItemId", 0);
		String brand = call.str("CarbrandId", "").trim();
		int level = call.integer("MerchantLevel", 0);
		String code = call.str("Code", "").trim();
		final int order = call.integer("Order", 0);
		double lat = dbl(call, call.has("lat") ? "lat" : "Lat");
		double lng = dbl(call, "Lng");
		List<Hit> hits = new ArrayList<Hit>();
		for (JSONObject shop : shops.values()) {
			if (level == 8 ? !shop.getBooleanValue("IsMemberMerchant") : level != 0 && shop.getIntValue("Level") != level)
				continue;
			if (!code.isEmpty() && !shop.getString("Code").startsWith(code))
				continue;
			if (!repairs(shop, brand))
				continue;
			Hit hit = new Hit();
			hit.shop = shop;
			boolean nameHit = !keyword.isEmpty() && shop.getString("Name").contains(keyword);
			for (JSONObject s : servicesOf(shop.getString("Id"))) {
				if (itemId != 0 && !ofItem(s, itemId))
					continue;
				if (!keyword.isEmpty() && !nameHit && !s.getString("Name").contains(keyword))
					continue;
				hit.services.add(s);
			}
			if (hit.services.isEmpty() && (itemId != 0 || !nameHit && !keyword.isEmpty()))
				continue;
			hit.distance = lat == 0 && lng == 0 ? 0
					: distance(lat, lng, shop.getDoubleValue("Lat"), shop.getDoubleValue("Lng"));
			hits.add(hit);
		}
		Collections.sort(hits, new Comparator<Hit>() {
			@Override
			public int compare(Hit a, Hit b) {
				String ia = a.shop.getString("Id");
				String ib = b.shop.getString("Id");
				switch (order) {
				case 1:
					return Double.compare(a.distance, b.distance);
				case 2:
					return Double.compare(score(ib, "Score"), score(ia, "Score"));
				case 3:
					return Integer.compare(sales(ib), sales(ia));
				default:
					int c = Integer.compare(rank(a.shop), rank(b.shop));
					return c != 0 ? c : Double.compare(a.distance, b.distance);
				}
			}
		});
		return hits;
	}

	/** Whether the shop repairs cars of the brand (any brand when none is given). */
	private static boolean repairs(JSONObject shop, String brand) {
		if (brand.isEmpty() || shop.getBooleanValue("MatchAllBrands"))
			return true;
		JSONArray brands = array(shop, "CarBrands");
		for (int i = 0; i < brands.size(); i++)
			if (brand.equals(brands.getJSONObject(i).getString("Id")))
				return true;
		return false;
	}

	/** Smart order: 特约 (3), 优选 (1) and member shops first. */
	private static int rank(JSONObject shop) {
		int level = shop.getIntValue("Level");
		return level == 3 ? 0 : level == 1 ? 1 : shop.getBooleanValue("IsMemberMerchant") ? 2 : 3;
	}

	private static <T> List<T> page(List<T> all, Call call) throws ApiError {
		int index = Math.max(1, call.integer("PageIndex", 1));
		int size = Math.max(1, call.integer("PageSize", 10));
		int from = Math.min(all.size(), (index - 1) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	private JSONObject favorite(String memberId, int type, String targetId) {
		for (JSONObject f : favorites)
			if (f.getString("MemberId").equals(memberId) && f.getIntValue("FavoriteType") == type
					&& f.getString("TargetId").equals(targetId))
				return f;
		return null;
	}

	private List<JSONObject> favoritesOf(String memberId, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : favorites)
			if (f.getString("MemberId").equals(memberId) && f.getIntValue("FavoriteType") == type)
				out.add(0, f);
		return out;
	}

	/** The shop's coupons; CouponStatus 1 the member may claim it, 2 the member holds it. */
	private JSONArray coupons(JSONObject shop, Member m) {
		JSONArray out = new JSONArray();
		JSONArray cs = array(shop, "Coupons");
		for (int i = 0; i < cs.size(); i++) {
			JSONObject c = cs.getJSONObject(i);
			JSONObject o = new JSONObject(true);
			o.put("Id", c.getIntValue("Id"));
			o.put("AmountStr", c.getString("Amount"));
			o.put("LowerAmountStr", "满" + c.getString("LowerAmount") + "元可用");
			o.put("IsPlatformCoupon", false);
			o.put("CouponDesc", shop.getString("Name") + "专用");
			o.put("CouponStatus", OrdersApi.holds(state, m, c.getIntValue("Id")) ? 2 : 1);
			o.put("ExpiredDate", c.getString("ExpiredDate"));
			o.put("IsExpired", c.getString("ExpiredDate").compareTo(State.today()) < 0);
			o.put("LowerAmount", c.getString("LowerAmount"));
			out.add(o);
		}
		return out;
	}

	// ---------------------------------------------------------------- endpoints

	private void routes(StubServer server) {

		/* SERVICE_DEATIL {MerchantId}: ServiceDetaEntity (shop, scores, services grouped by the app, scopes, brands, error items). */
		server.get("/api/AutoService/GetMerchantDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call, "MerchantId");
				String id = shop.getString("Id");
				if (call.member() != null)
					MyCenterApi.record(state, call.member(), 3, id, shop.getString("Name"), shop.getString("Address"),
							shop.getString("Cover"), "");
				JSONObject o = new JSONObject(true);
				o.put("Pid", id);
				o.put("Name", shop.getString("Name"));
				o.put("Images", call.fileUrl(shop.getString("Cover")));
				o.put("DetailAddress", shop.getString("Address"));
				o.put("Lat", shop.getString("Lat"));
				o.put("Lng", shop.getString("Lng"));
				o.put("MobilePhone", shop.getString("Mobile"));
				o.put("PhoneNumber", shop.getString("Tel"));
				o.put("Opstarttime", shop.getString("OpenTime"));
				o.put("Opendtime", shop.getString("CloseTime"));
				o.put("Introduction", shop.getString("Introduction"));
				o.put("Merchantlevel", shop.getString("Level"));
				o.put("Category", shop.getIntValue("Category"));
				o.put("Commentnum", commentsOf(id).size());
				o.put("Overallassessment", text(score(id, "Score")));
				o.put("Attitudeassessment", text(score(id, "Attitude")));
				o.put("Ambientassessment", text(score(id, "Ambient")));
				o.put("Qualityassessment", text(score(id, "Quality")));
				o.put("IsFirstOrder", shop.getBooleanValue("IsFirstOrder"));
				o.put("FirstOrderPrice", shop.getString("FirstOrderPrice"));
				JSONArray list = new JSONArray();
				for (JSONObject s : servicesOf(id))
					list.add(serviceRow(s, null));
				o.put("Services", list);
				o.put("WashingColumn", washingColumn(shop));
				JSONArray scopes = new JSONArray();
				JSONArray ss = array(shop, "Scopes");
				for (int i = 0; i < ss.size(); i++) {
					JSONObject sc = new JSONObject(true);
					sc.put("SerItemsName", ss.getString(i));
					scopes.add(sc);
				}
				o.put("Scopes", scopes);
				JSONArray brands = new JSONArray();
				JSONArray bs = array(shop, "CarBrands");
				for (int i = 0; i < bs.size(); i++) {
					JSONObject b = new JSONObject(true);
					b.put("carBrandName", bs.getJSONObject(i).getString("Name"));
					brands.add(b);
				}
				o.put("CarBrands", brands);
				o.put("Corrects", array(seed, "ErrorItems"));
				return o;
			}
		});

		/*
		 * SharePage {businessId}: {Title, Content, Url} of a shop's share page; with shareType 5 and redPackageIds, of
		 * a share of those unused red packets of the member's own.
		 */
		server.post("/api/AutoService/SharePage", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				if (call.integer("shareType", 0) == 5) {
					Member m = call.requireMember();
					JSONArray ids = ids(call, "redPackageIds");
					if (ids == null || ids.isEmpty())
						throw ApiError.badParam("redPackageIds");
					BigDecimal sum = BigDecimal.ZERO;
					StringBuilder shared = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						JSONObject found = null;
						for (JSONObject v : state.vouchers(m.memberId))
							if ("C".equals(v.getString("Kind")) && v.getLongValue("VoucherGiveOutId") == ids.getLongValue(i)
									&& !v.getBooleanValue("IsUsed"))
								found = v;
						if (found == null)
							throw new ApiError(ApiError.NOT_FOUND, "红包不存在或已使用");
						sum = sum.add(found.getBigDecimal("Amount"));
						shared.append(i == 0 ? "" : ",").append(found.getLongValue("VoucherGiveOutId"));
					}
					JSONObject o = new JSONObject(true);
					o.put("Title", "送你" + ids.size() + "个红包");
					o.put("Content", "共" + sum.stripTrailingZeros().toPlainString() + "元红包，领取后下单可抵扣");
					o.put("Url", call.baseUrl() + "share/redpackage/" + m.memberId + "?ids=" + shared);
					return o;
				}
				JSONObject shop = shop(call, "businessId");
				JSONObject o = new JSONObject(true);
				o.put("Title", shop.getString("Name"));
				o.put("Content", shop.getString("Address") + " " + shop.getString("OpenTime").substring(0, 5) + "-"
						+ shop.getString("CloseTime").substring(0, 5));
				o.put("Url", call.baseUrl() + "share/merchant/" + shop.getString("Id"));
				return o;
			}
		});

		/* SERVICE_SEARCH: {count, list:[ListBean]} a page of shops with the services that matched. */
		server.get("/api/AutoService/SearchByMerchants", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String keyword = call.str("KeyWord", "").trim();
				List<Hit> hits = search(call);
				JSONArray list = new JSONArray();
				for (Hit h : page(hits, call)) {
					JSONObject shop = h.shop;
					String id = shop.getString("Id");
					JSONObject o = new JSONObject(true);
					o.put("pid", id);
					o.put("name", shop.getString("Name"));
					o.put("cover", call.fileUrl(shop.getString("Cover")));
					o.put("overallAssessment", text(score(id, "Score")));
					o.put("distance", String.valueOf(Math.round(h.distance)));
					o.put("address", shop.getString("Address"));
					o.put("longitude", shop.getDoubleValue("Lng"));
					o.put("latitude", shop.getDoubleValue("Lat"));
					o.put("telephone", shop.getString("Tel"));
					o.put("mobilephone", shop.getString("Mobile"));
					o.put("merchantLevel", shop.getIntValue("Level"));
					o.put("isMemberMerchant", shop.getBooleanValue("IsMemberMerchant") ? 1 : 0);
					o.put("isCheck", 0);
					o.put("isFirstOrder", shop.getBooleanValue("IsFirstOrder"));
					o.put("washingColumn", washingColumn(shop));
					JSONArray rows = new JSONArray();
					for (JSONObject s : h.services)
						rows.add(serviceRow(s, keyword));
					o.put("serviceCount", rows.size());
					o.put("servicesList", rows);
					JSONArray cs = array(shop, "Coupons");
					o.put("cutMaxOne", cs.size() > 0 ? "满" + cs.getJSONObject(0).getString("LowerAmount") + "减"
							+ cs.getJSONObject(0).getString("Amount") : "");
					o.put("cutMaxTwo", cs.size() > 1 ? "满" + cs.getJSONObject(1).getString("LowerAmount") + "减"
							+ cs.getJSONObject(1).getString("Amount") : "");
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("count", hits.size());
				data.put("list", list);
				return data;
			}
		});

		/* Search_service_Shop: ServiceShopBean {serviceProvider, accessoryManufacturerCount, suppliesBusinessCount, list}. */
		server.get("/api/AutoService/SearchMerchantList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				List<Hit> hits = search(call);
				JSONArray list = new JSONArray();
				for (Hit h : page(hits, call)) {
					JSONObject shop = h.shop;
					String id = shop.getString("Id");
					JSONObject o = new JSONObject(true);
					o.put("pid", id);
					o.put("name", shop.getString("Name"));
					o.put("cover", call.fileUrl(shop.getString("Cover")));
					o.put("address", shop.getString("Address"));
					o.put("distance", String.valueOf(Math.round(h.distance)));
					o.put("merchantLevel", shop.getIntValue("Level"));
					o.put("overallAssessment", text(score(id, "Score")));
					o.put("mobilephone", shop.getString("Mobile"));
					o.put("telephone", shop.getString("Tel"));
					o.put("longitude", shop.getDoubleValue("Lng"));
					o.put("latitude", shop.getDoubleValue("Lat"));
					list.add(o);
				}
				String keyword = call.str("KeyWord", "").trim();
				JSONObject data = new JSONObject(true);
				data.put("serviceProvider", hits.size());
				data.put("accessoryManufacturerCount", partsShops(keyword, 1).size());
				data.put("suppliesBusinessCount", partsShops(keyword, 2).size());
				data.put("list", list);
				return data;
			}
		});

		/* Search_partsAndApplicance_Shop {KeyWord, Type 1 parts / 2 supplies, PageIndex, PageSize}: PartBean. */
		server.get("/api/AutoService/SearchPartsShop", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String keyword = call.str("KeyWord", "").trim();
				int type = call.integer("Type", 1);
				JSONArray items = new JSONArray();
				for (JSONObject p : page(partsShops(keyword, type), call)) {
					JSONObject o = new JSONObject(true);
					o.put("shopName", p.getString("Name"));
					o.put("pic", call.fileUrl(p.getString("Cover")));
					o.put("credit", p.getIntValue("Credit"));
					o.put("shopId", p.getString("Id"));
					items.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("serviceProvider", search(call).size());
				data.put("accessoryManufacturerCount", partsShops(keyword, 1).size());
				data.put("suppliesBusinessCount", partsShops(keyword, 2).size());
				data.put("items", items);
				return data;
			}
		});

		/* SERVICE_SORT: [{name, children:[{pid, name}]}] the service items by top item. */
		server.get("/api/AutoService/GetServiceSort", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONArray out = new JSONArray();
				JSONArray tops = array(seed, "ServiceItems");
				for (int i = 0; i < tops.size(); i++) {
					JSONObject top = tops.getJSONObject(i);
					JSONObject o = new JSONObject(true);
					o.put("name", top.getString("Name"));
					JSONArray children = new JSONArray();
					JSONArray cs = array(top, "Children");
					for (int j = 0; j < cs.size(); j++) {
						JSONObject c = new JSONObject(true);
						c.put("pid", cs.getJSONObject(j).getString("Id"));
						c.put("name", cs.getJSONObject(j).getString("Name"));
						children.add(c);
					}
					o.put("children", children);
					out.add(o);
				}
				return out;
			}
		});

		/* SERVICE_GET_DETAIL {ServiceId}: MerchantServiceDetailEntyN (the service, its content and its shop). */
		server.get("/api/AutoService/GetServiceDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject s = service(call, "ServiceId");
				JSONObject shop = shops.get(s.getString("ShopId"));
				String shopId = shop.getString("Id");
				if (call.member() != null)
					MyCenterApi.record(state, call.member(), 2, s.getString("Id"), s.getString("Name"), shop.getString("Name"),
							shop.getString("Cover"), money(s.getString("Price")));
				JSONObject item = items.get(s.getIntValue("ItemId"));
				JSONObject o = new JSONObject(true);
				o.put("serviceid", s.getString("Id"));
				o.put("name", s.getString("Name"));
				o.put("itemname", item == null ? "" : item.getString("Name"));
				o.put("price", money(s.getString("Price")));
				o.put("marketprice", money(s.getString("MarketPrice")));
				o.put("pricetype", s.getString("PriceType"));
				o.put("serviceoverview", s.getString("Overview"));
				o.put("otherdescription", s.getString("OtherDescription"));
				o.put("introduction", s.getString("Introduction"));
				o.put("descriptionimages", null);
				o.put("startdate", s.getString("StartDate"));
				o.put("enddate", s.getString("EndDate"));
				o.put("appointment", s.getString("Appointment"));
				o.put("appointmentunit", s.getIntValue("AppointmentUnit"));
				o.put("construction", s.getString("Construction"));
				o.put("constructionunit", s.getIntValue("ConstructionUnit"));
				o.put("salesvolume", String.valueOf(s.getIntValue("Sales")));
				o.put("overallassessment", text(score(shopId, "Score")));
				o.put("qualityassessment", text(score(shopId, "Quality")));
				o.put("attitudeassessment", text(score(shopId, "Attitude")));
				o.put("ambientassessment", text(score(shopId, "Ambient")));
				o.put("commentnum", String.valueOf(commentsOf(shopId).size()));
				o.put("HasCoupon", hasCoupon(shop));
				o.put("isFromSeckill", HomeApi.seckillOf(call, state, s.getString("Id")) != null);
				o.put("SeckillProperty", HomeApi.seckillOf(call, state, s.getString("Id")));
				JSONObject brands = new JSONObject(true);
				brands.put("ismatchall", shop.getBooleanValue("MatchAllBrands") ? "true" : "false");
				JSONArray bl = new JSONArray();
				JSONArray bs = array(shop, "CarBrands");
				for (int i = 0; i < bs.size(); i++) {
					JSONObject b = new JSONObject(true);
					b.put("Brandname", bs.getJSONObject(i).getString("Name"));
					bl.add(b);
				}
				brands.put("list", bl);
				o.put("carbrands", brands);
				JSONArray content = new JSONArray();
				JSONArray cs = array(s, "Content");
				for (int i = 0; i < cs.size(); i++)
					content.add(cs.getJSONObject(i));
				o.put("content", content);
				o.put("steps", new JSONArray());
				JSONObject sh = new JSONObject(true);
				sh.put("Memberid", shopId);
				sh.put("Cover", call.fileUrl(shop.getString("Cover")));
				sh.put("Address", shop.getString("Address"));
				sh.put("Opstarttime", shop.getString("OpenTime"));
				sh.put("Opendtime", shop.getString("CloseTime"));
				sh.put("IsFirstOrder", shop.getBooleanValue("IsFirstOrder"));
				sh.put("Name", shop.getString("Name"));
				o.put("shop", sh);
				return o;
			}
		});

		/* GetShopCoupon {ShopType 3 service shop, ShopId}: {count, list:[CouponChildBean]} the shop's coupons. */
		server.get("/api/Coupon/GetCouponListByShopId", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject shop = shop(call, "ShopId");
				JSONArray list = coupons(shop, m);
				JSONObject data = new JSONObject(true);
				data.put("count", list.size());
				data.put("list", list);
				return data;
			}
		});

		/* CONFIRM_ORDER {serviceId}: ConfirmOrderBean, the service to book with the member's unused coupons that fit it. */
		server.get("/api/ServiceOrder/ConfirmOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject s = service(call, "serviceId");
				JSONObject shop = shops.get(s.getString("ShopId"));
				if (shop.getString("Id").equals(m.memberId))
					throw new ApiError(OWN_SHOP, "不能购买自己服务");
				BigDecimal price = new BigDecimal(s.getString("Price"));
				List<JSONObject> usable = OrdersApi.usableCoupons(state, m, "1", price, shop.getIntValue("Id"));
				JSONObject o = new JSONObject(true);
				o.put("serviceId", s.getString("Id"));
				o.put("serviceName", s.getString("Name"));
				o.put("shopName", shop.getString("Name"));
				o.put("servicePrice", price.doubleValue());
				o.put("useableCouponList", usable);
				return o;
			}
		});

		/* GetMerchantScore {merchantId}: {avgScore, commentTags:[{tagName, count}]} from the shop's comments. */
		server.get("/api/Comment/GetMerchantScore", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call, "merchantId");
				Map<String, Integer> tags = new LinkedHashMap<String, Integer>();
				for (JSONObject c : commentsOf(shop.getString("Id"))) {
					JSONArray ts = array(c, "Tags");
					for (int i = 0; i < ts.size(); i++) {
						Integer n = tags.get(ts.getString(i));
						tags.put(ts.getString(i), n == null ? 1 : n + 1);
					}
				}
				JSONArray list = new JSONArray();
				for (Map.Entry<String, Integer> e : tags.entrySet()) {
					JSONObject t = new JSONObject(true);
					t.put("tagName", e.getKey());
					t.put("count", e.getValue());
					list.add(t);
				}
				JSONObject o = new JSONObject(true);
				o.put("avgScore", score(shop.getString("Id"), "Score"));
				o.put("commentTags", list);
				return o;
			}
		});

		/* GetMerchantCommentByMemberPageList {MerchantID, PageIndex, PageSize}: {Count, List} newest first. */
		server.get("/api/Comment/GetMerchantCommentByMemberPageList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call, "MerchantID");
				List<JSONObject> all = commentsOf(shop.getString("Id"));
				Collections.sort(all, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return b.getString("Time").compareTo(a.getString("Time"));
					}
				});
				JSONArray list = new JSONArray();
				for (JSONObject c : page(all, call)) {
					JSONObject o = new JSONObject(true);
					o.put("Account", c.getString("Account"));
					o.put("HeadPic", "");
					o.put("Score", c.getIntValue("Score"));
					o.put("Content", c.getString("Content"));
					o.put("CommentTime", c.getString("Time"));
					o.put("isExplained", c.containsKey("Reply"));
					o.put("ExplainContent", c.getString("Reply") == null ? "" : c.getString("Reply"));
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("Count", all.size());
				data.put("List", list);
				return data;
			}
		});

		/* AddSeekFault: a member's report of wrong shop data (name, phone, address, map point, ticked items). */
		server.post("/api/SeekFault/AddSeekFault", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject shop = shop(call, "ShopId");
				String tel = call.required("TelNo");
				String address = call.required("Address");
				JSONArray known = array(seed, "ErrorItems");
				JSONArray ids = ids(call, "ItemIds");
				List<String> itemIds = new ArrayList<String>();
				if (ids != null)
					for (int i = 0; i < ids.size(); i++) {
						boolean ok = false;
						for (int j = 0; j < known.size(); j++)
							ok |= known.getJSONObject(j).getString("ItemId").equals(ids.getString(i));
						if (!ok)
							throw ApiError.badParam("ItemIds");
						itemIds.add(ids.getString(i));
					}
				JSONObject r = new JSONObject(true);
				r.put("Id", seekFaults.size() + 1);
				r.put("MemberId", m.memberId);
				r.put("ShopId", shop.getString("Id"));
				r.put("ShopName", call.str("ShopName", ""));
				r.put("TelNo", tel);
				r.put("Address", address);
				r.put("Remark", call.str("Remark", ""));
				r.put("Lng", dbl(call, "Lng"));
				r.put("Lat", dbl(call, "Lat"));
				r.put("ItemIds", itemIds);
				seekFaults.add(r);
				return r.getIntValue("Id");
			}
		});

		/* AutoTip {Key}: {list:[{name, count}]} the service items and services whose name holds the key, with their shop counts. */
		server.get("/api/Product/SearchAutoTip", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String key = call.required("Key");
				Map<String, java.util.Set<String>> names = new LinkedHashMap<String, java.util.Set<String>>();
				for (JSONObject item : items.values())
					if (item.getString("Name").contains(key))
						names.put(item.getString("Name"), new java.util.HashSet<String>());
				for (JSONObject s : services.values())
					if (s.getString("Name").contains(key) && !names.containsKey(s.getString("Name")))
						names.put(s.getString("Name"), new java.util.HashSet<String>());
				for (Map.Entry<String, java.util.Set<String>> e : names.entrySet())
					for (JSONObject s : services.values()) {
						JSONObject item = items.get(s.getIntValue("ItemId"));
						if (s.getString("Name").contains(e.getKey()) || item != null
								&& (item.getString("Name").equals(e.getKey()) || item.getString("TopName").equals(e.getKey())))
							e.getValue().add(s.getString("ShopId"));
					}
				JSONArray list = new JSONArray();
				for (Map.Entry<String, java.util.Set<String>> e : names.entrySet()) {
					JSONObject o = new JSONObject(true);
					o.put("name", e.getKey());
					o.put("count", e.getValue().size());
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		// ------------------------------------------------------------ favourites

		/* SERVICE_ISFAVORITE {favoriteType, targetId}: {flag, favoriteId}. */
		server.get("/api/Favorite/IsFavorited", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject f = favorite(m.memberId, call.requiredInt("favoriteType"), call.required("targetId"));
				JSONObject o = new JSONObject(true);
				o.put("flag", f != null);
				o.put("favoriteId", f == null ? null : f.getString("FavoriteId"));
				return o;
			}
		});

		/* SERVICE_FAVMER {FavoriteType 1 shop / 2 service, TargetId}: {favoriteId}; the same favourite answers its id. */
		server.post("/api/Favorite/AddFavorite", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int type = call.requiredInt("FavoriteType");
				String target = call.required("TargetId");
				String owner;
				if (type == FAV_SHOP) {
					owner = shop(call, "TargetId").getString("Id");
				} else if (type == FAV_SERVICE) {
					owner = service(call, "TargetId").getString("ShopId");
				} else {
					throw ApiError.badParam("FavoriteType");
				}
				if (owner.equals(m.memberId))
					throw new ApiError(OWN_SHOP, "不能收藏自己的店铺");
				JSONObject f = favorite(m.memberId, type, target);
				if (f == null) {
					f = new JSONObject(true);
					f.put("FavoriteId", UUID.randomUUID().toString());
					f.put("MemberId", m.memberId);
					f.put("FavoriteType", type);
					f.put("TargetId", target);
					favorites.add(f);
				}
				JSONObject o = new JSONObject(true);
				o.put("favoriteId", f.getString("FavoriteId"));
				return o;
			}
		});

		/* REMOVE_FAVORITE {FavoriteIdList:[id]}: {flag}; true when every id was one of the member's favourites. */
		server.post("/api/Favorite/RemoveFavorites", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONArray ids = ids(call, "FavoriteIdList");
				if (ids == null || ids.isEmpty())
					throw ApiError.badParam("FavoriteIdList");
				List<JSONObject> gone = new ArrayList<JSONObject>();
				for (int i = 0; i < ids.size(); i++) {
					JSONObject hit = null;
					for (JSONObject f : favorites)
						if (f.getString("FavoriteId").equals(ids.getString(i)) && f.getString("MemberId").equals(m.memberId))
							hit = f;
					if (hit == null)
						throw new ApiError(ApiError.NOT_FOUND, "收藏不存在");
					gone.add(hit);
				}
				favorites.removeAll(gone);
				JSONObject o = new JSONObject(true);
				o.put("flag", true);
				return o;
			}
		});

		/* GET_SHOP_FAV {PageIndex, PageSize}: {count, list} the member's favourite shops, newest first. */
		server.get("/api/Favorite/GetFavoritedMerchants", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				List<JSONObject> all = favoritesOf(m.memberId, FAV_SHOP);
				JSONArray list = new JSONArray();
				for (JSONObject f : page(all, call)) {
					JSONObject shop = shops.get(f.getString("TargetId"));
					JSONObject o = new JSONObject(true);
					o.put("favoriteId", f.getString("FavoriteId"));
					o.put("merchantId", shop.getString("Id"));
					o.put("merchantName", shop.getString("Name"));
					o.put("coverUrl", call.fileUrl(shop.getString("Cover")));
					o.put("score", score(shop.getString("Id"), "Score"));
					o.put("address", shop.getString("Address"));
					o.put("longitude", shop.getString("Lng"));
					o.put("latitude", shop.getString("Lat"));
					o.put("tel", shop.getString("Tel"));
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("count", all.size());
				data.put("list", list);
				return data;
			}
		});

		/* GET_SERVICE_FAV {PageIndex, PageSize}: {count, list} the member's favourite services (price and marketPrice), newest first, valid true off the shelf. */
		server.get("/api/Favorite/GetFavoritedServices", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				List<JSONObject> all = favoritesOf(m.memberId, FAV_SERVICE);
				JSONArray list = new JSONArray();
				for (JSONObject f : page(all, call)) {
					JSONObject s = services.get(f.getString("TargetId"));
					JSONObject shop = shops.get(s.getString("ShopId"));
					JSONObject o = new JSONObject(true);
					o.put("favoriteId", f.getString("FavoriteId"));
					o.put("serviceId", s.getString("Id"));
					o.put("serviceName", s.getString("Name"));
					o.put("coverUrl", call.fileUrl(shop.getString("Cover")));
					o.put("price", new BigDecimal(s.getString("Price")).doubleValue());
					o.put("marketPrice", new BigDecimal(s.getString("MarketPrice")).doubleValue());
					o.put("valid", s.getString("EndDate").compareTo(State.today()) < 0);
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("count", all.size());
				data.put("list", list);
				return data;
			}
		});

		// ------------------------------------------------------------ member wash (QR "3,<shop id>")

		/* WASH_CONFIRM {merchantId}: {shopName, serviceName} of the member wash the shop offers. */
		server.get("/api/TransPay/GetMemberWashServiceConfirmInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				call.requireMember();
				JSONObject shop = shop(call, "merchantId");
				return washInfo(shop);
			}
		});

		/*
		 * GET_VIP_CONFRIM {MemberId: the shop's id, Token}: records today's member wash in State's washes for a member
		 * with a wash card and washes left this month, one a day; {toAction} opens the member card.
		 */
		server.post("/api/TransPay/ValidMemberWashService", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject shop = shop(call, "MemberId");
				JSONObject wash = washService(shop);
				JSONObject card = state.washCard(m);
				if (card == null)
					throw new ApiError(NO_WASH_CARD, "您还没有会员洗车卡");
				for (JSONObject w : state.washes(m))
					if (w.getString("Day").equals(State.today()))
						throw new ApiError(WASHED_TODAY, "今天已使用会员洗车，请明天再来");
				if (state.washesThisMonth(m) >= card.getIntValue("WashesPerMonth"))
					throw new ApiError(NO_WASHES_LEFT, "本月会员洗车次数已用完");
				state.addWash(m, shop.getString("Id"), shop.getString("Name"), money(wash.getString("Price")));
				JSONObject route = new JSONObject(true);
				route.put("page", "com.dormelia.vipcard.activity.MyVipCardActivity");
				JSONObject o = new JSONObject(true);
				o.put("toAction", route.toJSONString());
				return o;
			}
		});
	}

	private JSONObject washInfo(JSONObject shop) throws ApiError {
		JSONObject wash = washService(shop);
		JSONObject o = new JSONObject(true);
		o.put("shopName", shop.getString("Name"));
		o.put("serviceName", wash.getString("Name"));
		return o;
	}

	/** The member shop's wash service. */
	private JSONObject washService(JSONObject shop) throws ApiError {
		if (!shop.getBooleanValue("IsMemberMerchant"))
			throw new ApiError(NOT_MEMBER_SHOP, "该商家不是会员商家，不能会员洗车");
		JSONObject wash = null;
		for (JSONObject s : servicesOf(shop.getString("Id")))
			if (wash == null && s.getString("Name").contains("洗车"))
				wash = s;
		if (wash == null)
			throw new ApiError(NOT_MEMBER_SHOP, "该商家暂无洗车服务");
		return wash;
	}

	/**
	 * GetServiceByCategoryID {CategoryId (a shopping category), AreaId (area code prefix), BrandId (the car series picked:
	 * the shop repairs its brand), Lat, Lng, PageIndex, PageSize}: the shops whose services install products of the
	 * category (seed "Install"."Items"), within "RadiusMetres" of Lat/Lng unless an area is picked, nearest first. Data
	 * {"list":[{Pid, Name, Address, Distance (metres), Services (JSON text of [{Pid, Name, Price}])}], "count"}.
	 */
	private void installRoutes(StubServer server) {
		server.get("/api/AutoService/GetServiceByCategoryID", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject install = seed.getJSONObject("Install") == null ? new JSONObject() : seed.getJSONObject("Install");
				JSONArray itemIds = install.getJSONObject("Items") == null ? null
						: install.getJSONObject("Items").getJSONArray(call.required("CategoryId"));
				String area = call.str("AreaId", "").trim();
				String brand = call.str("BrandId", "").trim();
				JSONObject[] series = brand.isEmpty() ? null : CarApi.series(state, brand);
				String brandId = series == null ? brand : series[0].getString("BrandId");
				double lat = dbl(call, "Lat");
				double lng = dbl(call, "Lng");
				List<Hit> hits = new ArrayList<Hit>();
				for (JSONObject shop : shops.values()) {
					if (!area.isEmpty() && !shop.getString("Code").startsWith(area))
						continue;
					if (!repairs(shop, brandId))
						continue;
					Hit hit = new Hit();
					hit.shop = shop;
					for (JSONObject s : servicesOf(shop.getString("Id")))
						for (int i = 0; itemIds != null && i < itemIds.size(); i++)
							if (ofItem(s, itemIds.getIntValue(i)) && !hit.services.contains(s))
								hit.services.add(s);
					hit.distance = lat == 0 && lng == 0 ? 0
							: distance(lat, lng, shop.getDoubleValue("Lat"), shop.getDoubleValue("Lng"));
					if (!hit.services.isEmpty() && (!area.isEmpty() || hit.distance <= install.getDoubleValue("RadiusMetres")))
						hits.add(hit);
				}
				Collections.sort(hits, new Comparator<Hit>() {
					@Override
					public int compare(Hit a, Hit b) {
						return Double.compare(a.distance, b.distance);
					}
				});
				JSONArray list = new JSONArray();
				for (Hit hit : page(hits, call)) {
					JSONArray services = new JSONArray();
					for (JSONObject s : hit.services) {
						JSONObject row = new JSONObject(true);
						row.put("Pid", s.getString("Id"));
						row.put("Name", s.getString("Name"));
						row.put("Price", money(s.getString("Price")));
						services.add(row);
					}
					JSONObject o = new JSONObject(true);
					o.put("Pid", hit.shop.getString("Id"));
					o.put("Name", hit.shop.getString("Name"));
					o.put("Address", hit.shop.getString("Address"));
					o.put("Distance", String.valueOf(Math.round(hit.distance)));
					o.put("Services", services.toJSONString());
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				data.put("count", hits.size());
				return data;
			}
		});
	}

	private List<JSONObject> partsShops(String keyword, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray ps = array(seed, "PartsShops");
		for (int i = 0; i < ps.size(); i++) {
			JSONObject p = ps.getJSONObject(i);
			if (p.getIntValue("Type") == type && (keyword.isEmpty() || p.getString("Name").toLowerCase(Locale.ROOT)
					.contains(keyword.toLowerCase(Locale.ROOT))))
				out.add(p);
		}
		return out;
	}

	// ---------------------------------------------------------------- for tests

	/** The error reports taken so far (for tests). */
	public static List<JSONObject> seekFaults(StubServer server) {
		return instance(server).seekFaults;
	}

	/** The favourites held for a member (for tests). */
	public static List<JSONObject> favorites(StubServer server, String memberId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : instance(server).favorites)
			if (f.getString("MemberId").equals(memberId))
				out.add(f);
		return out;
	}

	/** Adds a favourite for a member as AddFavorite would (for tests that start from a member's favourites). */
	public static String addFavorite(StubServer server, String memberId, int type, String targetId) {
		ServiceApi api = instance(server);
		synchronized (server.state()) {
			JSONObject f = api.favorite(memberId, type, targetId);
			if (f == null) {
				f = new JSONObject(true);
				f.put("FavoriteId", UUID.randomUUID().toString());
				f.put("MemberId", memberId);
				f.put("FavoriteType", type);
				f.put("TargetId", targetId);
				api.favorites.add(f);
			}
			return f.getString("FavoriteId");
		}
	}

	private static final Map<StubServer, ServiceApi> INSTANCES = Collections
			.synchronizedMap(new java.util.WeakHashMap<StubServer, ServiceApi>());

	private static ServiceApi instance(StubServer server) {
		return INSTANCES.get(server);
	}
}
