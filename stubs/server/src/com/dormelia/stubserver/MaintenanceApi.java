// The stand-in server: the maintenance area (repair orders a shop made for a member: claim by scan, confirm, pickup, appeals with their records, inquiries and the shops' quotations).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class MaintenanceApi {

	/** Order states (MaintenanceOrderPageAdapter.TENANCE_STATE). */
	public static final int TO_CONFIRM = 1, TO_PAY = 2, REPAIRING = 3, GUARANTEED = 4, APPEALING = 5, DONE = 6,
			TO_PICK_UP = 7;
	/** Appeal states (ServiceMaintenanceDetailActivity.TENACE_SHENSTATE). */
	public static final int APPEAL_WAITING = 0, APPEAL_HANDLING = 1, APPEAL_HANDLED = 2, APPEAL_DONE = 3,
			APPEAL_CANCELLED = 4;
	/** The order belongs to another member. */
	public static final int OTHER_MEMBER = 8001;
	/** The order is bound to this member already (the app still opens it). */
	public static final int CLAIMED_ALREADY = 8002;
	/** The total the app confirms is not the order's (the shop changed it). */
	public static final int PRICE_CHANGED = 8003;
	/** The order is no longer waiting for confirmation. */
	public static final int NOT_TO_CONFIRM = 8006;
	/** The order's state changed since the app read it. */
	public static final int STATE_CHANGED = 8008;
	/** An appeal needs an order in its guarantee time (state 4). */
	public static final int NOT_GUARANTEED = 100002;
	/** The guarantee after pickup, in days. */
	public static final int GUARANTEE_DAYS = 3;

	static final class Order {
		int id;
		String sn;
		String memberId;
		int status;
		String shopName, merchantId, carType, carTypeCode, vin;
		BigDecimal workingHours, workingPrice;
		JSONArray parts;
		boolean canInquiry;
		String addTime, confirmTime = "", payTime = "", takeCarTime = "", endTime = "", doneTime = "";
		final List<Appeal> appeals = new ArrayList<Appeal>();
		JSONObject inquiry;

		BigDecimal accessoryPrice() {
			BigDecimal sum = BigDecimal.ZERO;
			for (int i = 0; i < parts.size(); i++) {
				JSONObject p = parts.getJSONObject(i);
				sum = sum.add(p.getBigDecimal("Price").multiply(new BigDecimal(p.getIntValue("Num"))));
			}
			return sum;
		}

		BigDecimal total() {
			return workingPrice.add(accessoryPrice());
		}

		Appeal lastAppeal() {
			return appeals.isEmpty() ? null : appeals.get(appeals.size() - 1);
		}
	}

	static final class Appeal {
		int id;
		String policyNo, explain, name, phone, applyTime, finishTime = "";
		List<String> images = new ArrayList<String>();
		int state;
		String content, compensation = "0", handler = "", handleTime = "";
	}

	/** The type of the orders area's order that pays a maintenance order (kept there under the order's Sn). */
	static final String ORDER_TYPE = "6";

	private final State state;
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private int nextAppeal = 1;

	private MaintenanceApi(State state) {
		this.state = state;
		JSONObject seed = state.seedObject("maintenance");
		JSONArray list = seed.getJSONArray("orders");
		for (int i = 0; list != null && i < list.size(); i++) {
			JSONObject o = list.getJSONObject(i);
			Order order = new Order();
			order.id = o.getIntValue("Id");
			order.sn = o.getString("Sn");
			order.memberId = o.getString("MemberId") == null ? "" : o.getString("MemberId");
			order.status = o.getIntValue("Status");
			order.shopName = o.getString("ShopName");
			order.merchantId = o.getString("MerchantId");
			order.carType = o.getString("CarType");
			order.carTypeCode = o.getString("CarTypeCode");
			order.vin = o.getString("Vin") == null ? "" : o.getString("Vin");
			order.workingHours = o.getBigDecimal("WorkingHours");
			order.workingPrice = o.getBigDecimal("WorkingPrice");
			order.parts = o.getJSONArray("Parts") == null ? new JSONArray() : o.getJSONArray("Parts");
			order.canInquiry = o.getBooleanValue("CanInquiry");
			order.addTime = o.getString("AddTime");
			if (order.status >= TO_PAY)
				order.confirmTime = order.addTime;
			if (order.status >= REPAIRING)
				order.payTime = order.addTime;
			if (order.status == GUARANTEED || order.status == APPEALING || order.status == DONE) {
				order.takeCarTime = order.addTime;
				order.endTime = later(new Date(), GUARANTEE_DAYS);
			}
			JSONObject a = o.getJSONObject("Appeal");
			if (a != null) {
				Appeal appeal = newAppeal(a.getString("Explain"), a.getString("Name"), a.getString("Phone"));
				appeal.applyTime = order.addTime;
				appeal.state = a.getIntValue("State");
				appeal.content = a.getString("Content");
				appeal.compensation = a.getString("Compensation") == null ? "0" : a.getString("Compensation");
				if (appeal.state >= APPEAL_HANDLED) {
					appeal.handler = order.shopName;
					appeal.handleTime = order.addTime;
				}
				order.appeals.add(appeal);
			}
			if (o.getJSONObject("Inquiry") != null)
				order.inquiry = o.getJSONObject("Inquiry");
			orders.put(order.sn, order);
			if (order.status == TO_PAY && state.member(order.memberId) != null)
				payable(order);
		}
	}

	public static void register(final StubServer server) {
		final MaintenanceApi api = new MaintenanceApi(server.state());

		/*
		 * TENANCE_GETMAINTENANCE_LIST {mainState (0 = all), PageIndex, PageSize}: the member's orders of that state,
		 * newest first. Data {"totalCount":n,"mtl_mtd_list":[{"mtl_Model":{Mtl_Id, Mtl_Sn, Mtl_Status, Mtl_ServicesId
		 * (the shop), Mtl_TotalPrice, Mtl_AccessoryPrice, Mtl_WorkingPrice}}, ...]}.
		 */
		server.get("/api/Maintenance/GetList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int state = call.integer("mainState", 0);
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				List<Order> mine = new ArrayList<Order>();
				for (Order o : api.orders.values())
					if (m.memberId.equals(o.memberId) && (api.settle(o).status == state || state == 0))
						mine.add(0, o);
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
					JSONObject item = new JSONObject(true);
					item.put("mtl_Model", listModel(mine.get(i)));
					list.add(item);
				}
				JSONObject data = new JSONObject(true);
				data.put("totalCount", mine.size());
				data.put("mtl_mtd_list", list);
				return data;
			}
		});

		/*
		 * TENANCE_DETAIL {orderSn}: one order, the member's or not yet claimed (the app then claims it). Data
		 * {"mtl_mtd_list":[{"mtl_Model":detail,"mtd_list_Model":[{Mtd_AccessoryName, Mtd_AccessoryNum, Mtd_UnitPrice}]}]};
		 * the detail carries the last appeal (State, PolicyRecordId, PolicyNo, ExplainContent, Image, Content,
		 * Compensation) and, in the guarantee, NowTime (yyyy/MM/dd) and EndTime (yyyy-MM-dd).
		 */
		server.get("/api/Maintenance/GetDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.order(call.required("orderSn"));
				if (!o.memberId.isEmpty() && !o.memberId.equals(m.memberId))
					throw new ApiError(OTHER_MEMBER, "该维保单不属于您");
				JSONArray parts = new JSONArray();
				for (int i = 0; i < o.parts.size(); i++) {
					JSONObject p = o.parts.getJSONObject(i);
					JSONObject d = new JSONObject(true);
					d.put("Mtd_AccessoryName", p.getString("Name"));
					d.put("Mtd_AccessoryNum", p.getString("Num"));
					d.put("Mtd_UnitPrice", money(p.getBigDecimal("Price")));
					parts.add(d);
				}
				JSONObject item = new JSONObject(true);
				item.put("mtl_Model", detailModel(call, o));
				item.put("mtd_list_Model", parts);
				JSONArray list = new JSONArray();
				list.add(item);
				JSONObject data = new JSONObject(true);
				data.put("mtl_mtd_list", list);
				return data;
			}
		});

		/*
		 * TENANCE_ORDERSTATE {mtl_id, app_userid, mainState, type}. type 1: claim the order the shop's code named
		 * (8002 when it is the member's already, 8001 another's). Else mainState 4 on an order waiting for pickup:
		 * the car is taken and the guarantee of 3 days starts; any other state answers 8008. Data {"flag":true}.
		 */
		server.post("/api/Maintenance/GetOrderState", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.orderById(call.required("mtl_id"));
				if (call.integer("type", 0) == 1) {
					if (m.memberId.equals(o.memberId))
						throw new ApiError(CLAIMED_ALREADY, "该维保单已在您的订单中");
					if (!o.memberId.isEmpty())
						throw new ApiError(OTHER_MEMBER, "该维保单已被其他会员绑定");
					o.memberId = m.memberId;
					return flag();
				}
				api.own(m, o);
				int target = call.requiredInt("mainState");
				if (target != GUARANTEED || o.status != TO_PICK_UP)
					throw new ApiError(STATE_CHANGED, "订单状态已改变");
				o.status = GUARANTEED;
				o.takeCarTime = now();
				o.endTime = later(new Date(), GUARANTEE_DAYS);
				return flag();
			}
		});

		/*
		 * TENANCE_TRUE_ORDER {mtl_Id, app_userid, totalMoney}: the member agrees to the shop's price; the order then
		 * waits for payment (an order of the orders area under its Sn, which KuPayActivity pays). 8006 when it no longer waits for confirmation, 8003 when totalMoney is not its total.
		 */
		server.post("/api/Maintenance/ConfirmOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.orderById(call.required("mtl_Id"));
				api.own(m, o);
				if (o.status != TO_CONFIRM)
					throw new ApiError(NOT_TO_CONFIRM, "订单已确认或已取消");
				BigDecimal total;
				try {
					total = new BigDecimal(call.required("totalMoney"));
				} catch (NumberFormatException e) {
					throw ApiError.badParam("totalMoney");
				}
				if (total.compareTo(o.total()) != 0)
					throw new ApiError(PRICE_CHANGED, "订单金额已变更");
				o.status = TO_PAY;
				o.confirmTime = now();
				o.canInquiry = false;
				api.payable(o);
				return flag();
			}
		});

		/*
		 * TENANCE_COMPLAINT {OrderNo, Explain, Name, Phone, Image (stored file names, or "[]")}: an appeal on an order
		 * in its guarantee (else 100002); the order is then appealing. Every image must be a file uploaded here.
		 */
		server.post("/api/Maintenance/Complaint", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.order(call.required("OrderNo"));
				api.own(m, o);
				String explain = call.required("Explain");
				String name = call.required("Name");
				String phone = call.required("Phone");
				if (!phone.matches("1\\d{10}"))
					throw new ApiError(ApiError.BAD_PARAM, "联系电话不正确");
				if (o.status != GUARANTEED)
					throw new ApiError(NOT_GUARANTEED, "维保订单非维保中状态，不能申请维保");
				Appeal a = api.newAppeal(explain, name, phone);
				Object images = call.params().get("Image");
				JSONArray names = images instanceof JSONArray ? (JSONArray) images
						: JSON.parseArray(images == null ? "[]" : String.valueOf(images));
				if (names.size() > 3)
					throw new ApiError(ApiError.BAD_PARAM, "最多3张图片");
				for (int i = 0; i < names.size(); i++) {
					if (server.state().file(names.getString(i)) == null)
						throw new ApiError(ApiError.BAD_PARAM, "图片不存在: " + names.getString(i));
					a.images.add(names.getString(i));
				}
				o.appeals.add(a);
				o.status = APPEALING;
				return Boolean.TRUE;
			}
		});

		/* TENANCE_COMPLAINT_TRUE {PolicyRecordId, MemberId}: the member accepts the shop's handling; appeal and order are done. */
		server.post("/api/Maintenance/AcceptResult", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Order o = api.appealed(call);
				Appeal a = o.lastAppeal();
				if (a.state != APPEAL_HANDLED)
					throw new ApiError(STATE_CHANGED, "申诉尚未处理");
				a.state = APPEAL_DONE;
				a.finishTime = now();
				o.status = DONE;
				o.doneTime = a.finishTime;
				return Boolean.TRUE;
			}
		});

		/* TENANCE_COMPLAINT_FALSE {PolicyRecordId, MemberId}: the member rejects the shop's handling; the appeal is handled again. */
		server.post("/api/Maintenance/RejectResult", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Order o = api.appealed(call);
				Appeal a = o.lastAppeal();
				if (a.state != APPEAL_HANDLED)
					throw new ApiError(NOT_GUARANTEED, "申诉尚未处理");
				a.state = APPEAL_HANDLING;
				return Boolean.TRUE;
			}
		});

		/* TENANCE_CANCEL_COMPLAINT {PolicyNo, PolicyRecordId, MemberId}: an appeal not handled yet is withdrawn; the order is back in its guarantee. */
		server.post("/api/Maintenance/CancelComplaint", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Order o = api.appealed(call);
				Appeal a = o.lastAppeal();
				if (a.state != APPEAL_WAITING && a.state != APPEAL_HANDLING)
					throw new ApiError(STATE_CHANGED, "申诉已处理，不能取消");
				a.state = APPEAL_CANCELLED;
				a.finishTime = now();
				o.status = GUARANTEED;
				return Boolean.TRUE;
			}
		});

		/*
		 * TENANCE_RECORD {PolicyOrderNo}: the member's appeals on the order, newest first: Data {"list":[{PolicyNo, OrderNo,
		 * ExplainContent, PolicyName, Image (URLs joined by ","), Phone, State, ApplyTime, FinishTime, RecordCount,
		 * PolicyRecordList:[{id, PolicyNo, HandlePepople, HandleTime, Content, Compensation, State}]}, ...]}.
		 */
		server.get("/api/Maintenance/GetComplaintRecord", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.order(call.required("PolicyOrderNo"));
				api.own(m, o);
				JSONArray list = new JSONArray();
				for (Appeal a : o.appeals) {
					JSONObject r = new JSONObject(true);
					r.put("PolicyNo", a.policyNo);
					r.put("OrderNo", o.sn);
					r.put("ExplainContent", a.explain);
					r.put("PolicyName", a.name);
					r.put("Image", imageUrls(call, a));
					r.put("Phone", a.phone);
					r.put("State", String.valueOf(a.state));
					r.put("ApplyTime", a.applyTime);
					r.put("ApplyTimeStr", a.applyTime);
					r.put("FinishTime", a.finishTime);
					JSONArray records = new JSONArray();
					if (a.state >= APPEAL_HANDLED && a.state != APPEAL_CANCELLED) {
						JSONObject h = new JSONObject(true);
						h.put("id", String.valueOf(a.id));
						h.put("PolicyNo", a.policyNo);
						h.put("HandlePepople", a.handler);
						h.put("HandleTime", a.handleTime);
						h.put("Content", a.content);
						h.put("Compensation", a.compensation);
						h.put("State", String.valueOf(a.state));
						records.add(h);
					}
					r.put("RecordCount", String.valueOf(records.size()));
					r.put("PolicyRecordList", records);
					list.add(0, r);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/*
		 * AskPrice_AddInquiry (POST) {MtlId, FaultDescription, BuyerID, BuyerNickName, CarBrandID, CarBreedName,
		 * Longitude, Latitude}: the member's order (waiting for confirmation, inquiry allowed) is sent to the seeded
		 * shops within 20 km of the position; the order then shows its quotations instead.
		 */
		server.post("/api/AskPrice/AddInquiry", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.orderById(call.required("MtlId"));
				api.own(m, o);
				String fault = call.required("FaultDescription");
				if (fault.length() > 400)
					throw new ApiError(ApiError.BAD_PARAM, "最多可输入400字");
				if (!o.canInquiry || o.status != TO_CONFIRM)
					throw new ApiError(STATE_CHANGED, "该维保单不能询价");
				double lat = number(call, "Latitude"), lon = number(call, "Longitude");
				JSONArray shops = server.state().seedObject("maintenance").getJSONArray("inquiryShops");
				int pushed = 0;
				for (int i = 0; shops != null && i < shops.size(); i++) {
					JSONObject s = shops.getJSONObject(i);
					if (distanceKm(lat, lon, s.getDoubleValue("Lat"), s.getDoubleValue("Lon")) <= 20)
						pushed++;
				}
				JSONObject inquiry = new JSONObject(true);
				inquiry.put("InqID", "INQ" + o.id);
				inquiry.put("Fault", fault);
				inquiry.put("CarBreedName", call.str("CarBreedName", ""));
				inquiry.put("PushCount", pushed);
				inquiry.put("Quotations", new JSONArray());
				o.inquiry = inquiry;
				o.canInquiry = false;
				return Boolean.TRUE;
			}
		});

		/*
		 * AskPrice_SearchQuotationDocument {MtlId, PageIndex, PageSize, OrderBy (1 total price, 2 distance, else
		 * arrival), IsAsc, Coordinate.lat, Coordinate.lon}. Data {"count","pushCount","quotations":[{InqID, SellerID,
		 * SellerType, ShopName, Telephone, Mobilephone, Distance (km from the position), DeliveryTime,
		 * TotalServicePrice, TotalPartsPrice, TotalPrice, MtlTotalPrice, MtlAccessoryPrice, Coordinate}]}; no
		 * inquiry yet answers 8011.
		 */
		server.get("/api/AskPrice/SearchQuotationDocument", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Order o = api.orderById(call.required("MtlId"));
				api.own(m, o);
				if (o.inquiry == null)
					throw new ApiError(8011, "该维保单尚未询价");
				final double lat = number(call, "Coordinate.lat"), lon = number(call, "Coordinate.lon");
				List<JSONObject> quotes = new ArrayList<JSONObject>();
				JSONArray seeded = o.inquiry.getJSONArray("Quotations");
				for (int i = 0; seeded != null && i < seeded.size(); i++)
					quotes.add(quotation(o, seeded.getJSONObject(i), lat, lon));
				final int by = call.integer("OrderBy", 0);
				final boolean asc = !"false".equalsIgnoreCase(call.str("IsAsc", "true"));
				java.util.Collections.sort(quotes, new java.util.Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						String key = by == 1 ? "TotalPrice" : by == 2 ? "Distance" : "Index";
						int c = Double.compare(a.getDoubleValue(key), b.getDoubleValue(key));
						return asc ? c : -c;
					}
				});
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				JSONArray out = new JSONArray();
				for (int i = (page - 1) * size; i < quotes.size() && i < page * size; i++)
					out.add(quotes.get(i));
				JSONObject data = new JSONObject(true);
				data.put("count", quotes.size());
				data.put("pushCount", o.inquiry.getIntValue("PushCount"));
				data.put("quotations", out.isEmpty() ? null : out);
				return data;
			}
		});

		/*
		 * AskPrice_QueryQuotationDetail {InqId, SellerId}: one shop's quotation for the member's inquiry: prices, the
		 * service (working hours, price, delivery days) and the parts.
		 */
		server.get("/api/AskPrice/QueryQuotationDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String inqId = call.required("InqId");
				String sellerId = call.required("SellerId");
				for (Order o : api.orders.values()) {
					if (o.inquiry == null || !inqId.equals(o.inquiry.getString("InqID")))
						continue;
					api.own(m, o);
					JSONArray seeded = o.inquiry.getJSONArray("Quotations");
					for (int i = 0; seeded != null && i < seeded.size(); i++) {
						JSONObject q = seeded.getJSONObject(i);
						if (sellerId.equals(q.getString("SellerID")))
							return quotationDetail(o, q, m);
					}
				}
				throw new ApiError(ApiError.NOT_FOUND, "报价不存在");
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	Appeal newAppeal(String explain, String name, String phone) {
		Appeal a = new Appeal();
		a.id = nextAppeal++;
		a.policyNo = "WB" + (100000 + a.id);
		a.explain = explain;
		a.name = name;
		a.phone = phone;
		a.applyTime = now();
		a.state = APPEAL_WAITING;
		return a;
	}

	Order order(String sn) throws ApiError {
		Order o = orders.get(sn);
		if (o == null)
			throw new ApiError(ApiError.NOT_FOUND, "维保单不存在");
		return settle(o);
	}

	Order orderById(String id) throws ApiError {
		for (Order o : orders.values())
			if (String.valueOf(o.id).equals(id))
				return settle(o);
		throw new ApiError(ApiError.NOT_FOUND, "维保单不存在");
	}

	/**
	 * The order waiting for payment as the pay screen pays it: an order of the orders area under the Sn (the id the app
	 * hands KuPayActivity), at the order's total.
	 */
	void payable(Order o) {
		OrdersApi.payable(state, state.member(o.memberId), o.sn, ORDER_TYPE, o.shopName, "维保订单" + o.sn, o.total());
	}

	/** An order waiting for payment whose order in the orders area has been paid is under repair from then on. */
	Order settle(Order o) {
		JSONObject paid = o.status == TO_PAY ? OrdersApi.store(state).orders.get(o.sn) : null;
		if (paid != null && paid.getIntValue("OrderState") != OrdersApi.TO_PAY
				&& paid.getIntValue("OrderState") != OrdersApi.CANCELLED) {
			o.status = REPAIRING;
			o.payTime = paid.getString("PaidedTime");
		}
		return o;
	}

	void own(Member m, Order o) throws ApiError {
		if (!m.memberId.equals(o.memberId))
			throw new ApiError(OTHER_MEMBER, "该维保单不属于您");
	}

	/** The member's order whose last appeal is PolicyRecordId. */
	Order appealed(Call call) throws ApiError {
		Member m = call.requireMember();
		String id = call.required("PolicyRecordId");
		for (Order o : orders.values()) {
			Appeal a = o.lastAppeal();
			if (a != null && String.valueOf(a.id).equals(id)) {
				own(m, o);
				return o;
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "申诉不存在");
	}

	static JSONObject listModel(Order o) {
		JSONObject j = new JSONObject(true);
		j.put("Mtl_Id", String.valueOf(o.id));
		j.put("Mtl_Sn", o.sn);
		j.put("Mtl_Status", String.valueOf(o.status));
		j.put("Mtl_ServicesId", o.shopName);
		j.put("Mtl_TotalPrice", money(o.total()));
		j.put("Mtl_AccessoryPrice", money(o.accessoryPrice()));
		j.put("Mtl_WorkingPrice", money(o.workingPrice));
		return j;
	}

	static JSONObject detailModel(Call call, Order o) {
		JSONObject j = listModel(o);
		j.put("App_UserId", o.memberId);
		j.put("Mtl_AddTime", o.addTime);
		j.put("AddTime", o.addTime);
		j.put("Mtl_WorkingHours", money(o.workingHours));
		j.put("Mtl_CarType", o.carType);
		j.put("Mtl_CarTypeCode", o.carTypeCode);
		j.put("Vin", o.vin);
		j.put("CanInquiry", o.canInquiry);
		j.put("MerchantId", o.merchantId);
		j.put("ConfirmTime", o.confirmTime);
		j.put("PayTime", o.payTime);
		j.put("TakeCarTime", o.takeCarTime);
		j.put("DoneTime", o.doneTime);
		if (o.status == GUARANTEED) {
			j.put("NowTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date()));
			j.put("EndTime", o.endTime);
		}
		Appeal a = o.lastAppeal();
		if (a != null) {
			j.put("State", String.valueOf(a.state));
			j.put("PolicyRecordId", String.valueOf(a.id));
			j.put("PolicyNo", a.policyNo);
			j.put("ExplainContent", a.explain);
			j.put("Image", imageUrls(call, a));
			j.put("ApplyTime", a.applyTime);
			j.put("PolicyTime", a.applyTime);
			j.put("Content", a.content);
			j.put("Compensation", a.compensation);
		}
		return j;
	}

	static String imageUrls(Call call, Appeal a) {
		StringBuilder sb = new StringBuilder();
		for (String name : a.images) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(call.fileUrl(name));
		}
		return sb.toString();
	}

	static JSONObject quotation(Order o, JSONObject q, double lat, double lon) {
		BigDecimal service = q.getBigDecimal("WorkingPrice");
		BigDecimal parts = partsTotal(q.getJSONArray("Parts"));
		JSONObject j = new JSONObject(true);
		j.put("InqID", o.inquiry.getString("InqID"));
		j.put("SellerID", q.getString("SellerID"));
		j.put("SellerType", q.getIntValue("SellerType"));
		j.put("ShopName", q.getString("ShopName"));
		j.put("Telephone", q.getString("Telephone"));
		j.put("Mobilephone", q.getString("Mobilephone"));
		double km = lat == 0 && lon == 0 ? 0 : distanceKm(lat, lon, q.getDoubleValue("Lat"), q.getDoubleValue("Lon"));
		j.put("Distance", Math.round(km * 10) / 10.0);
		j.put("DeliveryTime", q.getIntValue("DeliveryTime"));
		j.put("TotalServicePrice", service);
		j.put("TotalPartsPrice", parts);
		j.put("TotalPart", parts);
		j.put("Total", service.add(parts));
		j.put("TotalPrice", service.add(parts));
		j.put("MtlTotalPrice", o.total());
		j.put("MtlAccessoryPrice", o.accessoryPrice());
		JSONObject c = new JSONObject(true);
		c.put("Lat", q.getDoubleValue("Lat"));
		c.put("Lon", q.getDoubleValue("Lon"));
		j.put("Coordinate", c);
		j.put("GaoDeCoordinate", c);
		j.put("Index", o.inquiry.getJSONArray("Quotations").indexOf(q));
		return j;
	}

	static JSONObject quotationDetail(Order o, JSONObject q, Member m) {
		BigDecimal service = q.getBigDecimal("WorkingPrice");
		JSONArray parts = q.getJSONArray("Parts") == null ? new JSONArray() : q.getJSONArray("Parts");
		BigDecimal partsPrice = partsTotal(parts);
		JSONObject j = new JSONObject(true);
		String qtl = o.inquiry.getString("InqID") + "-" + q.getString("SellerID");
		j.put("id", qtl);
		j.put("inqID", o.inquiry.getString("InqID"));
		j.put("buyerID", m.memberId);
		j.put("sellerID", q.getString("SellerID"));
		j.put("sellerType", q.getString("SellerType"));
		j.put("shopName", q.getString("ShopName"));
		j.put("totalPartsPrice", money(partsPrice));
		j.put("totalServicePrice", money(service));
		j.put("totalPrice", money(service.add(partsPrice)));
		j.put("creatTime", o.addTime);
		j.put("mtlAccessoryPrice", money(o.accessoryPrice()));
		j.put("mtlWorkingPrice", money(o.workingPrice));
		j.put("mtlTotalPrice", money(o.total()));
		j.put("partsNum", String.valueOf(parts.size()));
		j.put("faultDescription", o.inquiry.getString("Fault"));
		j.put("carBreedName", o.carType);
		j.put("carBrand", o.carTypeCode);
		j.put("mtlId", String.valueOf(o.id));
		JSONObject s = new JSONObject(true);
		s.put("id", qtl + "-s");
		s.put("qtlID", qtl);
		s.put("sellerID", q.getString("SellerID"));
		s.put("workingPrice", money(service));
		s.put("workingHours", q.getString("WorkingHours"));
		s.put("deliveryTime", q.getString("DeliveryTime"));
		j.put("quotationService", s);
		JSONArray ps = new JSONArray();
		for (int i = 0; i < parts.size(); i++) {
			JSONObject p = parts.getJSONObject(i);
			JSONObject d = new JSONObject(true);
			d.put("id", qtl + "-" + i);
			d.put("qtlID", qtl);
			d.put("sellerID", q.getString("SellerID"));
			d.put("partsName", p.getString("Name"));
			d.put("number", p.getString("Num"));
			d.put("price", money(p.getBigDecimal("Price")));
			ps.add(d);
		}
		j.put("quotationPartses", ps);
		return j;
	}

	static BigDecimal partsTotal(JSONArray parts) {
		BigDecimal sum = BigDecimal.ZERO;
		for (int i = 0; parts != null && i < parts.size(); i++)
			sum = sum.add(parts.getJSONObject(i).getBigDecimal("Price")
					.multiply(new BigDecimal(parts.getJSONObject(i).getIntValue("Num"))));
		return sum;
	}

	static JSONObject flag() {
		JSONObject data = new JSONObject(true);
		data.put("flag", true);
		return data;
	}

	static String money(BigDecimal v) {
		return v == null ? "0.00" : v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static double number(Call call, String name) throws ApiError {
		String v = call.str(name);
		if (v == null || v.trim().isEmpty())
			return 0;
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}

	/** Great-circle distance in km. */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371.0;
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String later(Date from, int days) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date(from.getTime() + days * 24L * 3600 * 1000));
	}
}
