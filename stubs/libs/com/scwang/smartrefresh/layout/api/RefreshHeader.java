/* Stand-in for SmartRefreshLayout's RefreshHeader (not served by any registry): the header view
 * that SmartRefreshLayout shows while pulled down; handed to onHeaderMoving. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
