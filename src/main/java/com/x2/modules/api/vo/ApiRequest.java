package com.x2.modules.api.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of a system call: method, data (JSON text) and the device uuid. uuid is set once by
 * the first BaseActivity and is null before that.
 */
public class ApiRequest {

	public static String uuid;

	private String method;
	private String data;

	/**
	 * A new request; it needs no logged-in user.
	 */
	public static ApiRequest apiSystem() {
		return new ApiRequest();
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * The fields as DhNet params: keys method, data and uuid, null ones left out.
	 */
	public Map<String, Object> toMapParams() {
		Map<String, Object> params = new HashMap<>();
		if (method != null) {
			params.put("method", method);
		}
		if (data != null) {
			params.put("data", data);
		}
		if (uuid != null) {
			params.put("uuid", uuid);
		}
		return params;
	}
}
