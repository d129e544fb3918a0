// The stand-in server: the web pages the app opens in its web view (GET /h5/<name>, HTML kept in seed "pages"), outside the envelope.
package com.dormelia.stubserver;

import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSONObject;

public final class H5Api {

	private H5Api() {
	}

	public static void register(final StubServer server) {
		final JSONObject pages = server.state().seedObject("pages");
		/* GET /h5/<name>[?query]: the page's HTML; 404 for a page the server doesn't hold. */
		server.routePrefix("GET", "/h5/", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) {
				String name = call.path().substring("/h5/".length());
				String html = pages == null ? null : pages.getString(name);
				if (html == null)
					return new StubServer.Raw(404, "text/plain; charset=utf-8", ("no page " + name).getBytes(StandardCharsets.UTF_8));
				return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			}
		});
	}
}
