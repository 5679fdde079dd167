/*
 * Uses the last item's uid as the next-page cursor, or null when the list is empty.
 */
package com.baidu.beautyhunting.model;

public final class LastItemCursorList<T extends DisplayItem>
		extends CollectionModel<T> {

	@Override
	public final String getOrderedNextId() {
		T lastItem = getLastItem();
		return lastItem == null ? null : lastItem.getUid();
	}
}
