// The stand-in server: orders and payment (submit a service or violation-agency order, pay by balance with the pay password or through WeChat/Alipay, WeChat Pay's paid notices, order lists and detail, cancel, delete, refunds, reviews), coupons, trade records, the identity check (SavePersonalAttest) and the older screens' service reviews and return shipments.
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class OrdersApi {

	/** Service item states (ServiceOrderState): to pay, to use, used (to review), reviewed, cancelled, refunded. */
	public static final int TO_PAY = 1, TO_USE = 2, USED = 3, DONE = 4, CANCELLED = 5, REFUNDED = 6;
	/** Refund states (RefundState): waiting, refunding, refunded, closed. */
	public static final int REFUND_WAITING = 1, REFUND_DONE = 3;
	/** Pay methods (PayMethod): balance, WeChat, Alipay. */
	public static final int PAY_BALANCE = 1, PAY_WECHAT = 2, PAY_ALIPAY = 3;

	/** Error codes of this area. */
	public static final int ORDER_STATE_WRONG = 5101, BALANCE_LOW = 5102, PAY_PASSWORD_UNCHECKED = 5105,
			PRICE_CHANGED = 5106, COUPON_UNUSABLE = 5107, COUPON_HELD = 5108, DRIVER_LICENCE_WRONG = 5109;

	/**
	 * member.extra keys: the pay password as EncryptUtil.encryptPayPass gives it (WalletApi serves HasPayPassword and
	 * VerifyPswd on it), and when VerifyPswd last passed.
	 */
	public static final String PAY_PASSWORD = "PayPassword", PAY_PASSWORD_CHECKED = "PayPasswordCheckedAt";
	/** A passed pay-password check lets one balance payment through within this time. */
	static final long CHECK_TTL_MS = 5 * 60 * 1000L;

	/** Everything this area keeps, per server state. */
	public static final class Store {
		/** Orders by id, oldest first: JSON of OrderListBean.OrderEntity plus MemberId, Deleted, PayMethod, Comment. */
		public final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
		/** Payments by PayNumber: {PayNumber, MemberId, OrderIds, PayAmount, Paid, PayMethod; WeChat: PrepayId, Sign; top-up: TopUp, Reward}. */
		final Map<String, JSONObject> payments = new LinkedHashMap<String, JSONObject>();
		/** Refunds by id: JSON of RefundDetailBean plus MemberId. */
		final Map<String, JSONObject> refunds = new LinkedHashMap<String, JSONObject>();
		/** Coupon ids a member holds, with the order that used each (null while unused). */
		final Map<String, Map<Integer, String>> held = new LinkedHashMap<String, Map<Integer, String>>();
		/** Trade records per member, oldest first: {tradeId, tradeType, title, time, amount, body:[{title,content}]}. */
		final Map<String, List<JSONObject>> trades = new LinkedHashMap<String, List<JSONObject>>();
		long nextOrder = 26120100001L;
		int nextNumber = 1;
	}

	private static final Map<State, Store> STORES = new WeakHashMap<State, Store>();

	/** The orders, payments and coupons of a server state (other areas read the orders from here). */
	public static synchronized Store store(State state) {
		Store s = STORES.get(state);
		if (s == null) {
			s = new Store();
			STORES.put(state, s);
		}
		return s;
	}

	private OrdersApi() {
	}

	/** Gives the member an unused coupon, of the catalogue or a service shop's (as seed orders.memberCoupons does; for tests' own members). */
	public static void hold(State state, Member m, int couponId) {
		synchronized (state) {
			held(store(state), m).put(couponId, null);
		}
	}

	/** Whether the member has claimed the coupon (used or not). */
	public static boolean holds(State state, Member m, int couponId) {
		synchronized (state) {
			return held(store(state), m).containsKey(couponId);
		}
	}

	/** The member's unused coupons that an order of this type, amount and shop (0 any) may take, as CouponChildBean. */
	public static List<JSONObject> usableCoupons(State state, Member m, String orderType, BigDecimal amount, int shopId)
			throws ApiError {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, String> e : held(store(state), m).entrySet()) {
			JSONObject c = coupon(state, e.getKey());
			if (e.getValue() == null && usable(c, orderType, amount, shopId))
				list.add(couponView(c, 2));
		}
		return list;
	}

	public static void register(final StubServer server) {
		final State state = server.state();
		final Store store = store(state);
		final JSONObject seed = state.seedObject("orders");
		seed(state, store, seed);

		state.registerItemCounter(MemberApi.ORDER_WAIT_FOR_PAY, counter(store, TO_PAY));
		state.registerItemCounter(MemberApi.ORDER_WAIT_FOR_USE, counter(store, TO_USE));
		state.registerItemCounter(MemberApi.ORDER_WAIT_FOR_APPRAISE, counter(store, USED));
		state.registerItemCounter(MemberApi.ORDER_REFUND_RETURN, new State.ItemCounter() {
			@Override
			public int count(Member m) {
				int n = 0;
				for (JSONObject r : store.refunds.values())
					if (m.memberId.equals(r.getString("MemberId")) && r.getIntValue("RefundState") < REFUND_DONE)
						n++;
				return n;
			}
		});

		/*
		 * SavePersonalAttest {MemberId, RealName, IdCard, FrontUrl, BackUrl (names of uploaded files), State}: the
		 * member's identity check, kept pending review in member.extra "PersonalAttest". Data true.
		 */
		server.post("/api/Accounts/SavePersonalAttest", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				canonical(call, "MemberId", "RealName", "IdCard", "FrontUrl", "BackUrl", "State");
				Member m = AccountApi.ownMember(call, "MemberId");
				String name = call.required("RealName");
				String idCard = call.required("IdCard").toUpperCase();
				if (!idCard.matches("\\d{17}[0-9X]"))
					throw new ApiError(ApiError.BAD_PARAM, "身份证号格式错误");
				JSONObject attest = new JSONObject(true);
				attest.put("RealName", name);
				attest.put("IdCard", idCard);
				for (String side : new String[] { "FrontUrl", "BackUrl" }) {
					String file = call.required(side);
					if (state.file(file) == null)
						throw new ApiError(ApiError.NOT_FOUND, "证件照片未上传");
					attest.put(side, file);
				}
				JSONObject old = m.extra.getJSONObject("PersonalAttest");
				if (old != null && old.getIntValue("State") == 1)
					throw new ApiError(ORDER_STATE_WRONG, "认证信息审核中，请勿重复提交");
				attest.put("State", 1);
				attest.put("Time", now());
				m.extra.put("PersonalAttest", attest);
				return Boolean.TRUE;
			}
		});

		// ------------------------------------------------------------ submit

		/*
		 * SUBMIT_ORDER {ServiceId, CouponId, PayableAmount}: a service order of one item at the catalogue price
		 * (PayableAmount must be that price), less the coupon the member holds unused (the order takes it). Data
		 * {"orderId"}.
		 */
		server.post("/api/ServiceOrder/SubmitOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject service = service(state, call.required("ServiceId"));
				BigDecimal price = service.getBigDecimal("ServicePrice");
				if (money(call.required("PayableAmount")).compareTo(price) != 0)
					throw new ApiError(PRICE_CHANGED, "服务价格已变动，请重新下单");
				int couponId = call.integer("CouponId", 0);
				BigDecimal discount = couponId == 0 ? BigDecimal.ZERO
						: deduction(state, store, m, couponId, "1", price, service.getIntValue("ShopId"));
				JSONObject order = newOrder(store, m, "1", price, discount, couponId);
				order.put("ShopId", service.getIntValue("ShopId"));
				order.put("ShopName", service.getString("ShopName"));
				order.put("ShopImg", service.getString("ShopImg"));
				order.put("ShopAddress", service.getString("ShopAddress"));
				order.put("Latitude", service.getDoubleValue("Latitude"));
				order.put("Longitude", service.getDoubleValue("Longitude"));
				order.put("ShopTel", service.getString("ShopTel"));
				addItem(order, service.getLongValue("ServiceId"), service.getString("ServiceName"), price);
				JSONObject data = new JSONObject(true);
				data.put("orderId", order.getString("OrderId"));
				return data;
			}
		});

		/*
		 * ILLEGAL_VIOLATION {ThirdIllegalId (ids separated by ","), IsOwnerDrive, CouponItemId, LicenseNumber, IdCard,
		 * Mobile, DriverLicenseCode}: a violation-agency order for records of that plate: fines plus service charges,
		 * less the coupon. The driving licence number must be 12 digits ("驾驶证信息错误" otherwise, which the app
		 * answers with the licence editor). Data {"orderId", "illegalOrderId"}.
		 */
		server.post("/api/IllegalOrder/SubmitOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String plate = call.required("LicenseNumber");
				String licence = call.str("DriverLicenseCode", "").trim();
				if (!licence.matches("\\d{12}"))
					throw new ApiError(DRIVER_LICENCE_WRONG, "驾驶证信息错误，请核对后重新提交");
				if (call.str("Mobile", "").trim().isEmpty() || call.str("IdCard", "").trim().isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "请完善车主手机号和身份证号");
				BigDecimal total = BigDecimal.ZERO;
				List<String> names = new ArrayList<String>();
				JSONArray records = seed.getJSONArray("violations");
				for (String id : call.required("ThirdIllegalId").split(",")) {
					JSONObject rec = null;
					for (int i = 0; records != null && i < records.size(); i++)
						if (records.getJSONObject(i).getString("Id").equals(id.trim()))
							rec = records.getJSONObject(i);
					if (rec == null || !plate.equals(rec.getString("LicenseNumber")))
						throw new ApiError(ApiError.NOT_FOUND, "违章记录不存在: " + id.trim());
					for (JSONObject o : store.orders.values())
						if (("," + o.getString("IllegalIds") + ",").contains("," + id.trim() + ",")
								&& o.getIntValue("OrderState") != CANCELLED)
							throw new ApiError(ORDER_STATE_WRONG, "该违章已在办理中");
					total = total.add(rec.getBigDecimal("Fine")).add(rec.getBigDecimal("ServiceCharge"));
					names.add(rec.getString("Reason"));
				}
				int couponId = call.integer("CouponItemId", 0);
				BigDecimal discount = couponId == 0 ? BigDecimal.ZERO
						: deduction(state, store, m, couponId, "3", total, 0);
				JSONObject order = newOrder(store, m, "3", total, discount, couponId);
				order.put("ShopName", "违章代办");
				order.put("IllegalIds", call.required("ThirdIllegalId").replace(" ", ""));
				order.put("LicenseNumber", plate);
				order.put("IsOwnerDrive", call.params().getBooleanValue("IsOwnerDrive"));
				addItem(order, 0, "违章代办: " + join(names), total);
				JSONObject data = new JSONObject(true);
				data.put("orderId", order.getString("OrderId"));
				data.put("illegalOrderId", order.getString("OrderId"));
				return data;
			}
		});

		// ------------------------------------------------------------ pay

		/*
		 * TO_PAY {OrderIds: [id, ...]}: one payment for the member's unpaid orders. Data {PayNumber, PayAmount,
		 * KpbBalance, PayType}.
		 */
		server.post("/api/Pay/ToPay", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONArray ids = call.params().getJSONArray("OrderIds");
				if (ids == null || ids.isEmpty())
					throw ApiError.badParam("OrderIds");
				BigDecimal amount = BigDecimal.ZERO;
				JSONArray orderIds = new JSONArray();
				for (int i = 0; i < ids.size(); i++) {
					JSONObject o = own(store, m, ids.getString(i));
					if (o.getIntValue("OrderState") != TO_PAY)
						throw new ApiError(ORDER_STATE_WRONG, "订单" + o.getString("OrderStateStr") + "，无需付款");
					amount = amount.add(o.getBigDecimal("PaymentAmount"));
					orderIds.add(o.getString("OrderId"));
				}
				JSONObject pay = new JSONObject(true);
				pay.put("PayNumber", "P" + stamp() + String.format("%04d", store.nextNumber++));
				pay.put("MemberId", m.memberId);
				pay.put("OrderIds", orderIds);
				pay.put("PayAmount", amount);
				pay.put("Paid", false);
				store.payments.put(pay.getString("PayNumber"), pay);
				JSONObject data = new JSONObject(true);
				data.put("PayNumber", pay.getString("PayNumber"));
				data.put("PayAmount", text(amount));
				data.put("KpbBalance", text(m.balance));
				data.put("PayType", PAY_BALANCE);
				return data;
			}
		});

		/*
		 * PAY {PayNumber, PayAmount, PayMethod, IP} (no PayNumber: a top-up, see topUp). Balance (1): the member must have passed VerifyPswd just before
		 * (unless the amount is 0) and hold the amount; the balance goes down, the orders are paid and their service
		 * codes issued. WeChat (2) / Alipay (3): the server hands out the billing parameters ("payDic") and the order
		 * stays unpaid until the billing provider reports it: WeChat Pay's notice (WxPayNotify), which its stand-in sends
		 * only when a test sets it paid; the Alipay stand-in never reports. Data {"flag":true} or {"payDic":...}.
		 */
		server.post("/api/Pay/Pay", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				if (!call.has("PayNumber") && call.integer("PayMethod", 0) != PAY_BALANCE)
					topUp(store, m, call);
				JSONObject pay = store.payments.get(call.required("PayNumber"));
				if (pay == null || !m.memberId.equals(pay.getString("MemberId")))
					throw new ApiError(ApiError.NOT_FOUND, "支付单不存在");
				if (pay.getBooleanValue("Paid"))
					throw new ApiError(ORDER_STATE_WRONG, "该订单已支付");
				BigDecimal amount = pay.getBigDecimal("PayAmount");
				if (money(call.required("PayAmount")).compareTo(amount) != 0)
					throw new ApiError(PRICE_CHANGED, "支付金额有误");
				for (Object id : pay.getJSONArray("OrderIds"))
					if (store.orders.get(id).getIntValue("OrderState") != TO_PAY)
						throw new ApiError(ORDER_STATE_WRONG, "订单状态已变化，请刷新后重试");
				int method = call.requiredInt("PayMethod");
				JSONObject data = new JSONObject(true);
				if (method == PAY_BALANCE) {
					if (amount.signum() > 0) {
						Long checked = m.extra.getLong(PAY_PASSWORD_CHECKED);
						if (checked == null || System.currentTimeMillis() - checked > CHECK_TTL_MS)
							throw new ApiError(PAY_PASSWORD_UNCHECKED, "请先输入支付密码");
						if (m.balance.compareTo(amount) < 0)
							throw new ApiError(BALANCE_LOW, "酷配宝余额不足");
					}
					m.extra.remove(PAY_PASSWORD_CHECKED);
					m.balance = m.balance.subtract(amount);
					paid(store, m, pay, PAY_BALANCE);
					data.put("flag", true);
					data.put("PayNumber", pay.getString("PayNumber"));
				} else if (method == PAY_WECHAT) {
					JSONObject dic = new JSONObject(true);
					dic.put("resultId", pay.getString("PayNumber"));
					dic.put("appid", "wx-stand-in");
					dic.put("partnerid", "1900000109");
					dic.put("prepayid", "wx" + state.randomHex(12));
					dic.put("noncestr", state.randomHex(8));
					dic.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
					dic.put("sign", Passwords.md5Hex(dic.toJSONString()).toUpperCase());
					pay.put("PayMethod", PAY_WECHAT);
					pay.put("PrepayId", dic.getString("prepayid"));
					pay.put("Sign", dic.getString("sign"));
					data.put("payDic", dic);
				} else if (method == PAY_ALIPAY) {
					JSONObject dic = new JSONObject(true);
					dic.put("result", "out_trade_no=\"" + pay.getString("PayNumber") + "\"&subject=\"订单支付\"&total_fee=\""
							+ text(amount) + "\"&sign=\"" + state.randomHex(16) + "\"");
					pay.put("PayMethod", PAY_ALIPAY);
					data.put("payDic", dic);
				} else {
					throw ApiError.badParam("PayMethod");
				}
				return data;
			}
		});

		/*
		 * WxPayNotify {prepayid, sign}: WeChat Pay's notice (sent by the WeChat stand-in once a test sets it paid) that
		 * the payment PAY handed these parameters out for is paid: its orders are paid, a top-up is credited
		 * (WalletApi.toppedUp). A repeated notice changes nothing. Data true.
		 */
		server.post("/api/Pay/WxPayNotify", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String prepayId = call.required("prepayid");
				for (JSONObject pay : store.payments.values()) {
					if (!prepayId.equals(pay.getString("PrepayId")) || !call.str("sign", "").equals(pay.getString("Sign")))
						continue;
					if (!pay.getBooleanValue("Paid")) {
						Member m = state.member(pay.getString("MemberId"));
						paid(store, m, pay, PAY_WECHAT);
						if (pay.getBooleanValue("TopUp"))
							WalletApi.toppedUp(state, m, pay);
					}
					return Boolean.TRUE;
				}
				throw new ApiError(ApiError.NOT_FOUND, "支付单不存在");
			}
		});

		// ------------------------------------------------------------ orders

		/*
		 * GET_ORDER_LIST {State ("" or 0 all, 1 to pay, 2 to use, 3 to review), PageSize, PageIndex, FromApp}: the
		 * member's orders, newest first. Data {count, list:[OrderEntity]}.
		 */
		server.post("/api/Order/GetOrderList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int want = call.integer("State", 0);
				List<JSONObject> all = new ArrayList<JSONObject>();
				for (JSONObject o : store.orders.values()) {
					if (!m.memberId.equals(o.getString("MemberId")) || o.getBooleanValue("Deleted")
							|| !"1".equals(o.getString("OrderType")))
						continue;
					if (want == 0 || itemState(o) == want)
						all.add(o);
				}
				Collections.reverse(all);
				return page(call, all, call.integer("PageIndex", 1), call.integer("PageSize", 10), "count", "list");
			}
		});

		/* GET_ORDER_DETAILS {orderId}: the order as OrderDetailBean reads it (OrderEntity with PaidedTime). */
		server.get("/api/Order/GetOrderDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return view(call, own(store, call.requireMember(), call.required("orderId")));
			}
		});

		/* DELETE_ORDER {orderId}: hides a cancelled, refunded or finished order. Data true. */
		server.get("/api/Order/DeleteOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject o = own(store, call.requireMember(), orderIdParam(call));
				int s = itemState(o);
				if (s != DONE && s != CANCELLED && s != REFUNDED)
					throw new ApiError(ORDER_STATE_WRONG, "订单" + o.getString("OrderStateStr") + "，不能删除");
				o.put("Deleted", true);
				return Boolean.TRUE;
			}
		});

		/* CANCEL_ORDER {OrderId}: cancels an unpaid order and gives its coupon and red packet back. Data true. */
		server.get("/api/Order/CancelOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject o = own(store, m, orderIdParam(call));
				if (o.getIntValue("OrderState") != TO_PAY)
					throw new ApiError(ORDER_STATE_WRONG, "订单" + o.getString("OrderStateStr") + "，不能取消");
				setState(o, CANCELLED);
				Map<Integer, String> held = held(store, m);
				Integer coupon = o.getInteger("CouponId");
				if (coupon != null && o.getString("OrderId").equals(held.get(coupon)))
					held.put(coupon, null);
				for (JSONObject v : state.vouchers(m.memberId))
					if (o.getString("OrderId").equals(v.getString("OrderId"))) {
						v.remove("IsUsed");
						v.remove("OrderId");
					}
				return Boolean.TRUE;
			}
		});

		// ------------------------------------------------------------ refunds

		/* GET_REFUND_AMOUNT {OrderType, OrderItemId}: Data {"willRefundAmount"}: what the item cost the member. */
		server.get("/api/Refund/GetWillRefundAmount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject[] found = item(store, call.requireMember(), call.required("OrderItemId"));
				JSONObject data = new JSONObject(true);
				data.put("willRefundAmount", text(found[0].getBigDecimal("PaymentAmount")));
				return data;
			}
		});

		/*
		 * APPLY_REFUND {OrderType, OrderItemId, Reason}: refunds an unused item; a balance payment goes back to the
		 * balance at once (refund done), others wait for the billing provider. Data {"refundId"}.
		 */
		server.post("/api/Refund/ApplyRefund", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject[] found = item(store, m, call.required("OrderItemId"));
				String reason = call.required("Reason");
				JSONObject o = found[0], it = found[1];
				if (it.getIntValue("ServiceOrderState") != TO_USE)
					throw new ApiError(ORDER_STATE_WRONG, "该服务" + it.getString("ServiceOrderStateStr") + "，不能退款");
				BigDecimal amount = o.getBigDecimal("PaymentAmount");
				int method = o.getIntValue("PayMethod");
				JSONObject r = new JSONObject(true);
				r.put("RefundId", "R" + o.getString("OrderId"));
				r.put("MemberId", m.memberId);
				r.put("OrderId", o.getString("OrderId"));
				r.put("OrderItemId", it.getString("ServiceOrderId"));
				r.put("OrderType", o.getString("OrderType"));
				r.put("ServiceId", String.valueOf(it.getLongValue("ServiceId")));
				r.put("ServiceName", it.getString("ServiceName"));
				r.put("ImagesPath", o.getString("ShopImg"));
				r.put("Price", it.getBigDecimal("ServicePrice"));
				r.put("RefundAmount", amount);
				r.put("PayMethod", method);
				r.put("PayTime", o.getString("PaidedTime"));
				r.put("OrderCreateTime", o.getString("CreateTime"));
				r.put("RefundCreateTime", now());
				r.put("SellerId", String.valueOf(o.getIntValue("ShopId")));
				r.put("SellerShopName", o.getString("ShopName"));
				r.put("SellerShopAddress", o.getString("ShopAddress"));
				r.put("SellerTelNo", o.getString("ShopTel"));
				r.put("Latitude", o.getDoubleValue("Latitude"));
				r.put("Longitude", o.getDoubleValue("Longitude"));
				r.put("Reason", reason);
				r.put("Remarks", "");
				r.put("RefundRuleRemark", seed.getString("refundRule"));
				r.put("RefundState", method == PAY_BALANCE ? REFUND_DONE : REFUND_WAITING);
				setState(o, REFUNDED);
				r.put("OrderState", o.getIntValue("OrderState"));
				store.refunds.put(r.getString("RefundId"), r);
				MessageApi.send(m, 3, method == PAY_BALANCE ? "退款成功" : "退款申请已提交", it.getString("ServiceName") + "退款¥" + text(amount),
						MessageApi.route("com.dormelia.module.myorder.activity.RefundOrderDetailActivity", "refund_id", r.getString("RefundId")));
				if (method == PAY_BALANCE) {
					m.balance = m.balance.add(amount);
					trade(store, m, "2", "退款-" + it.getString("ServiceName"), amount, o, r.getString("RefundId"));
				}
				JSONObject data = new JSONObject(true);
				data.put("refundId", r.getString("RefundId"));
				return data;
			}
		});

		/* GET_REFUND_LIST {pageSize, pageIndex}: Data {Count, PageIndex, PageSize, Items:[RefundInfoBean]}, newest first. */
		server.get("/api/Refund/GetRefundList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				List<JSONObject> mine = new ArrayList<JSONObject>();
				for (JSONObject r : store.refunds.values())
					if (m.memberId.equals(r.getString("MemberId")))
						mine.add(r);
				Collections.reverse(mine);
				int index = call.integer("pageIndex", 1), size = call.integer("pageSize", 10);
				JSONObject data = page(call, mine, index, size, "Count", "Items");
				data.put("PageIndex", index);
				data.put("PageSize", size);
				return data;
			}
		});

		/* GET_REFUND_DETAIL {refundId}: Data RefundDetailBean. */
		server.get("/api/Refund/GetRefundDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject r = store.refunds.get(call.required("refundId"));
				if (r == null || !m.memberId.equals(r.getString("MemberId")))
					throw new ApiError(ApiError.NOT_FOUND, "退款单不存在");
				return view(call, r);
			}
		});

		// ------------------------------------------------------------ reviews

		/* GET_EXPLAINE_TAGINFO: Data {evalualGradeAndTagModel:[{grade, describe, tagsList}]}. */
		server.get("/api/Comment/GetAllEvalualGradeAndTagInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject data = new JSONObject(true);
				data.put("evalualGradeAndTagModel", seed.getJSONArray("reviewTags"));
				return data;
			}
		});

		/*
		 * SUBMIT_EXPLAINE {orderId, score (2-10, two per star), content, tags}: reviews a used order, which is then
		 * done. Data true.
		 */
		server.post("/api/Comment/AddComment", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject o = own(store, call.requireMember(), call.required("orderId"));
				int score = call.integer("score", 0);
				if (score < 1 || score > 10)
					throw new ApiError(ApiError.BAD_PARAM, "请为服务打分");
				if (itemState(o) != USED)
					throw new ApiError(ORDER_STATE_WRONG, "订单" + o.getString("OrderStateStr") + "，不能评价");
				JSONObject c = new JSONObject(true);
				c.put("score", score);
				c.put("content", call.str("content", ""));
				c.put("tags", call.params().get("tags"));
				c.put("time", now());
				o.put("Comment", c);
				setState(o, DONE);
				return Boolean.TRUE;
			}
		});

		/*
		 * APPRAISE_GOODS {MemberId, orderId (a service item), Contents, OverallAssessment, QualityAssessment,
		 * AttitudeAssessment, AmbientAssessment, ServiceID, MerchantId, memberName}: the older screen's review of one
		 * used service item. Data true.
		 */
		server.post("/api/Comment/AppraiseGoods", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				reviewItem(store, m, call.required("orderId"), call.params());
				return Boolean.TRUE;
			}
		});

		/* SERVICE_CREDIT_MORE {MemberId, SerOrderIds:[{OrderId (a service item), Contents, ...Assessment}], ...}: several. */
		server.post("/api/Comment/GetServiceCredits", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONArray items = call.params().getJSONArray("SerOrderIds");
				if (items == null || items.isEmpty())
					throw ApiError.badParam("SerOrderIds");
				for (int i = 0; i < items.size(); i++)
					item(store, m, items.getJSONObject(i).getString("OrderId"));
				for (int i = 0; i < items.size(); i++)
					reviewItem(store, m, items.getJSONObject(i).getString("OrderId"), items.getJSONObject(i));
				return Boolean.TRUE;
			}
		});

		/* GETEXPRESSCOMPANY: the couriers a return can be sent with (seed orders.expressCompanies). Data {items}. */
		server.get("/api/Refund/GetExpressCompany", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject data = new JSONObject(true);
				data.put("items", seed.getJSONArray("expressCompanies"));
				return data;
			}
		});

		/*
		 * COMMITRETURNLOGISTICS {ReturnId (a refund), LogisticsCompany, LogisticsQueryCode, LogisticsOrderNumber}: the
		 * shipment of a return, kept on the member's refund. Data true.
		 */
		server.post("/api/Refund/CommitReturnLogistics", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject r = store.refunds.get(call.required("ReturnId"));
				if (r == null || !m.memberId.equals(r.getString("MemberId")))
					throw new ApiError(ApiError.NOT_FOUND, "退货单不存在");
				JSONObject ship = new JSONObject(true);
				ship.put("Company", call.required("LogisticsCompany"));
				ship.put("Code", call.str("LogisticsQueryCode", ""));
				ship.put("Number", call.required("LogisticsOrderNumber"));
				ship.put("Time", now());
				r.put("ReturnLogistics", ship);
				return Boolean.TRUE;
			}
		});

		/*
		 * ME_MAIN_GETORDER_TRANSPORT {ExpressComName, ExpressNO}: what is known of that shipment here (the courier's own
		 * tracking is an outside service): Data {"data":{"status":200,"data":"[{Time, Context}]"}}, empty when unknown.
		 */
		server.get("/api/PurchaseOrder/GetOrderTransport", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String company = call.str("ExpressComName", ""), number = call.required("ExpressNO");
				JSONArray steps = new JSONArray();
				for (JSONObject r : store.refunds.values()) {
					JSONObject ship = r.getJSONObject("ReturnLogistics");
					if (ship != null && m.memberId.equals(r.getString("MemberId")) && number.equals(ship.getString("Number"))
							&& (company.isEmpty() || company.equals(ship.getString("Company")))) {
						JSONObject step = new JSONObject(true);
						step.put("Time", ship.getString("Time"));
						step.put("Context", ship.getString("Company") + "已揽收，运单号" + number);
						steps.add(step);
					}
				}
				JSONObject inner = new JSONObject(true);
				inner.put("status", 200);
				inner.put("data", steps.toJSONString());
				JSONObject data = new JSONObject(true);
				data.put("data", inner);
				return data;
			}
		});

		// ------------------------------------------------------------ coupons

		/* GetMyCoupon: the member's unused coupons. Data {count, list:[CouponChildBean]}. */
		server.get("/api/Coupon/GetMemberUsableCoupons", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (Map.Entry<Integer, String> e : held(store, m).entrySet())
					if (e.getValue() == null)
						list.add(couponView(coupon(state, e.getKey()), 2));
				return page(call, list, 1, Integer.MAX_VALUE, "count", "list");
			}
		});

		/*
		 * GetCenterCoupon {pageIndex, PageSize, isPlatformCoupon}: the coupons to claim, platform or shop ones;
		 * CouponStatus 1 to claim, 2 held. Data {count, list}.
		 */
		server.get("/api/Coupon/GetCouponPageList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.member();
				boolean platform = Boolean.parseBoolean(call.str("isPlatformCoupon", "true"));
				List<JSONObject> list = new ArrayList<JSONObject>();
				JSONArray all = seed.getJSONArray("coupons");
				for (int i = 0; i < all.size(); i++) {
					JSONObject c = all.getJSONObject(i);
					if (c.getBooleanValue("IsPlatformCoupon") == platform)
						list.add(couponView(c, m != null && held(store, m).containsKey(c.getInteger("Id")) ? 2 : 1));
				}
				return page(call, list, call.integer("pageIndex", 1), call.integer("PageSize", 10), "count", "list");
			}
		});

		/*
		 * GetCoupon {id}: the member claims a coupon (of the catalogue or of a service shop), once; a shop's red packet
		 * of the shopping area joins the member's red packets. Data true.
		 */
		server.get("/api/Coupon/ReceiveCoupon", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				if (ShoppingApi.of(state).receivePacket(m, call.requiredInt("id")))
					return Boolean.TRUE;
				JSONObject c = coupon(state, call.requiredInt("id"));
				if (expired(c))
					throw new ApiError(COUPON_UNUSABLE, "优惠券已过期");
				Map<Integer, String> held = held(store, m);
				if (held.containsKey(c.getInteger("Id")))
					throw new ApiError(COUPON_HELD, "您已领取过该优惠券");
				held.put(c.getInteger("Id"), null);
				return Boolean.TRUE;
			}
		});

		/*
		 * GetOrderCoupon {OrderType, ServiceOrProductList:[{ServiceIdOrProductId, ServiceOrProductCount, Price}]}: the
		 * member's unused coupons that this order may take. Data {count, list}.
		 */
		server.post("/api/Coupon/GetOrderUsableCoupons", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String type = call.required("OrderType");
				BigDecimal total = BigDecimal.ZERO;
				JSONArray items = call.params().getJSONArray("ServiceOrProductList");
				for (int i = 0; items != null && i < items.size(); i++) {
					JSONObject it = items.getJSONObject(i);
					total = total.add(money(it.getString("Price")).multiply(new BigDecimal(Math.max(1,
							it.getIntValue("ServiceOrProductCount")))));
				}
				return page(call, usableCoupons(state, m, type, total, 0), 1, Integer.MAX_VALUE, "count", "list");
			}
		});

		/* GetCouponAmount {orderType, amount, couponId}: Data {"deductionAmount"} the coupon takes off the amount. */
		server.get("/api/Coupon/GetCouponDeductibleAmount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				BigDecimal d = deduction(state, store, m, call.requiredInt("couponId"), call.required("orderType"),
						money(call.required("amount")), 0);
				JSONObject data = new JSONObject(true);
				data.put("deductionAmount", d.doubleValue());
				return data;
			}
		});

		/* GetSupportCoupon {couponId, longitude, latitude, pageIndex, pageSize}: the shops that take the coupon. */
		server.get("/api/Coupon/GetCouponSupportMerchantsPageList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject c = coupon(state, call.requiredInt("couponId"));
				JSONArray shopIds = c.getJSONArray("ShopIds");
				Map<Integer, JSONObject> shops = new LinkedHashMap<Integer, JSONObject>();
				JSONArray all = state.seedObject("serviceArea").getJSONArray("Shops");
				for (int i = 0; all != null && i < all.size(); i++) {
					JSONObject s = all.getJSONObject(i);
					int id = s.getIntValue("Id");
					if (shopIds != null && !shopIds.isEmpty() && !shopIds.contains(id))
						continue;
					JSONObject shop = new JSONObject(true);
					shop.put("name", s.getString("Name"));
					shop.put("cover", call.fileUrl(s.getString("Cover")));
					shop.put("address", s.getString("Address"));
					shop.put("distance", distance(call, s.getDoubleValue("Lat"), s.getDoubleValue("Lng")));
					shop.put("overallAssessment", -1);
					shop.put("mobilephone", s.getString("Tel"));
					JSONObject route = new JSONObject(true);
					route.put("page", "com.dormelia.module.service.MerchantDetailActivity");
					JSONObject p = new JSONObject(true);
					p.put("id", String.valueOf(id));
					route.put("property", p);
					shop.put("toAction", route);
					shops.put(id, shop);
				}
				return page(call, new ArrayList<JSONObject>(shops.values()), call.integer("pageIndex", 1),
						call.integer("pageSize", 10), "count", "list");
			}
		});

		// ------------------------------------------------------------ trade records

		/*
		 * GetTradingRecords {PageSize, PageIndex, SearchDate (yyyy-M-d, a day of the month)}: the member's balance
		 * movements of that month, newest first. Data {StrSearchDate, Total, TradingItems:[TradingItem]}.
		 */
		server.get("/api/Trading/GetTradingRecords", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String[] ymd = call.required("SearchDate").split("-");
				if (ymd.length < 2)
					throw ApiError.badParam("SearchDate");
				String month = String.format("%04d-%02d", Integer.parseInt(ymd[0].trim()), Integer.parseInt(ymd[1].trim()));
				List<JSONObject> items = new ArrayList<JSONObject>();
				List<JSONObject> all = trades(store, m);
				for (int i = all.size() - 1; i >= 0; i--) {
					JSONObject t = all.get(i);
					if (!t.getString("time").startsWith(month))
						continue;
					JSONObject v = new JSONObject(true);
					v.put("tradeId", t.getString("tradeId"));
					v.put("tradeType", t.getString("tradeType"));
					v.put("title", t.getString("title"));
					v.put("strDateTime", t.getString("time").substring(5, 16));
					v.put("strAmount", signed(t.getBigDecimal("amount")));
					items.add(v);
				}
				int size = call.integer("PageSize", 10), index = call.integer("PageIndex", 1);
				JSONObject data = new JSONObject(true);
				data.put("StrSearchDate", month.replace("-", "年") + "月");
				data.put("Total", String.valueOf(items.size()));
				data.put("TradingItems", page(call, items, index, size, "count", "list").getJSONArray("list"));
				return data;
			}
		});

		/* GetTradingDetail {tradeId, tradeType}: Data {AmountItem:{title, content}, BodyItems:[{title, content}]}. */
		server.get("/api/Trading/GetTradingDetail", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("tradeId");
				for (JSONObject t : trades(store, m)) {
					if (!t.getString("tradeId").equals(id))
						continue;
					JSONObject amount = new JSONObject(true);
					amount.put("title", "2".equals(t.getString("tradeType")) ? "退款金额" : "支付金额");
					amount.put("content", signed(t.getBigDecimal("amount")));
					JSONObject data = new JSONObject(true);
					data.put("AmountItem", amount);
					data.put("BodyItems", t.getJSONArray("body"));
					return data;
				}
				throw new ApiError(ApiError.NOT_FOUND, "交易记录不存在");
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	/** Reviews one used service item of the member's (the older review screens); the order is done once all are. */
	private static void reviewItem(Store store, Member m, String itemId, JSONObject review) throws ApiError {
		JSONObject[] found = item(store, m, itemId);
		JSONObject o = found[0], it = found[1];
		if (it.getIntValue("ServiceOrderState") != USED)
			throw new ApiError(ORDER_STATE_WRONG, "该服务" + it.getString("ServiceOrderStateStr") + "，不能评价");
		int overall;
		try {
			overall = Integer.parseInt(String.valueOf(review.get("OverallAssessment")).trim());
		} catch (NumberFormatException e) {
			throw new ApiError(ApiError.BAD_PARAM, "请对商家服务作出总体评价");
		}
		JSONObject c = new JSONObject(true);
		c.put("overall", overall);
		for (String k : new String[] { "QualityAssessment", "AttitudeAssessment", "AmbientAssessment" })
			c.put(k, review.getIntValue(k));
		c.put("content", review.getString("Contents"));
		c.put("time", now());
		it.put("Comment", c);
		it.put("ServiceOrderState", DONE);
		it.put("ServiceOrderStateStr", stateText(DONE));
		boolean all = true;
		for (Object x : o.getJSONArray("ServiceOrders"))
			all &= ((JSONObject) x).getIntValue("ServiceOrderState") == DONE;
		if (all) {
			o.put("OrderState", DONE);
			o.put("OrderStateStr", stateText(DONE));
		}
	}

	/** The app sends some bodies as fastjson writes beans (first letter lower case): the names are matched regardless of case. */
	private static void canonical(Call call, String... names) {
		for (String key : new ArrayList<String>(call.params().keySet()))
			for (String name : names)
				if (key.equalsIgnoreCase(name) && !key.equals(name))
					call.params().put(name, call.params().remove(key));
	}

	private static void seed(State state, Store store, JSONObject seed) {
		JSONObject passwords = seed.getJSONObject("payPasswords");
		if (passwords != null)
			for (String id : passwords.keySet()) {
				Member m = state.member(id);
				if (m != null && m.extra.getString(PAY_PASSWORD) == null)
					m.extra.put(PAY_PASSWORD, Passwords.md5Hex(passwords.getString(id)));
			}
		JSONObject coupons = seed.getJSONObject("memberCoupons");
		if (coupons != null)
			for (String id : coupons.keySet()) {
				Member m = state.member(id);
				for (Object c : coupons.getJSONArray(id))
					if (m != null)
						held(store, m).put(((Number) c).intValue(), null);
			}
		JSONArray history = seed.getJSONArray("history");
		for (int i = 0; history != null && i < history.size(); i++) {
			JSONObject h = history.getJSONObject(i);
			Member m = state.member(h.getString("MemberId"));
			if (m == null)
				continue;
			JSONObject s;
			try {
				s = service(state, h.getString("ServiceId"));
			} catch (ApiError e) {
				throw new IllegalStateException("seed orders.history names no service: " + h, e);
			}
			BigDecimal price = s.getBigDecimal("ServicePrice");
			JSONObject o = newOrder(store, m, "1", price, BigDecimal.ZERO, 0);
			o.put("CreateTime", h.getString("CreateTime"));
			o.put("PaidedTime", h.getString("PaidedTime"));
			o.put("PayMethod", h.getIntValue("PayMethod"));
			o.put("ShopId", s.getIntValue("ShopId"));
			o.put("ShopName", s.getString("ShopName"));
			o.put("ShopImg", s.getString("ShopImg"));
			o.put("ShopAddress", s.getString("ShopAddress"));
			o.put("Latitude", s.getDoubleValue("Latitude"));
			o.put("Longitude", s.getDoubleValue("Longitude"));
			o.put("ShopTel", s.getString("ShopTel"));
			JSONObject it = addItem(o, s.getLongValue("ServiceId"), s.getString("ServiceName"), price);
			it.put("ServiceCode", serviceCode(o, 0));
			it.put("UseTime", h.getString("UseTime"));
			setState(o, h.getIntValue("State"));
		}
	}

	/**
	 * A PAY without PayNumber is a top-up of PayAmount (RechargeAccountActivity, at most 500) through WeChat or
	 * Alipay: it gets its own payment, with no order, whose PayNumber the call then carries.
	 */
	private static void topUp(Store store, Member m, Call call) throws ApiError {
		BigDecimal amount = money(call.required("PayAmount"));
		if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(500)) > 0)
			throw new ApiError(ApiError.BAD_PARAM, "单次充值金额为0.01-500元");
		JSONObject pay = new JSONObject(true);
		pay.put("PayNumber", "C" + stamp() + String.format("%04d", store.nextNumber++));
		pay.put("MemberId", m.memberId);
		pay.put("OrderIds", new JSONArray());
		pay.put("PayAmount", amount);
		pay.put("Paid", false);
		pay.put("TopUp", true);
		store.payments.put(pay.getString("PayNumber"), pay);
		call.params().put("PayNumber", pay.getString("PayNumber"));
	}

	private static State.ItemCounter counter(final Store store, final int itemState) {
		return new State.ItemCounter() {
			@Override
			public int count(Member m) {
				int n = 0;
				for (JSONObject o : store.orders.values())
					if (m.memberId.equals(o.getString("MemberId")) && !o.getBooleanValue("Deleted")
							&& "1".equals(o.getString("OrderType")) && itemState(o) == itemState)
						n++;
				return n;
			}
		};
	}

	/**
	 * A service of the services area's catalogue (seed "serviceArea": Services, Shops), as an order takes it:
	 * {ServiceId, ServiceName, ServicePrice, ShopId, ShopName, ShopAddress, ShopImg, Latitude, Longitude, ShopTel}.
	 */
	private static JSONObject service(State state, String id) throws ApiError {
		JSONArray services = state.seedObject("serviceArea").getJSONArray("Services");
		for (int i = 0; services != null && i < services.size(); i++) {
			JSONObject s = services.getJSONObject(i);
			if (!s.getString("Id").equals(id.trim()))
				continue;
			if (s.getString("EndDate") != null && s.getString("EndDate").compareTo(State.today()) < 0)
				break;
			JSONObject shop = shop(state, s.getString("ShopId"));
			JSONObject v = new JSONObject(true);
			v.put("ServiceId", s.getLongValue("Id"));
			v.put("ServiceName", s.getString("Name"));
			v.put("ServicePrice", new BigDecimal(s.getString("Price")));
			v.put("ShopId", shop.getIntValue("Id"));
			v.put("ShopName", shop.getString("Name"));
			v.put("ShopAddress", shop.getString("Address"));
			v.put("ShopImg", shop.getString("Cover"));
			v.put("Latitude", shop.getDoubleValue("Lat"));
			v.put("Longitude", shop.getDoubleValue("Lng"));
			v.put("ShopTel", shop.getString("Tel"));
			return v;
		}
		throw new ApiError(ApiError.NOT_FOUND, "服务不存在或已下架");
	}

	/** A shop of the services area's catalogue by id, or null. */
	private static JSONObject shop(State state, String id) {
		JSONArray shops = state.seedObject("serviceArea").getJSONArray("Shops");
		for (int i = 0; shops != null && i < shops.size(); i++)
			if (shops.getJSONObject(i).getString("Id").equals(id))
				return shops.getJSONObject(i);
		return null;
	}

	/**
	 * An unpaid order that another area hands to the pay screen (a maintenance order under its Sn, a question's reward
	 * order under its id): one item at that price, made once under that id. The area reads the payment back from it
	 * (OrderState past TO_PAY, PaidedTime).
	 */
	public static JSONObject payable(State state, Member m, String orderId, String type, String shopName,
			String itemName, BigDecimal price) {
		Store store = store(state);
		JSONObject o = store.orders.get(orderId);
		if (o == null) {
			o = newOrder(store, m, orderId, type, price, BigDecimal.ZERO, 0);
			o.put("ShopName", shopName);
			addItem(o, 0, itemName, price);
		}
		return o;
	}

	static JSONObject newOrder(Store store, Member m, String type, BigDecimal amount, BigDecimal discount,
			int couponId) {
		return newOrder(store, m, String.valueOf(store.nextOrder++), type, amount, discount, couponId);
	}

	private static JSONObject newOrder(Store store, Member m, String id, String type, BigDecimal amount,
			BigDecimal discount, int couponId) {
		JSONObject o = new JSONObject(true);
		o.put("OrderId", id);
		o.put("MemberId", m.memberId);
		o.put("OrderType", type);
		o.put("ShopId", 0);
		o.put("ShopName", "");
		o.put("ShopImg", "");
		o.put("ShopAddress", "");
		o.put("Latitude", 0);
		o.put("Longitude", 0);
		o.put("OrderAmount", amount);
		o.put("CouponDiscount", discount);
		o.put("ScoreDiscount", 0);
		o.put("PaymentAmount", amount.subtract(discount).max(BigDecimal.ZERO));
		o.put("CreateTime", now());
		o.put("PaidedTime", "");
		o.put("CouponId", couponId);
		o.put("ServiceOrders", new JSONArray());
		if (couponId != 0 && held(store, m).containsKey(couponId))
			held(store, m).put(couponId, id);
		setState(o, TO_PAY);
		store.orders.put(id, o);
		return o;
	}

	static JSONObject addItem(JSONObject order, long serviceId, String name, BigDecimal price) {
		JSONArray items = order.getJSONArray("ServiceOrders");
		JSONObject it = new JSONObject(true);
		it.put("ServiceOrderId", order.getString("OrderId") + "-" + (items.size() + 1));
		it.put("ServiceId", serviceId);
		it.put("ServiceName", name);
		it.put("ServicePrice", price);
		it.put("ServiceCode", "");
		it.put("UseTime", "");
		items.add(it);
		setState(order, order.getIntValue("OrderState"));
		return it;
	}

	/** Sets the order and all its items to one state, with their texts. */
	private static void setState(JSONObject order, int s) {
		order.put("OrderState", s);
		order.put("OrderStateStr", stateText(s));
		for (Object x : order.getJSONArray("ServiceOrders")) {
			JSONObject it = (JSONObject) x;
			it.put("ServiceOrderState", s);
			it.put("ServiceOrderStateStr", stateText(s));
		}
	}

	static String stateText(int s) {
		switch (s) {
		case TO_PAY:
			return "待付款";
		case TO_USE:
			return "待使用";
		case USED:
			return "待评价";
		case DONE:
			return "已完成";
		case CANCELLED:
			return "已取消";
		case REFUNDED:
			return "已退款";
		default:
			return "";
		}
	}

	private static int itemState(JSONObject o) {
		JSONArray items = o.getJSONArray("ServiceOrders");
		return items.isEmpty() ? o.getIntValue("OrderState") : items.getJSONObject(0).getIntValue("ServiceOrderState");
	}

	private static void paid(Store store, Member m, JSONObject pay, int method) {
		pay.put("Paid", true);
		pay.put("PayMethod", method);
		for (Object id : pay.getJSONArray("OrderIds")) {
			JSONObject o = store.orders.get(id);
			o.put("PaidedTime", now());
			o.put("PayMethod", method);
			o.put("PayNumber", pay.getString("PayNumber"));
			setState(o, TO_USE);
			MessageApi.send(m, 3, "订单支付成功", "您的订单" + o.getString("OrderId") + "已支付¥" + text(o.getBigDecimal("PaymentAmount")),
					MessageApi.route("com.dormelia.module.myorder.activity.MyOrderDetailActivity", "orderid", o.getString("OrderId")));
			JSONArray items = o.getJSONArray("ServiceOrders");
			for (int i = 0; i < items.size(); i++)
				items.getJSONObject(i).put("ServiceCode", serviceCode(o, i));
			if (method == PAY_BALANCE)
				trade(store, m, "1", ("3".equals(o.getString("OrderType")) ? "违章代办-" : "服务订单-")
						+ items.getJSONObject(0).getString("ServiceName"), o.getBigDecimal("PaymentAmount").negate(), o,
						pay.getString("PayNumber"));
		}
	}

	/** A 12-digit service code for item i of the order. */
	private static String serviceCode(JSONObject order, int i) {
		String d = Passwords.md5Hex(order.getString("OrderId") + "#" + i).replaceAll("[^0-9]", "") + "000000000000";
		return d.substring(0, 12);
	}

	private static void trade(Store store, Member m, String type, String title, BigDecimal amount, JSONObject order,
			String number) {
		JSONObject t = new JSONObject(true);
		t.put("tradeId", "T" + stamp() + String.format("%04d", store.nextNumber++));
		t.put("tradeType", type);
		t.put("title", title);
		t.put("time", now());
		t.put("amount", amount);
		JSONArray body = new JSONArray();
		body.add(row("交易类型", "1".equals(type) ? "消费" : "退款"));
		body.add(row("订单号", order.getString("OrderId")));
		body.add(row("交易单号", number));
		body.add(row("交易时间", t.getString("time")));
		body.add(row("账户余额", text(m.balance)));
		t.put("body", body);
		trades(store, m).add(t);
	}

	private static JSONObject row(String title, String content) {
		JSONObject r = new JSONObject(true);
		r.put("title", title);
		r.put("content", content);
		return r;
	}

	private static List<JSONObject> trades(Store store, Member m) {
		List<JSONObject> list = store.trades.get(m.memberId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			store.trades.put(m.memberId, list);
		}
		return list;
	}

	private static JSONObject own(Store store, Member m, String orderId) throws ApiError {
		JSONObject o = store.orders.get(orderId == null ? null : orderId.trim());
		if (o == null || !m.memberId.equals(o.getString("MemberId")) || o.getBooleanValue("Deleted"))
			throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
		return o;
	}

	private static String orderIdParam(Call call) throws ApiError {
		return call.has("orderId") ? call.required("orderId") : call.required("OrderId");
	}

	/** {order, item} of the member's service item. */
	private static JSONObject[] item(Store store, Member m, String itemId) throws ApiError {
		int dash = itemId.lastIndexOf('-');
		JSONObject o = own(store, m, dash < 0 ? itemId : itemId.substring(0, dash));
		for (Object x : o.getJSONArray("ServiceOrders"))
			if (itemId.equals(((JSONObject) x).getString("ServiceOrderId")))
				return new JSONObject[] { o, (JSONObject) x };
		throw new ApiError(ApiError.NOT_FOUND, "服务不存在");
	}

	/** The order as the app's beans read it (without the server's own keys). */
	private static JSONObject view(Call call, JSONObject o) {
		JSONObject v = new JSONObject(true);
		v.putAll(o);
		if (o.containsKey("ShopImg")) {
			v.remove("ShopImg");
			v.put("ShopImgUrl", call.fileUrl(o.getString("ShopImg")));
		}
		if (o.containsKey("ImagesPath"))
			v.put("ImagesPath", call.fileUrl(o.getString("ImagesPath")));
		v.remove("MemberId");
		v.remove("Deleted");
		v.remove("Comment");
		return v;
	}

	private static JSONObject page(Call call, List<JSONObject> all, int index, int size, String countKey, String listKey) {
		JSONArray list = new JSONArray();
		long from = (Math.max(1, index) - 1) * (long) Math.max(1, size);
		for (long i = from; i < all.size() && i < from + size; i++)
			list.add(view(call, all.get((int) i)));
		JSONObject data = new JSONObject(true);
		data.put(countKey, all.size());
		data.put(listKey, list);
		return data;
	}

	// ---------------------------------------------------------------- coupons

	private static Map<Integer, String> held(Store store, Member m) {
		Map<Integer, String> h = store.held.get(m.memberId);
		if (h == null) {
			h = new LinkedHashMap<Integer, String>();
			store.held.put(m.memberId, h);
		}
		return h;
	}

	/** A coupon of the catalogue, or a service shop's coupon (services area, a shop's "Coupons") in the catalogue's form. */
	private static JSONObject coupon(State state, int id) throws ApiError {
		JSONArray all = state.seedObject("orders").getJSONArray("coupons");
		for (int i = 0; all != null && i < all.size(); i++)
			if (all.getJSONObject(i).getIntValue("Id") == id)
				return all.getJSONObject(i);
		JSONArray shops = state.seedObject("serviceArea").getJSONArray("Shops");
		for (int i = 0; shops != null && i < shops.size(); i++) {
			JSONObject shop = shops.getJSONObject(i);
			JSONArray cs = shop.getJSONArray("Coupons");
			for (int j = 0; cs != null && j < cs.size(); j++)
				if (cs.getJSONObject(j).getIntValue("Id") == id) {
					JSONObject c = new JSONObject(true);
					c.put("Id", id);
					c.put("Amount", cs.getJSONObject(j).getBigDecimal("Amount"));
					c.put("LowerAmount", cs.getJSONObject(j).getBigDecimal("LowerAmount"));
					c.put("IsPlatformCoupon", false);
					c.put("CouponDesc", shop.getString("Name") + "专用");
					c.put("ExpiredDate", cs.getJSONObject(j).getString("ExpiredDate"));
					c.put("OrderTypes", JSONArray.parseArray("[\"1\"]"));
					JSONArray ids = new JSONArray();
					ids.add(shop.getIntValue("Id"));
					c.put("ShopIds", ids);
					return c;
				}
		}
		throw new ApiError(ApiError.NOT_FOUND, "优惠券不存在");
	}

	private static boolean expired(JSONObject c) {
		return c.getString("ExpiredDate").compareTo(State.today()) < 0;
	}

	private static boolean usable(JSONObject c, String orderType, BigDecimal amount, int shopId) {
		JSONArray types = c.getJSONArray("OrderTypes"), shops = c.getJSONArray("ShopIds");
		return !expired(c) && (types == null || types.contains(orderType))
				&& amount.compareTo(c.getBigDecimal("LowerAmount")) >= 0
				&& (shopId == 0 || shops == null || shops.isEmpty() || shops.contains(shopId));
	}

	/**
	 * What the coupon takes off the amount: a coupon (of the catalogue or a service shop's) that the member holds
	 * unused. A coupon the order can't take answers COUPON_UNUSABLE.
	 */
	private static BigDecimal deduction(State state, Store store, Member m, int couponId,
			String orderType, BigDecimal amount, int shopId) throws ApiError {
		JSONObject c = coupon(state, couponId);
		Map<Integer, String> held = held(store, m);
		if (!held.containsKey(couponId) || held.get(couponId) != null)
			throw new ApiError(COUPON_UNUSABLE, "该优惠券不可用");
		if (!usable(c, orderType, amount, shopId))
			throw new ApiError(COUPON_UNUSABLE, "订单不满足该优惠券的使用条件");
		return c.getBigDecimal("Amount").min(amount);
	}

	private static JSONObject couponView(JSONObject c, int status) {
		JSONObject v = new JSONObject(true);
		v.put("Id", c.getIntValue("Id"));
		v.put("AmountStr", "¥" + c.getBigDecimal("Amount").stripTrailingZeros().toPlainString());
		BigDecimal lower = c.getBigDecimal("LowerAmount");
		v.put("LowerAmountStr", lower.signum() == 0 ? "无门槛" : "满" + lower.stripTrailingZeros().toPlainString() + "元可用");
		v.put("IsPlatformCoupon", c.getBooleanValue("IsPlatformCoupon"));
		v.put("CouponDesc", c.getString("CouponDesc"));
		v.put("CouponStatus", status);
		v.put("ExpiredDate", c.getString("ExpiredDate"));
		JSONObject route = new JSONObject(true);
		route.put("page", "com.dormelia.module.coupon.CouponShopActivity");
		JSONObject p = new JSONObject(true);
		p.put("coupon_id", String.valueOf(c.getIntValue("Id")));
		route.put("property", p);
		v.put("ToAction", route);
		v.put("IsExpired", expired(c));
		return v;
	}

	private static double distance(Call call, double shopLat, double shopLng) {
		try {
			double lat = Double.parseDouble(call.str("latitude", "0")), lng = Double.parseDouble(call.str("longitude", "0"));
			if (lat == 0 && lng == 0)
				return 0;
			double r = 6371000, dLat = Math.toRadians(shopLat - lat), dLng = Math.toRadians(shopLng - lng);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
					* Math.cos(Math.toRadians(shopLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return Math.round(2 * r * Math.asin(Math.sqrt(a)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---------------------------------------------------------------- values

	private static BigDecimal money(String text) throws ApiError {
		try {
			return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (RuntimeException e) {
			throw new ApiError(ApiError.BAD_PARAM, "金额错误: " + text);
		}
	}

	private static String text(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String signed(BigDecimal amount) {
		return (amount.signum() > 0 ? "+" : "") + text(amount);
	}

	private static String join(List<String> parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts)
			sb.append(sb.length() == 0 ? "" : "、").append(p);
		return sb.toString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String stamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
