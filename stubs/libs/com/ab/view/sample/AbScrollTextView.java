/* Stand-in for AndBase's AbScrollTextView (not served by any registry): a one-line TextView whose
 * text scrolls sideways (marquee) without needing focus. */
package com.ab.view.sample;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AbScrollTextView extends TextView {

    public AbScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
