/*
 * Keeps app-wide screen, paging and loading state in one lazily created instance, plus two static
 * listener channels, 0 and 1, shared by all callers. Most members are plain getters and setters.
 * The loading flag and the pending count are linked: setPendingCount drives setLoading, which
 * clears the count when loading stops and notifies channel 0, and reset also notifies channel 1.
 * One cached string expires three minutes after it is set.
 */
package com.baidu.beautyhunting;

import android.os.SystemClock;

import java.util.ArrayList;

public final class AppStateManager {
	
	private int fragmentIndex = 0;
	
	private int lastIndex = 0;
	
	private int mainTab = 0;
	
	private int sortType = 0;
	
	private int fromPage = 0;
	
	private int toPage = 0;
	
	private int startOffset;
	
	private int endOffset;
	
	private boolean loading = false;
	
	private int pendingCount = 0;
	
	private int retryCount;
	
	private int maxCount;
	
	private String currentUrl = null;
	
	private int unreadCount = 0;
	
	private boolean visible = false;
	
	private int rank = 0;
	
	private int sequence = 0;
	
	private String cachedValue = null;
	
	private long expiresAt = 0;
	
	private String cachedText = null;
	
	/**
	 * Slots 0 and 1 each hold a ChangeListener list filled by the static block; channel ids index
	 * this list, so any other id makes get throw IndexOutOfBoundsException.
	 */
	private static ArrayList<Object> listeners = new ArrayList<Object>();

	static {
		listeners.add(0, new ArrayList<ChangeListener>());
		listeners.add(1, new ArrayList<ChangeListener>());
	}
	private static AppStateManager instance;

	public static AppStateManager getInstance() {
		if (instance == null) {
			instance = new AppStateManager();
		}
		return instance;
	}

	private AppStateManager() {

	}

	/**
	 * Equal listeners are not added twice, so registering the same listener twice still gives one
	 * onChanged call per notification.
	 */
	public static void addListener(final int listenerID,
			ChangeListener listener) {
		ArrayList<ChangeListener> list = (ArrayList<ChangeListener>) listeners
				.get(listenerID);
		if (list != null) {
			if (list.contains(listener) == false) {
				list.add(listener);
			}
		}
	}

	public static void removeListener(final int listenerID,
			ChangeListener listener) {
		ArrayList<ChangeListener> list = (ArrayList<ChangeListener>) listeners
				.get(listenerID);
		if (list != null) {
			if (list.contains(listener) == true) {
				list.remove(listener);
			}
		}
	}

	/**
	 * Listeners run in registration order on the caller's thread; a listener must not add or
	 * remove on the same channel inside onChanged, since the for-each iterator would throw
	 * ConcurrentModificationException.
	 */
	private static void notifyListeners(final int listenerID) {
		ArrayList<ChangeListener> list = (ArrayList<ChangeListener>) listeners
				.get(listenerID);
		if (list != null) {
			for (ChangeListener listener : list) {
				listener.onChanged();
			}
		}
	}
	
	//fragment index
	public final int getFragmentIndex() {
		return fragmentIndex;
	}

	public final void setFragmentIndex(int mainIndex) {
		this.fragmentIndex = mainIndex;
	}

	//current url
	public final String getCurrentUrl() {
		return currentUrl;
	}

	public final void setCurrentUrl(String processingUrl) {
		this.currentUrl = processingUrl;
	}

	//loading property
	public final boolean isLoading() {
		return loading;
	}

	/**
	 * Channel 0 is notified on every call, even when the flag does not change.
	 */
	public final void setLoading(boolean isLoading) {
		this.loading = isLoading;
		if (this.loading == false) {
			this.pendingCount = 0;
		}
		notifyListeners(0);
	}
	/**
	 * Channel 0 listeners run first, through setLoading(false), then channel 1.
	 */
	public final void reset() {
		setCurrentUrl(null);
		setLoading(false);
		notifyListeners(1);
	}

	public final void setLastIndex(int lastMainIndex) {
		this.lastIndex = lastMainIndex;
	}

	public final int getLastIndex() {
		return lastIndex;
	}

	// 缓存值三分钟内有效
	public final void setCachedValue(String cachedValue) {
		this.cachedValue = cachedValue;
		expiresAt = SystemClock.elapsedRealtime() + (3*60*1000);
	}

	/**
	 * Before any set, expiresAt is 0 and the empty string comes back. Example: a set at 10000
	 * gives expiresAt 190000; a read at 189999 returns the value, and a read at 190000 returns the
	 * empty string.
	 */
	public final String getCachedValue() {
		return expiresAt > SystemClock.elapsedRealtime() ? cachedValue : "";
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}

	public final int getPendingCount() {
		return pendingCount;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final int getMaxCount() {
		return maxCount;
	}

	/**
	 * setPendingCount(3) keeps 3 and sets loading to true; 0 or a negative value calls
	 * setLoading(false), which resets the count to 0.
	 */
	public final void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
		this.setLoading(pendingCount > 0);
	}

	public final void setRetryCount(int pendingRetryCount) {
		this.retryCount = pendingRetryCount;
	}

	public final void setMaxCount(int maxRetryCount) {
		this.maxCount = maxRetryCount;
	}

	public final void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setCachedText(String cachedText) {
		this.cachedText = cachedText;
	}

	public final String getCachedText() {
		return this.cachedText;
	}

	public final int getMainTab() {
		return mainTab;
	}

	public final void setMainTab(int mainTab) {
		this.mainTab = mainTab;
	}

	public final int getSortType() {
		return sortType;
	}

	public final void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public final int getFromPage() {
		return fromPage;
	}

	public final void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	public final int getToPage() {
		return toPage;
	}

	public final void setToPage(int toPage) {
		this.toPage = toPage;
	}

	public final int getStartOffset() {
		return startOffset;
	}

	public final void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public final int getEndOffset() {
		return endOffset;
	}

	public final void setEndOffset(int endOffset) {
		this.endOffset = endOffset;
	}
}
