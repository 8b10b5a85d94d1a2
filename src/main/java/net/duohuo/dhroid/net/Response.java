package net.duohuo.dhroid.net;

import net.duohuo.dhroid.Const;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of a DhNet request: success is true for an HTTP 2xx reply, result is the raw body
 * (or the error text when no reply came). The code and message are read from the JSON body with
 * the Const keys.
 */
public class Response {
	public boolean success;
	public String result = "";
	/** The transport error text; null when the server replied. */
	String error;

	public boolean isSuccess() {
		return success;
	}

	/** The text of the reply's code; null when it is missing or the body is no JSON object. */
	public String getCode() {
		return JSONUtil.getString(jSON(), Const.response_code);
	}

	/** The text of the reply's message, or the transport error text. */
	public String getMsg() {
		return error != null ? error : JSONUtil.getString(jSON(), Const.response_msg);
	}

	/** The whole body as a JSON object; null when it is no JSON object. */
	public JSONObject jSON() {
		try {
			return new JSONObject(result);
		} catch (JSONException e) {
			return null;
		}
	}
}
