// The stand-in server: the car area (brand/series/model catalogue, VIN lookup, insurers, the member's cars: list, save, default, delete).
package com.dormelia.stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class CarApi {

	/** A member keeps at most this many cars (MyCarActivity: "最多添加五款爱车"). */
	public static final int MAX_CARS = 5;
	/** The car to update is not (or no longer) the member's: CarInfoActivity then asks to refresh the list. */
	public static final int CAR_GONE = 1005;
	/** The plate is already one of the member's other cars. */
	public static final int PLATE_TAKEN = 5101;
	/** The member already has MAX_CARS cars. */
	public static final int TOO_MANY_CARS = 5102;
	/** A car bound to a driving licence can't be deleted, nor its plate, VIN or engine number changed. */
	public static final int CAR_BOUND = 5103;
	/** No model in the catalogue matches the VIN. */
	public static final int VIN_UNKNOWN = 5104;

	/** Member.extra key of the member's cars (a JSONArray of car objects, in the order added). */
	public static final String CARS = "Cars";

	private static final Pattern VIN = Pattern.compile("^[A-HJ-NPR-Z0-9]{17}$");
	private static final Pattern PLATE = Pattern.compile("^[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}$");
	private static final Pattern DATE = Pattern.compile("^\\d{4}-\\d{1,2}-\\d{1,2}$");

	private static int nextPid = 5001;

	private CarApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();
		drawImages(state);
		seedMemberCars(state);

		/*
		 * GetBrands: Data {"brandItem":[{"Area":letter,"BrandEntityList":[{BrandId,BrandName,Icon}]}]}, letters A-Z, the
		 * brands of a letter by name (SelectCarBrandActivity, CarBrandLetterBean).
		 */
		server.get("/api/Car/GetBrands", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Map<String, JSONArray> byLetter = new java.util.TreeMap<String, JSONArray>();
				for (JSONObject b : brands(state)) {
					String letter = b.getString("Letter").toUpperCase(Locale.ROOT);
					if (!byLetter.containsKey(letter))
						byLetter.put(letter, new JSONArray());
					JSONObject o = new JSONObject(true);
					o.put("BrandId", b.getString("BrandId"));
					o.put("BrandName", b.getString("BrandName"));
					o.put("Icon", call.fileUrl(b.getString("Icon")));
					byLetter.get(letter).add(o);
				}
				JSONArray items = new JSONArray();
				for (Map.Entry<String, JSONArray> e : byLetter.entrySet()) {
					JSONObject o = new JSONObject(true);
					o.put("Area", e.getKey());
					o.put("BrandEntityList", e.getValue());
					items.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("brandItem", items);
				return data;
			}
		});

		/* GetAutoSeries {brandId}: Data {"SeriesList":[{SeriesId,SeriesName}]}; an unknown brand answers NOT_FOUND. */
		server.get("/api/Car/GetAutoSeries", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject brand = brand(state, call.required("brandId"));
				if (brand == null)
					throw new ApiError(ApiError.NOT_FOUND, "没有该品牌");
				JSONArray list = new JSONArray();
				for (JSONObject s : array(brand, "Series")) {
					JSONObject o = new JSONObject(true);
					o.put("SeriesId", s.getString("SeriesId"));
					o.put("SeriesName", s.getString("SeriesName"));
					list.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("SeriesList", list);
				return data;
			}
		});

		/*
		 * GetBreeds {seriesId}: Data {"breedYearItem":[{"Year","Count","BreedEntityList":[{BreedId,BreedName}]}]}, newest
		 * year first (SelectCarTypeActivity, CarTypeYearBean); an unknown series answers NOT_FOUND.
		 */
		server.get("/api/Car/GetBreeds", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				JSONObject[] found = series(state, call.required("seriesId"));
				if (found == null)
					throw new ApiError(ApiError.NOT_FOUND, "没有该车系");
				Map<String, JSONArray> byYear = new java.util.TreeMap<String, JSONArray>(Collections.reverseOrder());
				for (JSONObject b : array(found[1], "Breeds")) {
					String year = b.getString("Year");
					if (!byYear.containsKey(year))
						byYear.put(year, new JSONArray());
					JSONObject o = new JSONObject(true);
					o.put("BreedId", b.getString("BreedId"));
					o.put("BreedName", b.getString("BreedName"));
					byYear.get(year).add(o);
				}
				JSONArray items = new JSONArray();
				for (Map.Entry<String, JSONArray> e : byYear.entrySet()) {
					JSONObject o = new JSONObject(true);
					o.put("Year", e.getKey());
					o.put("Count", String.valueOf(e.getValue().size()));
					o.put("BreedEntityList", e.getValue());
					items.add(o);
				}
				JSONObject data = new JSONObject(true);
				data.put("breedYearItem", items);
				return data;
			}
		});

		/*
		 * GetCarByVIN {vin}: decodes the VIN against the catalogue: its first three characters (WMI) name the brand, the
		 * next five (VDS) the model. Data CarModelBean {BrandId,BrandName,AutoSeries,AutoSeriesName,BreedId,BreedIdName,
		 * Image,EngineNumber}. A malformed VIN answers BAD_PARAM, one of no known model VIN_UNKNOWN.
		 */
		server.get("/api/Accounts/GetCarByVIN", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				String vin = call.required("vin").toUpperCase(Locale.ROOT);
				if (!VIN.matcher(vin).matches())
					throw new ApiError(ApiError.BAD_PARAM, "车架号应为17位字母或数字");
				for (JSONObject b : brands(state)) {
					if (!b.getJSONArray("Wmi").contains(vin.substring(0, 3)))
						continue;
					for (JSONObject s : array(b, "Series"))
						for (JSONObject breed : array(s, "Breeds"))
							if (vin.substring(3, 8).equals(breed.getString("VinCode"))) {
								JSONObject o = model(call, b, s, breed);
								o.put("EngineNumber", "");
								return o;
							}
				}
				throw new ApiError(VIN_UNKNOWN, "未能识别该车架号对应的车型");
			}
		});

		/*
		 * Get_InsureCo {PageIndex, PageSize, InsuranceId}: Data {"items":[{id,insuranceComName,image,telNo,createOn}],
		 * "myItems":[the insurer of InsuranceId, when it is one], "total"} (OtherInfoActivity, InsuranceActivity,
		 * RescueInsuranceMoreActivity read RescueItems).
		 */
		server.get("/api/Accounts/GetInsuranceCompany", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				int page = call.integer("PageIndex", 1);
				int size = call.integer("PageSize", 10);
				if (page < 1 || size < 1)
					throw new ApiError(ApiError.BAD_PARAM, "分页参数错误");
				JSONArray all = state.seedArray("insurers");
				JSONArray items = new JSONArray();
				for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
					items.add(insurerItem(call, all.getJSONObject(i)));
				JSONArray mine = new JSONArray();
				JSONObject my = insurer(state, call.integer("InsuranceId", 0));
				if (my != null)
					mine.add(insurerItem(call, my));
				JSONObject data = new JSONObject(true);
				data.put("items", items);
				data.put("myItems", mine);
				data.put("total", all.size());
				return data;
			}
		});

		/* GetMyBreed {MemberId, FromApp}: Data {"list":[car, ...]} in the order added (MyCarActivity, VehicleBean). */
		server.get("/api/Accounts/GetMyBreed", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONArray list = new JSONArray();
				for (JSONObject car : cars(m))
					list.add(carJson(call, state, car));
				JSONObject data = new JSONObject(true);
				data.put("list", list);
				return data;
			}
		});

		/*
		 * SaveMyBreed {MemberId, ID (empty for a new car), LicenseNumber, VIN, EngineNumber, CitySpell, Owner,
		 * EnterpriseLegal, CarType, BrandId, AutoSeries, BreedId, InsuranceComID, InsuranceExpirationDate, AutoPowerType(Name),
		 * OilIndicator(Name), IDCard, Mobile, DriverLicenseCode, ...}: adds or updates one of the member's cars. The model
		 * names and the brand image are taken from the catalogue, the insurer name from the insurers. The first car
		 * becomes the default. Data: the saved car (VehicleBean).
		 */
		server.post("/api/Accounts/SaveMyBreed", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONArray cars = carArray(m);
				String id = call.str("ID", "").trim();
				JSONObject old = id.isEmpty() ? null : find(cars, id);
				if (!id.isEmpty() && old == null)
					throw new ApiError(CAR_GONE, "该车辆不存在,请刷新爱车档案");
				if (old == null && cars.size() >= MAX_CARS)
					throw new ApiError(TOO_MANY_CARS, "最多添加" + MAX_CARS + "款爱车");

				String plate = call.str("LicenseNumber", "").trim().toUpperCase(Locale.ROOT);
				if (!PLATE.matcher(plate).matches())
					throw new ApiError(ApiError.BAD_PARAM, "请输入正确的车牌号码");
				for (JSONObject other : cars(m))
					if (other != old && plate.equals(other.getString("LicenseNumber")))
						throw new ApiError(PLATE_TAKEN, "车牌" + plate + "已在您的爱车档案中");
				String vin = call.str("VIN", "").trim().toUpperCase(Locale.ROOT);
				if (!vin.isEmpty() && !VIN.matcher(vin).matches())
					throw new ApiError(ApiError.BAD_PARAM, "车架号应为17位字母或数字");
				String engine = call.str("EngineNumber", "").trim().toUpperCase(Locale.ROOT);
				if (old != null && old.getBooleanValue("IsBindDriving")
						&& (!plate.equals(old.getString("LicenseNumber")) || !vin.equals(old.getString("Vin"))
								|| !engine.equals(old.getString("EngineNumber"))))
					throw new ApiError(CAR_BOUND, "该车辆已绑定行驶证,车牌、车架号与发动机号不能修改");
				int carType = call.integer("CarType", 1);
				if (carType != 1 && carType != 2)
					throw new ApiError(ApiError.BAD_PARAM, "车辆类型错误");
				// an update that leaves out the owner (LicenceInfoActivity's own save) keeps the stored one
				String legal = call.str("EnterpriseLegal", old == null ? "" : old.getString("EnterpriseLegal")).trim();
				if (carType == 2 && legal.isEmpty())
					throw new ApiError(ApiError.BAD_PARAM, "请输入企业法人姓名");

				JSONObject car = new JSONObject(true);
				car.put("Pid", old == null ? String.valueOf(nextPid++) : old.getString("Pid"));
				String breedId = blankToEmpty(call.str("BreedId"));
				if (!breedId.isEmpty()) {
					JSONObject[] bsb = breed(state, breedId);
					if (bsb == null)
						throw new ApiError(ApiError.BAD_PARAM, "车型不存在");
					car.put("BrandId", bsb[0].getString("BrandId"));
					car.put("AutoSeries", bsb[1].getString("SeriesId"));
					car.put("BreedId", breedId);
				} else {
					car.put("BrandId", "");
					car.put("AutoSeries", "");
					car.put("BreedId", "");
				}
				car.put("LicenseNumber", plate);
				car.put("CitySpell", blankToEmpty(call.str("CitySpell")));
				car.put("Vin", vin);
				car.put("EngineNumber", engine);
				car.put("Owner", call.str("Owner", old == null ? "" : old.getString("Owner")).trim());
				car.put("EnterpriseLegal", carType == 2 ? legal : "");
				car.put("CarType", carType);
				int power = call.integer("AutoPowerType", 0);
				car.put("AutoPowerType", Math.max(power, 0));
				car.put("AutoPowerTypeName", power > 0 ? blankToEmpty(call.str("AutoPowerTypeName")) : "");
				String oilName = power > 0 ? blankToEmpty(call.str("OilIndicatorName")) : "";
				car.put("OilIndicator", oilName.isEmpty() ? 0 : Math.max(call.integer("OilIndicator", 0), 0));
				car.put("OilIndicatorName", oilName);
				int insurerId = call.integer("InsuranceComID", 0);
				if (insurerId > 0 && insurer(state, insurerId) == null)
					throw new ApiError(ApiError.BAD_PARAM, "投保公司不存在");
				car.put("InsuranceComID", Math.max(insurerId, 0));
				String expiry = blankToEmpty(call.str("InsuranceExpirationDate"));
				if (!expiry.isEmpty() && !DATE.matcher(expiry).matches())
					throw new ApiError(ApiError.BAD_PARAM, "车险到期日格式错误");
				car.put("InsuranceExpirationDate", expiry);
				car.put("IsDefaultCar", old == null ? cars.isEmpty() : old.getBooleanValue("IsDefaultCar"));
				car.put("IsBindDriving", old != null && old.getBooleanValue("IsBindDriving"));
				car.put("IDCard", blankToEmpty(call.str("IDCard")).toUpperCase(Locale.ROOT));
				car.put("Mobile", blankToEmpty(call.str("Mobile")));
				car.put("DriverLicenseCode", blankToEmpty(call.str("DriverLicenseCode")));
				if (old == null)
					cars.add(car);
				else
					cars.set(cars.indexOf(old), car);
				return carJson(call, state, car);
			}
		});

		/*
		 * GET_HOME_CAR {cityCode}: the car of the home car module (HomeCarModule): the member's default car (VehicleBean),
		 * else the first, or Data null when the member has none or no one is logged in (the home tab offers to add one).
		 */
		server.get("/api/Index/GetIndexCarInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				return call.member() == null ? null : defaultCar(call, state, call.member());
			}
		});

		/* SetDefaultBreed {MemberId, MyBreedId}: makes that car the member's only default. Data true. */
		server.post("/api/Accounts/SetDefaultBreed", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONObject car = find(carArray(m), call.required("MyBreedId"));
				if (car == null)
					throw new ApiError(CAR_GONE, "该车辆不存在,请刷新爱车档案");
				for (JSONObject c : cars(m))
					c.put("IsDefaultCar", c == car);
				return Boolean.TRUE;
			}
		});

		/*
		 * DeleteBreed {id, MemberId, FromApp}: removes one of the member's cars (not one bound to a driving licence); when
		 * it was the default, the first car left becomes the default. Data true.
		 */
		server.post("/api/Accounts/DeleteBreed", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = AccountApi.ownMember(call, "MemberId");
				JSONArray cars = carArray(m);
				JSONObject car = find(cars, call.required("id"));
				if (car == null)
					throw new ApiError(CAR_GONE, "该车辆不存在,请刷新爱车档案");
				if (car.getBooleanValue("IsBindDriving"))
					throw new ApiError(CAR_BOUND, "该车辆已绑定行驶证,不能删除");
				cars.remove(car);
				if (car.getBooleanValue("IsDefaultCar") && !cars.isEmpty())
					cars.getJSONObject(0).put("IsDefaultCar", true);
				return Boolean.TRUE;
			}
		});
	}

	// ---------------------------------------------------------------- for other areas

	/** The member's cars as the app reads them (VehicleBean), in the order added. */
	public static JSONArray carsOf(Call call, State state, Member m) {
		JSONArray list = new JSONArray();
		for (JSONObject car : cars(m))
			list.add(carJson(call, state, car));
		return list;
	}

	/** The member's default car as the app reads it (VehicleBean: the default, else the first), or null. */
	public static JSONObject defaultCar(Call call, State state, Member m) {
		List<JSONObject> cars = cars(m);
		for (JSONObject car : cars)
			if (car.getBooleanValue("IsDefaultCar"))
				return carJson(call, state, car);
		return cars.isEmpty() ? null : carJson(call, state, cars.get(0));
	}

	// ---------------------------------------------------------------- catalogue

	static List<JSONObject> brands(State state) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = state.seedArray("carBrands");
		for (int i = 0; i < a.size(); i++)
			out.add(a.getJSONObject(i));
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject x, JSONObject y) {
				int c = x.getString("Letter").compareToIgnoreCase(y.getString("Letter"));
				return c != 0 ? c : x.getString("BrandId").compareTo(y.getString("BrandId"));
			}
		});
		return out;
	}

	static JSONObject brand(State state, String brandId) {
		for (JSONObject b : brands(state))
			if (b.getString("BrandId").equals(brandId))
				return b;
		return null;
	}

	/** {brand, series} of a series id, or null. */
	static JSONObject[] series(State state, String seriesId) {
		for (JSONObject b : brands(state))
			for (JSONObject s : array(b, "Series"))
				if (s.getString("SeriesId").equals(seriesId))
					return new JSONObject[] { b, s };
		return null;
	}

	/** {brand, series, breed} of a model id, or null. */
	static JSONObject[] breed(State state, String breedId) {
		for (JSONObject b : brands(state))
			for (JSONObject s : array(b, "Series"))
				for (JSONObject breed : array(s, "Breeds"))
					if (breed.getString("BreedId").equals(breedId))
						return new JSONObject[] { b, s, breed };
		return null;
	}

	static JSONObject insurer(State state, int id) {
		JSONArray all = state.seedArray("insurers");
		for (int i = 0; i < all.size(); i++)
			if (all.getJSONObject(i).getIntValue("Id") == id)
				return all.getJSONObject(i);
		return null;
	}

	private static JSONObject insurerItem(Call call, JSONObject ins) {
		JSONObject o = new JSONObject(true);
		o.put("id", ins.getIntValue("Id"));
		o.put("insuranceComName", ins.getString("Name"));
		o.put("image", call.fileUrl(ins.getString("Image")));
		o.put("telNo", ins.getString("TelNo"));
		o.put("createOn", "");
		return o;
	}

	private static JSONObject model(Call call, JSONObject brand, JSONObject series, JSONObject breed) {
		JSONObject o = new JSONObject(true);
		o.put("BrandId", brand.getString("BrandId"));
		o.put("BrandName", brand.getString("BrandName"));
		o.put("AutoSeries", series.getString("SeriesId"));
		o.put("AutoSeriesName", series.getString("SeriesName"));
		o.put("BreedId", breed.getString("BreedId"));
		o.put("BreedIdName", breed.getString("BreedName"));
		o.put("Image", call.fileUrl(brand.getString("Icon")));
		return o;
	}

	private static List<JSONObject> array(JSONObject o, String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = o.getJSONArray(key);
		if (a != null)
			for (int i = 0; i < a.size(); i++)
				out.add(a.getJSONObject(i));
		return out;
	}

	// ---------------------------------------------------------------- the member's cars

	static JSONArray carArray(Member m) {
		JSONArray a = m.extra.getJSONArray(CARS);
		if (a == null) {
			a = new JSONArray();
			m.extra.put(CARS, a);
		}
		return a;
	}

	static List<JSONObject> cars(Member m) {
		JSONArray a = carArray(m);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < a.size(); i++)
			out.add(a.getJSONObject(i));
		return out;
	}

	private static JSONObject find(JSONArray cars, String pid) {
		for (int i = 0; i < cars.size(); i++)
			if (cars.getJSONObject(i).getString("Pid").equals(pid.trim()))
				return cars.getJSONObject(i);
		return null;
	}

	/** A stored car with the names of its model and insurer and its brand image filled in from the catalogue. */
	static JSONObject carJson(Call call, State state, JSONObject car) {
		JSONObject o = new JSONObject(true);
		o.put("Pid", car.getString("Pid"));
		String breedId = car.getString("BreedId");
		JSONObject[] bsb = breedId == null || breedId.isEmpty() ? null : breed(state, breedId);
		if (bsb != null) {
			o.putAll(model(call, bsb[0], bsb[1], bsb[2]));
		} else {
			for (String k : new String[] { "BrandId", "BrandName", "AutoSeries", "AutoSeriesName", "BreedId", "BreedIdName",
					"Image" })
				o.put(k, "");
		}
		for (String k : new String[] { "LicenseNumber", "CitySpell", "Vin", "EngineNumber", "Owner", "EnterpriseLegal",
				"CarType", "AutoPowerType", "AutoPowerTypeName", "OilIndicator", "OilIndicatorName", "InsuranceComID" })
			o.put(k, car.get(k));
		JSONObject ins = insurer(state, car.getIntValue("InsuranceComID"));
		o.put("InsuranceComName", ins == null ? "" : ins.getString("Name"));
		for (String k : new String[] { "InsuranceExpirationDate", "IsDefaultCar", "IsBindDriving", "IDCard", "Mobile",
				"DriverLicenseCode" })
			o.put(k, car.get(k));
		return o;
	}

	private static String blankToEmpty(String s) {
		return s == null || "null".equals(s) ? "" : s.trim();
	}

	// ---------------------------------------------------------------- seed

	private static void drawImages(State state) {
		for (JSONObject b : brands(state))
			state.putFile(b.getString("Icon"), Images.solidPng(96, 96, b.getString("Color")), "image/png");
		JSONArray ins = state.seedArray("insurers");
		for (int i = 0; i < ins.size(); i++)
			state.putFile(ins.getJSONObject(i).getString("Image"),
					Images.solidPng(96, 96, ins.getJSONObject(i).getString("Color")), "image/png");
	}

	/** Seed "memberCars": {memberId: [car, ...]} into each member's extra data. */
	private static void seedMemberCars(State state) {
		JSONObject seeded = state.seedObject("memberCars");
		for (Map.Entry<String, Object> e : new LinkedHashMap<String, Object>(seeded).entrySet()) {
			Member m = state.member(e.getKey());
			if (m == null)
				continue;
			JSONArray cars = carArray(m);
			JSONArray list = (JSONArray) e.getValue();
			for (int i = 0; i < list.size(); i++) {
				JSONObject car = (JSONObject) list.getJSONObject(i).clone();
				nextPid = Math.max(nextPid, Integer.parseInt(car.getString("Pid")) + 1);
				cars.add(car);
			}
		}
	}
}
