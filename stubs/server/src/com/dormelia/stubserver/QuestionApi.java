// The stand-in server: the questions area (a member's car questions with a reward, the shops' replies, adopting one, the reward order, the answer rankings).
package com.dormelia.stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class QuestionApi {

	/** Question states (SolveDetailActivity): 0 reward not paid, 1 open, 2 ended (a reply adopted). */
	public static final int UNPAID = 0, OPEN = 1, ENDED = 2;
	/** Reply content types: text, voice ("url,seconds"). */
	public static final int TEXT = 471, VOICE = 474;
	/** The reply was adopted already / the question is not open. */
	public static final int NOT_OPEN = 8101;
	/** The type of the orders area's order that pays a question's reward (kept there under rewardOrderId). */
	static final String ORDER_TYPE = "7";

	static final class Question {
		String id, memberId, description, carType, carTypeCode, addTime, pictures = "", voice = "", videos = "";
		int contentType = 2, serviceType, state;
		BigDecimal money = BigDecimal.ZERO;
		String rewardOrderId;
		boolean deleted;
		final List<JSONObject> replies = new ArrayList<JSONObject>();
	}

	private final State state;
	private final Map<String, Question> questions = new LinkedHashMap<String, Question>();
	private final Map<String, JSONObject> shops = new LinkedHashMap<String, JSONObject>();
	private int nextQuestion = 100, nextReply = 1000, nextOrder = 7000001;

	private QuestionApi(State state) {
		this.state = state;
		JSONObject seed = state.seedObject("questions");
		JSONArray ss = seed.getJSONArray("shops");
		for (int i = 0; ss != null && i < ss.size(); i++)
			shops.put(ss.getJSONObject(i).getString("MemberId"), ss.getJSONObject(i));
		JSONArray qs = seed.getJSONArray("list");
		for (int i = 0; qs != null && i < qs.size(); i++) {
			JSONObject o = qs.getJSONObject(i);
			Question q = new Question();
			q.id = o.getString("Id");
			q.memberId = o.getString("MemberId");
			q.description = o.getString("Description");
			q.carType = o.getString("CarType");
			q.carTypeCode = o.getString("CarTypeCode");
			q.serviceType = o.getIntValue("ServiceType");
			q.state = o.getIntValue("State");
			q.money = o.getBigDecimal("Money") == null ? BigDecimal.ZERO : o.getBigDecimal("Money");
			q.addTime = o.getString("AddTime");
			if (o.containsKey("Voice"))
				q.voice = clip(o.getString("Voice"), o.getIntValue("VoiceSeconds"));
			if (q.state == UNPAID) {
				q.rewardOrderId = String.valueOf(nextOrder++);
				if (state.member(q.memberId) != null)
					payable(q);
			}
			JSONArray rs = o.getJSONArray("Replies");
			for (int j = 0; rs != null && j < rs.size(); j++) {
				JSONObject r = rs.getJSONObject(j);
				boolean voice = r.containsKey("Voice");
				JSONObject made = reply(q, r.getString("ShopId"), voice ? clip(r.getString("Voice"), r.getIntValue("VoiceSeconds"))
						: r.getString("Message"), r.getBooleanValue("Accepted"), now());
				if (voice)
					made.put("reply_ContentType", VOICE);
				q.replies.add(made);
			}
			questions.put(q.id, q);
		}
	}

	public static void register(final StubServer server) {
		final QuestionApi api = new QuestionApi(server.state());

		/*
		 * AddQestion (POST) {ServiceType, user_Id, qes_Description, pictures, voice, Videos, longitude, latitude,
		 * Qes_CarType, carTypeCode, Money}: a new question of the member; with a reward it waits for the reward's
		 * payment, else it is open at once. Data {"qestionId":id}.
		 */
		server.post("/api/Question/AddQuestion", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String text = call.str("qes_Description", "").trim();
				String voice = call.str("voice", "").trim();
				String pictures = call.str("pictures", "").trim();
				if (text.isEmpty() && voice.isEmpty() && pictures.isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "请描述您的问题");
				Question q = new Question();
				q.id = String.valueOf(api.nextQuestion++);
				q.memberId = m.memberId;
				q.description = text;
				q.voice = voice;
				q.pictures = pictures;
				q.videos = call.str("Videos", "");
				q.carType = call.str("Qes_CarType", "");
				q.carTypeCode = call.str("carTypeCode", "");
				q.serviceType = call.integer("ServiceType", 0);
				q.money = money(call, "Money");
				q.addTime = now();
				q.state = q.money.signum() > 0 ? UNPAID : OPEN;
				api.questions.put(q.id, q);
				JSONObject data = new JSONObject(true);
				data.put("qestionId", q.id);
				return data;
			}
		});

		/*
		 * COMMIT_REWARD_ORDER (POST) {BuyerID, Cost, QesID}: the order that pays the reward of the member's unpaid
		 * question (Cost must be its reward), kept in the orders area, where KuPayActivity pays it. Data {"orderIds":[id]}.
		 */
		server.post("/api/Question/CommitRewardOrder", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Question q = api.own(m, call.required("QesID"));
				if (q.state != UNPAID)
					throw new ApiError(NOT_OPEN, "悬赏金已支付");
				if (money(call, "Cost").compareTo(q.money) != 0)
					throw new ApiError(ApiError.BAD_PARAM, "悬赏金额不符");
				if (q.rewardOrderId == null)
					q.rewardOrderId = String.valueOf(api.nextOrder++);
				api.payable(q);
				JSONObject data = new JSONObject(true);
				JSONArray ids = new JSONArray();
				ids.add(q.rewardOrderId);
				data.put("orderIds", ids);
				return data;
			}
		});

		/*
		 * SOLVE_LISTVIEW {acceptType (0 all, 1 open or unpaid, 2 ended), PageIndex, PageSize}: the member's questions,
		 * newest first. Data {"list":[...],"pageCount":total,"isShowRank":true}.
		 */
		server.get("/api/Question/GetSolveList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int type = call.integer("acceptType", 0);
				List<Question> mine = new ArrayList<Question>();
				for (Question q : api.questions.values())
					if (!q.deleted && m.memberId.equals(q.memberId)
							&& ((type == 1) == (api.settle(q).state != ENDED) || type == 0))
						mine.add(0, q);
				int page = Math.max(1, call.integer("PageIndex", 1));
				int size = Math.max(1, call.integer("PageSize", 10));
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++)
					list.add(api.summary(call, mine.get(i)));
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				data.put("pageCount", mine.size());
				data.put("isShowRank", true);
				return data;
			}
		});

		/*
		 * REPLYOWNER {questionId}: the member's question with the shops' replies grouped by shop; an unpaid one carries
		 * its reward order in orderIds.
		 */
		server.get("/api/Question/ReplyOwner", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Question q = api.own(m, call.required("questionId"));
				JSONObject j = api.summary(call, q);
				j.put("ownerTelephone", m.mobile);
				j.put("TimeNow", now());
				j.put("IsAccepted", q.state == ENDED);
				JSONArray ids = new JSONArray();
				if (q.state == UNPAID && q.rewardOrderId != null)
					ids.add(q.rewardOrderId);
				j.put("orderIds", ids);
				j.put("PayNumber", q.money.toPlainString());
				JSONArray groups = new JSONArray();
				for (JSONObject r : q.replies) {
					JSONObject shop = api.shops.get(r.getString("reply_From_ID"));
					JSONObject g = new JSONObject(true);
					g.put("shopName", shop.getString("ShopName"));
					g.put("telephoneNumber", shop.getString("Telephone"));
					g.put("serviceMemberId", shop.getIntValue("MemberId"));
					g.put("memberRole", 5);
					g.put("answerIdentity", 1);
					g.put("servicePic", call.fileUrl(shop.getString("Photo")));
					g.put("totalReply", api.count(shop.getString("MemberId"), false));
					g.put("totalAccept", api.count(shop.getString("MemberId"), true));
					g.put("MaintnceSn", "");
					g.put("MaintnceId", "");
					JSONArray items = new JSONArray();
					JSONObject item = new JSONObject(true);
					item.putAll(r);
					item.put("reply_Message", message(call, r));
					items.add(item);
					g.put("replyList", items);
					groups.add(g);
				}
				j.put("replyList", groups);
				return j;
			}
		});

		/* DELETE_QUESTION (POST) {QesId}: the member's question no longer listed. Data true. */
		server.post("/api/Question/DeleteQuestion", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				api.own(m, call.required("QesId")).deleted = true;
				return Boolean.TRUE;
			}
		});

		/*
		 * ACCEPTEDREPLY (POST) {MemberId, ReplayId}: the member adopts one reply of an open question of theirs; the
		 * question then ends (8101 when it is not open).
		 */
		server.post("/api/Question/AcceptedReply", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("ReplayId");
				for (Question q : api.questions.values())
					for (JSONObject r : q.replies)
						if (id.equals(r.getString("reply_ID"))) {
							api.own(m, q.id);
							if (q.state != OPEN)
								throw new ApiError(NOT_OPEN, "该问题已结束");
							r.put("isAccepted", true);
							r.put("acceptDateTime", now());
							q.state = ENDED;
							return Boolean.TRUE;
						}
				throw new ApiError(ApiError.NOT_FOUND, "回复不存在");
			}
		});

		/*
		 * GetQuestionReplyServiceDetails {MerchantMemberId, QuestionId, ReplyId}: the shop that replied (name,
		 * address, phones, position, its answer and adopt counts) with its reply and whether it was adopted.
		 */
		server.get("/api/Question/GetQuestionReplyServiceDetails", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Question q = api.own(m, call.required("QuestionId"));
				String replyId = call.required("ReplyId");
				JSONObject shop = api.shops.get(call.required("MerchantMemberId"));
				if (shop == null)
					throw new ApiError(ApiError.NOT_FOUND, "商家不存在");
				for (JSONObject r : q.replies) {
					if (!replyId.equals(r.getString("reply_ID")))
						continue;
					boolean adopted = r.getBooleanValue("isAccepted");
					JSONObject j = new JSONObject(true);
					j.put("MemberId", shop.getString("MemberId"));
					j.put("MemberRole", 5);
					j.put("ShopName", shop.getString("ShopName"));
					j.put("Photos", call.fileUrl(shop.getString("Photo")));
					j.put("Address", shop.getString("Address"));
					j.put("Telephone", shop.getString("Telephone"));
					j.put("Mobilephone", shop.getString("Mobilephone"));
					j.put("Lat", shop.getDoubleValue("Lat"));
					j.put("Lng", shop.getDoubleValue("Lng"));
					j.put("GaoDeLat", shop.getDoubleValue("Lat"));
					j.put("GaoDeLng", shop.getDoubleValue("Lng"));
					j.put("SolutionQuantity", api.count(shop.getString("MemberId"), false));
					j.put("AdoptQuantity", api.count(shop.getString("MemberId"), true));
					j.put("AnswerIdentity", 1);
					j.put("Reply_ContentType", r.getIntValue("reply_ContentType"));
					j.put("ReplyMessage", message(call, r));
					j.put("MaintnceId", "");
					j.put("MaintnceSn", "");
					j.put("State", q.state);
					j.put("AcceptBySelf", adopted);
					j.put("AcceptByOther", q.state == ENDED && !adopted);
					return j;
				}
				throw new ApiError(ApiError.NOT_FOUND, "回复不存在");
			}
		});

		/*
		 * RankingListUrl {memberId, type (0 adopted, 1 answered)}: shops ranked by their adopted (or all) replies of
		 * today and of this month. Data {"dayRankList":[{RankingNum, ShopName, Count, Cover, MemberId, MemberRole}],
		 * "monthRankList":[...], "dayRank", "monthRank" (the asking member's place, "未上榜" when none)}.
		 */
		server.get("/api/Question/RankingList", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				boolean adopted = call.integer("type", 0) == 0;
				String me = call.str("memberId", "");
				String today = State.today();
				String month = today.substring(0, 7);
				JSONObject data = new JSONObject(true);
				JSONArray day = api.ranking(call, adopted, today);
				JSONArray mon = api.ranking(call, adopted, month);
				data.put("dayRankList", day);
				data.put("monthRankList", mon);
				data.put("dayRank", place(day, me));
				data.put("monthRank", place(mon, me));
				return data;
			}
		});
	}

	// ---------------------------------------------------------------- helpers

	Question own(Member m, String id) throws ApiError {
		Question q = questions.get(id);
		if (q == null || q.deleted)
			throw new ApiError(ApiError.NOT_FOUND, "问题不存在");
		if (!m.memberId.equals(q.memberId))
			throw new ApiError(ApiError.NOT_FOUND, "问题不存在");
		return settle(q);
	}

	/** The reward order as the pay screen pays it: an order of the orders area under rewardOrderId, at the reward. */
	void payable(Question q) {
		OrdersApi.payable(state, state.member(q.memberId), q.rewardOrderId, ORDER_TYPE, "一键解决", "悬赏金-问题" + q.id,
				q.money);
	}

	/** An unpaid question whose reward order has been paid is open from then on. */
	Question settle(Question q) {
		JSONObject paid = q.state == UNPAID && q.rewardOrderId != null
				? OrdersApi.store(state).orders.get(q.rewardOrderId) : null;
		if (paid != null && paid.getIntValue("OrderState") != OrdersApi.TO_PAY
				&& paid.getIntValue("OrderState") != OrdersApi.CANCELLED)
			q.state = OPEN;
		return q;
	}

	JSONObject reply(Question q, String shopId, String message, boolean accepted, String time) {
		JSONObject r = new JSONObject(true);
		r.put("reply_ID", String.valueOf(nextReply++));
		r.put("qes_ID", q.id);
		r.put("reply_From_ID", Integer.parseInt(shopId));
		r.put("reply_To_ID", Integer.parseInt(q.memberId));
		r.put("reply_MessageType", 1);
		r.put("reply_From_UserType", 2);
		r.put("reply_Message", message);
		r.put("reply_State", 0);
		r.put("reply_AddTime", time);
		r.put("reply_IsDelete_Owner", false);
		r.put("reply_IsDelete_Service", false);
		r.put("reply_ContentType", TEXT);
		r.put("belongTo", 0);
		r.put("isAccepted", accepted);
		r.put("acceptDateTime", accepted ? time : "");
		if (state.member(q.memberId) != null)
			MessageApi.send(state.member(q.memberId), 1, "问题有新回复", shops.get(shopId).getString("ShopName") + "回复了您的问题："
					+ q.description, MessageApi.route("com.dormelia.module.question.QuestionDetailActivity", "qes_id", q.id,
					"reply_id", r.getString("reply_ID"), "shopid", shopId));
		return r;
	}

	JSONObject summary(Call call, Question q) {
		JSONObject j = new JSONObject(true);
		Member m = state.member(q.memberId);
		j.put("qes_Id", q.id);
		j.put("user_Id", q.memberId);
		j.put("headPic", m == null ? "" : call.fileUrl(m.avatar));
		j.put("qes_Description", q.description);
		j.put("qes_CarType", q.carType);
		j.put("carTypeCode", q.carTypeCode);
		j.put("qes_AddTime", q.addTime);
		j.put("contentType", q.contentType);
		j.put("pictures", q.pictures);
		j.put("voice", voiceUrl(call, q.voice));
		j.put("Videos", q.videos);
		j.put("Money", q.money.toPlainString());
		j.put("ServiceType", q.serviceType);
		j.put("State", q.state);
		j.put("StateName", q.state == UNPAID ? "待支付" : q.state == OPEN ? "进行中" : "已结束");
		int accepted = 0;
		for (JSONObject r : q.replies)
			if (r.getBooleanValue("isAccepted"))
				accepted++;
		j.put("totalReply", q.replies.size());
		j.put("totalAccept", accepted);
		j.put("isHasNewReply", false);
		return j;
	}

	/**
	 * A seed voice clip stored under /files/name: an AMR-NB file of the given seconds (its "#!AMR" line, then 50 frames a
	 * second, each the 12.2 kbit/s frame header 0x3C and 31 bytes of zeros). Kept as "name,seconds", as the app sends a voice.
	 */
	String clip(String name, int seconds) {
		byte[] magic = "#!AMR\n".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
		byte[] amr = new byte[magic.length + seconds * 50 * 32];
		System.arraycopy(magic, 0, amr, 0, magic.length);
		for (int i = magic.length; i < amr.length; i += 32)
			amr[i] = 0x3C;
		state.putFile(name, amr, "audio/amr");
		return name + "," + seconds;
	}

	/** A voice "file,seconds" as the app reads it, "<the file's URL>,seconds" (an app's own upload is a URL already). */
	static String voiceUrl(Call call, String voice) {
		int comma = voice.lastIndexOf(',');
		return comma < 0 ? call.fileUrl(voice) : call.fileUrl(voice.substring(0, comma)) + voice.substring(comma);
	}

	/** A reply's message as answered: a voice reply's clip by its URL. */
	static String message(Call call, JSONObject r) {
		return r.getIntValue("reply_ContentType") == VOICE ? voiceUrl(call, r.getString("reply_Message"))
				: r.getString("reply_Message");
	}

	/** The shop's replies (adopted ones only when adopted). */
	int count(String shopId, boolean adopted) {
		int n = 0;
		for (Question q : questions.values())
			for (JSONObject r : q.replies)
				if (shopId.equals(r.getString("reply_From_ID")) && (!adopted || r.getBooleanValue("isAccepted")))
					n++;
		return n;
	}

	JSONArray ranking(Call call, boolean adopted, String period) {
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Question q : questions.values())
			for (JSONObject r : q.replies) {
				String time = adopted ? r.getString("acceptDateTime") : r.getString("reply_AddTime");
				if ((adopted && !r.getBooleanValue("isAccepted")) || time == null || !time.startsWith(period))
					continue;
				String shop = r.getString("reply_From_ID");
				counts.put(shop, (counts.containsKey(shop) ? counts.get(shop) : 0) + 1);
			}
		List<String> ids = new ArrayList<String>(counts.keySet());
		Collections.sort(ids, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return counts.get(b) - counts.get(a);
			}
		});
		JSONArray list = new JSONArray();
		for (int i = 0; i < ids.size(); i++) {
			JSONObject shop = shops.get(ids.get(i));
			JSONObject e = new JSONObject(true);
			e.put("RankingNum", String.valueOf(i + 1));
			e.put("ShopName", shop.getString("ShopName"));
			e.put("Count", String.valueOf(counts.get(ids.get(i))));
			e.put("Cover", call.fileUrl(shop.getString("Photo")));
			e.put("MemberId", shop.getString("MemberId"));
			e.put("MemberRole", "5");
			list.add(e);
		}
		return list;
	}

	static String place(JSONArray list, String memberId) {
		for (int i = 0; i < list.size(); i++)
			if (list.getJSONObject(i).getString("MemberId").equals(memberId))
				return list.getJSONObject(i).getString("RankingNum");
		return "未上榜";
	}

	static BigDecimal money(Call call, String name) throws ApiError {
		String v = call.str(name, "0").trim();
		try {
			BigDecimal d = new BigDecimal(v.isEmpty() ? "0" : v);
			if (d.signum() < 0)
				throw ApiError.badParam(name);
			return d;
		} catch (NumberFormatException e) {
			throw ApiError.badParam(name);
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
