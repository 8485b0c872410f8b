/*
 * Converts JSON object text into nested HashMaps and ArrayLists whose leaf values are strings. It
 * also indents JSON-like text for logging.
 */
package com.quarilia.mit_atrade.commons.util.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/** JSON 转换与格式化 */
public final class JsonFormatUtil {
	private JsonFormatUtil() {
	}

	/** 把 JSON 对象文本转成 HashMap，不是 JSON 对象时返回 null */
	public static HashMap toMap(String text) {
		// Null text, and text that is not a JSON object, such as [1] or ok, both return null.
		if (text == null) {
			return null;
		}
		try {
			return toMap(new JSONObject(text));
		} catch (JSONException e) {
			return null;
		}
	}

	private static HashMap toMap(JSONObject object) throws JSONException {
		HashMap map = new HashMap();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			// Values are converted recursively, so nested objects and arrays at any depth become
			// maps and lists.
			map.put(key, toValue(object.get(key)));
		}
		return map;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			ArrayList list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		// JSON null becomes Java null, and every other leaf becomes its text, so 12.5 becomes
		// "12.5" and true becomes "true".
		return value == JSONObject.NULL ? null : String.valueOf(value);
	}

	/** 按括号缩进文本，仅用于日志 */
	public static String format(String text, String indent) {
		StringBuilder out = new StringBuilder();
		int level = 0;
		// Quotes are not tracked, so brackets inside string values also change the depth. Null
		// text is formatted as the word null.
		for (char c : String.valueOf(text).toCharArray()) {
			if (c == '}' || c == ']') {
				// The depth never drops below zero, even when there are more closing brackets than
				// opening ones. For example, {"a":1,"b":[2]} with indent "  " puts "a":1 and "b":[
				// at depth one, 2 at depth two, and the closing ] and } back at depths one and
				// zero.
				level = Math.max(0, level - 1);
				newLine(out, indent, level);
			}
			out.append(c);
			if (c == '{' || c == '[') {
				level++;
			}
			if (c == '{' || c == '[' || c == ',') {
				newLine(out, indent, level);
			}
		}
		return out.toString();
	}

	private static void newLine(StringBuilder out, String indent, int level) {
		out.append('\n');
		for (int i = 0; i < level; i++) {
			out.append(indent);
		}
	}
}
