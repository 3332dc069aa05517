// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity).
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter its view type. */
public interface MultiItemEntity {
    int getItemType();
}
