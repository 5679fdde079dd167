/*
 * Paged list kept in BOTTOM_BOTTOM order that takes its paging ids from the lmid values of its
 * items.
 */
package com.baidu.beautyhunting.model;

public final class BottomPagedList<T extends TypedMsgItem> extends CollectionModel<T> {

    public BottomPagedList(CollectionModel<T> parent) {
        super(parent, DataOrder.BOTTOM_BOTTOM, true);
    }

    public BottomPagedList() {
        super(DataOrder.BOTTOM_BOTTOM);
    }

    @Override
    public final String getLastId() {
        // The last id comes from the first item, or "-1" when the list is empty, while the next id
        // comes from the last item, or null when empty.
        T firstItem = getFirstItem();
        return firstItem == null ? "-1" : firstItem.getLmid();
    }

    @Override
    public final String getOrderedNextId() {
        T lastItem = getLastItem();
        return lastItem == null ? null : lastItem.getLmid();
    }

}
