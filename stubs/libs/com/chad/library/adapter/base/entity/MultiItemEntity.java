/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by any registry):
 * a list item that says which of BaseMultiItemQuickAdapter's row types it is. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
