/*
 * Keeps a shared list of pending toast messages plus the one on screen, and starts a
 * ToastDisplayTask on the main thread when the list goes from empty to one entry. That task then
 * works through the list one message per second. enqueueToast and the display task both lock
 * messageQueue while changing these fields.
 */
package com.baidu.beautyhunting.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.beautyhunting.BeautyApplication;
import com.baidu.beautyhunting.ui.BaseListFragment;

import java.util.ArrayList;

/**
 * 此类为处理toast队列类
 * 
 */
public final class ToastQueue {

	static String currentToast;
	static ArrayList<String> messageQueue = new ArrayList<String>();

	/**
	 * Removes the head only if it matches the message on screen, then clears currentToast; with
	 * nothing on screen it does nothing. It takes no lock itself, and the display task calls it
	 * while holding messageQueue.
	 */
	public static void dismissCurrent() {
		if (!TextUtils.isEmpty(currentToast)) {
			if ((!messageQueue.isEmpty())
					&& currentToast.equals(messageQueue.get(0))) {
				messageQueue.remove(0);
			}
			currentToast = null;
		}
	}

	public static void showToast(int resourceId) {
		BeautyApplication app = BeautyApplication.getInstance();
		if (app != null) {
			enqueueToast(app.getString(resourceId));
		}

	}

	public static void showToastIfEnabled(
			final BaseListFragment activeFragment, final int resourceId) {
		if (activeFragment == null) {
			return;
		}
		boolean showToast = activeFragment.isToastEnabled();
		if (showToast) {
			BeautyApplication app = BeautyApplication.getInstance();
			if (app != null) {
				enqueueToast(app.getString(resourceId));
			}
		}
	}

	/**
	 * 此方法为加入Toast队列
	 * 
	 * @param message
	 *            消息文本
	 * 
	 */
	public static void enqueueToast(final String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}

		final BeautyApplication app = BeautyApplication.getInstance();

		synchronized (messageQueue) {
			if (app != null) {
				boolean contains = false;
				if (!messageQueue.isEmpty()) {
					final int size = messageQueue.size();

					// A message already waiting, or still on screen as the head, is not added
					// again, so the same toast sent three times in a row is queued once.
					for (int i = 0; i < size; ++i) {
						if (TextUtils.equals(message, messageQueue.get(i))) {
							contains = true;
							break;
						}
					}
				}

				if (!contains) {
					messageQueue.add(message);

					// Size 1 means the queue was empty and no display chain is running, so a new
					// one starts; with more entries the running task reaches this message in turn.
					if (messageQueue.size() == 1) {
						try {
							// The Handler is bound to the main Looper, so the display task runs on
							// the UI thread whichever thread enqueued the toast.
							final Handler h = new Handler(Looper.getMainLooper());
							h.post(new ToastDisplayTask(app, h));
						} catch (final RuntimeException e) {
						}
					}
				}
			} else {
				// With no application instance no toast can be made, so every pending message is
				// dropped.
				messageQueue.clear();
			}
		}
	}

	// -- members added for callers (insert new members right below this line) --
}
