// The stand-in server: the rescue area (road rescue points, nearest first with distances when the caller gives a position, brands' after-sales rescue lines).
package com.dormelia.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class RescueApi {

	private RescueApi() {
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double r = 6371.0088, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * r * Math.asin(Math.sqrt(a));
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * Get_RoadRescue {PageIndex, PageSize, Lat, Lng (optional)}: Data {"list":[{Name, Address, Phone, Distance ("3.2km")}],
		 * "total"}, nearest first; without a position, as listed and without distances.
		 */
		server.get("/api/Rescue/GetRoadRescue", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				int page = call.integer("PageIndex", 1), size = call.integer("PageSize", 10);
				if (page < 1 || size < 1)
					throw new ApiError(ApiError.BAD_PARAM, "分页参数错误");
				final boolean located = !call.str("Lat", "").isEmpty() && !call.str("Lng", "").isEmpty();
				final double lat = located ? Double.parseDouble(call.str("Lat", "")) : 0, lng = located ? Double.parseDouble(call.str("Lng", "")) : 0;
				List<JSONObject> all = new ArrayList<JSONObject>();
				for (Object o : state.seedArray("rescueRoads"))
					all.add((JSONObject) o);
				if (located)
					Collections.sort(all, new Comparator<JSONObject>() {
						@Override
						public int compare(JSONObject a, JSONObject b) {
							return Double.compare(km(lat, lng, a.getDoubleValue("Lat"), a.getDoubleValue("Lng")),
									km(lat, lng, b.getDoubleValue("Lat"), b.getDoubleValue("Lng")));
						}
					});
				JSONArray list = new JSONArray();
				for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
					JSONObject s = all.get(i);
					JSONObject o = new JSONObject(true);
					o.put("Name", s.getString("Name"));
					o.put("Address", s.getString("Address"));
					o.put("Phone", s.getString("Phone"));
					o.put("Distance", located ? String.format("%.1fkm", km(lat, lng, s.getDoubleValue("Lat"), s.getDoubleValue("Lng"))) : "");
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				data.put("total", all.size());
				return data;
			}
		});

		/*
		 * Get_ServiceAfter {PageIndex, PageSize, BrandId (the car's brand, optional)}: Data {"items":[{id, brandID, brandName,
		 * brandSvcComName, image, telNo}], "myItems":[the line of BrandId's brand, when there is one]}.
		 */
		server.get("/api/Rescue/GetServiceAfter", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				int page = call.integer("PageIndex", 1), size = call.integer("PageSize", 10);
				if (page < 1 || size < 1)
					throw new ApiError(ApiError.BAD_PARAM, "分页参数错误");
				String brandId = call.str("BrandId", "");
				JSONArray all = state.seedArray("rescueBrands"), items = new JSONArray(), mine = new JSONArray();
				for (int i = 0; i < all.size(); i++) {
					JSONObject s = all.getJSONObject(i);
					JSONObject o = new JSONObject(true);
					o.put("id", s.getIntValue("Id"));
					o.put("brandID", s.getString("BrandId"));
					o.put("brandName", s.getString("BrandName"));
					o.put("brandSvcComName", s.getString("BrandSvcComName"));
					o.put("image", call.fileUrl(s.getString("Image")));
					o.put("telNo", s.getString("TelNo"));
					if (i >= (page - 1) * size && i < page * size)
						items.add(o);
					if (brandId.equals(s.getString("BrandId")))
						mine.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("items", items);
				data.put("myItems", mine);
				return data;
			}
		});
	}
}
