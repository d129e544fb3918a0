// The stand-in server: the files area (GET /files/<name>, multipart uploads of UploadFiles and of the Qiniu stand-in, upload tokens).
package com.dormelia.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class FilesApi {

	private FilesApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/* GET /files/<name>: a stored file (seed image, upload) with its content type; 404 when none. Outside the envelope. */
		server.routePrefix("GET", "/files/", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String name = call.path().substring("/files/".length());
				State.StoredFile f = state.file(name);
				if (f == null)
					return new StubServer.Raw(404, "text/plain; charset=utf-8",
							("no such file: " + name).getBytes(StandardCharsets.UTF_8));
				return new StubServer.Raw(200, f.contentType, f.data);
			}
		});

		/*
		 * UploadFiles (multipart; any number of file parts, text fields such as BusinessModule): stores each file under a
		 * new name. Data {"resultList":[{"IsSuccess":true,"Name":stored name,"Url":its URL,"OriginalName":...}, ...]} in
		 * the order of the parts; Name is what SetHeadPic and the other forms send back.
		 */
		server.post("/api/UploadFile/UploadFiles", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				if (call.files().isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "没有上传的文件");
				JSONArray results = new JSONArray();
				for (Multipart.Part part : call.files().values()) {
					JSONObject r = new JSONObject(true);
					r.put("OriginalName", part.fileName);
					if (part.data.length == 0) {
						r.put("IsSuccess", false);
						r.put("Name", "");
						r.put("Url", "");
					} else {
						String name = state.newFileName(part.fileName);
						state.putFile(name, part.data, typeOf(part, name));
						r.put("IsSuccess", true);
						r.put("Name", name);
						r.put("Url", call.fileUrl(name));
					}
					results.add(r);
				}
				JSONObject data = new JSONObject(true);
				data.put("resultList", results);
				return data;
			}
		});

		/* GetQiniuUploadToken {bucketType}: a token valid for an hour. Data {"Token","UrlPrefix" ("https://<host>/files/")}. */
		server.get("/api/Qiniu/GetQiniuUploadToken", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject data = new JSONObject(true);
				data.put("Token", state.newUploadToken());
				data.put("UrlPrefix", call.baseUrl() + "files/");
				data.put("BucketType", call.integer("bucketType", 0));
				return data;
			}
		});

		/*
		 * The Qiniu stand-in's upload (multipart: fields key and token, file part "file"), answered as Qiniu's own
		 * upload API answers, outside the envelope: 200 {"key","hash" (MD5 of the bytes)}; a bad token 401 and a missing
		 * file or bad key 400 {"error": message}. The file is stored under /files/<key> (a new name when key is empty).
		 */
		server.post("/api/Qiniu/Upload", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				if (!state.validUploadToken(call.str("token")))
					return qiniuError(401, "上传凭证无效或已过期");
				Multipart.Part file = call.file("file");
				if (file == null || file.data.length == 0)
					return qiniuError(400, "没有上传的文件");
				String key = call.str("key", "").trim();
				while (key.startsWith("/"))
					key = key.substring(1);
				if (key.contains(".."))
					return qiniuError(400, "key 无效: " + key);
				if (key.isEmpty())
					key = state.newFileName(file.fileName);
				state.putFile(key, file.data, typeOf(file, key));
				JSONObject data = new JSONObject(true);
				data.put("key", key);
				data.put("hash", md5Hex(file.data));
				return new StubServer.Raw(200, "application/json; charset=utf-8",
						data.toJSONString().getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	private static StubServer.Raw qiniuError(int status, String message) {
		JSONObject o = new JSONObject(true);
		o.put("error", message);
		return new StubServer.Raw(status, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private static String md5Hex(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data))
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String typeOf(Multipart.Part part, String name) {
		String byName = State.contentTypeOf(name);
		if (!byName.equals("application/octet-stream") || part.contentType == null)
			return byName;
		return part.contentType;
	}
}
