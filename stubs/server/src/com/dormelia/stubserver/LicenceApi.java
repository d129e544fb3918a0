// The stand-in server: the driving-licence area (verify a licence against the member's car; photo upload for manual audit and its state).
package com.dormelia.stubserver;

import java.util.Locale;

import com.alibaba.fastjson.JSONObject;

public final class LicenceApi {

	/** The plate is not one of the member's cars. */
	public static final int CAR_NOT_FOUND = 5201;
	/** The VIN, engine number, owner or legal person differs from the member's car: the app then offers the photo upload. */
	public static final int LICENCE_MISMATCH = 5202;
	/** The photo audit has already passed. */
	public static final int AUDIT_PASSED = 5203;

	/** Member.extra key of the licence-photo audit: {"state": 1 under review / 2 approved / 3 rejected, "licenseImgUrl"}. */
	public static final String AUDIT = "LicenceAudit";

	private LicenceApi() {
	}

	public static void register(final StubServer server) {
		final State state = server.state();

		/*
		 * Confirm_licence {licenseNumber, vin, engineNumber, vehicleType 1 owner / 2 company, owner, enterpriseLegal}: the
		 * plate must be one of the member's cars, and VIN, engine number and the owner's (type 1) or legal person's (type 2)
		 * name must be the ones that car holds. Then the car is bound (IsBindDriving) and the member's DrivingLicenseStatus
		 * becomes 1. Data true.
		 */
		server.post("/api/Member/VerifyDrivingLicense", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String plate = upper(call.required("licenseNumber"));
				int type = call.integer("vehicleType", 1);
				if (type != 1 && type != 2)
					throw new ApiError(ApiError.BAD_PARAM, "请选择车辆类型");
				JSONObject car = null;
				for (JSONObject c : CarApi.cars(m))
					if (plate.equals(upper(c.getString("LicenseNumber"))))
						car = c;
				if (car == null)
					throw new ApiError(CAR_NOT_FOUND, "车辆" + plate + "不在您的爱车档案中,请先添加爱车");
				String name = call.str(type == 1 ? "owner" : "enterpriseLegal", "").trim();
				String carName = type == 1 ? car.getString("Owner") : car.getString("EnterpriseLegal");
				if (!upper(call.str("vin", "")).equals(upper(car.getString("Vin")))
						|| !upper(call.str("engineNumber", "")).equals(upper(car.getString("EngineNumber")))
						|| name.isEmpty() || !name.equals(carName == null ? "" : carName.trim()))
					throw new ApiError(LICENCE_MISMATCH, "行驶证信息与爱车档案不符,请上传行驶证照片进行人工审核");
				car.put("IsBindDriving", true);
				m.drivingLicenseStatus = 1;
				return Boolean.TRUE;
			}
		});

		/* Get_DrivingLicense_AuditInfo: Data {state (0 when no photo was sent), licenseImgUrl}. */
		server.get("/api/Member/GetDrivingLicenseAuditInfo", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				JSONObject audit = m.extra.getJSONObject(AUDIT);
				JSONObject data = new JSONObject(true);
				data.put("state", audit == null ? 0 : audit.getIntValue("state"));
				data.put("licenseImgUrl", audit == null ? "" : audit.getString("licenseImgUrl"));
				return data;
			}
		});

		/*
		 * Upload_DrivingPhoto {imgUrl}: the photo must be a file uploaded to this server (the Qiniu stand-in); it goes
		 * under review (state 1). Refused once the audit has passed. Data {flag: true}.
		 */
		server.post("/api/Member/SaveDrivingLicenseAudit", new StubServer.Endpoint() {
			@Override
			public Object handle(Call call) throws ApiError {
				Member m = call.requireMember();
				String url = call.required("imgUrl").trim();
				String prefix = call.baseUrl() + "files/";
				String name = url.startsWith(prefix) ? url.substring(prefix.length()) : url;
				if (name.isEmpty() || state.file(name) == null)
					throw new ApiError(ApiError.BAD_PARAM, "行驶证照片未上传成功,请重新上传");
				JSONObject audit = m.extra.getJSONObject(AUDIT);
				if (audit != null && audit.getIntValue("state") == 2)
					throw new ApiError(AUDIT_PASSED, "行驶证已审核通过");
				audit = new JSONObject(true);
				audit.put("state", 1);
				audit.put("licenseImgUrl", call.fileUrl(name));
				m.extra.put(AUDIT, audit);
				JSONObject data = new JSONObject(true);
				data.put("flag", true);
				return data;
			}
		});
	}

	private static String upper(String s) {
		return s == null ? "" : s.trim().toUpperCase(Locale.ROOT);
	}
}
