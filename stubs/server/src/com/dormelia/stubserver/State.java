// The stand-in server: all its state, in memory, seeded from stubs/server/seed.json (members, ads, cities, images, ...); shared by every endpoint area.
package com.dormelia.stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class State {

	/** An image captcha is valid this long. */
	public static final long CAPTCHA_TTL_MS = 5 * 60 * 1000L;
	/** An upload token is valid this long. */
	public static final long UPLOAD_TOKEN_TTL_MS = 60 * 60 * 1000L;

	/** A file that GET /files/<name> serves. */
	public static class StoredFile {
		public final byte[] data;
		public final String contentType;

		StoredFile(byte[] data, String contentType) {
			this.data = data;
			this.contentType = contentType;
		}
	}

	/** Counts one "ItemType" of GET_MYCENTER_MSGCOUNT for a member; areas that hold such things register one. */
	public interface ItemCounter {
		int count(Member member);
	}

	private static class Captcha {
		final String code;
		final long time;

		Captcha(String code, long time) {
			this.code = code;
			this.time = time;
		}
	}

	public final SecureRandom random = new SecureRandom();
	public final SmsGateway sms = new SmsGateway();

	private final JSONObject seed;
	private final Map<String, Member> members = new LinkedHashMap<String, Member>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
	private final Map<String, Captcha> captchas = new HashMap<String, Captcha>();
	private final Map<String, Long> uploadTokens = new HashMap<String, Long>();
	private final Map<Integer, ItemCounter> itemCounters = new TreeMap<Integer, ItemCounter>();
	private final List<JSONObject> ads = new ArrayList<JSONObject>();
	private int nextMemberId = 10001;
	private int nextUpload = 1;
	/** Every member wash, oldest first: {MemberId, ShopId, ShopName, Day, Money}. */
	private final List<JSONObject> washes = new ArrayList<JSONObject>();
	/** Per member: wash tickets (seed memberCard.washingTickets) and red packets and car funds (seed walletVouchers). */
	private final Map<String, List<JSONObject>> washTickets = new HashMap<String, List<JSONObject>>();
	private final Map<String, List<JSONObject>> vouchers = new HashMap<String, List<JSONObject>>();
	private long nextVoucher = 7101;

	public State(JSONObject seed) {
		this.seed = seed;
		JSONArray ms = seedArray("members");
		for (int i = 0; i < ms.size(); i++)
			addMember(Member.fromSeed(ms.getJSONObject(i)));
		JSONArray images = seedArray("images");
		for (int i = 0; i < images.size(); i++) {
			JSONObject img = images.getJSONObject(i);
			putFile(img.getString("Name"), Images.solidPng(img.getIntValue("Width"), img.getIntValue("Height"),
					img.getString("Color")), "image/png");
		}
		JSONArray as = seedArray("ads");
		for (int i = 0; i < as.size(); i++)
			ads.add(as.getJSONObject(i));
		JSONObject cards = seedObject("memberCard").getJSONObject("vipCards");
		for (String id : cards == null ? new java.util.HashSet<String>() : cards.keySet()) {
			JSONArray ws = cards.getJSONObject(id).getJSONArray("Washes");
			for (int i = 0; ws != null && i < ws.size(); i++) {
				JSONObject w = (JSONObject) ws.getJSONObject(i).clone();
				w.put("MemberId", id);
				washes.add(w);
			}
		}
		JSONObject vs = seedObject("walletVouchers");
		for (String id : vs.keySet())
			for (int i = 0; i < vs.getJSONArray(id).size(); i++)
				vouchers(id).add((JSONObject) vs.getJSONArray(id).getJSONObject(i).clone());
	}

	/** Reads the seed file: system property "stub.seed", default stubs/server/seed.json under the working directory. */
	public static State load() throws IOException {
		File f = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		return new State(JSON.parseObject(text, Feature.OrderedField));
	}

	// ---------------------------------------------------------------- seed

	/** The whole seed file, for areas that read their own part of the catalogue. */
	public JSONObject seed() {
		return seed;
	}

	/** An array of the seed by key, empty when absent. */
	public JSONArray seedArray(String key) {
		JSONArray a = seed.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	public JSONObject seedObject(String key) {
		JSONObject o = seed.getJSONObject(key);
		return o == null ? new JSONObject(true) : o;
	}

	// ---------------------------------------------------------------- members

	public synchronized Member member(String memberId) {
		return memberId == null ? null : members.get(memberId);
	}

	public synchronized Member memberByMobile(String mobile) {
		if (mobile == null)
			return null;
		for (Member m : members.values())
			if (mobile.equals(m.mobile))
				return m;
		return null;
	}

	public synchronized List<Member> members() {
		return new ArrayList<Member>(members.values());
	}

	public synchronized void addMember(Member m) {
		if (m.memberId == null)
			m.memberId = String.valueOf(nextMemberId);
		try {
			nextMemberId = Math.max(nextMemberId, Integer.parseInt(m.memberId) + 1);
		} catch (NumberFormatException e) {
			// a seed id that is no number keeps the counter
		}
		members.put(m.memberId, m);
	}

	/** Registers a new ordinary member for mobile. */
	public synchronized Member register(String mobile, String passwordHash, String referrer) {
		Member m = new Member();
		m.mobile = mobile;
		m.account = mobile;
		m.passwordHash = passwordHash;
		m.referrer = referrer == null ? "" : referrer;
		addMember(m);
		return m;
	}

	// ---------------------------------------------------------------- sessions

	/** Issues a new session token (the login "Sig") for the member. */
	public synchronized String issueToken(Member m) {
		String sig = randomHex(16);
		tokens.put(sig, m.memberId);
		return sig;
	}

	/** Ends every session of the member. */
	public synchronized void dropTokens(Member m) {
		for (Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext();)
			if (it.next().getValue().equals(m.memberId))
				it.remove();
	}

	/**
	 * The member an Authorization header names, or null. The app sends Base64(mobile + sig) (LoginActivity), older
	 * screens Base64(mobile + login password) (ME_MAIN_LOGIN); a bare token and a ":" after the mobile are taken too.
	 */
	public synchronized Member memberForAuth(String header) {
		if (header == null)
			return null;
		String value = header.trim();
		if (value.regionMatches(true, 0, "Basic ", 0, 6))
			value = value.substring(6).trim();
		if (value.isEmpty())
			return null;
		if (tokens.containsKey(value))
			return members.get(tokens.get(value));
		String text;
		try {
			text = new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
		for (Member m : members.values()) {
			if (m.mobile == null || !text.startsWith(m.mobile))
				continue;
			String rest = text.substring(m.mobile.length());
			if (rest.startsWith(":"))
				rest = rest.substring(1);
			if (m.memberId.equals(tokens.get(rest)))
				return m;
			if (m.passwordHash != null && m.passwordHash.equals(rest))
				return m;
		}
		return null;
	}

	// ---------------------------------------------------------------- image captcha

	/** Makes a new five-digit captcha for key (the phone number); it replaces the earlier one. */
	public synchronized String newCaptcha(String key) {
		String code = String.format("%05d", random.nextInt(100000));
		captchas.put(key, new Captcha(code, System.currentTimeMillis()));
		return code;
	}

	/** Whether code is the live captcha of key; any check spends it (one try per image). */
	public synchronized boolean checkCaptcha(String key, String code) {
		Captcha c = captchas.remove(key);
		return c != null && code != null && System.currentTimeMillis() - c.time <= CAPTCHA_TTL_MS
				&& c.code.equalsIgnoreCase(code.trim());
	}

	/** The live captcha of key, or null (for tests: they cannot read the image). */
	public synchronized String captcha(String key) {
		Captcha c = captchas.get(key);
		return c == null ? null : c.code;
	}

	// ---------------------------------------------------------------- files

	public synchronized void putFile(String name, byte[] data, String contentType) {
		files.put(name, new StoredFile(data, contentType == null ? contentTypeOf(name) : contentType));
	}

	public synchronized StoredFile file(String name) {
		return files.get(name);
	}

	/** A new unique file name keeping the extension of original ("up_<n>_<date>.<ext>"). */
	public synchronized String newFileName(String original) {
		String ext = "";
		if (original != null) {
			int dot = original.lastIndexOf('.');
			if (dot >= 0 && dot > original.length() - 7)
				ext = original.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^.a-z0-9]", "");
		}
		return "up_" + (nextUpload++) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ext;
	}

	public synchronized String newUploadToken() {
		String t = randomHex(20);
		uploadTokens.put(t, System.currentTimeMillis() + UPLOAD_TOKEN_TTL_MS);
		return t;
	}

	public synchronized boolean validUploadToken(String token) {
		Long until = token == null ? null : uploadTokens.get(token);
		return until != null && until >= System.currentTimeMillis();
	}

	public static String contentTypeOf(String name) {
		String n = name.toLowerCase(Locale.ROOT);
		if (n.endsWith(".png"))
			return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg"))
			return "image/jpeg";
		if (n.endsWith(".gif"))
			return "image/gif";
		if (n.endsWith(".webp"))
			return "image/webp";
		if (n.endsWith(".json"))
			return "application/json";
		if (n.endsWith(".txt"))
			return "text/plain; charset=utf-8";
		if (n.endsWith(".html") || n.endsWith(".htm"))
			return "text/html; charset=utf-8";
		if (n.endsWith(".amr"))
			return "audio/amr";
		if (n.endsWith(".apk"))
			return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	// ---------------------------------------------------------------- ads

	/** The ads of one AdType, in seed "Sort" order. */
	public synchronized List<JSONObject> ads(int adType) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject ad : ads)
			if (ad.getIntValue("AdType") == adType)
				out.add(ad);
		java.util.Collections.sort(out, new java.util.Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Integer.compare(a.getIntValue("Sort"), b.getIntValue("Sort"));
			}
		});
		return out;
	}

	// ---------------------------------------------------------------- my-centre counters

	public synchronized void registerItemCounter(int itemType, ItemCounter counter) {
		itemCounters.put(itemType, counter);
	}

	public synchronized Map<Integer, ItemCounter> itemCounters() {
		return new TreeMap<Integer, ItemCounter>(itemCounters);
	}

	// ---------------------------------------------------------------- member washes, wash tickets, red packets

	/** The member's wash card (seed memberCard.vipCards: WashesPerMonth, CardMoney), or null without one. */
	public JSONObject washCard(Member m) {
		JSONObject cards = seedObject("memberCard").getJSONObject("vipCards");
		return cards == null ? null : cards.getJSONObject(m.memberId);
	}

	/** The member's washes, oldest first. */
	public synchronized List<JSONObject> washes(Member m) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject w : washes)
			if (m.memberId.equals(w.getString("MemberId")))
				out.add(w);
		return out;
	}

	/** The member's washes this month (Day yyyy-MM-dd). */
	public synchronized int washesThisMonth(Member m) {
		int n = 0;
		for (JSONObject w : washes(m))
			if (w.getString("Day").startsWith(today().substring(0, 7)))
				n++;
		return n;
	}

	/** Records a member wash of today at the shop, worth money. */
	public synchronized void addWash(Member m, String shopId, String shopName, String money) {
		JSONObject w = new JSONObject(true);
		w.put("MemberId", m.memberId);
		w.put("ShopId", shopId);
		w.put("ShopName", shopName);
		w.put("Day", today());
		w.put("Money", money);
		washes.add(w);
	}

	/** The member's wash tickets: each member gets the seed's tickets unused (TicketState 0) when first asked. */
	public synchronized List<JSONObject> washTickets(Member m) {
		List<JSONObject> list = washTickets.get(m.memberId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			JSONArray seeded = seedObject("memberCard").getJSONArray("washingTickets");
			for (int i = 0; seeded != null && i < seeded.size(); i++)
				list.add((JSONObject) seeded.getJSONObject(i).clone());
			washTickets.put(m.memberId, list);
		}
		return list;
	}

	/**
	 * The member's red packets (Kind "C") and car funds (Kind "F"), oldest first; the live list. A red packet an order
	 * took (ShoppingApi's SubmitOrder) carries IsUsed true and that OrderId, until OrdersApi cancels that order.
	 */
	public synchronized List<JSONObject> vouchers(String memberId) {
		List<JSONObject> list = vouchers.get(memberId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			vouchers.put(memberId, list);
		}
		return list;
	}

	/** A new VoucherGiveOutId for a red packet a member takes. */
	public synchronized long newVoucherId() {
		return nextVoucher++;
	}

	// ---------------------------------------------------------------- helpers

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	/** Today as yyyy-MM-dd. */
	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
