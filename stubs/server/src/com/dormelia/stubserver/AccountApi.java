// The stand-in server: the account area (SMS and image codes, login by code or password, register, forgotten password, member info, nickname, avatar).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONObject;

public final class AccountApi {

	/** A second SMS request for a number within this time must carry the image captcha (5051 / 5052). */
	public static final long CAPTCHA_WINDOW_MS = 10 * 60 * 1000L;

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private AccountApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * Login_Get_SmsCode {Phone, GraphValidateCode}: texts a login code. The first request for a number within
		 * CAPTCHA_WINDOW_MS goes straight out; a later one needs the image captcha of GET_GRAPHIC: none -> 5051,
		 * wrong -> 5052 (LoginActivity / ForgetPassActivity then show a new image). Data null.
		 */
		server.post("/api/SMS/GeneralPost", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Phone");
				checkDailyLimit(state, mobile);
				if (state.sms.sentWithin(mobile, CAPTCHA_WINDOW_MS) > 0) {
					String graphic = call.str("GraphValidateCode", "").trim();
					if (graphic.isEmpty())
						throw new ApiError(ApiError.CAPTCHA_REQUIRED, "请输入图形验证码");
					if (!state.checkCaptcha(mobile, graphic))
						throw new ApiError(ApiError.CAPTCHA_WRONG, "图形验证码错误,请重新输入");
				}
				state.sms.sendCode(mobile, "login");
				return new StubServer.Reply(null, "验证码已发送");
			}
		});

		/* Get_Graphic_Code {phone}: a new five-digit image captcha for the number. Data {"imgBytes": Base64 of a PNG}. */
		server.get("/api/Index/GetGraphic", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String phone = call.required("phone");
				String code = state.newCaptcha(phone);
				JSONObject data = new JSONObject(true);
				data.put("imgBytes", Base64.getEncoder().encodeToString(Images.captchaPng(code, state.random)));
				return data;
			}
		});

		/*
		 * POSTCAPTCHA {Phone, Type}: texts a code (registration Type -1, pay password, bank card ...); the app shows its
		 * own image captcha first. Data {"Phone"}.
		 */
		server.post("/api/SMS/PostCaptcha", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, call.has("Phone") ? "Phone" : "Mobile");
				checkDailyLimit(state, mobile);
				state.sms.sendCode(mobile, "type " + call.str("Type", ""));
				// Data says where it went (VerificationcCodeActivity and MyCenterSettingsKpbActivity parse it as an object).
				return new StubServer.Reply(new JSONObject(java.util.Collections.<String, Object>singletonMap("Phone", mobile)), "验证码已发送");
			}
		});

		/* Login_By_Code {Mobile, Code}: checks (and spends) the SMS code; a new number is registered. Data LoginBean. */
		server.post("/api/Accounts/LoginByCode", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Mobile");
				state.sms.check(mobile, call.required("Code"), true);
				Member m = state.memberByMobile(mobile);
				if (m == null)
					m = state.register(mobile, null, "");
				return loginBean(state, m);
			}
		});

		/*
		 * USER_PASS_LOGIN and ME_MAIN_LOGIN: one parameter (key "") holding Base64(mobile + encryptLoginPass(password)).
		 * Data LoginBean / ResultLogin {Sig, MemberId, MemberRole}.
		 */
		StubServer.Endpoint passwordLogin = new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String text = decodeCredentials(call);
				Member m = null;
				for (Member x : state.members())
					if (x.mobile != null && text.startsWith(x.mobile) && (m == null || x.mobile.length() > m.mobile.length()))
						m = x;
				if (m == null)
					throw new ApiError(ApiError.MOBILE_NOT_REGISTERED, "该手机号未注册,请使用验证码登录");
				String pass = text.substring(m.mobile.length());
				if (pass.startsWith(":"))
					pass = pass.substring(1);
				if (m.passwordHash == null)
					throw new ApiError(ApiError.NO_PASSWORD, "该账号未设置密码,请使用验证码登录");
				if (!m.passwordHash.equals(pass))
					throw new ApiError(ApiError.PASSWORD_WRONG, "账号或密码错误");
				return loginBean(state, m);
			}
		};
		server.post("/api/Accounts/LoginByPasswordForMember", passwordLogin);
		server.post("/api/Accounts/Login", passwordLogin);

		/*
		 * FORGET_PASSWORD {Mobile, Code, NewPassword}: NewPassword arrives as the app sends it (plain text, see
		 * ForgetPassActivity); it is stored as encryptLoginPass gives it. Every session of the member ends. Data {"flag":true}.
		 */
		server.post("/api/Accounts/FindPasswordForMember", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Mobile");
				Member m = state.memberByMobile(mobile);
				if (m == null)
					throw new ApiError(ApiError.MOBILE_NOT_REGISTERED, "该手机号未注册");
				String password = call.required("NewPassword");
				if (password.length() < 6)
					throw new ApiError(ApiError.BAD_PARAM, "密码长度不足6位");
				state.sms.check(mobile, call.required("Code"), true);
				m.passwordHash = Passwords.loginPass(password);
				state.dropTokens(m);
				JSONObject data = new JSONObject(true);
				data.put("flag", true);
				return data;
			}
		});

		/* ISEXISTSMOBILE {Mobile, FromApp}: 5003 when registered; else Data false. */
		server.get("/api/Accounts/IsExistsMobile", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Mobile");
				if (state.memberByMobile(mobile) != null)
					throw new ApiError(ApiError.MOBILE_REGISTERED, "该手机号已注册");
				return Boolean.FALSE;
			}
		});

		/* VerifyCode {Mobile, ValidCode}: checks the SMS code without spending it (REGISTERUSER spends it). Data true. */
		server.post("/api/Accounts/VerifyCode", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Mobile");
				state.sms.check(mobile, call.required("ValidCode"), false);
				return Boolean.TRUE;
			}
		});

		/*
		 * REGISTERUSER {Mobile, Password (encryptLoginPass), ValidCode, MemberRole, PlatformType, FromApp, Referrer}:
		 * registers the number (5003 when registered). Data {"MemberId"}.
		 */
		server.post("/api/Accounts/RegisterUser", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String mobile = mobile(call, "Mobile");
				if (state.memberByMobile(mobile) != null)
					throw new ApiError(ApiError.MOBILE_REGISTERED, "该手机号已注册");
				String password = call.required("Password");
				state.sms.check(mobile, call.required("ValidCode"), true);
				Member m = state.register(mobile, password, call.str("Referrer", ""));
				m.memberRole = call.integer("MemberRole", 1);
				JSONObject data = new JSONObject(true);
				data.put("MemberId", m.memberId);
				return data;
			}
		});

		/* GET_MEMBER_INFO {MemberId}: the logged-in member (MemberId, when sent, must be that member). Data memberInfo. */
		server.get("/api/Accounts/GetMemberInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = ownMember(call, "MemberId");
				return memberInfo(call, state, m);
			}
		});

		/* SetNickName {NickName, MemberId, FromApp}: 2-15 characters. Data true. */
		server.post("/api/Accounts/SetNickName", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = ownMember(call, "MemberId");
				String nick = call.str("NickName", "");
				if (nick.trim().isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "昵称不能为空");
				if (nick.length() < 2 || nick.length() > 15)
					throw new ApiError(ApiError.BAD_PARAM, "昵称长度为2-15");
				m.nickName = nick;
				return Boolean.TRUE;
			}
		});

		/*
		 * SetHeadPic {HeadPic, FromApp, MemberId}: HeadPic is the Name an upload answered (or a URL). Data {"message":
		 * the avatar URL}.
		 */
		server.post("/api/Accounts/SetHeadPic", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = ownMember(call, "MemberId");
				String pic = call.required("HeadPic");
				boolean url = pic.startsWith("http://") || pic.startsWith("https://");
				if (!url && state.file(pic) == null)
					throw new ApiError(ApiError.NOT_FOUND, "图片不存在,请重新上传");
				m.avatar = pic;
				JSONObject data = new JSONObject(true);
				data.put("message", call.fileUrl(pic));
				return data;
			}
		});
	}

	// ---------------------------------------------------------------- shared with other areas

	/** The logged-in member; a MemberId parameter (name) that names someone else is refused. */
	public static Member ownMember(Call call, String name) throws ApiError {
		Member m = call.requireMember();
		String id = call.str(name);
		if (id != null && !id.trim().isEmpty() && !id.trim().equals(m.memberId))
			throw new ApiError(ApiError.BAD_PARAM, "会员信息不符,请重新登录");
		return m;
	}

	/** The mobile number parameter, checked for the 11-digit form. */
	public static String mobile(Call call, String name) throws ApiError {
		String mobile = call.str(name, "").trim();
		if (!MOBILE.matcher(mobile).matches())
			throw new ApiError(ApiError.BAD_PARAM, "手机号格式不正确");
		return mobile;
	}

	private static void checkDailyLimit(State state, String mobile) throws ApiError {
		if (state.sms.sentToday(mobile) >= SmsGateway.DAILY_LIMIT)
			throw new ApiError(ApiError.SMS_DAILY_LIMIT, "该手机号今日获取验证码次数过多,请明天再试");
	}

	/** LoginBean / ResultLogin: {Sig (a new session token), MemberId, MemberRole}. */
	static JSONObject loginBean(State state, Member m) {
		JSONObject data = new JSONObject(true);
		data.put("Sig", state.issueToken(m));
		data.put("MemberId", m.memberId);
		data.put("MemberRole", m.memberRole);
		return data;
	}

	/** The text inside the single credentials parameter (key "", or the only parameter sent). */
	private static String decodeCredentials(Call call) throws ApiError {
		String value = call.str("");
		if (value == null && call.params().size() == 1) {
			for (Map.Entry<String, Object> e : call.params().entrySet())
				value = e.getValue() == null ? null : String.valueOf(e.getValue());
		}
		if (value == null || value.trim().isEmpty())
			throw ApiError.badParam("登录信息");
		try {
			return new String(Base64.getMimeDecoder().decode(value.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw ApiError.badParam("登录信息");
		}
	}

	/**
	 * GetMemberInfoPojo / MemberInfo: both the new getters (NickName, AvatarUrl, KpbBalance, AuditStatus,
	 * DrivingLicenseStatus, MemberType, IsSignIn, ...) and the old ones (Headpic, Balance, MemberIdentityState,
	 * DrivingState); the my-centre card (LinkTitle, LinkAction, BannerImgUrl, BannerAction, HelpAction) from seed
	 * "memberCentre" by MemberType (a card holder's LinkAction by its licence state); MemberCardInfo /
	 * MemberExclusiveMerchant from the member's extra data (or null).
	 */
	public static JSONObject memberInfo(Call call, State state, Member m) {
		JSONObject o = new JSONObject(true);
		o.put("MemberId", m.memberId);
		o.put("Account", m.account);
		o.put("Mobile", m.mobile);
		o.put("NickName", m.nickName == null ? "" : m.nickName);
		String avatar = call.fileUrl(m.avatar);
		o.put("AvatarUrl", avatar);
		o.put("Headpic", avatar);
		BigDecimal balance = m.balance.setScale(2, RoundingMode.HALF_UP);
		o.put("KpbBalance", balance);
		o.put("Balance", balance.toPlainString());
		o.put("AuditStatus", m.auditStatus);
		o.put("MemberIdentityState", m.auditStatus);
		o.put("DrivingLicenseStatus", m.drivingLicenseStatus);
		o.put("DrivingState", m.drivingLicenseStatus);
		o.put("MemberType", m.memberType);
		o.put("MemberRole", m.memberRole);
		o.put("IsSignIn", m.signDays.contains(State.today()));
		o.put("Score", m.score);

		JSONObject centre = state.seedObject("memberCentre");
		JSONObject card = centre.getJSONObject(String.valueOf(m.memberType));
		if (card == null)
			card = centre.getJSONObject("default");
		if (card == null)
			card = new JSONObject();
		o.put("LinkTitle", card.getString("LinkTitle") == null ? "" : card.getString("LinkTitle"));
		o.put("LinkAction", linkAction(centre, card, m));
		o.put("BannerImgUrl", call.fileUrl(card.getString("BannerImage")));
		o.put("BannerAction", card.getJSONObject("BannerAction"));
		o.put("HelpAction", card.getJSONObject("HelpAction"));
		o.put("MemberCardInfo", m.extra.getJSONObject("MemberCardInfo"));
		o.put("MemberExclusiveMerchant", m.extra.getJSONObject("MemberExclusiveMerchant"));
		return o;
	}

	/**
	 * The card's link; a card holder (MemberType 2) whose driving licence is not verified yet (DrivingLicenseStatus not 1,
	 * LicenceApi sets it) is sent to the licence check (seed "memberCentre"."licenceCheck") first.
	 */
	private static JSONObject linkAction(JSONObject centre, JSONObject card, Member m) {
		JSONObject check = centre.getJSONObject("licenceCheck");
		if (m.memberType == 2 && m.drivingLicenseStatus != 1 && check != null)
			return check.getJSONObject("LinkAction");
		return card.getJSONObject("LinkAction");
	}
}
