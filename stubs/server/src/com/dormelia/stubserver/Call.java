// The stand-in server: one incoming call as the endpoints see it (params from query and body, uploaded files, the member, the host it came in on).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

public class Call {

	private final String method;
	private final String path;
	private final String host;
	private final JSONObject params;
	private final Map<String, Multipart.Part> files;
	private final Member member;

	Call(String method, String path, String host, JSONObject params, Map<String, Multipart.Part> files, Member member) {
		this.method = method;
		this.path = path;
		this.host = host;
		this.params = params;
		this.files = files;
		this.member = member;
	}

	public String method() {
		return method;
	}

	public String path() {
		return path;
	}

	/** The host and port the request was addressed to (its Host header), e.g. "localhost:40123". */
	public String host() {
		return host;
	}

	/** "https://<host>/", the base that URLs handed to the app are built on. */
	public String baseUrl() {
		return "https://" + host + "/";
	}

	/** The URL under which GET /files/<name> serves a stored file; an absolute URL is kept as it is. */
	public String fileUrl(String name) {
		if (name == null || name.isEmpty())
			return "";
		if (name.startsWith("http://") || name.startsWith("https://"))
			return name;
		return baseUrl() + "files/" + name;
	}

	public JSONObject params() {
		return params;
	}

	public boolean has(String name) {
		return params.containsKey(name) && params.get(name) != null;
	}

	/** The parameter as text, or null when absent. */
	public String str(String name) {
		Object v = params.get(name);
		return v == null ? null : String.valueOf(v);
	}

	public String str(String name, String def) {
		String v = str(name);
		return v == null ? def : v;
	}

	/** The parameter as text, trimmed; absent or blank answers BAD_PARAM. */
	public String required(String name) throws ApiError {
		String v = str(name);
		if (v == null || v.trim().isEmpty())
			throw ApiError.badParam(name);
		return v.trim();
	}

	public int integer(String name, int def) throws ApiError {
		String v = str(name);
		if (v == null || v.trim().isEmpty())
			return def;
		try {
			return new BigDecimal(v.trim()).intValueExact();
		} catch (RuntimeException e) {
			throw ApiError.badParam(name);
		}
	}

	public int requiredInt(String name) throws ApiError {
		required(name);
		return integer(name, 0);
	}

	/** A file part of a multipart request, by field name, or null. */
	public Multipart.Part file(String name) {
		return files.get(name);
	}

	public Map<String, Multipart.Part> files() {
		return files;
	}

	/** The member the Authorization header named, or null. */
	public Member member() {
		return member;
	}

	/** The member the Authorization header named; none answers NOT_LOGGED_IN. */
	public Member requireMember() throws ApiError {
		if (member == null)
			throw new ApiError(ApiError.NOT_LOGGED_IN, "请先登录");
		return member;
	}
}
