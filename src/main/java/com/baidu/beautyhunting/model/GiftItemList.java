/*
 * A paged list of gift items, bound to one GiftsReceivedModel, whose next page starts after the
 * last item's GTid.
 */
package com.baidu.beautyhunting.model;

/**
 * list 收礼里面存放giftItem
 */
final class GiftItemList extends CollectionModel<GiftItem> {

    final GiftsReceivedModel controller;

    GiftItemList(GiftsReceivedModel gftModel){
        this.controller = gftModel;
    }

    @Override
    public final String getOrderedNextId() {
        GiftItem last = getLastItem();
        // An empty list gives null, so the first page is requested with no start id.
        return (null != last ? last.getGTid() : null);
    }
}
