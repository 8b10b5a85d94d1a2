package net.duohuo.dhroid.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json objects, without checked exceptions.
 */
public class JSONUtil {

	/**
	 * The value as text: null when the object is null or the key is missing, "null" for JSON
	 * null, the JSON text of an object or array, else String.valueOf.
	 */
	public static String getString(JSONObject json, String key) {
		Object value = json == null ? null : json.opt(key);
		return value == null ? null : String.valueOf(value);
	}

	/** The value as a number (numeric text is parsed); 0 when missing, null or not numeric. */
	public static Integer getInt(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key, 0);
	}

	/** The value as a number (numeric text is parsed); 0 when missing, null or not numeric. */
	public static Float getFloat(JSONObject json, String key) {
		return json == null ? 0f : (float) json.optDouble(key, 0);
	}

	/** The array under the key; an empty array when the object is null or holds no array there. */
	public static JSONArray getJSONArray(JSONObject json, String key) {
		JSONArray array = json == null ? null : json.optJSONArray(key);
		return array != null ? array : new JSONArray();
	}
}
