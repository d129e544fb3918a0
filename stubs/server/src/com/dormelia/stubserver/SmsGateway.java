// The stand-in server: its SMS gateway (an outside service): the codes it would text are printed to System.out and kept for tests, and checked here.
package com.dormelia.stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsGateway {

	/** A code is valid this long after it was sent. */
	public static final long CODE_TTL_MS = 10 * 60 * 1000L;
	/** Wrong tries after which a code is spent. */
	public static final int MAX_TRIES = 5;
	/** Codes one number may be sent a day. */
	public static final int DAILY_LIMIT = 10;

	/** One text the gateway sent. */
	public static class Sms {
		public final String mobile;
		public final String code;
		public final String purpose;
		public final String text;
		public final long time;
		int wrongTries;
		boolean spent;

		Sms(String mobile, String code, String purpose, String text, long time) {
			this.mobile = mobile;
			this.code = code;
			this.purpose = purpose;
			this.text = text;
			this.time = time;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final List<Sms> sent = new ArrayList<Sms>();
	private final Map<String, Sms> current = new HashMap<String, Sms>();

	/** Sends a new six-digit code to mobile; it replaces the number's earlier code. */
	public synchronized Sms sendCode(String mobile, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		String text = "【示例应用】您的验证码是" + code + "，10分钟内有效，请勿泄露给他人。";
		Sms sms = new Sms(mobile, code, purpose, text, System.currentTimeMillis());
		sent.add(sms);
		current.put(mobile, sms);
		System.out.println("[stub-server SMS] to " + mobile + " (" + purpose + "): " + text);
		return sms;
	}

	/** The last code sent to mobile, or null. */
	public synchronized String lastCode(String mobile) {
		Sms sms = current.get(mobile);
		return sms == null ? null : sms.code;
	}

	public synchronized List<Sms> sent() {
		return new ArrayList<Sms>(sent);
	}

	/** How many codes were sent to mobile since now - ms. */
	public synchronized int sentWithin(String mobile, long ms) {
		long since = System.currentTimeMillis() - ms;
		int n = 0;
		for (Sms s : sent)
			if (s.mobile.equals(mobile) && s.time >= since)
				n++;
		return n;
	}

	/** How many codes were sent to mobile since midnight. */
	public synchronized int sentToday(String mobile) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return sentWithin(mobile, System.currentTimeMillis() - c.getTimeInMillis());
	}

	/**
	 * Checks code against the last one sent to mobile: SMS_CODE_EXPIRED when none is valid, SMS_CODE_WRONG when it
	 * differs (MAX_TRIES wrong tries spend it). spend marks a right code used.
	 */
	public synchronized void check(String mobile, String code, boolean spend) throws ApiError {
		Sms sms = current.get(mobile);
		if (sms == null || sms.spent || System.currentTimeMillis() - sms.time > CODE_TTL_MS)
			throw new ApiError(ApiError.SMS_CODE_EXPIRED, "验证码已失效,请重新获取");
		if (code == null || !sms.code.equals(code.trim())) {
			if (++sms.wrongTries >= MAX_TRIES)
				sms.spent = true;
			throw new ApiError(ApiError.SMS_CODE_WRONG, "验证码错误");
		}
		if (spend)
			sms.spent = true;
	}
}
