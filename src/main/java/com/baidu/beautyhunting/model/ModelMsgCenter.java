/*
 * Turns model tasks into network requests, queues them on the shared request queue and tracks each
 * one in flight until its reply arrives. Every request is built with the single ResponseCallback
 * held here, and that callback looks up the owning task in pendingTasks to deliver the result. A
 * task counts as pending while any request maps to it, so a task already in flight cannot be sent
 * again. cancelModel removes and cancels the task's entries so that late replies are dropped.
 */
package com.baidu.beautyhunting.model;

import android.content.Context;
import android.util.Log;

import com.baidu.beautyhunting.request.AbortException;
import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.RequestManager;

import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelMsgCenter {

    /**
     * One listener is shared by every request this center creates; the byte argument only selects
     * the package-visible ResponseCallback constructor.
     */
    private ResponseCallback mCallback = new ResponseCallback(this, (byte) 0);

    /**
     * Maps each in-flight request to the task that created it; ResponseCallback reads and removes
     * entries, so the map is package-visible and concurrent.
     */
    ConcurrentHashMap<Request, ModelTask> pendingTasks = new ConcurrentHashMap<Request, ModelTask>();

    private static ModelMsgCenter instance;

    /**
     * Synchronized lazy creation, so threads racing on the first call still get the same instance.
     */
    public static synchronized ModelMsgCenter getInstance() {
        if (instance == null) {
            instance = new ModelMsgCenter();
        }
        return instance;
    }

    private ModelMsgCenter() {}

    /**
     * Returns false, without registering anything, when the task builds no request.
     */
    private boolean dispatchTask(Context context, ModelTask task, long timeStamp) {
        Request request = task.createRequest(mCallback, timeStamp);
        if (request == null) {
            return false;
        }
        // Registered before enqueueing so that a reply delivered right after add still finds its
        // task; the entry is rolled back if the queue refuses the request.
        pendingTasks.put(request, task);
        final boolean success = RequestManager.getQueue(context).add(request);
        if (!success) {
            pendingTasks.remove(request);
        }
        return success;
    }

    /**
     * Reports success whenever the asset yields content, even if onLoadMoreResult then throws,
     * since that exception is only logged.
     */
    public static boolean executeLocal(BaseListModel<?, ?> model) {
        boolean success = false;
        String content = model.readAsset();
        if (content != null) {
            success = true;
            try {
                model.onLoadMoreResult(content);
            } catch (Exception e) {
                Log.e("ModelMsgCenter", "", e);
            }
        }
        return success;
    }

    /**
     * Unlike sendNow and sendPagedModel, a refused or null request just returns false and never
     * reaches the task's error callback.
     */
    public final boolean sendModel(Context context, ModelTask model) {
        if (model == null) {
            return false;
        }
        if (isPending(model)) {
            return false;
        }
        final long now = model.getTimestamp();
        final Request request = model.createRequest(mCallback, now);
        if (request == null) {
            return false;
        }
        pendingTasks.put(request, model);
        final boolean success = RequestManager.getQueue(context).add(request);
        if (!success) {
            pendingTasks.remove(request);
        }
        return success;
    }

    /**
     * Each early exit returns false silently; only a dispatch failure notifies the model's
     * callback with an AbortException.
     */
    public final boolean sendPagedModel(Context context, BaseListModel<?, ?> model) {
        if (model == null) {
            return false;
        }
        if (isPending(model)) {
            return false;
        }
        // Goes ahead only when isLoaded() is true. These early exits return false without
        // calling onError.
        if (!model.isLoaded()) {
            return false;
        }
        if (!model.hasMoreData()) {
            return false;
        }
        // The value returned by beginLoad is passed to createRequest as the timestamp.
        boolean success = dispatchTask(context, model, model.beginLoad());
        if (!success) {
            model.getCallback().onError(new AbortException());
        }
        return success;
    }

    /**
     * containsValue scans every pending entry, so the cost grows with the number of requests in
     * flight.
     */
    public final boolean isPending(ModelTask model) {
        return pendingTasks.containsValue(model);
    }

    public final boolean sendNow(Context context, ModelTask task) {
        if (task == null) {
            return false;
        }
        if (isPending(task)) {
            return false;
        }
        // Uses the task's own timestamp, whereas sendPagedModel takes it from beginLoad.
        boolean success = dispatchTask(context, task, task.getTimestamp());
        if (!success) {
            task.getCallback().onError(new AbortException());
        }
        return success;
    }

    /**
     * Matches by reference rather than equals and removes every request owned by the task;
     * ConcurrentHashMap iterators allow remove while replies are arriving on other threads.
     */
    public final void cancelModel(Context context, ModelTask model) {
        Set<Entry<Request, ModelTask>> set = pendingTasks.entrySet();
        Iterator<Entry<Request, ModelTask>> i = set.iterator();
        while (i.hasNext()) {
            Entry<Request, ModelTask> e = i.next();
            ModelTask task = e.getValue();
            if (task == model) {
                Request req = e.getKey();
                RequestManager.getQueue(context).cancel(req);
                i.remove();
            }
        }
    }

}
