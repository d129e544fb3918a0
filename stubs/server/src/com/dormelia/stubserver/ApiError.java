// The stand-in server: a failure answered in the envelope as {"Code":code,"Message":message}, with the server's error codes.
package com.dormelia.stubserver;

public class ApiError extends Exception {

	private static final long serialVersionUID = 1L;

	/** Not logged in, or the Authorization header names no member. */
	public static final int NOT_LOGGED_IN = 1001;
	/** A parameter is missing or malformed. */
	public static final int BAD_PARAM = 1002;
	/** The thing asked for does not exist. */
	public static final int NOT_FOUND = 1003;

	/** The SMS code is wrong. */
	public static final int SMS_CODE_WRONG = 5001;
	/** The SMS code has expired, was used, or was never sent. */
	public static final int SMS_CODE_EXPIRED = 5002;
	/** The mobile number is registered already (MyCenterRegisterActivity checks 5003). */
	public static final int MOBILE_REGISTERED = 5003;
	/** The mobile number is not registered. */
	public static final int MOBILE_NOT_REGISTERED = 5004;
	/** Mobile number or password wrong. */
	public static final int PASSWORD_WRONG = 5005;
	/** The member has no login password yet (registered through an SMS code). */
	public static final int NO_PASSWORD = 5006;
	/** A repeated SMS request must carry the image captcha (the app then shows it). */
	public static final int CAPTCHA_REQUIRED = 5051;
	/** The image captcha sent is wrong or expired (the app shows a new one). */
	public static final int CAPTCHA_WRONG = 5052;
	/** Too many SMS requests for this number today. */
	public static final int SMS_DAILY_LIMIT = 5053;
	/** Signed in today already. */
	public static final int SIGNED_TODAY = 5060;

	/** HTTP-level answers, also written in the envelope. */
	public static final int NO_SUCH_PATH = 404;
	public static final int WRONG_METHOD = 405;
	public static final int SERVER_ERROR = 500;

	private final int code;

	public ApiError(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static ApiError badParam(String name) {
		return new ApiError(BAD_PARAM, "参数错误: " + name);
	}
}
