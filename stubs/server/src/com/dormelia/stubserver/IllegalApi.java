// The stand-in server: traffic violations (the records of a plate, the violation-agency orders OrdersApi makes, their list and detail, and the older query).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class IllegalApi {

	/** The car's details are missing or wrong (IllegalMessageActivity shows it inline). */
	public static final int CAR_INFO_WRONG = 5040;

	/** Violation order states as VioOrderDetailBean names them: to pay, to accept, cancelled, being handled, done, refunded. */
	public static final int WAITING = 0, TO_ACCEPT = 1, CANCELLED = 3, HANDLING = 4, DONE = 7, REFUNDED = 8;

	/** Record states of ViolationItems: may be handled online, being handled, waiting for the order's payment. */
	public static final int RECORD_OPEN = 0, RECORD_HANDLING = 2, RECORD_TO_PAY = 3;

	private IllegalApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * ILLEGAL_MESSAGE {licenseNumber, vin, engineNumber}: the records of seed orders.violations for the plate (with
		 * seed violationPlaces), each with its state from the agency orders. Data IllegalMessageEntity {TotalPenaltyMoney,
		 * TotalFrequency, TotalPoints (of the records not handled yet), IllegalRecordItems}.
		 */
		server.get("/api/IllegalOrder/QueryIllegalRecord", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String plate = call.str("licenseNumber", "").trim();
				if (plate.length() < 7 || call.str("vin", "").trim().isEmpty() || call.str("engineNumber", "").trim().isEmpty())
					throw new ApiError(CAR_INFO_WRONG, "您的车辆信息不完善/有误，请核对修改!");
				JSONArray items = new JSONArray();
				BigDecimal money = BigDecimal.ZERO;
				int points = 0, count = 0;
				for (JSONObject rec : records(state, plate)) {
					JSONObject place = state.seedObject("violationPlaces").getJSONObject(rec.getString("Id"));
					if (place == null)
						place = new JSONObject();
					JSONObject item = new JSONObject(true);
					item.put("ThirdIllegalId", Integer.parseInt(rec.getString("Id")));
					item.put("IllegalTime", place.getString("IllegalTime"));
					item.put("IllegalCity", place.getString("IllegalCity") == null ? "" : place.getString("IllegalCity"));
					item.put("IllegalAddress", place.getString("IllegalAddress"));
					item.put("Offences", rec.getString("Reason"));
					item.put("PenaltyMoney", rec.getBigDecimal("Fine"));
					item.put("OhterPenaltyMoney", rec.getBigDecimal("Fine"));
					item.put("ServiceCharge", rec.getBigDecimal("ServiceCharge"));
					item.put("OtherServiceCharge", rec.getBigDecimal("ServiceCharge"));
					item.put("OverdueAmount", 0);
					item.put("Points", rec.getIntValue("Points"));
					item.put("IsCanSelfDealwith", !Boolean.FALSE.equals(place.getBoolean("CanSelf")));
					item.put("IsCanOtherDealwith", !Boolean.FALSE.equals(place.getBoolean("CanOther")));
					JSONObject order = orderOf(state, m, rec.getString("Id"));
					int s = order == null ? RECORD_OPEN
							: orderState(order) == WAITING ? RECORD_TO_PAY : RECORD_HANDLING;
					item.put("State", s);
					items.add(item);
					if (s != RECORD_HANDLING) {
						count++;
						money = money.add(rec.getBigDecimal("Fine"));
						points += rec.getIntValue("Points");
					}
				}
				JSONObject data = new JSONObject(true);
				data.put("TotalFrequency", String.valueOf(count));
				data.put("TotalPenaltyMoney", money.stripTrailingZeros().toPlainString());
				data.put("TotalPoints", String.valueOf(points));
				data.put("IllegalRecordItems", items);
				return data;
			}
		});

		/*
		 * GET_ILLTEALORDER {State ("" all, else a state: 0 to pay, 1 to accept, 3 cancelled, ...), PageIndex, PageSize}: the
		 * member's violation-agency orders (OrdersApi, OrderType 3), newest first. Data IlleaglOrderBean {count, list}.
		 */
		server.get("/api/IllegalOrder/QueryOrders", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String want = call.str("State", "").trim();
				List<JSONObject> all = new ArrayList<JSONObject>();
				for (JSONObject o : orders(state, m))
					if (want.isEmpty() || String.valueOf(orderState(o)).equals(want))
						all.add(o);
				Collections.reverse(all);
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
					JSONObject o = all.get(i);
					JSONObject row = new JSONObject(true);
					row.put("orderId", o.getString("OrderId"));
					row.put("state", orderState(o));
					row.put("stateStr", stateText(orderState(o)));
					row.put("offences", offences(state, o));
					row.put("pointsImg", "");
					row.put("paymentAmount", o.getBigDecimal("PaymentAmount").toPlainString());
					list.add(row);
				}
				JSONObject data = new JSONObject(true);
				data.put("count", all.size());
				data.put("list", list);
				return data;
			}
		});

		/* GET_VIOORDERDETAILS {orderId}: one violation-agency order of the member. Data VioOrderDetailBean. */
		server.get("/api/IllegalOrder/GetOrderDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("orderId");
				JSONObject o = null;
				for (JSONObject x : orders(state, m))
					if (x.getString("OrderId").equals(id))
						o = x;
				if (o == null)
					throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
				BigDecimal fines = BigDecimal.ZERO;
				int points = 0;
				List<String> details = new ArrayList<String>();
				String time = "", address = "";
				for (String rid : o.getString("IllegalIds").split(",")) {
					JSONObject rec = record(state, rid);
					if (rec == null)
						continue;
					fines = fines.add(rec.getBigDecimal("Fine"));
					points += rec.getIntValue("Points");
					// "title,amount" rows of the detail's grid
					details.add("罚款,¥" + rec.getBigDecimal("Fine").toPlainString());
					details.add("服务费,¥" + rec.getBigDecimal("ServiceCharge").toPlainString());
					JSONObject place = state.seedObject("violationPlaces").getJSONObject(rid.trim());
					if (place != null) {
						time = place.getString("IllegalTime");
						address = place.getString("IllegalCity") + place.getString("IllegalAddress");
					}
				}
				int s = orderState(o);
				boolean own = o.getBooleanValue("IsOwnerDrive");
				JSONObject data = new JSONObject(true);
				data.put("penaltyDetails", details);
				data.put("CreateTime", o.getString("CreateTime"));
				data.put("LicenseNumber", o.getString("LicenseNumber"));
				data.put("points", String.valueOf(points));
				data.put("penaltyMoney", fines.toPlainString());
				data.put("IllegalTime", time);
				data.put("IllegalAddress", address);
				data.put("offences", offences(state, o));
				data.put("orderId", o.getString("OrderId"));
				data.put("IllegalOrderId", o.getString("OrderId"));
				data.put("state", s);
				data.put("strState", stateText(s));
				data.put("IllegalServiceType", own ? 1 : 2);
				data.put("IllegalServiceTypeStr", own ? "本人驾驶处理" : "他人驾驶处理");
				data.put("PaymentAmount", o.getBigDecimal("PaymentAmount").toPlainString());
				data.put("TotalAmount", o.getBigDecimal("OrderAmount").toPlainString());
				data.put("RefundTip", "");
				data.put("tip", s == WAITING ? "请尽快付款，违章将在付款后开始办理" : "");
				return data;
			}
		});

		/*
		 * VIOLATION {City, Hphm, EngineNo, ClassNo} (the older MyCenterIllegalInfoActivity): the plate's records as the
		 * old query service answered: Data {"jsonResult": JSON text of {resultcode, reason, error_code, result: JSON text
		 * of {lists: JSON text of [{Date, Area, Act, Fen, Money, Handled ("1" in a paid order)}]}}}.
		 */
		server.get("/api/IllegalOrder/QueryViolation", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String plate = call.str("Hphm", "").trim();
				JSONObject outer = new JSONObject(true);
				if (plate.length() < 7 || call.str("EngineNo", "").trim().isEmpty() || call.str("ClassNo", "").trim().isEmpty()) {
					outer.put("resultcode", "201");
					outer.put("reason", "车辆信息不完整");
					outer.put("error_code", "10001");
				} else {
					JSONArray lists = new JSONArray();
					for (JSONObject rec : records(state, plate)) {
						JSONObject place = state.seedObject("violationPlaces").getJSONObject(rec.getString("Id"));
						JSONObject order = orderOf(state, m, rec.getString("Id"));
						JSONObject row = new JSONObject(true);
						row.put("Date", place == null ? "" : place.getString("IllegalTime"));
						row.put("Area", place == null ? "" : place.getString("IllegalCity") + place.getString("IllegalAddress"));
						row.put("Act", rec.getString("Reason"));
						row.put("Fen", rec.getString("Points"));
						row.put("Money", rec.getBigDecimal("Fine").toPlainString());
						row.put("Handled", order != null && orderState(order) != WAITING ? "1" : "0");
						lists.add(row);
					}
					JSONObject result = new JSONObject(true);
					result.put("lists", lists.toJSONString());
					outer.put("resultcode", lists.isEmpty() ? "201" : "200");
					outer.put("reason", lists.isEmpty() ? "未查询到数据" : "查询成功");
					outer.put("error_code", lists.isEmpty() ? "10012" : "0");
					outer.put("result", result.toJSONString());
				}
				JSONObject data = new JSONObject(true);
				data.put("jsonResult", JSON.toJSONString(outer));
				return data;
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	/** The violation records of the plate (seed orders.violations). */
	static List<JSONObject> records(State state, String plate) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = state.seedObject("orders").getJSONArray("violations");
		for (int i = 0; all != null && i < all.size(); i++)
			if (plate.equals(all.getJSONObject(i).getString("LicenseNumber")))
				out.add(all.getJSONObject(i));
		return out;
	}

	static JSONObject record(State state, String id) {
		JSONArray all = state.seedObject("orders").getJSONArray("violations");
		for (int i = 0; all != null && i < all.size(); i++)
			if (all.getJSONObject(i).getString("Id").equals(id.trim()))
				return all.getJSONObject(i);
		return null;
	}

	/** The member's violation-agency orders (OrdersApi, OrderType "3"), oldest first, deleted ones left out. */
	static List<JSONObject> orders(State state, Member m) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		synchronized (state) {
			for (JSONObject o : OrdersApi.store(state).orders.values())
				if (m.memberId.equals(o.getString("MemberId")) && "3".equals(o.getString("OrderType"))
						&& !o.getBooleanValue("Deleted"))
					out.add(o);
		}
		return out;
	}

	/** The live (not cancelled) order that holds record id, whoever placed it (as SubmitOrder counts), or null. */
	static JSONObject orderOf(State state, Member m, String id) {
		synchronized (state) {
			for (JSONObject o : OrdersApi.store(state).orders.values())
				if ("3".equals(o.getString("OrderType")) && ("," + o.getString("IllegalIds") + ",").contains("," + id + ",")
						&& orderState(o) != CANCELLED)
					return o;
		}
		return null;
	}

	/** OrdersApi's state of the order, as the violation screens number it. */
	static int orderState(JSONObject o) {
		JSONArray items = o.getJSONArray("ServiceOrders");
		int s = items == null || items.isEmpty() ? o.getIntValue("OrderState")
				: items.getJSONObject(0).getIntValue("ServiceOrderState");
		switch (s) {
		case OrdersApi.TO_PAY:
			return WAITING;
		case OrdersApi.TO_USE:
			return TO_ACCEPT;
		case OrdersApi.USED:
			return HANDLING;
		case OrdersApi.CANCELLED:
			return CANCELLED;
		case OrdersApi.REFUNDED:
			return REFUNDED;
		default:
			return DONE;
		}
	}

	static String stateText(int s) {
		switch (s) {
		case WAITING:
			return "待付款";
		case TO_ACCEPT:
			return "待受理";
		case HANDLING:
			return "办理中";
		case CANCELLED:
			return "已取消";
		case REFUNDED:
			return "已退款";
		default:
			return "已完成";
		}
	}

	private static String offences(State state, JSONObject o) {
		StringBuilder sb = new StringBuilder();
		for (String id : o.getString("IllegalIds").split(",")) {
			JSONObject rec = record(state, id);
			if (rec != null)
				sb.append(sb.length() == 0 ? "" : "；").append(rec.getString("Reason"));
		}
		return sb.toString();
	}
}
