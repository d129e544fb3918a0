// The stand-in server: the message area (message centre per type, the messages of a type page by page, delete; read when listed).
package com.dormelia.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class MessageApi {

	/** MessageType values the message list screens send: 1 solve, 2 system, 3 order, 4 action. */
	private static final String[] TITLES = { "", "问答消息", "系统消息", "订单消息", "活动消息" };

	private static int nextId = 50001;

	private MessageApi() {
	}

	/** Adds a message for the member (other areas call this when something happens to the member's orders, ...). */
	public static synchronized JSONObject send(Member m, int type, String title, String content, String toAction) {
		JSONArray list = messages(m);
		JSONObject msg = new JSONObject(true);
		msg.put("MsgID", String.valueOf(nextId++));
		msg.put("MessageType", type);
		msg.put("MsgTitle", title);
		msg.put("MsgContent", content);
		msg.put("toAction", toAction == null ? "" : toAction);
		msg.put("ImgSrc", "");
		msg.put("SendedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		msg.put("IsReaded", "false");
		list.add(0, msg);
		return msg;
	}

	/** A message's route as the app's jump reads it: {"page":page,"property":{key:value, ...}} (keys and values in turn). */
	public static String route(String page, String... property) {
		JSONObject props = new JSONObject(true);
		for (int i = 0; i + 1 < property.length; i += 2)
			props.put(property[i], property[i + 1]);
		JSONObject route = new JSONObject(true);
		route.put("page", page);
		route.put("property", props);
		return route.toJSONString();
	}

	private static JSONArray messages(Member m) {
		JSONArray list = m.extra.getJSONArray("messages");
		if (list == null) {
			list = new JSONArray();
			m.extra.put("messages", list);
		}
		return list;
	}

	private static List<JSONObject> ofType(Member m, int type) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : messages(m)) {
			if (((JSONObject) o).getIntValue("MessageType") == type)
				out.add((JSONObject) o);
		}
		return out;
	}

	public static void register(final StubServer server) {
		final State state = server.state();
		// seed "messages": [{MemberId, MessageType, MsgTitle, MsgContent, toAction}], oldest first
		JSONArray seed = state.seedArray("messages");
		if (seed != null) {
			for (Object o : seed) {
				JSONObject s = (JSONObject) o;
				Member m = state.member(s.getString("MemberId"));
				if (m != null)
					send(m, s.getIntValue("MessageType"), s.getString("MsgTitle"), s.getString("MsgContent"), s.getString("toAction"));
			}
		}

		/* MessageCenter: one row per type that has messages: {MessageType, Title, Icon, NotReadCount, LastMessage}. */
		server.get("/api/MessageCenter/MessageCenter", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONArray rows = new JSONArray();
				synchronized (MessageApi.class) {
					for (int type = 1; type < TITLES.length; type++) {
						List<JSONObject> msgs = ofType(m, type);
						if (msgs.isEmpty())
							continue;
						int unread = 0;
						for (JSONObject msg : msgs)
							unread += "true".equals(msg.getString("IsReaded")) ? 0 : 1;
						JSONObject last = new JSONObject(true);
						last.put("MsgContent", msgs.get(0).getString("MsgContent"));
						last.put("SendedTime", msgs.get(0).getString("SendedTime"));
						JSONObject row = new JSONObject(true);
						row.put("MessageType", type);
						row.put("Title", TITLES[type]);
						row.put("Icon", "");
						row.put("NotReadCount", unread);
						row.put("LastMessage", last);
						rows.add(row);
					}
				}
				return rows;
			}
		});

		/*
		 * GetMessageByType {UserID, MessageType, PageSize, PageIndex (1-based)}: Data {"count":"n","list":"<JSON text of the
		 * page>"}; the messages listed are read from then on.
		 */
		server.get("/api/MessageCenter/GetMessageByType", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				int type = call.requiredInt("MessageType");
				int size = Math.max(1, call.integer("PageSize", 10));
				int page = Math.max(1, call.integer("PageIndex", 1));
				JSONArray pageList = new JSONArray();
				int count;
				synchronized (MessageApi.class) {
					List<JSONObject> msgs = ofType(m, type);
					count = msgs.size();
					for (int i = (page - 1) * size; i < Math.min(count, page * size); i++) {
						pageList.add(msgs.get(i).clone());
						msgs.get(i).put("IsReaded", "true");
					}
				}
				JSONObject data = new JSONObject(true);
				data.put("count", String.valueOf(count));
				data.put("list", pageList.toJSONString());
				return data;
			}
		});

		/* DeleteMsg {msgId, memberId}: Data {"flag":"true"}; an unknown message answers 1003. */
		server.get("/api/MessageCenter/DeleteMsg", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String id = call.required("msgId");
				synchronized (MessageApi.class) {
					JSONArray list = messages(m);
					for (int i = 0; i < list.size(); i++) {
						if (id.equals(list.getJSONObject(i).getString("MsgID"))) {
							list.remove(i);
							JSONObject data = new JSONObject();
							data.put("flag", "true");
							return data;
						}
					}
				}
				throw new ApiError(1003, "消息不存在");
			}
		});
	}
}
