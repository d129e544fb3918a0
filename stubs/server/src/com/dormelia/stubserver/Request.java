// The stand-in server: one entry of its request log (method, path, params, member), which tests read through StubServer.requests().
package com.dormelia.stubserver;

import com.alibaba.fastjson.JSONObject;

public class Request {

	private final long time;
	private final String method;
	private final String path;
	private final JSONObject params;
	private final String memberId;
	private int code;

	Request(String method, String path, JSONObject params, String memberId) {
		this.time = System.currentTimeMillis();
		this.method = method;
		this.path = path;
		this.params = params;
		this.memberId = memberId;
	}

	public long getTime() {
		return time;
	}

	public String getMethod() {
		return method;
	}

	/** The path as requested, e.g. "/api/MenuAds/GetAds". */
	public String getPath() {
		return path;
	}

	/** Query and body parameters; an uploaded file appears as "<file name> (<size> bytes)". */
	public JSONObject getParams() {
		return params;
	}

	public String getParam(String name) {
		return params.getString(name);
	}

	/** The member the Authorization header named, or null. */
	public String getMemberId() {
		return memberId;
	}

	/** The envelope Code answered (0 = success). */
	public int getCode() {
		return code;
	}

	void setCode(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return method + " " + path + " " + params.toJSONString() + (memberId == null ? "" : " member=" + memberId)
				+ " -> " + code;
	}
}
