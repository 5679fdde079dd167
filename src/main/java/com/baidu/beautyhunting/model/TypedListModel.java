/*
 * List of photo replies whose next page starts after the last reply id.
 */
package com.baidu.beautyhunting.model;

public final class TypedListModel<T extends PhotoReplyItem> extends CollectionModel<T> {
    @Override
    public final String getOrderedNextId() {
        T last = getLastItem();
        return last != null ? last.getReplyId() : null;
    }
}
