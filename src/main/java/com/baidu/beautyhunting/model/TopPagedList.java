/*
 * Paged list in TOP_TOP order whose next id is the mid of the last item, or null when the list is
 * empty.
 */
package com.baidu.beautyhunting.model;

/**
 * 分页数据列表类
 *
 */
public class TopPagedList<T extends DisplayItem> extends CollectionModel<T> {

    /**
     * Leaves the ordering to CollectionModel's no-argument constructor.
     */
    public TopPagedList() {

    }

    public TopPagedList(CollectionModel<T> data) {
        super(data, DataOrder.TOP_TOP, false);
    }

    @Override
    public String getOrderedNextId() {
        T lastItem = this.getLastItem();
        return lastItem == null ? null : lastItem.getMid();
    }

}
