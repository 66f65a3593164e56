/* Stand-in for AndBase's AbTitleBar (not served by any registry): the bar that AbActivity shows
 * above its content; callers put their own title views into it. */
package com.ab.view.titlebar;

import android.content.Context;
import android.widget.FrameLayout;

public class AbTitleBar extends FrameLayout {

    public AbTitleBar(Context context) {
        super(context);
    }
}
