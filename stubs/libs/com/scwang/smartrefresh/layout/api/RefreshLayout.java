/* Stand-in for SmartRefreshLayout's RefreshLayout (not served by any registry): what a refresh or
 * load-more listener may tell the layout. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** The refresh is done: the header closes. */
    void finishRefresh();

    /** The load is done: the footer closes after {@code delayed} ms. */
    void finishLoadMore(int delayed);
}
