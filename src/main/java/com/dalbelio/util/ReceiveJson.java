/*
 * Turns a JSON response, passed as the first vararg, into Java collections with Gson. The two
 * pageRefresh variants build a list of maps and return an empty list for null, empty or "[]"
 * input. pageRefreshForLists builds a raw list and returns null for null or empty input.
 */
package com.dalbelio.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceiveJson {
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> pageRefresh(Object... param) {
		Gson gson = new Gson();
		List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();
		if (param[0] != null && !param[0].toString().equals("")
				&& !"[]".equals(param[0])) {
			Type listType = new TypeToken<List<Map<String, Object>>>() {
			}.getType();
			String text = param[0].toString();
			// Drops anything after the last "}]", so "[{"a":1}]xyz" is parsed as "[{"a":1}]"; text
			// without "}]" is parsed whole.
			int end = text.lastIndexOf("}]");
			temp_list = gson.fromJson(
					end >= 0 ? text.substring(0, end + 2) : text, listType);
		}
		return temp_list;
	}
	
	
	
	
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> pageRefresh_listmap(Object... param) {
		Gson gson = new Gson();
		List<Map<String, Object>> temp_list = new ArrayList<Map<String, Object>>();
		if (param[0] != null && !param[0].toString().equals("")
				&& !"[]".equals(param[0])) {
			Type listType = new TypeToken<List<Map<String, Object>>>() {
			}.getType();
			// Unlike pageRefresh, the text is parsed as it is, so characters after the array make
			// Gson throw.
			temp_list = gson.fromJson(param[0].toString(), listType);
		}
		return temp_list;
	}
	
	
	
	
	
	
	@SuppressWarnings("unchecked")
	public static List pageRefreshForLists(Object... param) {
		Gson gson = new Gson();
		List temp_list = null;
		if (param[0] != null && !param[0].toString().equals("") ) {
			// With the raw List type, Gson picks element types itself, so JSON numbers become
			// Double.
			Type listType = new TypeToken<List>() {
			}.getType();
			temp_list = gson.fromJson(
					param[0].toString()
					, listType);
		}
		return temp_list;
	}
}
