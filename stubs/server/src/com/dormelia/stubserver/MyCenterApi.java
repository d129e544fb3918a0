// The stand-in server: the my-centre pages of the account area (browse records and their count, feedback, the app update check and its package, the wallet red point).
package com.dormelia.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class MyCenterApi {

	/** Member extra key of the browse records (newest last). */
	public static final String BROWSE = "BrowseRecords";
	/** Browse records kept per member; the oldest go first. */
	public static final int BROWSE_MAX = 100;

	/** Feedback received, per server state (oldest first). */
	private static final Map<State, List<JSONObject>> FEEDBACK = new WeakHashMap<State, List<JSONObject>>();

	private MyCenterApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();
		seed(state);

		// the my-centre "历史浏览" count
		state.registerItemCounter(MemberApi.HISTORY, new State.ItemCounter() {
			@Override
			public int count(Member member) {
				return browse(member).size();
			}
		});

		/*
		 * GET_BROWSE_RECORD: the member's browse records, newest first. Data {"list":[BrowseListBean: Id, Type (2 service, 3 shop),
		 * ServiceOrGoodsId, ServiceOrGoodsName, ShopName, Image (URL), Price, CreateTimeStr (seconds since 1970)]}.
		 */
		server.get("/api/Member/GetBrowseRecordList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONArray records = browse(m);
				JSONArray list = new JSONArray();
				for (int i = records.size() - 1; i >= 0; i--) {
					JSONObject r = records.getJSONObject(i);
					JSONObject o = new JSONObject(true);
					o.put("Id", r.getString("Id"));
					o.put("Type", r.getIntValue("Type"));
					o.put("ServiceOrGoodsId", r.getString("ServiceOrGoodsId"));
					o.put("ServiceOrGoodsName", r.getString("ServiceOrGoodsName"));
					o.put("ShopName", r.getString("ShopName"));
					o.put("Image", call.fileUrl(r.getString("Image")));
					o.put("Price", r.getString("Price"));
					o.put("CreateTimeStr", String.valueOf(r.getLongValue("Time") / 1000));
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/* DELETEBROWSERECORD {ids: [Id, ...]}: deletes those of the member's records. Data true; none of them his -> 1003. */
		server.post("/api/Member/DeleteBrowseRecordList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				List<String> ids = idList(call.params().get("ids"));
				if (ids.isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "请选择要删除的浏览记录");
				JSONArray records = browse(m);
				int before = records.size();
				for (int i = records.size() - 1; i >= 0; i--)
					if (ids.contains(records.getJSONObject(i).getString("Id")))
						records.remove(i);
				if (records.size() == before)
					throw new ApiError(ApiError.NOT_FOUND, "浏览记录不存在或已删除");
				return Boolean.TRUE;
			}
		});

		/*
		 * ME_MAIN_FEEDBACK {Account, Informtitle, Informcontent, MobileOrTel, MobileModel}: keeps the feedback (with the
		 * member when logged in). Data true.
		 */
		server.post("/api/Accounts/AddInformcontent", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String content = call.str("Informcontent", "");
				if (content.trim().isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "反馈内容不能为空");
				if (content.length() > 500)
					throw new ApiError(ApiError.BAD_PARAM, "反馈内容不能超过500字");
				JSONObject f = new JSONObject(true);
				f.put("MemberId", call.member() == null ? null : call.member().memberId);
				f.put("Title", call.str("Informtitle", ""));
				f.put("Content", content);
				f.put("Contact", call.str("MobileOrTel", ""));
				f.put("MobileModel", call.str("MobileModel", ""));
				f.put("Time", System.currentTimeMillis());
				feedback(state).add(f);
				return Boolean.TRUE;
			}
		});

		/*
		 * UPGRADE {Ostype}: the newest release of seed "appUpdate" for that system. Data UpgradeBean {VersionNo, IsMust,
		 * PackageSize, UpgradeDescription, PackageUrl (served under /files/)}.
		 */
		server.post("/api/Uitl/UpdateCheck", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String os = call.required("Ostype").toLowerCase();
				JSONObject release = state.seedObject("appUpdate").getJSONObject(os);
				if (release == null)
					throw new ApiError(ApiError.NOT_FOUND, "暂无该系统的安装包");
				State.StoredFile pkg = state.file(release.getString("Package"));
				JSONObject data = new JSONObject(true);
				data.put("VersionNo", release.getString("VersionNo"));
				data.put("IsMust", release.getBooleanValue("IsMust"));
				data.put("PackageSize", pkg == null ? "0K" : size(pkg.data.length));
				data.put("UpgradeDescription", release.getString("UpgradeDescription"));
				data.put("PackageUrl", call.fileUrl(release.getString("Package")));
				return data;
			}
		});

		/* SET_RED_POINT: the member has seen the wallet's income change (kept as "WalletSeenAt"). Data true. */
		server.post("/api/Member/SetRedDisplayState", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				m.extra.put("WalletSeenAt", System.currentTimeMillis());
				return Boolean.TRUE;
			}
		});
	}

	// ---------------------------------------------------------------- shared with other areas and tests

	/**
	 * Notes that member viewed a service (Type 2), a shop (Type 3) or goods: an earlier record of the same thing is replaced by this
	 * one. image is a stored file name or a URL.
	 */
	public static synchronized JSONObject record(State state, Member member, int type, String id, String name,
			String shopName, String image, String price) {
		JSONArray records = browse(member);
		for (int i = records.size() - 1; i >= 0; i--) {
			JSONObject r = records.getJSONObject(i);
			if (r.getIntValue("Type") == type && id.equals(r.getString("ServiceOrGoodsId")))
				records.remove(i);
		}
		while (records.size() >= BROWSE_MAX)
			records.remove(0);
		JSONObject r = new JSONObject(true);
		r.put("Id", "br" + state.randomHex(6));
		r.put("Type", type);
		r.put("ServiceOrGoodsId", id);
		r.put("ServiceOrGoodsName", name);
		r.put("ShopName", shopName);
		r.put("Image", image);
		r.put("Price", price);
		r.put("Time", System.currentTimeMillis());
		records.add(r);
		return r;
	}

	/** The member's browse records, oldest first (the live list). */
	public static JSONArray browse(Member member) {
		JSONArray a = member.extra.getJSONArray(BROWSE);
		if (a == null) {
			a = new JSONArray();
			member.extra.put(BROWSE, a);
		}
		return a;
	}

	/** The feedback received so far, oldest first. */
	public static List<JSONObject> feedback(State state) {
		synchronized (FEEDBACK) {
			List<JSONObject> list = FEEDBACK.get(state);
			if (list == null) {
				list = Collections.synchronizedList(new ArrayList<JSONObject>());
				FEEDBACK.put(state, list);
			}
			return list;
		}
	}

	// ---------------------------------------------------------------- seed

	/** Seed "browseRecords" (per mobile, DaysAgo) with their solid-colour pictures; "appUpdate" with its packages. */
	private static void seed(State state) {
		JSONArray records = state.seedArray("browseRecords");
		for (int i = 0; i < records.size(); i++) {
			JSONObject s = records.getJSONObject(i);
			Member m = state.memberByMobile(s.getString("Mobile"));
			if (m == null)
				continue;
			if (state.file(s.getString("Image")) == null)
				state.putFile(s.getString("Image"), Images.solidPng(160, 160, s.getString("ImageColor")), "image/png");
			JSONObject r = record(state, m, s.getIntValue("Type"), s.getString("ServiceOrGoodsId"),
					s.getString("ServiceOrGoodsName"), s.getString("ShopName"), s.getString("Image"), s.getString("Price"));
			r.put("Time", System.currentTimeMillis() - s.getLongValue("DaysAgo") * 24L * 3600 * 1000);
		}
		for (Object o : state.seedObject("appUpdate").values()) {
			JSONObject release = (JSONObject) o;
			state.putFile(release.getString("Package"), packageBytes(release), "application/vnd.android.package-archive");
		}
	}

	/**
	 * The download of a release: a zip holding its notes. The stand-in has no signed build of the app, so the app's
	 * installer check (same package and signature) refuses it, as it refuses any foreign package.
	 */
	private static byte[] packageBytes(JSONObject release) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("RELEASE.txt"));
			zip.write(("VersionNo " + release.getString("VersionNo") + "\n" + release.getString("UpgradeDescription") + "\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String size(int bytes) {
		if (bytes >= 1024 * 1024)
			return String.format("%.1fM", bytes / 1024.0 / 1024.0);
		return Math.max(1, (bytes + 1023) / 1024) + "K";
	}

	/** "ids" as the app sends it: a JSON array (POST body), or its JSON text / a comma list (query). */
	private static List<String> idList(Object value) {
		List<String> ids = new ArrayList<String>();
		if (value == null)
			return ids;
		JSONArray a = null;
		if (value instanceof JSONArray)
			a = (JSONArray) value;
		else if (value instanceof List)
			a = new JSONArray((List<Object>) value);
		else {
			String text = String.valueOf(value).trim();
			if (text.startsWith("["))
				a = JSON.parseArray(text);
			else
				for (String s : text.split(","))
					if (!s.trim().isEmpty())
						ids.add(s.trim());
		}
		if (a != null)
			for (Object o : a)
				if (o != null && !String.valueOf(o).trim().isEmpty())
					ids.add(String.valueOf(o).trim());
		return ids;
	}
}
