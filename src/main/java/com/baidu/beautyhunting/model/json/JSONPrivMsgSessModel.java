/*
 * A session list that can reorder its items so the newest last message comes first. Items with no
 * last message sort after those that have one.
 */
package com.baidu.beautyhunting.model.json;

import com.baidu.beautyhunting.util.TimeUtil;

import java.util.Collections;
import java.util.Comparator;

public class JSONPrivMsgSessModel extends JSONCollectionModel<JSONPrivMsgSessItem> {
	@Override
	public Integer getStatus() {
		return super.getStatus();
	}

	public void sortByLastPm() {
		Collections.sort(data, new Comparator<JSONPrivMsgSessItem>() {
			@Override
			public int compare(JSONPrivMsgSessItem lhs, JSONPrivMsgSessItem rhs) {
				JSONPrivMsgItem lLast = lhs.get_msg();
				JSONPrivMsgItem rLast = rhs.get_msg();
				if (lLast == null && rLast != null)
					return 1;
				
				if (lLast == null && rLast == null)
					return 0;
				
				if (lLast != null && rLast == null)
					return -1;
				
				// newest first
				long lTime = TimeUtil.parseTime(lLast.get_create_time());
				long rTime = TimeUtil.parseTime(rLast.get_create_time());
				// Sorts in descending order. If lTime is 200 and rTime is 100, rTime < lTime
				// returns -1, so lhs sorts ahead. Explicit comparisons avoid the overflow that
				// casting a long difference to int could cause.
				return rTime < lTime ? -1 : (rTime == lTime ? 0 : 1);
			}
		});
	}
}
