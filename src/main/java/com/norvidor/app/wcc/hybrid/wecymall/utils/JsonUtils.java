/*
 * Parses a JSON object string and returns its "tag" value, or an empty string when parsing or
 * lookup throws JSONException.
 */
package com.norvidor.app.wcc.hybrid.wecymall.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils{
	public static String getTag(String json) {
		String tag="";
		try {
			JSONObject jsonObject = new JSONObject(json);
			tag = jsonObject.getString("tag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tag;
	}
}
