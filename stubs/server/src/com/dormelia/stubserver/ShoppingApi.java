// The stand-in server: the shopping area (mall categories, product lists and filters, product detail, freight, red packets, reviews, product and shop favourites, the cart, shop pages, flash pay) on the seed's "shopping" part.
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ShoppingApi {

	/** A product's SKU cannot cover the asked quantity. */
	public static final int NO_STOCK = 6101;
	/** The product is off the shelf. */
	public static final int OFF_SHELF = 6102;
	/** A member acting on his own shop. */
	public static final int OWN_SHOP = 6103;
	/** A flash-pay amount outside (0, the shop's maximum]. */
	public static final int BAD_AMOUNT = 6104;

	/** One line of a member's cart; direct lines come from "buy now" and are not shown in the cart. */
	public static final class CartLine {
		public final long id;
		public final String memberId;
		public final String skuId;
		public final String productId;
		public int count;
		public final boolean direct;

		CartLine(long id, String memberId, String skuId, String productId, int count, boolean direct) {
			this.id = id;
			this.memberId = memberId;
			this.skuId = skuId;
			this.productId = productId;
			this.count = count;
			this.direct = direct;
		}
	}

	/** A favourite product ("product") or shop ("shop") of a member. */
	public static final class Favourite {
		public final String id;
		public final String memberId;
		public final String kind;
		public final String targetId;

		Favourite(String id, String memberId, String kind, String targetId) {
			this.id = id;
			this.memberId = memberId;
			this.kind = kind;
			this.targetId = targetId;
		}
	}

	private static final Map<State, ShoppingApi> INSTANCES = new WeakHashMap<State, ShoppingApi>();

	private final State state;
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	/** Every category by id: {Id, Name, Type, Level 1-3, Parent (id or null), Node (the seed object)}. */
	private final Map<String, JSONObject> categories = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> brands = new LinkedHashMap<String, String>();
	private final List<CartLine> cart = new ArrayList<CartLine>();
	private final List<Favourite> favourites = new ArrayList<Favourite>();
	private final JSONObject seed;
	private long nextCartId = 5001;
	private int nextFavourite = 9001;

	private ShoppingApi(State state) {
		this.state = state;
		seed = state.seedObject("shopping");
		JSONArray images = arr(seed, "images");
		for (int i = 0; i < images.size(); i++) {
			JSONObject img = images.getJSONObject(i);
			state.putFile(img.getString("Name"), Images.solidPng(img.getIntValue("Width"), img.getIntValue("Height"),
					img.getString("Color")), "image/png");
		}
		for (Object o : arr(seed, "shops"))
			shops.put(((JSONObject) o).getString("ShopId"), (JSONObject) o);
		for (Object o : arr(seed, "products")) {
			// a copy: stock and sales change while the server runs
			JSONObject p = (JSONObject) JSON.parse(((JSONObject) o).toJSONString());
			products.put(p.getString("Pid"), p);
		}
		for (Object o : arr(seed, "brands"))
			brands.put(((JSONObject) o).getString("Pid"), ((JSONObject) o).getString("Name"));
		for (Object o : arr(seed, "categories"))
			indexCategory((JSONObject) o, ((JSONObject) o).getIntValue("Type"), 1, null);
	}

	private void indexCategory(JSONObject node, int type, int level, String parent) {
		String id = level == 3 ? node.getString("Id") : node.getString("Pid");
		JSONObject c = new JSONObject(true);
		c.put("Id", id);
		c.put("Name", node.getString("Name"));
		c.put("Type", type);
		c.put("Level", level);
		c.put("Parent", parent);
		c.put("Node", node);
		categories.put(id, c);
		if (level < 3)
			for (Object child : arr(node, "Items"))
				indexCategory((JSONObject) child, type, level + 1, id);
	}

	/** The shopping state of a running server (for tests: what the cart and favourites hold). */
	public static synchronized ShoppingApi of(State state) {
		return INSTANCES.get(state);
	}

	public static void register(StubServer server) {
		final ShoppingApi api = new ShoppingApi(server.state());
		synchronized (ShoppingApi.class) {
			INSTANCES.put(server.state(), api);
		}
		api.routes(server);
	}

	// ---------------------------------------------------------------- queries for tests

	/** The member's cart lines (buy-now lines included), oldest first. */
	public List<CartLine> cartLines(String memberId) {
		synchronized (state) {
			List<CartLine> out = new ArrayList<CartLine>();
			for (CartLine l : cart)
				if (l.memberId.equals(memberId))
					out.add(l);
			return out;
		}
	}

	/** Whether the member keeps the product ("product") or shop ("shop") as a favourite. */
	public boolean isFavourite(String memberId, String kind, String targetId) {
		synchronized (state) {
			return favourite(memberId, kind, targetId) != null;
		}
	}

	/** The shop's stock of a SKU changes (sold elsewhere, restocked). */
	public void setStock(String skuId, int stock) throws ApiError {
		synchronized (state) {
			sku(skuId).put("Stock", stock);
		}
	}

	// ---------------------------------------------------------------- routes

	private void routes(StubServer server) {
		/* GetAllCategory {categoryType 0 fittings / 1 supplies}: {"categoryList":[{Pid, Name, Items:[{Pid, Name, Items:[{Id, Name}]}]}]}. */
		server.get("/api/Product/GetAllCategory", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				int type = call.integer("categoryType", 1);
				if (type != 0 && type != 1)
					throw ApiError.badParam("categoryType");
				JSONArray list = new JSONArray();
				for (Object o : arr(seed, "categories")) {
					JSONObject first = (JSONObject) o;
					if (first.getIntValue("Type") != type)
						continue;
					JSONObject f = new JSONObject(true);
					f.put("Pid", first.getString("Pid"));
					f.put("Name", first.getString("Name"));
					JSONArray seconds = new JSONArray();
					for (Object s : arr(first, "Items")) {
						JSONObject second = (JSONObject) s;
						JSONObject so = new JSONObject(true);
						so.put("Pid", second.getString("Pid"));
						so.put("Name", second.getString("Name"));
						JSONArray thirds = new JSONArray();
						for (Object t : arr(second, "Items")) {
							JSONObject to = new JSONObject(true);
							to.put("Id", ((JSONObject) t).getString("Id"));
							to.put("Name", ((JSONObject) t).getString("Name"));
							thirds.add(to);
						}
						so.put("Items", thirds);
						seconds.add(so);
					}
					f.put("Items", seconds);
					list.add(f);
				}
				JSONObject data = new JSONObject(true);
				data.put("categoryList", list);
				return data;
			}
		});

		/* AppProductSeriesGet {Type, CategoryId (first level)}: {"list":[{Pid (a third-level category), Name, Image}]}. */
		server.get("/api/Product/AppProductSeriesGet", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String first = call.required("CategoryId");
				JSONArray list = new JSONArray();
				JSONArray ids = seed.getJSONObject("hotSeries") == null ? null
						: seed.getJSONObject("hotSeries").getJSONArray(first);
				if (ids != null) {
					for (Object id : ids) {
						JSONObject c = categories.get(String.valueOf(id));
						if (c == null)
							continue;
						JSONObject o = new JSONObject(true);
						o.put("Pid", c.getString("Id"));
						o.put("Name", c.getString("Name"));
						o.put("Image", call.fileUrl("series_" + c.getString("Id") + ".png"));
						list.add(o);
					}
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* GetTypeById {Id}: {"type": 0 fittings (fit a car) / 1 supplies}. */
		server.get("/api/Product/GetTypeById", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject c = category(call.required("Id"));
				JSONObject data = new JSONObject(true);
				data.put("type", c.getIntValue("Type"));
				return data;
			}
		});

		/* GetCategoryById {categoryId}: the filters of a category: {Properties:[{Key, PropertyValues (JSON text of [{PropertyValueId, Value}])}], CategoryBrands:[{Pid, Name}] (brands of its products)}. */
		server.get("/api/Product/GetCategoryById", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String id = call.required("categoryId");
				category(id);
				JSONArray props = new JSONArray();
				for (Object o : arr(seed, "properties")) {
					JSONObject p = (JSONObject) o;
					if (!id.equals(p.getString("CategoryId")))
						continue;
					JSONObject k = new JSONObject(true);
					k.put("Key", p.getString("Key"));
					k.put("PropertyValues", arr(p, "Values").toJSONString());
					props.add(k);
				}
				Map<String, String> found = new LinkedHashMap<String, String>();
				for (JSONObject p : products.values())
					if (onShelf(p) && inCategory(p, id) && brands.containsKey(p.getString("BrandId")))
						found.put(p.getString("BrandId"), brands.get(p.getString("BrandId")));
				JSONArray bs = new JSONArray();
				for (Map.Entry<String, String> e : found.entrySet()) {
					JSONObject b = new JSONObject(true);
					b.put("Pid", e.getKey());
					b.put("Name", e.getValue());
					bs.add(b);
				}
				JSONObject data = new JSONObject(true);
				data.put("Properties", props);
				data.put("CategoryBrands", bs);
				return data;
			}
		});

		/*
		 * GetProductByCategoryId: the products on the shelf of a category (any level) filtered by ShopId, BrandId,
		 * Price "min,max", PropertyValueIds[i] (all), FromAreaCode (the shop's city, or its province for "xx0000"),
		 * BreedId / ProductBrandId / AutoSeriesId (products that name cars must fit that car); OrderBy 0 as listed,
		 * 1 price up, 2 price down, 3 sales, 4 distance from lat/lng; unite=1 (with 4) gives one row per shop whose
		 * "Products" is the JSON text {"total", "modeList"}; Limit/Offset (page from 1). Data {productCount, products}.
		 */
		server.get("/api/Product/GetProductByCategoryId", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return productList(call);
			}
		});

		/* RECTO_MEPRODUCT: {"list":[{ProId, Title, Image, Price}]} of the recommended products on the shelf. */
		server.get("/api/Product/GetRecommendProduct", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONArray list = new JSONArray();
				for (JSONObject p : products.values())
					if (onShelf(p) && p.getBooleanValue("Recommend"))
						list.add(brief(call, p));
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* HOME_ACTIVElIST {AdsTypes}: the ads of those types, as GetAds answers them ({"list":[{AdType, List}]}). */
		server.get("/api/Index/GetActiveList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONArray list = new JSONArray();
				for (String t : call.required("AdsTypes").split(",")) {
					int type;
					try {
						type = Integer.parseInt(t.trim());
					} catch (NumberFormatException e) {
						throw ApiError.badParam("AdsTypes");
					}
					JSONArray items = new JSONArray();
					for (JSONObject ad : state.ads(type))
						items.add(AdsApi.adJson(call, ad));
					if (items.isEmpty())
						continue;
					JSONObject group = new JSONObject(true);
					group.put("AdType", type);
					group.put("List", items);
					list.add(group);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* GetProductDetailById {pid}: the product as ProductShoppingEntity reads it (SKUs, breeds and properties as JSON text). */
		server.get("/api/Product/GetProductDetailById", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return detail(call, product(call.required("pid")));
			}
		});

		/* GetFreightTypeWithMoney {ProductId, AreaCode, BuyCount}: {"list":[{Name, FreightCalculateType 0 free / 1 per order / 2 per piece, CalculatedFreightFee, DeliveryDay}]}. */
		server.get("/api/Product/GetFreightTypeWithMoney", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject p = product(call.required("ProductId"));
				int count = Math.max(1, call.integer("BuyCount", 1));
				JSONObject f = p.getJSONObject("Freight");
				int type = f.getIntValue("Type");
				BigDecimal fee = type == 0 ? BigDecimal.ZERO
						: type == 2 ? f.getBigDecimal("Fee").multiply(new BigDecimal(count)) : f.getBigDecimal("Fee");
				JSONObject o = new JSONObject(true);
				o.put("Name", type == 0 ? "包邮" : f.getString("Name"));
				o.put("FreightCalculateType", String.valueOf(type));
				o.put("CalculatedFreightFee", money(fee));
				o.put("DeliveryDay", f.getString("DeliveryDay") == null ? "" : f.getString("DeliveryDay"));
				JSONArray list = new JSONArray();
				list.add(o);
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* GetProductAppraiseCount {productId}: {"totalCount": reviews of the product}. */
		server.get("/api/Comment/GetProductAppraiseCount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String pid = product(call.required("productId")).getString("Pid");
				JSONObject data = new JSONObject(true);
				data.put("totalCount", reviews(pid, null).size());
				return data;
			}
		});

		/* GetCreditsByProductId {ProductId, PageIndex, PageSize, Type 1 good / 0 normal / -1 bad}: {goodCount, normalCount, badCount, list}. */
		server.get("/api/Comment/GetCreditsByProductId", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String pid = product(call.required("ProductId")).getString("Pid");
				Integer type = call.has("Type") && !call.str("Type").isEmpty() ? call.integer("Type", 1) : null;
				List<JSONObject> matched = reviews(pid, type);
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < matched.size() && i < page * size; i++) {
					JSONObject r = matched.get(i);
					JSONObject o = new JSONObject(true);
					o.put("buyerAccount", r.getString("Account"));
					// the list's grade: 0 good, 1 normal, 2 bad
					o.put("appraiseType", 1 - r.getIntValue("Credit"));
					o.put("content", r.getString("Content"));
					o.put("explain", r.getString("Explain"));
					o.put("explainDate", r.getString("Date"));
					o.put("anonymous", false);
					o.put("createdDate", r.getString("Date"));
					o.put("headPic", "");
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("goodCount", reviews(pid, 1).size());
				data.put("normalCount", reviews(pid, 0).size());
				data.put("badCount", reviews(pid, -1).size());
				data.put("list", list);
				return data;
			}
		});

		/*
		 * GetRedPackageList {ProductOrServiceId, ShopType, ShopId}: {"list":[CouponChildBean]} of the shop's red packets;
		 * CouponStatus 1 the caller may take it (GetCoupon), 2 the caller holds it.
		 */
		server.get("/api/RedPackage/GetRedPackageList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call.required("ShopId"));
				Member m = call.member();
				JSONArray list = new JSONArray();
				for (JSONObject r : packets(shop.getString("ShopId"))) {
					JSONObject o = new JSONObject(true);
					o.put("Id", r.getIntValue("Id"));
					o.put("AmountStr", r.getString("AmountStr"));
					o.put("LowerAmountStr", r.getString("LowerAmountStr"));
					o.put("IsPlatformCoupon", false);
					o.put("CouponDesc", r.getString("CouponDesc"));
					o.put("CouponStatus", m != null && packetOf(m, r.getIntValue("Id")) != null ? 2 : 1);
					o.put("ExpiredDate", r.getString("ExpiredDate"));
					o.put("IsExpired", r.getString("ExpiredDate").compareTo(State.today()) < 0);
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* ExistsProduct {MemberId, ProductId}: {"isexisted", "id"} for the calling member. */
		server.get("/api/Favorite/ExistsProduct", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return exists(call, "product", product(call.required("ProductId")).getString("Pid"));
			}
		});

		/* ExistsShop {MemberId, ShopId}: {"isexisted", "id"} for the calling member. */
		server.get("/api/Favorite/ExistsShop", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return exists(call, "shop", shop(call.required("ShopId")).getString("ShopId"));
			}
		});

		/* AddProductFavorite {MemId, Pid, FromApp}: {"favoriteId"}; one's own shop's products are refused. */
		server.post("/api/Favorite/AddProductFavorite", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemId");
				JSONObject p = product(call.required("Pid"));
				if (m.memberId.equals(p.getString("ShopId")))
					throw new ApiError(OWN_SHOP, "不可收藏自己的产品");
				return added(addFavourite(m, "product", p.getString("Pid")));
			}
		});

		/* AddShopFavorite {MemId, ShopId}: {"favoriteId"}; one's own shop is refused. */
		server.post("/api/Favorite/AddShopFavorite", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemId");
				JSONObject shop = shop(call.required("ShopId"));
				if (m.memberId.equals(shop.getString("ShopId")))
					throw new ApiError(OWN_SHOP, "不可收藏自己的店铺");
				return added(addFavourite(m, "shop", shop.getString("ShopId")));
			}
		});

		/* RemoveFavorite {PkId}: drops one favourite (product or shop) of the calling member; Data true. */
		server.post("/api/Favorite/RemoveFavorite", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("PkId");
				for (Iterator<Favourite> it = favourites.iterator(); it.hasNext();) {
					Favourite f = it.next();
					if (f.id.equals(id) && f.memberId.equals(m.memberId)) {
						it.remove();
						return Boolean.TRUE;
					}
				}
				throw new ApiError(ApiError.NOT_FOUND, "收藏不存在");
			}
		});

		/* GetProductAmount {skuid}: {"count": the SKU's stock}. */
		server.post("/api/Product/GetProductAmount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject data = new JSONObject(true);
				data.put("count", sku(call.required("skuid")).getIntValue("Stock"));
				return data;
			}
		});

		/*
		 * AddToCart {BuyerId, IsDirect, ProductQuantity, SkuId}: IsDirect false adds to the cart (the same SKU
		 * adds up), true makes a buy-now line. Checks the shelf, one's own shop and the stock. Data
		 * {productCartId, serviceCartId 0, count (lines in the cart)}.
		 */
		server.post("/api/Cart/AddToCart", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "BuyerId");
				if (call.has("ServiceId") && !call.str("ServiceId").isEmpty())
					throw new ApiError(ApiError.NOT_FOUND, "安装服务不存在");
				JSONObject sku = sku(call.required("SkuId"));
				JSONObject p = products.get(sku.getString("_Pid"));
				int quantity = call.requiredInt("ProductQuantity");
				if (quantity <= 0)
					throw ApiError.badParam("ProductQuantity");
				if (!onShelf(p))
					throw new ApiError(OFF_SHELF, "商品已下架");
				if (m.memberId.equals(p.getString("ShopId")))
					throw new ApiError(OWN_SHOP, "不可购买自己的商品");
				boolean direct = "true".equalsIgnoreCase(call.str("IsDirect"));
				CartLine line = null;
				if (!direct)
					for (CartLine l : cart)
						if (!l.direct && l.memberId.equals(m.memberId) && l.skuId.equals(sku.getString("Id")))
							line = l;
				int total = quantity + (line == null ? 0 : line.count);
				if (total > sku.getIntValue("Stock"))
					throw new ApiError(NO_STOCK, "库存不足");
				if (line == null) {
					line = new CartLine(nextCartId++, m.memberId, sku.getString("Id"), p.getString("Pid"), quantity, direct);
					cart.add(line);
				} else {
					line.count = total;
				}
				JSONObject data = new JSONObject(true);
				data.put("productCartId", line.id);
				data.put("serviceCartId", 0);
				data.put("count", cartCount(m.memberId));
				return data;
			}
		});

		/* GetCarts3_1 {MemberId, FromApp, Ver}: {Count, list (shops with items that can be bought), Invalidlist (off shelf or sold out)}. */
		server.get("/api/Cart/GetCarts3_1", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemberId");
				Map<String, JSONObject> valid = new LinkedHashMap<String, JSONObject>();
				Map<String, JSONObject> invalid = new LinkedHashMap<String, JSONObject>();
				for (CartLine l : cart) {
					if (l.direct || !l.memberId.equals(m.memberId))
						continue;
					JSONObject p = products.get(l.productId);
					JSONObject sku = skuOf(p, l.skuId);
					boolean available = onShelf(p) && sku.getIntValue("Stock") > 0;
					Map<String, JSONObject> groups = available ? valid : invalid;
					String shopId = p.getString("ShopId");
					JSONObject group = groups.get(shopId);
					if (group == null) {
						group = new JSONObject(true);
						group.put("shopId", shopId);
						group.put("shopName", shops.get(shopId).getString("ShopName"));
						group.put("isServices", false);
						group.put("isService", "0");
						group.put("sitems", new JSONArray());
						groups.put(shopId, group);
					}
					JSONObject item = new JSONObject(true);
					item.put("Scid", String.valueOf(l.id));
					item.put("ShopId", shopId);
					item.put("Serviceid", "0");
					item.put("Proname", p.getString("Name") + skuLabel(sku));
					item.put("Price", money(sku.getBigDecimal("Price")));
					item.put("Count", String.valueOf(l.count));
					item.put("Inventory", String.valueOf(sku.getIntValue("Stock")));
					item.put("Available", available);
					group.getJSONArray("sitems").add(item);
				}
				JSONObject data = new JSONObject(true);
				data.put("Count", String.valueOf(cartCount(m.memberId)));
				data.put("list", new JSONArray(new ArrayList<Object>(valid.values())));
				data.put("Invalidlist", new JSONArray(new ArrayList<Object>(invalid.values())));
				return data;
			}
		});

		/* DeletesFromCart {MemberId, CartItemIds: a list of ids, or "" for the whole cart}: Data true. */
		server.post("/api/Cart/DeletesFromCart", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemberId");
				Object ids = call.params().get("CartItemIds");
				List<String> wanted = new ArrayList<String>();
				if (ids instanceof JSONArray) {
					for (Object id : (JSONArray) ids)
						wanted.add(String.valueOf(id));
				} else if (ids != null && String.valueOf(ids).trim().startsWith("[")) {
					for (Object id : JSON.parseArray(String.valueOf(ids)))
						wanted.add(String.valueOf(id));
				} else if (ids == null) {
					throw ApiError.badParam("CartItemIds");
				}
				boolean all = wanted.isEmpty();
				int removed = 0;
				for (Iterator<CartLine> it = cart.iterator(); it.hasNext();) {
					CartLine l = it.next();
					if (!l.direct && l.memberId.equals(m.memberId) && (all || wanted.contains(String.valueOf(l.id)))) {
						it.remove();
						removed++;
					}
				}
				if (removed == 0)
					throw new ApiError(ApiError.NOT_FOUND, "购物车中没有这些商品");
				return Boolean.TRUE;
			}
		});

		/* DeleteInvalidFromCart {MemberId}: drops the lines that can't be bought; {"success": true, "count": lines dropped}. */
		server.post("/api/Cart/DeleteInvalidFromCart", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemberId");
				int removed = 0;
				for (Iterator<CartLine> it = cart.iterator(); it.hasNext();) {
					CartLine l = it.next();
					if (l.direct || !l.memberId.equals(m.memberId))
						continue;
					JSONObject p = products.get(l.productId);
					if (!onShelf(p) || skuOf(p, l.skuId).getIntValue("Stock") <= 0) {
						it.remove();
						removed++;
					}
				}
				JSONObject data = new JSONObject(true);
				data.put("success", true);
				data.put("count", removed);
				return data;
			}
		});

		/* GetShopInfo {ShopId}: ShoppingMessage (name, contact, place) with Categories: the shop's categories [{Pid, Name, Items:[{Id, Name}]}]. */
		server.get("/api/Shop/GetShopInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call.required("ShopId"));
				JSONObject o = new JSONObject(true);
				for (String k : new String[] { "ShopId", "ShopName", "LinkName", "Mobile", "Address", "Introduction",
						"MemberRole", "Lat", "Lng", "GaoDeLat", "GaoDeLng" })
					o.put(k, shop.get(k));
				o.put("Logo", call.fileUrl(shop.getString("Logo")));
				Map<String, JSONObject> firsts = new LinkedHashMap<String, JSONObject>();
				for (JSONObject p : products.values()) {
					if (!onShelf(p) || !shop.getString("ShopId").equals(p.getString("ShopId")))
						continue;
					JSONObject third = categories.get(p.getString("CategoryId"));
					JSONObject first = categories.get(categories.get(third.getString("Parent")).getString("Parent"));
					JSONObject f = firsts.get(first.getString("Id"));
					if (f == null) {
						f = new JSONObject(true);
						f.put("Pid", first.getString("Id"));
						f.put("Name", first.getString("Name"));
						f.put("Items", new JSONArray());
						firsts.put(first.getString("Id"), f);
					}
					boolean listed = false;
					for (Object i : f.getJSONArray("Items"))
						listed |= third.getString("Id").equals(((JSONObject) i).getString("Id"));
					if (!listed) {
						JSONObject t = new JSONObject(true);
						t.put("Id", third.getString("Id"));
						t.put("Name", third.getString("Name"));
						f.getJSONArray("Items").add(t);
					}
				}
				o.put("Categories", new JSONArray(new ArrayList<Object>(firsts.values())));
				o.put("Corrects", new JSONArray());
				return o;
			}
		});

		/* GetNewProduct {ShopID, PageIndex, PageSize}: the shop's products on the shelf, newest first: {count, list:[{ProId, Title, Image, Price}]}. */
		server.get("/api/Product/GetNewProduct", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String shopId = shop(call.required("ShopID")).getString("ShopId");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject p : products.values())
					if (onShelf(p) && shopId.equals(p.getString("ShopId")))
						list.add(p);
				Collections.sort(list, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return b.getString("Date").compareTo(a.getString("Date"));
					}
				});
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				JSONArray rows = new JSONArray();
				for (int i = (page - 1) * size; i < list.size() && i < page * size; i++)
					rows.add(brief(call, list.get(i)));
				JSONObject data = new JSONObject(true);
				data.put("count", list.size());
				data.put("list", rows);
				return data;
			}
		});

		/* GETFLASHPAYTYPE {role, shopId}: {"list":[{TypeId, TypeName, IsDefault}], "maxAmount"}. */
		server.get("/api/FlashPay/GetFlashPayType", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject shop = shop(call.required("shopId"));
				JSONObject data = new JSONObject(true);
				data.put("list", arr(shop, "FlashTypes"));
				data.put("maxAmount", shop.getBigDecimal("FlashMax"));
				return data;
			}
		});

		/*
		 * BUILDFLASHPAY {kpPayItemTypeId, payMoney, remark, memberId, sellerId, fromApp}: an unpaid flash-pay order (type
		 * "4", one item of the pay type) to the shop in OrdersApi's store, as SubmitOrder makes them; {"orderIds":[id]}.
		 */
		server.post("/api/FlashPay/BuildFlashPay", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "memberId");
				JSONObject shop = shop(call.required("sellerId"));
				if (m.memberId.equals(shop.getString("ShopId")))
					throw new ApiError(OWN_SHOP, "不可向自己的店铺买单");
				int type = call.requiredInt("kpPayItemTypeId");
				String typeName = null;
				for (Object t : arr(shop, "FlashTypes"))
					if (((JSONObject) t).getIntValue("TypeId") == type)
						typeName = ((JSONObject) t).getString("TypeName");
				if (typeName == null)
					throw ApiError.badParam("kpPayItemTypeId");
				BigDecimal amount;
				try {
					amount = new BigDecimal(call.required("payMoney"));
				} catch (NumberFormatException e) {
					throw ApiError.badParam("payMoney");
				}
				if (amount.signum() <= 0 || amount.compareTo(shop.getBigDecimal("FlashMax")) > 0)
					throw new ApiError(BAD_AMOUNT, "金额不能超过" + money(shop.getBigDecimal("FlashMax")));
				amount = amount.setScale(2, BigDecimal.ROUND_HALF_UP);
				JSONObject order = OrdersApi.newOrder(OrdersApi.store(state), m, "4", amount, BigDecimal.ZERO, 0);
				order.put("ShopId", Integer.parseInt(shop.getString("ShopId")));
				order.put("ShopName", shop.getString("ShopName"));
				order.put("Remark", call.str("remark", ""));
				OrdersApi.addItem(order, 0, "闪电买单-" + typeName, amount);
				JSONArray ids = new JSONArray();
				ids.add(order.getString("OrderId"));
				JSONObject data = new JSONObject(true);
				data.put("orderIds", ids);
				return data;
			}
		});

		/*
		 * ConfirmOrders {MemberId, CartIds ("5001,5002")}: the member's cart lines by shop, each with its SKU, price,
		 * line total and the product's freight (fee by its type), the member's unused red packets of the shop that its
		 * goods reach, and the goods, freight and whole fees (ToConfirmPojo).
		 */
		server.post("/api/PurchaseOrder/ConfirmOrders", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemberId");
				BigDecimal items = BigDecimal.ZERO, freight = BigDecimal.ZERO;
				Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
				Map<String, BigDecimal> goods = new LinkedHashMap<String, BigDecimal>();
				for (CartLine l : lines(m, call.required("CartIds"))) {
					JSONObject p = products.get(l.productId);
					JSONObject sku = skuOf(p, l.skuId);
					String shopId = p.getString("ShopId");
					JSONObject group = groups.get(shopId);
					if (group == null) {
						group = new JSONObject(true);
						group.put("shopid", shopId);
						group.put("shopname", shops.get(shopId).getString("ShopName"));
						group.put("ismerchant", false);
						group.put("list", new JSONArray());
						group.put("redPackageList", new JSONArray());
						group.put("voucherId", 0);
						group.put("amount", 0);
						groups.put(shopId, group);
					}
					BigDecimal total = sku.getBigDecimal("Price").multiply(new BigDecimal(l.count));
					BigDecimal fee = freightFee(p, l.count);
					JSONObject f = new JSONObject(true);
					f.put("freightid", "F" + p.getString("Pid"));
					f.put("name", p.getJSONObject("Freight").getIntValue("Type") == 0 ? "包邮" : p.getJSONObject("Freight").getString("Name"));
					f.put("freightcalculatetype", p.getJSONObject("Freight").getIntValue("Type"));
					f.put("calculatedfreightfee", fee);
					JSONObject item = new JSONObject(true);
					item.put("pid", String.valueOf(l.id));
					item.put("proid", p.getString("Pid"));
					item.put("proname", p.getString("Name"));
					item.put("prothumb", call.fileUrl(arr(p, "Images").getString(0)));
					item.put("prosaleattrsids", sku.getString("Properties") == null ? "" : sku.getString("Properties"));
					item.put("prosaleattrs", skuLabel(sku).trim());
					item.put("serviceid", "0");
					item.put("price", sku.getBigDecimal("Price"));
					item.put("total", total);
					item.put("count", l.count);
					item.put("available", onShelf(p) && sku.getIntValue("Stock") >= l.count);
					JSONArray fs = new JSONArray();
					fs.add(f);
					item.put("freightinfo", fs);
					group.getJSONArray("list").add(item);
					items = items.add(total);
					freight = freight.add(fee);
					goods.put(shopId, goods.containsKey(shopId) ? goods.get(shopId).add(total) : total);
				}
				for (JSONObject group : groups.values())
					for (JSONObject v : state.vouchers(m.memberId))
						if (fits(v, group.getString("shopid"), goods.get(group.getString("shopid"))))
							group.getJSONArray("redPackageList").add(v);
				JSONObject data = new JSONObject(true);
				data.put("feeitems", items);
				data.put("feefreight", freight);
				data.put("feeall", items.add(freight));
				data.put("ishavedproduct", !groups.isEmpty());
				data.put("ishavedservice", false);
				data.put("list", new JSONArray(new ArrayList<Object>(groups.values())));
				return data;
			}
		});

		/*
		 * SubmitOrder {MemberId, CartIds, ItemOrderInfo ("cartIds__freightId|type|shopId|fee in cents;" a segment per
		 * line or shop), VoucherGiveOutIds ([id], optional: a red packet per shop)}: one order per shop in OrdersApi's
		 * store, to pay: goods plus freight, less the shop's red packet, which is then used; the SKUs' stock goes down
		 * and the lines leave the cart. A freight fee other than the server's is refused, and so is a red packet that
		 * ConfirmOrders would not offer for its shop's goods (COUPON_UNUSABLE). Data {"orderIds":[...]}.
		 */
		server.post("/api/PurchaseOrder/SubmitOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = caller(call, "MemberId");
				List<CartLine> lines = lines(m, call.required("CartIds"));
				Map<String, List<CartLine>> byShop = new LinkedHashMap<String, List<CartLine>>();
				Map<String, BigDecimal> freight = new LinkedHashMap<String, BigDecimal>();
				for (String seg : call.required("ItemOrderInfo").split(";")) {
					if (seg.trim().isEmpty())
						continue;
					String[] halves = seg.split("__");
					String[] f = halves.length == 2 ? halves[1].split("\\|") : new String[0];
					if (f.length != 4)
						throw ApiError.badParam("ItemOrderInfo");
					String shopId = f[2];
					for (CartLine l : lines(m, halves[0])) {
						JSONObject p = products.get(l.productId);
						if (!lines.contains(l) || !shopId.equals(p.getString("ShopId")))
							throw ApiError.badParam("ItemOrderInfo");
						if (!onShelf(p))
							throw new ApiError(OFF_SHELF, "商品已下架");
						if (skuOf(p, l.skuId).getIntValue("Stock") < l.count)
							throw new ApiError(NO_STOCK, "库存不足");
						BigDecimal fee = freightFee(p, l.count);
						if (fee.movePointRight(2).longValue() != Long.parseLong(f[3].trim()))
							throw new ApiError(OrdersApi.PRICE_CHANGED, "运费已变动，请重新确认订单");
						if (!byShop.containsKey(shopId)) {
							byShop.put(shopId, new ArrayList<CartLine>());
							freight.put(shopId, BigDecimal.ZERO);
						}
						byShop.get(shopId).add(l);
						freight.put(shopId, freight.get(shopId).add(fee));
					}
				}
				for (CartLine l : lines)
					if (!byShop.containsKey(products.get(l.productId).getString("ShopId"))
							|| !byShop.get(products.get(l.productId).getString("ShopId")).contains(l))
						throw ApiError.badParam("ItemOrderInfo");
				Map<String, JSONObject> packets = new LinkedHashMap<String, JSONObject>();
				List<Long> chosen;
				try {
					chosen = call.has("VoucherGiveOutIds")
							? call.params().getJSONArray("VoucherGiveOutIds").toJavaList(Long.class) : new ArrayList<Long>();
				} catch (RuntimeException e) {
					throw ApiError.badParam("VoucherGiveOutIds");
				}
				for (Long id : chosen) {
					JSONObject v = null;
					for (JSONObject o : state.vouchers(m.memberId))
						if (id != null && o.getLongValue("VoucherGiveOutId") == id)
							v = o;
					String shopId = v == null ? "" : v.getString("ShopId");
					if (v == null || !byShop.containsKey(shopId) || packets.containsKey(shopId)
							|| !fits(v, shopId, goods(byShop.get(shopId))))
						throw new ApiError(OrdersApi.COUPON_UNUSABLE, "红包不可用");
					packets.put(shopId, v);
				}
				JSONArray ids = new JSONArray();
				OrdersApi.Store store = OrdersApi.store(state);
				for (Map.Entry<String, List<CartLine>> e : byShop.entrySet()) {
					JSONObject shop = shops.get(e.getKey());
					BigDecimal amount = freight.get(e.getKey()).add(goods(e.getValue()));
					JSONObject packet = packets.get(e.getKey());
					JSONObject order = OrdersApi.newOrder(store, m, "2", amount,
							packet == null ? BigDecimal.ZERO : packet.getBigDecimal("Amount"), 0);
					if (packet != null) {
						packet.put("IsUsed", true);
						packet.put("OrderId", order.getString("OrderId"));
					}
					order.put("ShopId", Integer.parseInt(e.getKey()));
					order.put("ShopName", shop.getString("ShopName"));
					for (CartLine l : e.getValue()) {
						JSONObject p = products.get(l.productId);
						JSONObject sku = skuOf(p, l.skuId);
						sku.put("Stock", sku.getIntValue("Stock") - l.count);
						p.put("Sales", p.getIntValue("Sales") + l.count);
						OrdersApi.addItem(order, 0, p.getString("Name") + skuLabel(sku) + " x" + l.count,
								sku.getBigDecimal("Price").multiply(new BigDecimal(l.count)));
						cart.remove(l);
					}
					ids.add(order.getString("OrderId"));
				}
				JSONObject data = new JSONObject(true);
				data.put("orderIds", ids);
				return data;
			}
		});
	}

	/** The member's cart lines named in "5001,5002" (a missing or foreign id is refused). */
	private List<CartLine> lines(Member m, String ids) throws ApiError {
		List<CartLine> out = new ArrayList<CartLine>();
		for (String id : ids.split(",")) {
			CartLine found = null;
			for (CartLine l : cart)
				if (l.memberId.equals(m.memberId) && String.valueOf(l.id).equals(id.trim()))
					found = l;
			if (found == null)
				throw new ApiError(ApiError.NOT_FOUND, "购物车商品不存在");
			out.add(found);
		}
		return out;
	}

	/** The lines' goods: their SKUs' prices times the counts. */
	private BigDecimal goods(List<CartLine> lines) {
		BigDecimal sum = BigDecimal.ZERO;
		for (CartLine l : lines)
			sum = sum.add(skuOf(products.get(l.productId), l.skuId).getBigDecimal("Price").multiply(new BigDecimal(l.count)));
		return sum;
	}

	/** Whether the member's voucher is a red packet of the shop, unused and unexpired, that goods of this amount reach. */
	private static boolean fits(JSONObject v, String shopId, BigDecimal goods) {
		return "C".equals(v.getString("Kind")) && !v.getBooleanValue("IsUsed") && shopId.equals(v.getString("ShopId"))
				&& v.getString("EnabledEnd").compareTo(State.today()) >= 0
				&& v.getBigDecimal("LowerAmount").compareTo(goods) <= 0;
	}

	/** The product's freight for a quantity: type 0 free, 1 a fixed fee, 2 a fee per piece. */
	private static BigDecimal freightFee(JSONObject p, int count) {
		JSONObject f = p.getJSONObject("Freight");
		int type = f.getIntValue("Type");
		return type == 0 ? BigDecimal.ZERO
				: type == 2 ? f.getBigDecimal("Fee").multiply(new BigDecimal(count)) : f.getBigDecimal("Fee");
	}

	// ---------------------------------------------------------------- product list

	private Object productList(Call call) throws ApiError {
		String categoryId = call.str("CategoryId", "");
		if (!categoryId.isEmpty())
			category(categoryId);
		String shopId = call.str("ShopId", "");
		String brandId = call.str("BrandId", "");
		String area = call.str("FromAreaCode", "");
		String breedId = call.str("BreedId", "");
		String carBrand = call.str("ProductBrandId", "");
		String series = call.str("AutoSeriesId", "");
		BigDecimal low = null;
		BigDecimal high = null;
		String price = call.str("Price", "");
		if (!price.isEmpty()) {
			String[] parts = price.split(",");
			try {
				low = new BigDecimal(parts[0].trim());
				high = parts.length > 1 ? new BigDecimal(parts[1].trim()) : null;
			} catch (NumberFormatException e) {
				throw ApiError.badParam("Price");
			}
		}
		List<String> values = new ArrayList<String>();
		for (String key : call.params().keySet())
			if (key.startsWith("PropertyValueIds[") && !call.str(key, "").isEmpty())
				values.add(call.str(key).trim());
		final double lat = number(call.str("lat"));
		final double lng = number(call.str("lng"));

		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : products.values()) {
			if (!onShelf(p) || (!categoryId.isEmpty() && !inCategory(p, categoryId)))
				continue;
			if (!shopId.isEmpty() && !shopId.equals(p.getString("ShopId")))
				continue;
			if (!brandId.isEmpty() && !brandId.equals(p.getString("BrandId")))
				continue;
			BigDecimal min = minPrice(p);
			if ((low != null && min.compareTo(low) < 0) || (high != null && min.compareTo(high) > 0))
				continue;
			if (!arr(p, "Props").containsAll(values))
				continue;
			String shopArea = shops.get(p.getString("ShopId")).getString("AreaCode");
			if (!area.isEmpty() && !(area.equals(shopArea)
					|| (area.endsWith("0000") && shopArea.startsWith(area.substring(0, 2)))))
				continue;
			if (!fits(p, "BreedId", breedId) || !fits(p, "CarBrandId", carBrand) || !fits(p, "AutoSeriesId", series))
				continue;
			found.add(p);
		}
		final int orderBy = call.integer("OrderBy", 0);
		final ShoppingApi self = this;
		Collections.sort(found, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				switch (orderBy) {
				case 1:
					return minPrice(a).compareTo(minPrice(b));
				case 2:
					return minPrice(b).compareTo(minPrice(a));
				case 3:
					return Integer.compare(b.getIntValue("Sales"), a.getIntValue("Sales"));
				case 4:
					return Double.compare(self.distance(a, lat, lng), self.distance(b, lat, lng));
				default:
					return 0;
				}
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (orderBy == 4 && call.integer("unite", 0) == 1) {
			Map<String, List<JSONObject>> byShop = new LinkedHashMap<String, List<JSONObject>>();
			for (JSONObject p : found) {
				if (!byShop.containsKey(p.getString("ShopId")))
					byShop.put(p.getString("ShopId"), new ArrayList<JSONObject>());
				byShop.get(p.getString("ShopId")).add(p);
			}
			for (Map.Entry<String, List<JSONObject>> e : byShop.entrySet()) {
				JSONObject first = e.getValue().get(0);
				JSONObject row = new JSONObject(true);
				row.put("ShopId", e.getKey());
				row.put("ShopName", shops.get(e.getKey()).getString("ShopName"));
				row.put("Distance", distance(first, lat, lng));
				JSONArray mode = new JSONArray();
				for (JSONObject p : e.getValue())
					mode.add(listRow(call, p, lat, lng));
				JSONObject inner = new JSONObject(true);
				inner.put("total", e.getValue().size());
				inner.put("modeList", mode);
				row.put("Products", inner.toJSONString());
				rows.add(row);
			}
		} else {
			for (JSONObject p : found)
				rows.add(listRow(call, p, lat, lng));
		}
		int limit = Math.max(1, call.integer("Limit", 10));
		int page = Math.max(1, call.integer("Offset", 1));
		JSONArray pageRows = new JSONArray();
		for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++)
			pageRows.add(rows.get(i));
		JSONObject data = new JSONObject(true);
		data.put("productCount", rows.size());
		data.put("products", pageRows);
		data.put("categoryies", new JSONArray());
		return data;
	}

	private JSONObject listRow(Call call, JSONObject p, double lat, double lng) {
		JSONObject row = new JSONObject(true);
		row.put("Pid", p.getString("Pid"));
		row.put("Name", p.getString("Name"));
		row.put("Images", images(call, p));
		row.put("MinPrice", money(minPrice(p)));
		row.put("ShopId", p.getString("ShopId"));
		row.put("ShopName", shops.get(p.getString("ShopId")).getString("ShopName"));
		row.put("Distance", distance(p, lat, lng));
		return row;
	}

	/** A product that names cars fits only those; one that names none fits every car. */
	private static boolean fits(JSONObject p, String key, String wanted) {
		JSONArray breeds = p.getJSONArray("Breeds");
		if (wanted.isEmpty() || breeds == null || breeds.isEmpty())
			return true;
		for (Object b : breeds)
			if (wanted.equals(((JSONObject) b).getString(key)))
				return true;
		return false;
	}

	/** Kilometres from (lat, lng) to the product's shop, two decimals; 0 without a position. */
	private double distance(JSONObject p, double lat, double lng) {
		if (lat == 0 && lng == 0)
			return 0;
		JSONObject shop = shops.get(p.getString("ShopId"));
		double la1 = Math.toRadians(lat);
		double la2 = Math.toRadians(shop.getDoubleValue("Lat"));
		double dla = la2 - la1;
		double dlo = Math.toRadians(shop.getDoubleValue("Lng") - lng);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		double km = 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
		return Math.round(km * 100) / 100.0;
	}

	// ---------------------------------------------------------------- product detail

	private JSONObject detail(Call call, JSONObject p) {
		JSONObject shop = shops.get(p.getString("ShopId"));
		JSONObject third = categories.get(p.getString("CategoryId"));
		JSONObject o = new JSONObject(true);
		o.put("Pid", p.getString("Pid"));
		o.put("Name", p.getString("Name"));
		List<JSONObject> reds = packets(shop.getString("ShopId"));
		o.put("cutMaxOne", reds.size() > 0 ? reds.get(0).getString("Cut") : "");
		o.put("cutMaxTwo", reds.size() > 1 ? reds.get(1).getString("Cut") : "");
		o.put("Images", images(call, p));
		o.put("CategoryBrandId", p.getString("BrandId"));
		o.put("CategoryBrandName", brands.get(p.getString("BrandId")));
		o.put("CategoryId", p.getString("CategoryId"));
		o.put("CategoryName", third == null ? "" : third.getString("Name"));
		o.put("OE", p.getString("OE") == null ? "" : p.getString("OE"));
		o.put("ProductType", p.getString("ProductType"));
		o.put("ShopId", shop.getString("ShopId"));
		o.put("ShopName", shop.getString("ShopName"));
		o.put("ShopAddress", shop.getString("Address"));
		String contact = "联系人:" + shop.getString("LinkName");
		if (!shop.getString("Mobile").isEmpty())
			contact += "|电话:" + shop.getString("Mobile");
		o.put("ShopContact", contact);
		o.put("MarketPrice", p.getString("MarketPrice"));
		o.put("Unit", "件");
		o.put("MinPrice", money(minPrice(p)));
		o.put("ShelfStatus", onShelf(p) ? "1" : "0");
		o.put("SalesVolume", String.valueOf(p.getIntValue("Sales")));
		int stock = 0;
		BigDecimal max = BigDecimal.ZERO;
		JSONArray skus = new JSONArray();
		for (Object s : arr(p, "Skus")) {
			JSONObject sku = (JSONObject) s;
			stock += sku.getIntValue("Stock");
			max = max.max(sku.getBigDecimal("Price"));
			JSONObject so = new JSONObject(true);
			for (String k : new String[] { "Id", "Price", "Stock", "Properties", "PropertyNames" })
				so.put(k, sku.get(k));
			skus.add(so);
		}
		o.put("TotalStock", String.valueOf(stock));
		o.put("IsSecondHand", "false");
		o.put("Introduction", p.getString("Introduction"));
		o.put("ProductBreeds", p.getJSONArray("Breeds") == null ? "[]" : p.getJSONArray("Breeds").toJSONString());
		JSONArray values = new JSONArray();
		for (Object v : arr(p, "Props")) {
			for (Object o2 : arr(seed, "properties")) {
				JSONObject prop = (JSONObject) o2;
				for (Object pv : arr(prop, "Values")) {
					if (String.valueOf(v).equals(((JSONObject) pv).getString("PropertyValueId"))) {
						JSONObject nv = new JSONObject(true);
						nv.put("Name", prop.getString("Key"));
						nv.put("Value", ((JSONObject) pv).getString("Value"));
						values.add(nv);
					}
				}
			}
		}
		o.put("ProductPropertyValues", values.toJSONString());
		o.put("ProductSkus", skus.toJSONString());
		o.put("SendDay", p.getString("SendDay") == null ? "0" : p.getString("SendDay"));
		o.put("ShopRegionId", shop.getString("AreaCode"));
		o.put("skuMinPrice", minPrice(p));
		o.put("skuMaxPrice", max);
		o.put("lng", shop.getDoubleValue("Lng"));
		o.put("lat", shop.getDoubleValue("Lat"));
		o.put("GaoDeLng", number(shop.getString("GaoDeLng")));
		o.put("GaoDeLat", number(shop.getString("GaoDeLat")));
		o.put("isFromSeckill", false);
		return o;
	}

	// ---------------------------------------------------------------- helpers

	private JSONObject category(String id) throws ApiError {
		JSONObject c = categories.get(id);
		if (c == null)
			throw new ApiError(ApiError.NOT_FOUND, "分类不存在");
		return c;
	}

	private JSONObject product(String pid) throws ApiError {
		JSONObject p = products.get(pid);
		if (p == null)
			throw new ApiError(ApiError.NOT_FOUND, "商品不存在");
		return p;
	}

	private JSONObject shop(String shopId) throws ApiError {
		JSONObject s = shops.get(shopId);
		if (s == null)
			throw new ApiError(ApiError.NOT_FOUND, "店铺不存在");
		return s;
	}

	/** The SKU by id, with "_Pid" naming its product. */
	private JSONObject sku(String skuId) throws ApiError {
		for (JSONObject p : products.values()) {
			for (Object s : arr(p, "Skus")) {
				JSONObject sku = (JSONObject) s;
				if (skuId.equals(sku.getString("Id"))) {
					sku.put("_Pid", p.getString("Pid"));
					return sku;
				}
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "商品规格不存在");
	}

	private static JSONObject skuOf(JSONObject p, String skuId) {
		for (Object s : arr(p, "Skus"))
			if (skuId.equals(((JSONObject) s).getString("Id")))
				return (JSONObject) s;
		throw new IllegalStateException("no SKU " + skuId);
	}

	/** " 4L" for a SKU "1:11:规格:4L", "" for one without attributes. */
	private static String skuLabel(JSONObject sku) {
		String names = sku.getString("PropertyNames");
		if (names == null || names.isEmpty())
			return "";
		StringBuilder sb = new StringBuilder();
		for (String part : names.split(";")) {
			String[] f = part.split(":");
			if (f.length == 4)
				sb.append(' ').append(f[3]);
		}
		return sb.toString();
	}

	private boolean inCategory(JSONObject p, String categoryId) {
		for (String c = p.getString("CategoryId"); c != null; c = categories.get(c) == null ? null
				: categories.get(c).getString("Parent"))
			if (c.equals(categoryId))
				return true;
		return false;
	}

	private static boolean onShelf(JSONObject p) {
		return !"0".equals(p.getString("Shelf"));
	}

	private static BigDecimal minPrice(JSONObject p) {
		BigDecimal min = null;
		for (Object s : arr(p, "Skus")) {
			BigDecimal price = ((JSONObject) s).getBigDecimal("Price");
			min = min == null ? price : min.min(price);
		}
		return min == null ? BigDecimal.ZERO : min;
	}

	private static String images(Call call, JSONObject p) {
		StringBuilder sb = new StringBuilder();
		for (Object name : arr(p, "Images")) {
			if (sb.length() > 0)
				sb.append('|');
			sb.append(call.fileUrl(String.valueOf(name)));
		}
		return sb.toString();
	}

	/** {ProId, Title, Image, Price}: a product in a grid. */
	private static JSONObject brief(Call call, JSONObject p) {
		JSONObject o = new JSONObject(true);
		o.put("ProId", p.getString("Pid"));
		o.put("Title", p.getString("Name"));
		o.put("Image", call.fileUrl(arr(p, "Images").getString(0)));
		o.put("Price", money(minPrice(p)));
		return o;
	}

	private List<JSONObject> reviews(String pid, Integer credit) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : arr(seed, "reviews")) {
			JSONObject r = (JSONObject) o;
			if (pid.equals(r.getString("ProductId")) && (credit == null || credit == r.getIntValue("Credit")))
				out.add(r);
		}
		return out;
	}

	/**
	 * The member takes a shop's red packet (GetCoupon with its id): it joins the member's red packets, once. False when
	 * no shop has a red packet of that id.
	 */
	boolean receivePacket(Member m, int id) throws ApiError {
		for (Object o : arr(seed, "redPackets")) {
			JSONObject r = (JSONObject) o;
			if (r.getIntValue("Id") != id)
				continue;
			if (r.getString("ExpiredDate").compareTo(State.today()) < 0)
				throw new ApiError(OrdersApi.COUPON_UNUSABLE, "红包已过期");
			if (packetOf(m, id) != null)
				throw new ApiError(OrdersApi.COUPON_HELD, "您已领取过该红包");
			JSONObject v = new JSONObject(true);
			v.put("VoucherGiveOutId", state.newVoucherId());
			v.put("Kind", "C");
			v.put("VoucherType", 5);
			v.put("Name", r.getString("CouponDesc"));
			v.put("Amount", new BigDecimal(r.getString("AmountStr")));
			v.put("SurplusAmt", r.getString("AmountStr"));
			v.put("EnabledBegin", State.today());
			v.put("EnabledEnd", r.getString("ExpiredDate"));
			v.put("UseScenario", "店铺通用");
			v.put("DeductibleExplain", r.getString("LowerAmountStr"));
			v.put("LowerAmount", r.getBigDecimal("LowerAmount"));
			v.put("ShopId", r.getString("ShopId"));
			v.put("RedPackageId", id);
			state.vouchers(m.memberId).add(v);
			return true;
		}
		return false;
	}

	/** The member's red packet taken from the shop's red packet id, or null. */
	private JSONObject packetOf(Member m, int id) {
		for (JSONObject v : state.vouchers(m.memberId))
			if (v.getIntValue("RedPackageId") == id)
				return v;
		return null;
	}

	private List<JSONObject> packets(String shopId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : arr(seed, "redPackets"))
			if (shopId.equals(((JSONObject) o).getString("ShopId")))
				out.add((JSONObject) o);
		return out;
	}

	private int cartCount(String memberId) {
		int n = 0;
		for (CartLine l : cart)
			if (!l.direct && l.memberId.equals(memberId))
				n++;
		return n;
	}

	/** The calling member; a member id parameter that names someone else is refused. */
	private static Member caller(Call call, String idParam) throws ApiError {
		Member m = call.requireMember();
		String named = call.str(idParam);
		if (named != null && !named.isEmpty() && !named.equals(m.memberId))
			throw ApiError.badParam(idParam);
		return m;
	}

	private Favourite favourite(String memberId, String kind, String targetId) {
		for (Favourite f : favourites)
			if (f.memberId.equals(memberId) && f.kind.equals(kind) && f.targetId.equals(targetId))
				return f;
		return null;
	}

	private Favourite addFavourite(Member m, String kind, String targetId) {
		Favourite f = favourite(m.memberId, kind, targetId);
		if (f == null) {
			f = new Favourite(String.valueOf(nextFavourite++), m.memberId, kind, targetId);
			favourites.add(f);
		}
		return f;
	}

	private static JSONObject added(Favourite f) {
		JSONObject data = new JSONObject(true);
		data.put("favoriteId", f.id);
		return data;
	}

	private JSONObject exists(Call call, String kind, String targetId) {
		Favourite f = call.member() == null ? null : favourite(call.member().memberId, kind, targetId);
		JSONObject data = new JSONObject(true);
		data.put("isexisted", f != null);
		data.put("id", f == null ? "" : f.id);
		return data;
	}

	private static JSONArray arr(JSONObject o, String key) {
		JSONArray a = o == null ? null : o.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	private static double number(String s) {
		if (s == null || s.trim().isEmpty())
			return 0;
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 399 -> "399", 12.50 -> "12.5". */
	static String money(BigDecimal v) {
		BigDecimal s = v.stripTrailingZeros();
		return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
	}
}
