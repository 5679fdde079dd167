/*
 * Ordered store of display items with a cached count and a base count used for paging. The data
 * order set at construction decides whether new pages go on top or at the bottom, and which items
 * count as first and last. Only BOTTOM_BOTTOM is handled differently; every other order behaves
 * like TOP_TOP. The merge methods compare incoming items with isSameImage, and every method here
 * that changes the list resets mTotalCount to the list's size.
 */
package com.baidu.beautyhunting.model;

import android.text.TextUtils;

import com.baidu.beautyhunting.util.StringHelper;

import java.util.ArrayList;

public abstract class CollectionModel<T extends DisplayItem> {
	private static final String TAG = "CollectionModel";

	private int mTotalCount = 0;
	private int mBaseCount = 0;

	private ArrayList<T> mCollectionItems;

	private final DataOrder mDataOrder;

	public CollectionModel() {
		mCollectionItems = new ArrayList<T>();
		mDataOrder = DataOrder.TOP_TOP;
	}

	public CollectionModel(DataOrder dataOrder) {
		mCollectionItems = new ArrayList<T>();
		mDataOrder = dataOrder;
	}

	/**
	 * With parse set, only items with a usable image description, or special ChatMessageItems with
	 * a non-empty getImgDescript2, are kept; otherwise the source list is copied whole.
	 */
	public CollectionModel(CollectionModel<T> lstModel, DataOrder dataOrder, boolean parse) {
		mCollectionItems = new ArrayList<T>();
		if (parse) {
			mCollectionItems.clear();
			for (T item : lstModel.getCollectionItems()) {
				// keep items that carry a usable image description
				if (StringHelper.isUsable(item.getImgDescript())) {
					mCollectionItems.add(item);
				} else if (item instanceof TypedMsgItem
						&& item.isSpecial()
						&& !TextUtils.isEmpty(((ChatMessageItem) item)
								.getImgDescript2())) {
					mCollectionItems.add(item);
				}
			}

			mTotalCount = mCollectionItems.size();
		} else {
			refreshData(lstModel.getCollectionItems());
		}
		mDataOrder = dataOrder;

	}

