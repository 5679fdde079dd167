package com.baidu.beautyhunting.model.json;

import android.text.TextUtils;

import com.baidu.beautyhunting.model.CollectionModel;
import com.baidu.beautyhunting.model.DisplayItem;
import com.baidu.beautyhunting.model.PrivMsgItem;
import com.baidu.beautyhunting.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Holds one chat's messages in display order, with older pages at the top. Each pid enters the
 * list once, tracked in mPrivMsgSet, which clear() empties along with the list.
 */
public class JSONPrivMsgDataModel extends CollectionModel<DisplayItem> {
	private static final String TAG = JSONPrivMsgDataModel.class
			.getSimpleName();
	private boolean mNewPrivMsgReceived = false;

	private HashSet<String> mPrivMsgSet = new HashSet<String>();
	private HashSet<String> mPrivMsgPendingSet = new HashSet<String>();
	private Integer status, return_num;

	/**
	 * Returns true if the pid was seen before. Otherwise it records the pid and returns false, so
	 * the first copy wins.
	 */
	private boolean checkAndSavePrivMsgPid(String pid) {
		boolean found = mPrivMsgSet.contains(pid);
		if (!found) {
			mPrivMsgSet.add(pid);
		}
		return found;
	}

	private void insertNewPrivMsgToBottom(ArrayList<DisplayItem> items) {
		ArrayList<DisplayItem> deduped = removeDuplicateItems(items);
		if (deduped != null) {
			if (deduped.size() > 0) {
				mNewPrivMsgReceived = true;
				super.insertListToBottom(deduped, 0, deduped.size());
			}

			deduped.clear();
		}
	}

	private void insertOldPrivMsgToTop(ArrayList<DisplayItem> items) {
		ArrayList<DisplayItem> deduped = removeDuplicateItems(items);
		if (deduped != null) {
			if (deduped.size() > 0)
				super.insertListToTop(deduped, deduped.size());

			deduped.clear();
		}
	}

	private ArrayList<DisplayItem> removeDuplicateItems(ArrayList<DisplayItem> items) {
		if (items == null || items.size() == 0)
			return null;

		ArrayList<DisplayItem> result = new ArrayList<DisplayItem>();
		for (DisplayItem item : items) {
			if (item == null)
				continue;

			PrivMsgItem privMsg = (PrivMsgItem) item;
			// privmsgid should be unique in the entire list
			if (!checkAndSavePrivMsgPid(privMsg.getPid()))
				result.add(item);

			// A pid first seen with class 1 is remembered as pending. When it returns with class
			// 2, 3 or 4, its class and image sign are copied onto the item kept earlier, and the
			// new-message flag is set.
			switch (privMsg.getMsgClass()) {
			case 2:
			case 3:
			case 4:
				// a pending message got its final class: update the item already in the list or this batch
				if (mPrivMsgPendingSet.contains(privMsg.getPid())) {
					mPrivMsgPendingSet.remove(privMsg.getPid());

					int idx = findPrivMsgByPID(privMsg.getPid());
					PrivMsgItem originalMsg = getPrivMsg(idx);
					if (originalMsg == null) {
						for (DisplayItem kept : result) {
							if (TextUtils.equals(((PrivMsgItem) kept).getPid(), privMsg.getPid()))
								originalMsg = (PrivMsgItem) kept;
						}
					}
					if (originalMsg != null) {
						originalMsg.setMsgClass(privMsg.getMsgClass());
						originalMsg.setImageSign(privMsg.getImageSign());
					}

					mNewPrivMsgReceived = true;
				}
				break;
			case 1:
				mPrivMsgPendingSet.add(privMsg.getPid());
				break;
			}
		}

		// Empties the caller's list; the kept items survive only in the returned one.
		items.clear();
		return result;
	}

	public void appendPrivMsgSent(ArrayList<DisplayItem> items) {
		insertNewPrivMsgToBottom(items);
	}

	/**
	 * Reads and resets the flag, so each new batch is reported once.
	 */
	public boolean checkAndClearNewPrivMsgReceived() {
		boolean result = mNewPrivMsgReceived;
		mNewPrivMsgReceived = false;

		return result;
	}

	@Override
	public void clear() {
		mPrivMsgSet.clear();
		mPrivMsgPendingSet.clear();

		super.clear();
	}

	public boolean deletePrivMsg(ArrayList<DisplayItem> items) {
		return super.removeList(items);
	}

	/**
	 * Find the privmsg pid in the current collection model
	 * 
	 * @param pid
	 *            The privmsg id to be searched
	 * @return Returns the index of the found item, or -1 if not found
	 */
	public int findPrivMsgByPID(String pid) {
		int idx = -1;
		int count = getTotalCount();
		for (int i = 0; i < count; i++) {
			PrivMsgItem privMsg = (PrivMsgItem) getItemAt(i);
			if (TextUtils.equals(privMsg.getPid(), pid)) {
				idx = i;
				break;
			}
		}

		return idx;
	}

	/**
	 * Scans from the last item down to index 0 and returns the rid of the first message whose
	 * getUid2 differs from uid. Returns "-1" for an empty list or empty uid.
	 */
	public String getLastPeerPrivMsgId(String uid) {
		int idx = getTotalCount();
		if (idx == 0 || TextUtils.isEmpty(uid)) {
			return "-1";
		}

		idx -= 1;
		while (idx >= 0) {
			PrivMsgItem privMsg = (PrivMsgItem) getItemAt(idx);
			if (!privMsg.getUid2().equalsIgnoreCase(uid)) {
				return privMsg.getRid();
			}

			idx--;
		}

		return "-1";
	}

	/**
	 * Paging uses the rid of the top item. Returns "-1" when getItemAt(0) gives null.
	 */
	@Override
	public String getOrderedNextId() {
		PrivMsgItem item = (PrivMsgItem) getItemAt(0);
		return item != null ? item.getRid() : "-1";
	}

	public PrivMsgItem getPrivMsg(int idx) {
		return (idx >= 0 && idx < getTotalCount()) ? (PrivMsgItem) getItemAt(idx) : null;
	}

	public Integer getReturnNum() {
		return return_num;
	}

	public Integer getStatus() {
		return status;
	}

	/**
	 * Older pages from the base class are deduped and put at the top rather than the bottom.
	 */
	@Override
	protected void insertListToBottom(ArrayList<DisplayItem> items,
			int timestamp, int returnNum) {
		insertOldPrivMsgToTop(items);
	}

	/**
	 * Refreshed results are new messages, so they are deduped and appended at the bottom.
	 */
	@Override
	protected void refreshData(ArrayList<DisplayItem> items) {
		insertNewPrivMsgToBottom(items);
	}

	/**
	 * Sorts oldest first; null items go last.
	 */
	public void sortByMsgCreateTime() {
		Collections.sort(getCollectionItems(), new Comparator<DisplayItem>() {
			@Override
			public int compare(DisplayItem lhs, DisplayItem rhs) {
				PrivMsgItem rLhs = (PrivMsgItem) lhs;
				PrivMsgItem rRhs = (PrivMsgItem) rhs;
				if (rLhs == null && rRhs != null)
					return 1;

				if (rLhs == null && rRhs == null)
					return 0;

				if (rLhs != null && rRhs == null)
					return -1;

				return (int) Math.signum(TimeUtil.parseTime(rLhs.getCreateTime2()) - TimeUtil
						.parseTime(rRhs.getCreateTime2()));
			}
		});
	}
}
