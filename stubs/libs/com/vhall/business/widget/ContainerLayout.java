/* Stand-in for the Vhall SDK's ContainerLayout (live-video service, not served by any registry):
 * the frame a live video would be shown in; a plain FrameLayout, as no video plays here. */
package com.vhall.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ContainerLayout extends FrameLayout {

    public ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
