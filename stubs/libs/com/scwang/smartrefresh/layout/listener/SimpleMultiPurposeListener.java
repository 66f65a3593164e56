/* Stand-in for SmartRefreshLayout's SimpleMultiPurposeListener (not served by any registry): told
 * each time the header moves; subclasses override what they need. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SimpleMultiPurposeListener {

    /**
     * The header is {@code offset} px down ({@code percent} of its height), pulled by the finger
     * when {@code isDragging}.
     */
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                               int headerHeight, int maxDragHeight) {
    }
}
