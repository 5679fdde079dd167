package com.baidu.beautyhunting.model;

/**
 * 通知列表Model
 */
public final class FeedListModel extends CollectionModel<NotificationItem> {

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getOrderedNextId() {
        // The next id is the last item's getPosition value, or null when the list is empty.
        NotificationItem last = getLastItem();
        return last != null ? String.valueOf(last.getPosition()) : null;
    }

}
