// The stand-in server: the wallet area (pay password, bank cards and real-name check, withdrawals, paid top-ups with the car funds they earn and their results, red packets and car funds, their rules, delivery addresses, the older screen's login-password changes).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class WalletApi {

	/** The pay password sent is wrong. */
	public static final int PAY_PASSWORD_WRONG = 5070;
	/** No pay password is set yet. */
	public static final int NO_PAY_PASSWORD = 5071;
	/** Merchants (MemberRole 3, 4, 5) withdraw and manage cards elsewhere. */
	public static final int MERCHANT_REFUSED = 5072;
	/** Withdrawals and cards need the real-name check (AuditStatus 2). */
	public static final int NOT_VERIFIED = 5073;
	/** The amount is not above 0, or above the balance. */
	public static final int AMOUNT_WRONG = 5074;
	/** The ID number is malformed (VerificationcCodeActivity closes for 5042-5049). */
	public static final int ID_CARD_WRONG = 5042;
	/** The card is bound already. */
	public static final int CARD_BOUND = 5043;

	/** Member extra keys (Member.extra) the wallet keeps. */
	public static final String PAY_PASSWORD = "PayPassword", CARDS = "BankCards", WITHDRAWALS = "Withdrawals",
			ADDRESSES = "Addresses", REAL_NAME = "RealName";

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private WalletApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/* HasPayPassword {MemberId}: Data {"flag": whether a pay password is set}. */
		server.get("/api/Accounts/HasPayPassword", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				return flag(m.extra.getString(PAY_PASSWORD) != null);
			}
		});

		/* VerifyPswd {MemberId, PayPassword (encryptPayPass)}: 5071 none set, 5070 wrong. Data true. */
		server.post("/api/Accounts/ValidPayPassword", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				checkPayPassword(m, call.str("PayPassword"));
				// a pass lets the member's next balance payment through (OrdersApi's PAY)
				m.extra.put(OrdersApi.PAY_PASSWORD_CHECKED, System.currentTimeMillis());
				return Boolean.TRUE;
			}
		});

		/*
		 * UPDATE_PAY_PASS / SETPAYPASSWORD {MemberId, PayPassword, ValidCode?, Mobile?}: with ValidCode, the SMS code
		 * sent to the member's own Mobile sets or resets the password; without one (the older screen, after a fresh
		 * login) only a first password can be set. Data true.
		 */
		server.post("/api/Accounts/SetPayPassword", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				String pass = call.required("PayPassword");
				if (call.has("ValidCode")) {
					String mobile = call.str("Mobile", "");
					if (!mobile.equals(m.mobile) && !mobile.equals(m.account))
						throw new ApiError(ApiError.BAD_PARAM, "请向绑定的手机获取验证码");
					state.sms.check(mobile, call.required("ValidCode"), true);
				} else if (m.extra.getString(PAY_PASSWORD) != null) {
					throw new ApiError(ApiError.BAD_PARAM, "已设置支付密码,请使用验证码重设");
				}
				m.extra.put(PAY_PASSWORD, pass);
				return Boolean.TRUE;
			}
		});

		/* SET_NEW_PAY_PASS {MemberId, OldPayPassword, NewPayPassword}: the old one must match. Data true. */
		server.post("/api/Accounts/SetPayPasswordByOldPwd", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				checkPayPassword(m, call.str("OldPayPassword"));
				m.extra.put(PAY_PASSWORD, call.required("NewPayPassword"));
				return Boolean.TRUE;
			}
		});

		/* POSTRANDOMCODE {Email}: mails a code to a member's e-mail account (kept by the gateway). Data null. */
		server.post("/api/SMS/PostRandomCode", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String email = call.required("Email");
				if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
					throw new ApiError(ApiError.BAD_PARAM, "邮箱格式不正确");
				state.sms.sendCode(email, "email");
				return new StubServer.Reply(null, "验证码已发送");
			}
		});

		/*
		 * FindPassWord {Account (mobile or e-mail), Password (encryptLoginPass), ValidCode, FromApp} (the older
		 * MyCenterSettingsKpbActivity): the code texted or mailed to the account sets a new login password. Data true.
		 */
		server.post("/api/Accounts/FindPassWord", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String account = call.required("Account");
				Member m = state.memberByMobile(account);
				if (m == null)
					for (Member x : state.members())
						if (account.equals(x.account))
							m = x;
				if (m == null)
					throw new ApiError(ApiError.MOBILE_NOT_REGISTERED, "该账号未注册");
				String password = call.required("Password");
				state.sms.check(account, call.required("ValidCode"), true);
				m.passwordHash = password;
				state.dropTokens(m);
				return Boolean.TRUE;
			}
		});

		/*
		 * UPDATELOGINPASSWORD {OldPassword, NewPassword (both encryptLoginPass), MemberId} (the older
		 * MyCenterSettingsKpbActivity): the old one must match; every session ends. Data true.
		 */
		server.post("/api/Accounts/UpdateLoginPassword", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				if (m.passwordHash == null || !m.passwordHash.equals(call.str("OldPassword", "").trim()))
					throw new ApiError(ApiError.PASSWORD_WRONG, "原密码不正确");
				m.passwordHash = call.required("NewPassword");
				state.dropTokens(m);
				return Boolean.TRUE;
			}
		});

		/* Rev_GetBank: Data {"bankItems":[{"BankName"}]} from seed "walletBanks". */
		server.get("/api/Withdrawals/GetAllBankAndCode", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) {
				JSONArray items = new JSONArray();
				for (Object name : state.seedArray("walletBanks")) {
					JSONObject b = new JSONObject(true);
					b.put("BankName", name);
					items.add(b);
				}
				JSONObject data = new JSONObject(true);
				data.put("bankItems", items);
				return data;
			}
		});

		/*
		 * Real_Name_Authentication {BankCode, CardNumber, Code, MemberName, MemberIDCard, AddressId, Mobile}: the SMS
		 * code sent to Mobile, a well-formed ID number and card; binds the card and marks the member verified
		 * (AuditStatus 2). Data true.
		 */
		server.post("/api/Accounts/realNameAuthentication", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String name = call.required("MemberName");
				String id = call.required("MemberIDCard");
				if (!id.matches("\\d{15}|\\d{17}[\\dXx]"))
					throw new ApiError(ID_CARD_WRONG, "身份证号格式不正确");
				String mobile = AccountApi.mobile(call, "Mobile");
				state.sms.check(mobile, call.required("Code"), true);
				addCard(state, m, call.required("BankCode"), call.required("CardNumber"), call.str("AddressId", ""), name);
				m.extra.put(REAL_NAME, name);
				m.auditStatus = 2;
				return Boolean.TRUE;
			}
		});

		/*
		 * Rev_AddCard {MemberId, AuthenType, BankCode, BankInfo, CardNumber, AddressId, RealName}: a verified member binds
		 * another card in the verified name. Data true.
		 */
		server.post("/api/Withdrawals/AddBankAccount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = walletMember(call);
				// the card holder is the verified member: an empty RealName (the app may not know it) means that name
				String verified = m.extra.getString(REAL_NAME);
				String holder = call.str("RealName", "").trim();
				if (holder.isEmpty())
					holder = verified == null ? "" : verified;
				if (holder.isEmpty() || (verified != null && !verified.equals(holder)))
					throw new ApiError(ApiError.BAD_PARAM, "持卡人须与实名认证的姓名一致");
				addCard(state, m, call.required("BankCode"), call.required("CardNumber"), call.str("AddressId", ""), holder);
				return Boolean.TRUE;
			}
		});

		/* Rev_CardList {MemberId}: Data {"payAccountsList":[{Id, BankCode, CardNumber, BankInfomation, AccountKind}]}. */
		server.get("/api/Withdrawals/GetThirdPayAccounts", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = walletMember(call);
				JSONObject data = new JSONObject(true);
				data.put("payAccountsList", cards(m));
				return data;
			}
		});

		/* Rev_DelCard {payAccountId, MemberId}: unbinds the member's card. Data true. */
		server.get("/api/Withdrawals/DeleteThirdPayAccounts", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = walletMember(call);
				String id = call.required("payAccountId");
				for (Iterator<Object> it = cards(m).iterator(); it.hasNext();) {
					if (id.equals(((JSONObject) it.next()).getString("Id"))) {
						it.remove();
						return Boolean.TRUE;
					}
				}
				throw new ApiError(ApiError.NOT_FOUND, "银行卡不存在");
			}
		});

		/*
		 * Withd_Rawals_Info {MemberId}: Data {canWithdrawalsMoney (the balance), notice, introductionUrl,
		 * defaultThirdPayAccount (the first card, or null)}.
		 */
		server.get("/api/Withdrawals/GetWithdrawalsInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = walletMember(call);
				JSONObject cfg = state.seedObject("walletWithdraw");
				JSONObject data = new JSONObject(true);
				data.put("canWithdrawalsMoney", m.balance.setScale(2, RoundingMode.HALF_UP).toPlainString());
				data.put("notice", cfg.getString("Notice"));
				data.put("introductionUrl", call.fileUrl(cfg.getString("IntroductionUrl")));
				JSONArray cards = cards(m);
				data.put("defaultThirdPayAccount", cards.isEmpty() ? null : cards.getJSONObject(0));
				return data;
			}
		});

		/*
		 * Rev_Cash {ThirdAccountId, Amount}: the member's card, 0 < Amount <= balance (seed walletWithdraw.Minimum at
		 * least); the balance goes down and the withdrawal is recorded. Data true.
		 */
		server.post("/api/Withdrawals/WriteKpbWithdrawDepositLog", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = walletMember(call);
				JSONObject card = null;
				String cardId = call.required("ThirdAccountId");
				for (Object o : cards(m))
					if (cardId.equals(((JSONObject) o).getString("Id")))
						card = (JSONObject) o;
				if (card == null)
					throw new ApiError(ApiError.NOT_FOUND, "银行卡不存在");
				BigDecimal amount;
				try {
					amount = new BigDecimal(call.required("Amount").replace(",", ""));
				} catch (NumberFormatException e) {
					throw ApiError.badParam("Amount");
				}
				BigDecimal min = state.seedObject("walletWithdraw").getBigDecimal("Minimum");
				if (amount.signum() <= 0 || (min != null && amount.compareTo(min) < 0))
					throw new ApiError(AMOUNT_WRONG, "提现金额不能小于" + (min == null ? "0" : min.toPlainString()) + "元");
				if (amount.compareTo(m.balance) > 0)
					throw new ApiError(AMOUNT_WRONG, "提现金额不得大于可提现金额");
				m.balance = m.balance.subtract(amount);
				JSONObject w = new JSONObject(true);
				w.put("ThirdAccountId", cardId);
				w.put("Amount", amount);
				w.put("Time", System.currentTimeMillis());
				array(m, WITHDRAWALS).add(w);
				return Boolean.TRUE;
			}
		});

		/*
		 * GetRechargeResult {MemberId, PayNumber}: the member's top-up that OrdersApi's PAY opened (a payment marked
		 * TopUp), once it is paid, with the car fund it earned (toppedUp). Data {"msg", "rewardAmount"}.
		 */
		server.get("/api/Recharge/GetRechargeResult", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONObject r = OrdersApi.store(state).payments.get(call.required("PayNumber"));
				if (r == null || !r.getBooleanValue("TopUp") || !m.memberId.equals(r.getString("MemberId")))
					throw new ApiError(ApiError.NOT_FOUND, "充值记录不存在");
				if (!r.getBooleanValue("Paid"))
					throw new ApiError(AMOUNT_WRONG, "充值尚未到账");
				JSONObject data = new JSONObject(true);
				BigDecimal reward = r.getBigDecimal("Reward") == null ? BigDecimal.ZERO : r.getBigDecimal("Reward");
				data.put("msg", "充值" + r.getBigDecimal("PayAmount").toPlainString() + "元成功"
						+ (reward.signum() > 0 ? ",获赠养车基金" + reward.toPlainString() + "元" : ""));
				data.put("rewardAmount", reward.toPlainString());
				return data;
			}
		});

		/*
		 * ME_MAIN_GETVOUCHERLIST {MemberId, VoucherType}: "C" the red packets, anything else the car funds, that the
		 * member holds unused (State's vouchers, seeded from "walletVouchers"). Data {"voucherGiveOut":[...]}.
		 */
		server.get("/api/RedPackage/GetMemberVoucherList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				boolean red = "C".equals(call.str("VoucherType", ""));
				JSONArray out = new JSONArray();
				for (JSONObject o : state.vouchers(m.memberId))
					if (red == "C".equals(o.getString("Kind")) && !o.getBooleanValue("IsUsed"))
						out.add(o);
				JSONObject data = new JSONObject(true);
				data.put("voucherGiveOut", out);
				return data;
			}
		});

		/* USE_RULE {voucherType}: "C" red-packet rules, else car-fund rules (seed "walletUseRules"). Data {"list":[...]}. */
		server.get("/api/Uitl/GetUseRule", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) {
				String type = "C".equals(call.str("voucherType", "")) ? "C" : "F";
				JSONObject data = new JSONObject(true);
				JSONArray list = state.seedObject("walletUseRules").getJSONArray(type);
				data.put("list", list == null ? new JSONArray() : list);
				return data;
			}
		});

		/*
		 * ME_MAIN_ADD_ADDRESS {MemberId, Consignee, Mobile, AreaId, StreetAddress, Pkid}: a new address (Pkid empty;
		 * the first one is the default) or an edit of the member's address Pkid. Data true.
		 */
		server.post("/api/Address/AddAddress", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				String consignee = call.required("Consignee");
				String mobile = AccountApi.mobile(call, "Mobile");
				String areaId = call.required("AreaId");
				String area = state.seedObject("walletAreas").getString(areaId);
				if (area == null)
					throw new ApiError(ApiError.BAD_PARAM, "所在地区不存在");
				String street = call.required("StreetAddress");
				String pkid = call.str("Pkid", "").trim();
				JSONArray list = array(m, ADDRESSES);
				JSONObject a = pkid.isEmpty() ? null : address(m, pkid);
				if (a == null) {
					if (!pkid.isEmpty())
						throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
					a = new JSONObject(true);
					a.put("Pid", "A" + NEXT_ID.getAndIncrement());
					a.put("IsDefault", list.isEmpty());
					list.add(a);
				}
				String[] names = area.split("\\|");
				a.put("Consignee", consignee);
				a.put("Mobile", mobile);
				a.put("AreaId", areaId);
				a.put("CityId", areaId.substring(0, 4) + "00");
				a.put("ProvinceId", areaId.substring(0, 2) + "0000");
				a.put("ProvinceName", names[0]);
				a.put("CityName", names[1]);
				a.put("AreaName", names[2]);
				a.put("StreetAddress", street);
				return Boolean.TRUE;
			}
		});

		/* ME_MAIN_SET_DEFAULT_ADDRESS {MemberId, Pkid}: makes that address the only default. Data true. */
		server.post("/api/Address/SetDefaultAddress", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONObject a = address(m, call.required("Pkid"));
				if (a == null)
					throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
				for (Object o : array(m, ADDRESSES))
					((JSONObject) o).put("IsDefault", o == a);
				return Boolean.TRUE;
			}
		});

		/* ME_MAIN_GET_ADDRESS_LIST {MemberId, PageIndex, PageSize}: Data {"list":[...]} the default first. */
		server.get("/api/Address/GetAddressList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 20));
				JSONArray sorted = new JSONArray();
				for (Object o : array(m, ADDRESSES))
					if (((JSONObject) o).getBooleanValue("IsDefault"))
						sorted.add(o);
				for (Object o : array(m, ADDRESSES))
					if (!((JSONObject) o).getBooleanValue("IsDefault"))
						sorted.add(o);
				JSONArray out = new JSONArray();
				for (int i = (page - 1) * size; i < sorted.size() && i < page * size; i++)
					out.add(sorted.get(i));
				JSONObject data = new JSONObject(true);
				data.put("list", out);
				return data;
			}
		});

		/* ME_MAIN_GET_DEFAULT_ADDRESS {MemberId}: Data the default address, or null when there is none. */
		server.get("/api/Address/GetDefaultAddress", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				for (Object o : array(m, ADDRESSES))
					if (((JSONObject) o).getBooleanValue("IsDefault"))
						return o;
				return null;
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	/** The logged-in member, refused as the wallet screens refuse: merchants, and members not verified. */
	static Member walletMember(Call call) throws ApiError {
		Member m = AccountApi.ownMember(call, "MemberId");
		if (m.memberRole == 3 || m.memberRole == 4 || m.memberRole == 5)
			throw new ApiError(MERCHANT_REFUSED, "您是酷配商家用户,请登录酷配网或酷配商家客户端操作");
		if (m.auditStatus != 2)
			throw new ApiError(NOT_VERIFIED, "请先完成实名认证");
		return m;
	}

	/**
	 * A paid top-up (OrdersApi's WxPayNotify): the balance rises by its amount, and the highest rule of seed
	 * "walletRechargeRewards" whose Minimum it reaches gives a car fund (State's vouchers, Kind "F"); the payment keeps
	 * the reward ("Reward") for GetRechargeResult.
	 */
	static void toppedUp(State state, Member m, JSONObject pay) {
		BigDecimal amount = pay.getBigDecimal("PayAmount");
		m.balance = m.balance.add(amount);
		JSONObject rule = null;
		for (Object o : state.seedArray("walletRechargeRewards")) {
			JSONObject r = (JSONObject) o;
			if (amount.compareTo(r.getBigDecimal("Minimum")) >= 0
					&& (rule == null || r.getBigDecimal("Minimum").compareTo(rule.getBigDecimal("Minimum")) > 0))
				rule = r;
		}
		pay.put("Reward", rule == null ? BigDecimal.ZERO : rule.getBigDecimal("Reward"));
		if (rule == null)
			return;
		JSONObject v = new JSONObject(true);
		v.put("VoucherGiveOutId", state.newVoucherId());
		v.put("Kind", "F");
		v.put("VoucherType", 3);
		v.put("Name", rule.getString("Name"));
		v.put("Amount", rule.getBigDecimal("Reward"));
		v.put("SurplusAmt", rule.getBigDecimal("Reward").toPlainString());
		v.put("EnabledBegin", State.today());
		v.put("EnabledEnd", java.time.LocalDate.parse(State.today()).plusDays(rule.getIntValue("ValidDays")).toString());
		v.put("UseScenario", rule.getString("UseScenario"));
		v.put("DeductibleExplain", rule.getString("DeductibleExplain"));
		v.put("PayNumber", pay.getString("PayNumber"));
		state.vouchers(m.memberId).add(v);
	}

	/** Checks a pay password as the app sends it (encryptPayPass) against the member's. */
	public static void checkPayPassword(Member m, String sent) throws ApiError {
		String pass = m.extra.getString(PAY_PASSWORD);
		if (pass == null)
			throw new ApiError(NO_PAY_PASSWORD, "您还没有设置支付密码");
		if (sent == null || !pass.equals(sent.trim()))
			throw new ApiError(PAY_PASSWORD_WRONG, "支付密码错误");
	}

	private static void addCard(State state, Member m, String bank, String number, String addressId, String holder)
			throws ApiError {
		number = number.replace(" ", "");
		if (!number.matches("\\d{12,19}"))
			throw new ApiError(ApiError.BAD_PARAM, "银行卡号不正确");
		if (!state.seedArray("walletBanks").contains(bank))
			throw new ApiError(ApiError.BAD_PARAM, "不支持该银行");
		for (Member other : state.members())
			for (Object o : cards(other))
				if (number.equals(((JSONObject) o).getString("CardNumber")))
					throw new ApiError(CARD_BOUND, "该银行卡已绑定");
		JSONObject card = new JSONObject(true);
		card.put("Id", "B" + NEXT_ID.getAndIncrement());
		card.put("BankCode", bank);
		card.put("CardNumber", number);
		card.put("BankInfomation", "");
		card.put("AccountKind", 2);
		card.put("AddressId", addressId);
		card.put("Holder", holder);
		cards(m).add(card);
	}

	static JSONArray cards(Member m) {
		return array(m, CARDS);
	}

	private static JSONObject address(Member m, String pid) {
		for (Object o : array(m, ADDRESSES))
			if (pid.equals(((JSONObject) o).getString("Pid")))
				return (JSONObject) o;
		return null;
	}

	private static JSONArray array(Member m, String key) {
		JSONArray a = m.extra.getJSONArray(key);
		if (a == null) {
			a = new JSONArray();
			m.extra.put(key, a);
		}
		return a;
	}

	private static JSONObject flag(boolean value) {
		JSONObject o = new JSONObject(true);
		o.put("flag", value);
		return o;
	}
}
