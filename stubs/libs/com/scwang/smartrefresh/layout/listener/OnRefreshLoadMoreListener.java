/* Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (not served by any registry): told
 * when the layout was pulled far enough down (refresh) or up (load more). */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
