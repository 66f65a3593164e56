/*
 * Maps a result code to text from the string-array resource net_code_msg_list. The array is loaded
 * on the first call and cached in a static field shared by all later calls.
 */
package com.na517.network;

import android.content.Context;

import com.na517.util.Na517Resource;

public final class NetCodeMessages {
    public static String[] netCodeMessages = null;

    /**
     * 根据网络状态码，返回指定的错误提示文字
     *
     * @param resultCode 错误号
     * @return 文字
     */
    public static String getNetCodeMessage(Context context, int resultCode) {

        // The array is reloaded only while the cache is null or empty.
        if ((netCodeMessages == null) || (netCodeMessages.length == 0)) {
            netCodeMessages = context.getResources().getStringArray(Na517Resource.getIdByName(context, "array", "net_code_msg_list"));
        }

        String result = " ";
        // Code 9999 reuses entry 0. Any other code outside 0 to length-1, such as -1 or length,
        // returns a single space instead of throwing.
        if (resultCode == 9999) {
        	result = netCodeMessages[0];	//服务器内部错误
		} else if (resultCode < netCodeMessages.length && resultCode >= 0) {
			result = netCodeMessages[resultCode];
		} 
        
        return result;
    }
}
