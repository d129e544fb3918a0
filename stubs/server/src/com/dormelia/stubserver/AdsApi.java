// The stand-in server: the ads area (GET api/MenuAds/GetAds by AdsTypes: 1 home slider, 2 splash, 7 aggregation, 10 shopping, ...).
package com.dormelia.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class AdsApi {

	private AdsApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * GET_AD_DATA {AdsTypes: one type or several separated by ","}. Data {"list":[{"AdType":t,"List":[ad, ...]}, ...]}:
		 * one group per asked type that has ads, in the asked order; each ad {Id, Title, ImageSrc (a URL of this
		 * server), ToAction (route JSON text or ""), H5Url, Sort}. App.requestAd, MainActivityHelper,
		 * AggregationActivity and ShoppingAdFrgm read it as a list of AdvertisingEnty.
		 */
		server.get("/api/MenuAds/GetAds", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String types = call.required("AdsTypes");
				JSONArray list = new JSONArray();
				for (String t : types.split(",")) {
					if (t.trim().isEmpty())
						continue;
					int type;
					try {
						type = Integer.parseInt(t.trim());
					} catch (NumberFormatException e) {
						throw ApiError.badParam("AdsTypes");
					}
					JSONArray items = new JSONArray();
					for (JSONObject ad : state.ads(type))
						items.add(adJson(call, ad));
					if (items.isEmpty())
						continue;
					JSONObject group = new JSONObject(true);
					group.put("AdType", type);
					group.put("List", items);
					list.add(group);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});
	}

	static JSONObject adJson(Call call, JSONObject ad) {
		JSONObject o = new JSONObject(true);
		o.put("Id", ad.getIntValue("Id"));
		o.put("AdType", ad.getIntValue("AdType"));
		o.put("Title", ad.getString("Title") == null ? "" : ad.getString("Title"));
		o.put("ImageSrc", call.fileUrl(ad.getString("Image")));
		Object action = ad.get("ToAction");
		// a route given as an object in the seed is sent as its JSON text, as the app parses a string
		o.put("ToAction", action == null ? "" : action instanceof String ? action : ((JSONObject) action).toJSONString());
		o.put("H5Url", ad.getString("H5Url") == null ? "" : ad.getString("H5Url"));
		o.put("Sort", ad.getIntValue("Sort"));
		return o;
	}
}
