/*
 * Filters EditText input by a type code fixed at construction, rejecting or cleaning each new
 * piece of text and showing a Toast when it rejects. filter joins the current text with the new
 * source, applies the rule for validateType, and returns what to insert, where "" drops the input.
 * The no-argument constructor leaves type 0 with a null context, so the Toast paths need the
 * two-argument constructor.
 */
package com.dalbelio.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

// 输入限制
public class TextValidate implements InputFilter {
	private int validateType = 0;

	private Context context;

	public TextValidate() {

	}

	/**
	 * 输入框校验
	 * 
	 * @param validateType
	 *            校验类型
	 */
	public TextValidate(int validateType, Context context) {
		this.validateType = validateType;
		this.context = context;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Appends the new source after the whole existing text rather than at dstart, so 195
		// existing plus 10 typed characters counts as 205 against the 200 limit.
		String str = dest + "" + source;

		switch (validateType) {
		// 反信息
		case 0 :
			// 对输入中的非法字符进行过滤
			if (str != null && !str.equals("") && Validate.isLengOut(str, 200)) {
				if (Validate.isLengOut(str, 200)) {
					Toast.makeText(context, "最多只能输入200字",
							Toast.LENGTH_SHORT).show();
					source = "";
				}
			} else {
				source = Validate.filterStr(source.toString());
			}
			break;
		// 用户名
		case 1 :
			// Type 1 accepts input unchanged.
			source = source;
			break;
		// Non-empty input is cleaned with filterStr; only when both the field and the new source
		// are empty does this fall through to the phone check.
		case 2 :
			if (str != null && !str.equals("")) {
				source = Validate.filterStr(source.toString());
				break;
			}
			// 输入为空时继续按电话校验
		case 3 :
			if (!Validate.isDouble(source.toString())) {
				if (source != null && !source.equals("")) {
					Toast.makeText(context, "电话由数字组成，请检查您的输入",
							Toast.LENGTH_SHORT).show();
				}
				// Rejects the whole new piece, not just its bad characters.
				source = "";
			}
			break;
		case 4 :
			if (!Validate.isENG_CHA(source.toString())) {
				if (source != null && !source.equals("")) {
					Toast.makeText(context, "请输入中文或英文", Toast.LENGTH_SHORT)
							.show();
				}
				source = "";
			}
			break;
		// Same shape as type 2, falling through to the acceptance-number check only when str is
		// empty.
		case 5 :
			if (str != null && !str.equals("")) {
				source = Validate.filterStr(source.toString());
				break;
			}
			// 输入为空时继续按受理编号校验
		// 受理编号
		case 6 :
			// str is empty only when the field and the new source both are.
			if (str == null || str.equals("")) {
				Toast.makeText(context, "受理编号不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				source = Validate.filterStr(source.toString());
				if (!Validate.isDouble(source.toString())) {
					if (source != null && !source.equals("")) {
						Toast.makeText(context, "受理编号由数字组成，请检查您的受理编号",
								Toast.LENGTH_SHORT).show();
					}
					source = "";
				}
			}
			break;

		default :
			break;
		}
		return source;
	}
}
