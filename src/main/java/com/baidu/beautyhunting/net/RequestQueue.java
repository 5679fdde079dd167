/*
 * Holds pending requests in a list guarded by the queue's own monitor, plus a fixed set of
 * RequestThread workers that wait on that monitor. add pushes a request to the front, wakes the
 * workers and starts at most one unstarted or cancelled worker per call. cancel removes queued
 * copies and aborts any worker running the request.
 */
package com.baidu.beautyhunting.net;

import android.content.Context;

import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.network.NetworkMonitor;

import java.util.ArrayList;

public final class RequestQueue {

    Context context = null;

    private int threadCount = 2;
    /**
     * Static so thread names stay unique across queues created by RequestManager.
     */
    private static int threadCounter = 0;

    /**
     * Static and overwritten by each new queue; workers read it to check isOnline.
     */
    static NetworkMonitor networkType;

    ArrayList<Request> pendingRequests;
    private ArrayList<RequestThread> threads;

    RequestQueue(Context ctx) {
        pendingRequests = new ArrayList<Request>();
        threads = new ArrayList<RequestThread>();
        context = ctx;
        // Three workers are created but not started; add starts them as needed.
        threadCount = 3;
        networkType = ConnectivityMonitor.getInstance(context);
        int i = 0;
        while (i < threadCount) {
            RequestThread thread = new RequestThread(this, threadCounter++);
            threads.add(thread);
            i++;
        }
    }


    public final boolean isActive() {
        return context != null;
    }

    public final boolean add(Request request) {
        boolean result = false;
        // getHttpRequest is invoked here, before queueing, so the request is built on the caller's
        // thread.
        if (request != null && request.getHttpRequest() != null) {
            result = false;
            synchronized (this) {
                pendingRequests.add(0, request);
                notifyAll();
            }
            synchronized (threads) {
                for (int i = 0; i < threadCount; i++) {
                    RequestThread thread = threads.get(i);
                    if (thread.cancelled) {
                        thread = new RequestThread(this, threadCounter++);
                        threads.set(i, thread);
                        thread.start();
                        result = true;
                        break;
                    } else if (!thread.isAlive()) {
                        thread.start();
                        result = true;
                        break;
                    }

                }
            }
            // The result is true for any accepted request, whether or not a worker was started.
            result = true;

        }
        return result;
    }

    public final void cancel(Request cancelRequest) {
        if (cancelRequest != null) {
            synchronized (this) {
                int i = 0;
                for (int len = pendingRequests.size(); i < len; i++) {
                    if (pendingRequests.get(i) == cancelRequest) {
                        pendingRequests.remove(i);
                        // Stepping back after a removal keeps the next element from being skipped,
                        // so every queued copy is removed.
                        i--;
                        len--;
                    }
                }
            }
            synchronized (threads) {
                int i = 0;
                for (int len = threads.size(); i < len; i++) {
                    RequestThread requestThread = threads.get(i);
                    if (requestThread.getCurrentRequest() == cancelRequest) {
                        requestThread.abort();
                    }
                }
            }

        }
    }

}
