// The stand-in server: a member account held in memory (seeded from seed.json "members", or registered through the app).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.util.LinkedHashSet;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

public class Member {

	public String memberId;
	public String mobile;
	public String account;
	public String nickName = "";
	/** The login password as the app sends it: EncryptUtil.encryptLoginPass(plain); null when none is set. */
	public String passwordHash;
	/** A stored file name (served under /files/) or an absolute URL; "" for none. */
	public String avatar = "";
	/** 1 ordinary, 2 member-card holder, 3 recharge member (MyCenterVIPModule). */
	public int memberType = 1;
	/** 1 car owner; 3, 4, 5 merchants (the wallet refuses those). */
	public int memberRole = 1;
	/** Real-name (bank card) verification: 0 none, 1 pending, 2 verified, 3 refused. */
	public int auditStatus;
	/** Driving licence verification status. */
	public int drivingLicenseStatus;
	/** Wallet balance (KpbBalance). */
	public BigDecimal balance = BigDecimal.ZERO;
	public int score;
	/** Days signed in, as yyyy-MM-dd. */
	public final Set<String> signDays = new LinkedHashSet<String>();
	public String referrer = "";
	public long registerTime = System.currentTimeMillis();
	/** Area-specific data that later endpoint areas keep per member (cards, pay password, ...). */
	public final JSONObject extra = new JSONObject(true);

	static Member fromSeed(JSONObject o) {
		Member m = new Member();
		m.memberId = o.getString("MemberId");
		m.mobile = o.getString("Mobile");
		m.account = o.containsKey("Account") ? o.getString("Account") : m.mobile;
		m.nickName = o.containsKey("NickName") ? o.getString("NickName") : "";
		String plain = o.getString("Password");
		m.passwordHash = plain == null || plain.isEmpty() ? null : Passwords.loginPass(plain);
		m.avatar = o.containsKey("Avatar") ? o.getString("Avatar") : "";
		m.memberType = o.getIntValue("MemberType") == 0 ? 1 : o.getIntValue("MemberType");
		m.memberRole = o.getIntValue("MemberRole") == 0 ? 1 : o.getIntValue("MemberRole");
		m.auditStatus = o.getIntValue("AuditStatus");
		m.drivingLicenseStatus = o.getIntValue("DrivingLicenseStatus");
		m.balance = o.containsKey("KpbBalance") ? o.getBigDecimal("KpbBalance") : BigDecimal.ZERO;
		m.score = o.getIntValue("Score");
		if (o.containsKey("Extra"))
			m.extra.putAll(o.getJSONObject("Extra"));
		return m;
	}

	/** The name shown for the member: the nickname, else the account. */
	public String displayName() {
		return nickName == null || nickName.isEmpty() ? account : nickName;
	}
}
