package com.baidu.beautyhunting.model;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.beautyhunting.FragmentActionCallback;
import com.baidu.beautyhunting.model.json.JSONCollectionModel;
import com.baidu.beautyhunting.model.json.JSONDisplayItem;
import com.baidu.beautyhunting.request.BaseRequestException;
import com.baidu.beautyhunting.request.ServerException;
import com.baidu.beautyhunting.request.TimeoutException;
import com.baidu.beautyhunting.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Paged list model. Subclasses build the request, parse a page into a JSONCollectionModel and turn
 * each JSON entry into a display item; this class keeps the items in dataList and tells the
 * fragment through its handler.
 * <p>
 * state 0 means the load in progress (or the last one) is a refresh of the first page, state 1 a
 * next page. sendNow and sendModel start a refresh through getTimestamp, sendPagedModel a next page
 * through beginLoad.
 * <p>
 * Handler messages: 1 refresh failed (obj the Exception), 2 refreshed (obj this model), 3 next page
 * failed (obj the Exception), 4 nothing was added, 5 next page added (arg2 1 while hasMore, obj
 * this model), 10 a next page was requested.
 */
public abstract class BaseListModel<I extends JSONDisplayItem, T extends DisplayItem> implements
		ModelTask {
	/**
	 * 上下文
	 */
	protected Context context = null;

	/**
	 * The loaded items. Each subclass sets its own list in the constructor; its ordering decides the
	 * next id and where pages go.
	 */
	protected CollectionModel<T> dataList = null;

	/**
	 * The handler results are posted to. swapHandler can replace it.
	 */
	protected Handler callback = null;

	/**
	 * Receives the items of each page and posts to callback. Never null; nothing is posted while
	 * callback is null.
	 */
	protected ListResultListener<T> resultCallback = null;

	/**
	 * Fragment actions, handed on to the items that raise them.
	 */
	protected FragmentActionCallback listener = null;

	/**
	 * 0 for a refresh, 1 for a next page. PrivMsgModel sets it directly.
	 */
	protected int state = 0;

	/**
	 * False once a page came back empty.
	 */
	protected boolean hasMore = true;

	/**
	 * How pages are merged; null for replace on refresh and append on next page.
	 */
	protected final LoadMode mode;

	private boolean allowEmpty = true;

	private boolean loaded = false;

	private long updateTime = 0;

	private int refreshedCount = 0;

	private int lastItemSize = 0;

	public BaseListModel(Context context, Handler handler) {
		this(context, handler, null, 0);
	}

	public BaseListModel(Context context, Handler handler, LoadMode mode) {
		this(context, handler, mode, 0);
	}

	/**
	 * loadedCount is the number of items a copy constructor takes over from another model. A
	 * non-zero count marks the model as loaded, so next pages can be asked for at once.
	 */
	public BaseListModel(Context context, Handler handler, int loadedCount) {
		this(context, handler, null, loadedCount);
	}

	public BaseListModel(Context context, Handler handler, LoadMode mode, int loadedCount) {
		this.context = context;
		this.callback = handler;
		this.mode = mode;
		this.loaded = loadedCount > 0;
		this.resultCallback = new PageCallback();
	}

	/**
	 * Builds the display item for one JSON entry. position is the index the item gets in the list
	 * (for a next page, counted after the items already held).
	 */
	protected abstract T createItem(I jsonItem, int position);

	/**
	 * Parses one response; null when it cannot be read.
	 */
	protected abstract JSONCollectionModel<I> parseModel(String content);

	/**
	 * Number of items asked for per page.
	 */
	public int getPageSize() {
		return 20;
	}

	/**
	 * Asset file with a bundled first page, or null when there is none.
	 */
	protected String getAssetName() {
		return null;
	}

	/**
	 * Reads the file named by getAssetName as UTF-8 text. Returns null without a name or when the
	 * file cannot be read.
	 */
	public final String readAsset() {
		String name = getAssetName();
		if (name == null || context == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void handleResult(String result) {
		onLoadMoreResult(result);
	}

	/**
	 * Parses a page and hands its items to resultCallback, as a next page while isLoading() and as
	 * a refresh otherwise. Also used for asset content by ModelMsgCenter.executeLocal.
	 * <p>
	 * An unreadable body is reported as TimeoutException, like BaseHttpModel does. Status -5 and
	 * -22 (login needed) become a ServerException, any other non-zero status a
	 * BaseRequestException with the server's desc. An empty page clears hasMore, except on a
	 * RefreshInc refresh, which only brings new items.
	 */
	public void onLoadMoreResult(String content) {
		JSONCollectionModel<I> model = parseModel(content);
		if (model == null) {
			resultCallback.onError(new TimeoutException());
			return;
		}
		Integer status = model.getStatus();
		if (status != null && status.intValue() != 0) {
			int code = status.intValue();
			if (code == -5 || code == -22) {
				resultCallback.onError(new ServerException(model.getDesc()));
			} else {
				resultCallback.onError(new BaseRequestException(model.getDesc()));
			}
			return;
		}

		boolean nextPage = isLoading();
		int base = nextPage ? getCount() : 0;
		ArrayList<T> items = new ArrayList<T>();
		int size = model.getItemSize();
		for (int i = 0; i < size; i++) {
			I jsonItem = model.getJsonItemAt(i);
			if (jsonItem != null) {
				T item = createItem(jsonItem, base + items.size());
				if (item != null) {
					items.add(item);
				}
			}
		}

		if (nextPage || mode != LoadMode.RefreshInc) {
			hasMore = !items.isEmpty();
		}
		if (nextPage) {
			resultCallback.onLoadMore(items, true);
		} else {
			resultCallback.onRefresh(items, false);
		}
	}

	/**
	 * Starts a refresh: state 0 and the start number back to 0. Called by sendNow and sendModel.
	 */
	@Override
	public long getTimestamp() {
		state = 0;
		if (dataList != null) {
			dataList.resetBaseCount();
		}
		return TimeUtil.now();
	}

	/**
	 * Starts a next page: state 1, and message 10 so the fragment shows its footer. Called by
	 * sendPagedModel; the returned time is the request timestamp.
	 */
	public final long beginLoad() {
		state = 1;
		Handler handler = callback;
		if (handler != null) {
			handler.sendEmptyMessage(10);
		}
		return TimeUtil.now();
	}

	@Override
	public final int getType() {
		return 101;
	}

	@Override
	public final ErrorListener getCallback() {
		return resultCallback;
	}

	@Override
	public final void onDestroy() {
	}

	/**
	 * Cancels this model's pending requests, like BaseModel.cancelRequests.
	 */
	public final void cancelRequests() {
		ModelMsgCenter.getInstance().cancelModel(context, this);
	}

	/**
	 * Gives results to another handler and returns the one used so far, so the caller can put it
	 * back later.
	 */
	public final Handler swapHandler(Handler handler) {
		Handler old = callback;
		callback = handler;
		return old;
	}

	public final void setListener(FragmentActionCallback listener) {
		this.listener = listener;
	}

	/**
	 * When false, an empty refresh keeps the items held and is reported as message 4 instead of
	 * clearing the list. True by default.
	 */
	public final void setAllowEmpty(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	/**
	 * Next id sent with a request: "-1" for a refresh or an empty list, otherwise the cursor the
	 * list's ordering gives.
	 */
	public final String getNextId() {
		String nextId = null;
		if (state != 0 && dataList != null) {
			nextId = dataList.getOrderedNextId();
		}
		return nextId == null ? "-1" : nextId;
	}

	/**
	 * Offset sent by the start-number requests: 0 for a refresh, otherwise the offset after the
	 * pages loaded so far.
	 */
	public final int getStartNo() {
		return state == 0 || dataList == null ? 0 : dataList.getReqStartNo();
	}

	/**
	 * True while the load in progress (or the last one) asks for a next page.
	 */
	public final boolean isLoading() {
		return state != 0;
	}

	/**
	 * True once a page is in place (or an empty refresh kept the items) since the last clear.
	 * sendPagedModel asks for a next page only once a first page is in place, and SquareListModel
	 * skips the first-show effect of items that replace loaded ones.
	 */
	public final boolean isLoaded() {
		return loaded;
	}

	public final boolean hasMore() {
		return hasMore;
	}

	/**
	 * Same as hasMore.
	 */
	public final boolean hasMoreData() {
		return hasMore;
	}

	public final int getCount() {
		return dataList == null ? 0 : dataList.getTotalCount();
	}

	/**
	 * Same as getCount.
	 */
	public final int size() {
		return getCount();
	}

	/**
	 * Same as getCount; the user lists use it as the number of users.
	 */
	public final int getUserCount() {
		return getCount();
	}

	/**
	 * Null for a position outside the list.
	 */
	public final T getItem(int position) {
		return dataList == null || position < 0 ? null : dataList.getItemAt(position);
	}

	/**
	 * Same as getItem.
	 */
	public final T get(int position) {
		return getItem(position);
	}

	/**
	 * The held items themselves, not a copy; null before a list is set.
	 */
	public final ArrayList<T> getList() {
		return dataList == null ? null : dataList.getCollectionItems();
	}

	/**
	 * Same as getList.
	 */
	public final ArrayList<T> getItems() {
		return getList();
	}

	/**
	 * Image url of the item at position, sized to its display width. Null for a position outside
	 * the list.
	 */
	public final String getItemValue(int position, String cdnId) {
		T item = getItem(position);
		return item == null ? null : item.getImageUrl(item.getDisplayWidth(), cdnId);
	}

	/**
	 * Same as getItemValue; for user items the image is the avatar.
	 */
	public final String getAvatarUrl(int position, String cdnId) {
		return getItemValue(position, cdnId);
	}

	/**
	 * Number of items the last refresh brought in (new items only in RefreshInc mode).
	 */
	public final int getRefreshedCount() {
		return refreshedCount;
	}

	/**
	 * Number of items the last next page added.
	 */
	public final int getLastItemSize() {
		return lastItemSize;
	}

	/**
	 * Time of the last refresh in ms, 0 before any.
	 */
	public final long getUpdateTime() {
		return updateTime;
	}

	/**
	 * Same as getUpdateTime.
	 */
	public final long getLastUpdateTime() {
		return updateTime;
	}

	/**
	 * Removes the first item whose mid equals id and returns its index, or -1 when none matches.
	 */
	public final int removeById(String id) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			T item = dataList.getItemAt(i);
			if (item != null && TextUtils.equals(id, item.getMid())) {
				dataList.removeListItem(i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Removes the first item whose uid equals uid and returns its index, or -1 when none matches.
	 */
	public final int removeByName(String uid) {
		int count = getCount();
		for (int i = 0; i < count; i++) {
			T item = dataList.getItemAt(i);
			if (item != null && TextUtils.equals(uid, item.getUid())) {
				dataList.removeListItem(i);
				return i;
			}
		}
		return -1;
	}

	/**
	 * Empties the list. The next page can be asked for only after a new refresh.
	 */
	public final void clearList() {
		if (dataList != null) {
			dataList.clear();
			dataList.resetBaseCount();
		}
		loaded = false;
		refreshedCount = 0;
		lastItemSize = 0;
	}

	/**
	 * Empties the list and starts paging over: state 0, hasMore true, no update time.
	 */
	public final void reset() {
		clearList();
		state = 0;
		hasMore = true;
		updateTime = 0;
	}

	/**
	 * Refresh: merges new items in RefreshInc mode, replaces the list otherwise.
	 */
	private void applyRefresh(ArrayList<T> items) {
		if (dataList == null) {
			return;
		}
		int count = items.size();
		if (mode == LoadMode.RefreshInc) {
			refreshedCount = dataList.refreshDataIncMode(items);
		} else {
			dataList.refreshData(items);
			refreshedCount = count;
		}
		dataList.updateBaseCount();
		updateTime = TimeUtil.now();
	}

	/**
	 * Next page: merged without duplicates in LoadNextInc mode, put after (or, for BOTTOM_BOTTOM,
	 * before) the items held otherwise.
	 */
	private void applyNextPage(ArrayList<T> items) {
		if (dataList == null) {
			return;
		}
		int count = items.size();
		if (mode == LoadMode.LoadNextInc) {
			lastItemSize = dataList.mergeList(items);
			// The server offset moves by the whole page, duplicates included.
			dataList.updatePage(count);
		} else {
			int before = dataList.getTotalCount();
			dataList.appendToList(items, count);
			lastItemSize = dataList.getTotalCount() - before;
			dataList.updateBaseCount();
		}
	}

	/**
	 * Applies a page to dataList and reports it with message what, both in one step on the
	 * handler's thread, so a list never sees its data change before it is told.
	 */
	private void deliver(ArrayList<T> items, boolean nextPage, int what, int arg2) {
		Handler handler = callback;
		if (handler == null) {
			ApplyPageTask task = new ApplyPageTask(items, nextPage, what, arg2);
			task.apply();
		} else {
			handler.post(new ApplyPageTask(items, nextPage, what, arg2));
		}
	}

	private final class ApplyPageTask implements Runnable {
		private final ArrayList<T> items;
		private final boolean nextPage;
		private final int what;
		private final int arg2;

		ApplyPageTask(ArrayList<T> items, boolean nextPage, int what, int arg2) {
			this.items = items;
			this.nextPage = nextPage;
			this.what = what;
			this.arg2 = arg2;
		}

		void apply() {
			loaded = true;
			if (nextPage) {
				applyNextPage(items);
			} else {
				applyRefresh(items);
			}
		}

		@Override
		public void run() {
			apply();
			Handler handler = callback;
			if (handler != null) {
				handler.dispatchMessage(handler.obtainMessage(what, 0, arg2, BaseListModel.this));
			}
		}
	}

	private void post(int what, int arg2, Object obj) {
		Handler handler = callback;
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, 0, arg2, obj));
		}
	}

	/**
	 * Hands the pages to the handler's thread, which applies them to dataList and is told at
	 * once (see deliver). The flag of either method says
	 * whether the page answers a next-page request; each hands the page to the other when it
	 * does not fit, so PrivMsgModel can pass every page to onRefresh with isLoading().
	 */
	private final class PageCallback implements ListResultListener<T> {

		@Override
		public void onRefresh(ArrayList<T> resultList, boolean isLoadMore) {
			if (isLoadMore) {
				onLoadMore(resultList, true);
				return;
			}
			ArrayList<T> items = resultList == null ? new ArrayList<T>() : resultList;
			if (items.isEmpty() && !allowEmpty && mode != LoadMode.RefreshInc) {
				loaded = true;
				refreshedCount = 0;
				post(4, 0, BaseListModel.this);
				return;
			}
			deliver(items, false, 2, 0);
		}

		@Override
		public void onLoadMore(ArrayList<T> resultList, boolean isLoadMore) {
			if (!isLoadMore) {
				onRefresh(resultList, false);
				return;
			}
			loaded = true;
			if (resultList == null || resultList.isEmpty()) {
				lastItemSize = 0;
				post(4, 0, BaseListModel.this);
				return;
			}
			deliver(resultList, true, 5, hasMore ? 1 : 0);
		}

		@Override
		public void onError(Exception e) {
			post(isLoading() ? 3 : 1, 0, e);
		}
	}

	// -- members added for callers (insert new members right below this line) --
}
