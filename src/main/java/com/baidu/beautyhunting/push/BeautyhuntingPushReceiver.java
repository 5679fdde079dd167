package com.baidu.beautyhunting.push;

import java.util.HashMap;

/**
 * Counts the private messages announced by push, per sender uid, until the chat with that sender
 * is opened.
 */
public final class BeautyhuntingPushReceiver {

	private static final HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();

	private BeautyhuntingPushReceiver() {
	}

	/**
	 * Forgets the unread count of one sender; called when the chat with that sender opens.
	 */
	public static synchronized void removeUnreadCount(String uid) {
		unreadCounts.remove(uid);
	}
}
