/*
 * Turns an XML string into a list of maps, one for each element that closes while a map is open.
 * Each map holds the element's "value" attribute under "code" and its text under "major". One
 * pull-parser pass runs a small state machine: a start tag opens a fresh map, text fills it, and
 * the next end tag appends it and clears it. Parse and read errors are printed, and whatever was
 * collected up to that point is returned.
 */
package com.dalbelio.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
	public static List<Map<String, String>> xmlParse(String xml) {
		XmlPullParser pullParser;
		List<Map<String, String>> list = null;
		try {
			pullParser = XmlPullParserFactory.newInstance().newPullParser();
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			Map<String, String> map = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<Map<String, String>>();
					break;
				case XmlPullParser.START_TAG:
					// A nested start tag replaces the open map, so <root><item
					// value="7">Math</item></root> yields only {code=7, major=Math}, and root's
					// map is dropped.
					map = new HashMap<String, String>();
					String code = pullParser.getAttributeValue(null, "value");
					map.put("code", code);
					break;
				case XmlPullParser.END_TAG:
					// Each element is added once; the outer closing tag finds no open map.
					if (map != null) {
						list.add(map);
						map = null;
					}
					break;
				case XmlPullParser.TEXT:
					if (map != null) {
						// A later text event overwrites an earlier one; text after a close tag is
						// ignored because no map is open then.
						map.put("major", pullParser.getText());
					}
					break;
				}
				event = pullParser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
}