	protected void appendToList(ArrayList<T> list, int originCnt) {
		// BOTTOM_BOTTOM puts a new page in front of the existing items; any other order appends
		// it.
		if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
			insertListToTop(list, originCnt);
		} else {
			insertListToBottom(list, 0, originCnt);
		}
	}

	protected void clear() {
		mCollectionItems.clear();
		mTotalCount = 0;
	}

	protected ArrayList<T> getCollectionItems() {
		return mCollectionItems;
	}

	public T getFirstItem() {
		if (mTotalCount > 0) {
			if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
				int lastClientGenMsgIdx = -1;

				int countNeedToCheck = 20;

				int startIdx = mTotalCount - countNeedToCheck;
				if (startIdx < 0) {
					startIdx = 0;
				}

				// The loop stops above startIdx, so that index is never examined, and it ends on
				// the lowest special index. Example: with 5 items where items 3 and 4 are special,
				// it ends at 3 and item 2 is returned; with none special, item 4 is returned.
				for (int i = mTotalCount - 1; i > startIdx; i--) {
					if (mCollectionItems.get(i).isSpecial()) {
						lastClientGenMsgIdx = i;
					}
				}

				return lastClientGenMsgIdx > 0 ? mCollectionItems
						.get(lastClientGenMsgIdx - 1) : mCollectionItems
						.get(mTotalCount - 1);
			} else {
				// Ends at the highest special index among the first 20; with no special item it
				// stays 20 and the first item is returned.
				int firstClientGenMsgIdx = 20;
				for (int i = 0; i < 20 && i < mTotalCount; i++) {
					if (mCollectionItems.get(i).isSpecial()) {
						firstClientGenMsgIdx = i;
					}
				}

				if (firstClientGenMsgIdx >= 20) {
					return mCollectionItems.get(0);
				}
				// Example: with 5 items and item 2 as the highest special one, item 3 is returned;
				// if the special item is the last one, the method returns null.
				if (firstClientGenMsgIdx < mTotalCount - 1) {
					return mCollectionItems.get(firstClientGenMsgIdx + 1);
				}
			}
		}

		return null;
	}

	public T getItemAt(int position) {
		return position < mTotalCount ? mCollectionItems.get(position) : null;
	}

	public abstract String getOrderedNextId();

	public String getLastId() {

		return "-1";
	}

	public T getLastItem() {
		return mTotalCount > 0 ? (mDataOrder == DataOrder.BOTTOM_BOTTOM ? mCollectionItems
				.get(0) : mCollectionItems.get(mTotalCount - 1))
				: null;
	}

	public int getReqStartNo() {
		return mBaseCount;
	}

	public boolean getReverseOrder() {
		return mDataOrder == DataOrder.BOTTOM_BOTTOM ? true : false;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	protected void insertListToBottom(ArrayList<T> list,
			int startIndex, int originCnt) {
		String debugInfo = "insertListToBottom, insertCount = "
				+ String.valueOf(originCnt);
		int totalSize = list.size();

		// The end index is min(list size, startIndex + originCnt), starting at startIndex. The
		// whole source list is cleared afterwards.
		int totalNum = totalSize < startIndex + originCnt ? totalSize : startIndex + originCnt;

		// Example: a list of 10 with startIndex 7 and originCnt 5 copies items 7 to 9.
		for (int i = startIndex; i < totalNum; ++i) {
			T item = list.get(i);
			mCollectionItems.add(item);
		}
		list.clear();

		mTotalCount = mCollectionItems.size();
	}

	protected void insertListToTop(ArrayList<T> list, int originCnt) {
		int totalSize = list.size();

		int totalNum = totalSize < originCnt ? totalSize : originCnt;

		// Walks the first totalNum items backwards and inserts each at index 0, so they keep their
		// order at the front. Example: [a, b, c] with originCnt 2 puts a, b ahead of the old
		// items, and c is dropped when the list is cleared.
		for (int i = 0; i < totalNum; ++i) {

			T item = list.get(totalNum - 1 - i);
			mCollectionItems.add(0, item);
		}

		list.clear();

		mTotalCount = mCollectionItems.size();
	}

	void insertPendingItem(T chatItem) {
		mCollectionItems.add(chatItem);
		mTotalCount = mCollectionItems.size();
	}

	protected int mergeList(ArrayList<T> list) {
		int i = 0, j = 0;

		int parserSize = list.size();
		int cachedListTempSize = 0;

		ArrayList<T> mLstItemsTemp = new ArrayList<T>();
		for (i = 0; i < parserSize; i += 1) {
			T item = list.get(i);
			// keep only items not already in the collection
			for (j = 0; j < mTotalCount; j++) {
				if (mCollectionItems.get(j).isSameImage(item)) {
					break;
				}
			}

			// Items are matched only against the collection, not against each other, so two equal
			// items in one page are both added.
			if (j == mTotalCount) {
				mLstItemsTemp.add(item);
			}
		}

		list.clear();

		cachedListTempSize = mCollectionItems.size();
		if (mLstItemsTemp.size() > 0) {
			for (i = 0; i < mLstItemsTemp.size(); i++) {
				// Each new item's state is set to the index it will have once appended.
				mLstItemsTemp.get(i).setState(cachedListTempSize + i);
			}

			mCollectionItems.addAll(mLstItemsTemp);
		}

		mTotalCount = mCollectionItems.size();
		return mLstItemsTemp.size();
	}

	protected void refreshData(ArrayList<T> list) {

		mCollectionItems.clear();
		mCollectionItems.addAll(list);
		mTotalCount = mCollectionItems.size();
	}

	// preventing from interleaving when receiving messages
	protected int refreshDataIncMode(ArrayList<T> list) {
		int i, j;

		int insertCount = 0;

		if (mTotalCount != 0) {
			int serializedSize = list.size();

			if (mDataOrder == DataOrder.BOTTOM_BOTTOM) {
				for (i = 0; i < serializedSize; i += 1) {
					// linear search over the tail of the collection
					T serializedItem = list.get(i);

					// The search window is the last serializedSize items of the collection, and it
					// is the same for every incoming item.
					int superSet = mTotalCount - serializedSize;
					if (superSet < 0) {
						superSet = 0;
					}
					int startIndex = superSet;

					for (j = startIndex; j < mTotalCount; j++) {
						T existingItem = mCollectionItems.get(j);
						if (existingItem.isSameImage(serializedItem)) {
							if (existingItem.isSpecial()) {
								existingItem.copyFrom(serializedItem);
							}

							break;
						}
					}

					// The first incoming item that is not found ends the scan; it and every item
					// after it are appended. Example: 10 stored items and an incoming [x, y, z]
					// where only z is new give i = 2, so z is appended.
					if (j == mTotalCount) {
						break;
					}
				}

				if (i < serializedSize) {
					insertCount = serializedSize - i;
					insertListToBottom(list, i, insertCount);
				}
			} else {
				// Scans the incoming list from its end against the first min(size, count) stored
				// items and stops at the first one not found. Example: incoming [n1, n2, o1] with
				// only o1 stored stops at n2, so n1 and n2 are appended. If every item matches,
				// nothing is inserted and the list is not cleared.
				for (i = serializedSize - 1, j = 0; i >= 0; --i) {
					for (j = 0; j < serializedSize && j < mTotalCount; ++j) {
						T existingItem = mCollectionItems.get(j);
						if (existingItem.isSameImage(list.get(i))) {
							break;
						}
					}

					if (j == serializedSize || j == mTotalCount) {
						break;
					}
				}

				if (i >= 0) {
					insertCount = i + 1;

					insertListToBottom(list, 0, insertCount);
				}
			}
		} else {
			refreshData(list);
			// refreshData does not clear the list, so its size is the number of items taken.
			insertCount = list.size();
		}

		return insertCount;
	}

	protected boolean removeList(ArrayList<T> list) {
		boolean ret = mCollectionItems.removeAll(list);
		if (ret) {
			mTotalCount = mCollectionItems.size();
		}

		return ret;
	}

	void removeListItem(int position) {
		mCollectionItems.remove(position);

		mTotalCount = mCollectionItems.size();
	}

	void resetBaseCount() {
		mBaseCount = 0;
	}

	protected void updateBaseCount() {
		// The base count feeds getReqStartNo: this sets it to the current count, updatePage adds a
		// page's original count, and resetBaseCount sets it back to zero.
		mBaseCount = mTotalCount;
	}

	protected void updatePage(int originCount) {
		mBaseCount += originCount;
	}
}
