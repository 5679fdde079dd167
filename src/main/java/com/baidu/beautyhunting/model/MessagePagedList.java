/*
 * Paged list of GiftItem entries tied to a GiftSendedModel, whose next id is the GTid of the last
 * item, or null when the list is empty.
 */
package com.baidu.beautyhunting.model;

final class MessagePagedList extends CollectionModel<GiftItem> {

    final GiftSendedModel parent;

    MessagePagedList(GiftSendedModel parent) {
        this.parent = parent;
    }

    @Override
    public final String getOrderedNextId() {
        GiftItem lastItem = this.getLastItem();
        return lastItem == null ? null : lastItem.getGTid();
    }
}
