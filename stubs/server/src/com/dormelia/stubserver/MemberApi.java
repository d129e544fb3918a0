// The stand-in server: the my-centre area (item counts of GET_MYCENTER_MSGCOUNT, daily sign-in with points).
package com.dormelia.stubserver;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class MemberApi {

	/** ItemType values of MyCenterFragment.MsgCountBean. */
	public static final int SCORE = 1, LEVEL = 2, ORDER_WAIT_FOR_PAY = 7, ORDER_WAIT_FOR_GOODS = 8,
			ORDER_WAIT_FOR_USE = 9, ORDER_WAIT_FOR_APPRAISE = 10, ORDER_REFUND_RETURN = 11, RED_PACKAGE = 12,
			HISTORY = 16, IS_KP_INCOME_CHANGE = 17;

	private static final int[] COUNTED = { ORDER_WAIT_FOR_PAY, ORDER_WAIT_FOR_GOODS, ORDER_WAIT_FOR_USE,
			ORDER_WAIT_FOR_APPRAISE, ORDER_REFUND_RETURN, RED_PACKAGE, HISTORY, IS_KP_INCOME_CHANGE };

	private MemberApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * GET_MYCENTER_MSGCOUNT: Data {"list":[{"ItemType":t,"Num":n}, ...]}. Score and Level come from the member; the
		 * other types from the counters other areas register (State.registerItemCounter: orders, coupons, browse
		 * history, wallet changes); a type nobody holds counts 0.
		 */
		server.get("/api/Member/GetItemAndCount", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				Map<Integer, State.ItemCounter> counters = state.itemCounters();
				JSONArray list = new JSONArray();
				list.add(item(SCORE, m.score));
				list.add(item(LEVEL, level(state, m.score)));
				for (int type : COUNTED) {
					State.ItemCounter c = counters.get(type);
					list.add(item(type, c == null ? 0 : c.count(m)));
				}
				for (Map.Entry<Integer, State.ItemCounter> e : counters.entrySet()) {
					boolean listed = e.getKey() == SCORE || e.getKey() == LEVEL;
					for (int type : COUNTED)
						listed |= type == e.getKey();
					if (!listed)
						list.add(item(e.getKey(), e.getValue().count(m)));
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/*
		 * MemberSignDay {MemberID}: signs the member in for today and adds seed "signIn".Score points; a second sign-in
		 * the same day answers 5060. Data {"flag":true,"thisGetScore":n}.
		 */
		server.post("/api/Accounts/MemberSignDay", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberID");
				String today = State.today();
				if (m.signDays.contains(today))
					throw new ApiError(ApiError.SIGNED_TODAY, "今天已经签过到了");
				int points = state.seedObject("signIn").getIntValue("Score");
				m.signDays.add(today);
				m.score += points;
				JSONObject data = new JSONObject(true);
				data.put("flag", true);
				data.put("thisGetScore", points);
				return data;
			}
		});
	}

	/** The member level for a score: how many of seed "levels" (ascending score thresholds) it reaches. */
	public static int level(State state, int score) {
		JSONArray thresholds = state.seedArray("levels");
		int level = 0;
		for (int i = 0; i < thresholds.size(); i++)
			if (score >= thresholds.getIntValue(i))
				level++;
		return level;
	}

	private static JSONObject item(int type, int num) {
		JSONObject o = new JSONObject(true);
		o.put("ItemType", type);
		o.put("Num", num);
		return o;
	}
}
