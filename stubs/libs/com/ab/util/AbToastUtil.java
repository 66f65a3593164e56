/* Stand-in for AndBase's AbToastUtil (not served by any registry): shows a short toast. */
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
