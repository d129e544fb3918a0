// The stand-in server: the chat relay of the Hyphenate replacement (send to a member, each member fetches what reached it once) and chat users' public info.
package com.dormelia.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ChatApi {

	/** Messages waiting for each member id, oldest first. */
	private static final Map<String, List<JSONObject>> INBOX = new HashMap<String, List<JSONObject>>();

	private ChatApi() {
	}

	/** The messages sent to member so far and not yet fetched (tests look at what the app sent). */
	public static synchronized List<JSONObject> waiting(String memberId) {
		List<JSONObject> box = INBOX.get(memberId);
		return box == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(box);
	}

	/** Puts a message into the recipient's box. */
	public static synchronized JSONObject deliver(String from, String to, String type, String body, int length, String url) {
		JSONObject msg = new JSONObject(true);
		msg.put("msgId", "m" + System.nanoTime());
		msg.put("from", from);
		msg.put("to", to);
		msg.put("type", type);
		msg.put("body", body);
		msg.put("time", System.currentTimeMillis());
		msg.put("length", length);
		msg.put("url", url == null ? "" : url);
		List<JSONObject> box = INBOX.get(to);
		if (box == null) {
			box = new ArrayList<JSONObject>();
			INBOX.put(to, box);
		}
		box.add(msg);
		return msg;
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * Send (multipart or form): msgId, from (the sender must be the logged-in member), to (a member id), type TXT | VOICE |
		 * IMAGE, body, length, and the part "file" for VOICE and IMAGE. Data {"msgId","time","url"}.
		 */
		server.post("/api/Chat/Send", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String to = call.required("to");
				if (state.member(to) == null)
					throw new ApiError(ApiError.NOT_FOUND, "聊天对象不存在");
				String type = call.required("type");
				String url = "";
				Multipart.Part file = call.file("file");
				if (!"TXT".equals(type)) {
					if (file == null)
						throw new ApiError(ApiError.BAD_PARAM, "缺少文件");
					String name = state.newFileName(file.fileName);
					state.putFile(name, file.data, State.contentTypeOf(name));
					url = call.fileUrl(name);
				}
				JSONObject msg = deliver(m.memberId, to, type, call.str("body", ""), call.integer("length", 0), url);
				if (call.has("msgId"))
					msg.put("msgId", call.str("msgId"));
				JSONObject data = new JSONObject(true);
				data.put("msgId", msg.getString("msgId"));
				data.put("time", msg.getLongValue("time"));
				data.put("url", url);
				return data;
			}
		});

		/* Receive {user}: the messages that reached the logged-in member since its last fetch, each once. */
		server.get("/api/Chat/Receive", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONArray out = new JSONArray();
				synchronized (ChatApi.class) {
					List<JSONObject> box = INBOX.remove(m.memberId);
					if (box != null)
						out.addAll(box);
				}
				return out;
			}
		});

		/* GetChatUserInfo {MemberId}: a chat user's public name and avatar. Data {"MemberId","NickName","Account","AvatarUrl"}. */
		server.get("/api/Member/GetChatUserInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member u = state.member(call.required("MemberId"));
				if (u == null)
					throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
				JSONObject o = new JSONObject(true);
				o.put("MemberId", u.memberId);
				o.put("NickName", u.nickName);
				o.put("Account", u.account);
				o.put("AvatarUrl", u.avatar == null || u.avatar.isEmpty() ? "" : call.fileUrl(u.avatar));
				return o;
			}
		});
	}
}
