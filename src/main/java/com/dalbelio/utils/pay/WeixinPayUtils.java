/*
 * Builds and reads the unified-order messages of a payment service. genProductArgs collects the
 * order fields with a fresh nonce, signs them through sign and md5, and writes them as flat XML.
 * decodeXml turns a flat XML reply into a map from tag name to text. genAppSign applies the same
 * signing rule to a list the caller builds, and genTimeStamp gives whole seconds for such a list.
 */
package com.dalbelio.utils.pay;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 微信支付（APP 支付）的参数工具：随机串、时间戳、签名、统一下单请求体和应答解析。
 */
public class WeixinPayUtils {

	static final String APP_ID = "YOUR_WX_APP_ID";
	static final String MCH_ID = "YOUR_WX_MCH_ID";
	/** 商户 API 密钥，签名用 */
	static final String API_KEY = "YOUR_WX_API_KEY";

	public static String genNonceStr() {
		// Gives 32 lowercase hex characters, hashed from a random number up to 9999 joined to the
		// nanosecond clock.
		return md5(String.valueOf(new Random().nextInt(10000)) + System.nanoTime());
	}

	public static long genTimeStamp() {
		// Truncates to whole seconds, so 12,999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	/** APP 调起支付的签名 */
	public static String genAppSign(List<NameValuePair> params) {
		return sign(params);
	}

	/** 统一下单请求体（XML），金额 total_fee 单位为分 */
	public static String genProductArgs(String body, String notify_url, String out_trade_no, String ip, String total_fee) {
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("appid", APP_ID));
		params.add(new BasicNameValuePair("body", body));
		params.add(new BasicNameValuePair("mch_id", MCH_ID));
		params.add(new BasicNameValuePair("nonce_str", genNonceStr()));
		params.add(new BasicNameValuePair("notify_url", notify_url));
		params.add(new BasicNameValuePair("out_trade_no", out_trade_no));
		params.add(new BasicNameValuePair("spbill_create_ip", ip));
		params.add(new BasicNameValuePair("total_fee", total_fee));
		params.add(new BasicNameValuePair("trade_type", "APP"));
		// The signature covers only the nine fields above, because it is taken before sign joins
		// the list. sign sorts a copy, so the XML keeps this insertion order.
		params.add(new BasicNameValuePair("sign", sign(params)));
		StringBuilder sb = new StringBuilder("<xml>");
		for (NameValuePair p : params) {
			// Escaping keeps a < or & in a value from breaking the XML, while the signature was
			// taken over the raw values.
			sb.append('<').append(p.getName()).append('>').append(TextUtils.htmlEncode(p.getValue()))
					.append("</").append(p.getName()).append('>');
		}
		return sb.append("</xml>").toString();
	}

	/** 统一下单应答（XML）的各项 */
	public static Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = new HashMap<>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					String name = parser.getName();
					// A repeated tag overwrites the earlier value. An element that holds child
					// elements makes nextText throw, and the method then returns null.
					xml.put(name, parser.nextText());
				}
			}
			return xml;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 按参数名排序后拼成 k=v&...&key=API_KEY，取 MD5 大写 */
	private static String sign(List<NameValuePair> params) {
		List<NameValuePair> sorted = new ArrayList<>(params);
		Collections.sort(sorted, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair a, NameValuePair b) {
				return a.getName().compareTo(b.getName());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : sorted) {
			// Empty values are joined too: appid=a and an empty body give appid=a&body=&key=
			// followed by the key.
			sb.append(p.getName()).append('=').append(p.getValue()).append('&');
		}
		sb.append("key=").append(API_KEY);
		return md5(sb.toString()).toUpperCase();
	}

	private static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			// %02x prints a negative byte as unsigned, so -1 becomes ff and the hash is always 32
			// characters long.
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
