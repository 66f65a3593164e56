/* Stand-in for AndBase's AbCharacterParser (not served by any registry): turns Chinese text into
 * lowercase pinyin. The table holds the characters of the app's city list (res/values/arrays.xml
 * cityList); any other character is kept as it is. */
package com.ab.util;

import java.util.HashMap;
import java.util.Map;

public class AbCharacterParser {

    private static final String[] TABLE = {
            "银yin", "川chuan", "市shi", "石shi", "嘴zui", "山shan", "吴wu", "忠zhong", "固gu",
            "原yuan", "中zhong", "卫wei", "北bei", "京jing", "上shang", "海hai", "广guang",
            "州zhou", "西xi", "安an", "兰lan",
    };
    private static final AbCharacterParser INSTANCE = new AbCharacterParser();

    private final Map<Character, String> pinyin = new HashMap<Character, String>();

    private AbCharacterParser() {
        for (String entry : TABLE) {
            pinyin.put(entry.charAt(0), entry.substring(1));
        }
    }

    public static AbCharacterParser getInstance() {
        return INSTANCE;
    }

    /** The pinyin of {@code chs}, syllables joined without spaces, e.g. 银川市 → yinchuanshi. */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String p = pinyin.get(c);
            sb.append(p != null ? p : String.valueOf(c));
        }
        return sb.toString();
    }
}
