/*
 * Static checks on user input; every method treats null as not matching, and filterStr turns null
 * into an empty string.
 */
package com.dalbelio.util;

import java.util.regex.Pattern;

/**
 * 输入内容校验（TextValidate 使用）
 */
public class Validate {
	/** 不允许输入的特殊字符 */
	private static final String ILLEGAL = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]";

	/** 是否超过最大长度 */
	public static boolean isLengOut(String str, int max) {
		// Length is counted in UTF-16 chars.
		return str != null && str.length() > max;
	}

	/** 去掉特殊字符 */
	public static String filterStr(String str) {
		// Example: "a@b！c" becomes "abc".
		return str == null ? "" : str.replaceAll(ILLEGAL, "");
	}

	/** 是否由数字组成（可带一个小数点） */
	public static boolean isDouble(String str) {
		// "12.5" and "7" pass; "12.", ".5" and "-1" fail.
		return str != null && Pattern.matches("^\\d+(\\.\\d+)?$", str);
	}

	/** 是否只含中文和英文字母 */
	public static boolean isENG_CHA(String str) {
		return str != null && Pattern.matches("^[a-zA-Z\u4e00-\u9fa5]+$", str);
	}
}
