/*
 * Receives the outcome of every request sent by ModelMsgCenter, finds the owning task in the
 * center's pendingTasks and routes the result to it. Failures go to the task's error callback. On
 * success, the task's type code selects how the body is handled. The entry is removed only after
 * handling, so the task counts as pending for the whole callback.
 */
package com.baidu.beautyhunting.model;

import android.util.Log;

import com.baidu.beautyhunting.net.Request;
import com.baidu.beautyhunting.net.ResponseListener;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.TimeRecord;
import com.baidu.beautyhunting.util.TimeUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.BufferedHttpEntity;

final class ResponseCallback implements ResponseListener {
    final ModelMsgCenter owner;

    private ResponseCallback(ModelMsgCenter owner) {
        this.owner = owner;
    }

    /**
     * The byte parameter only gives ModelMsgCenter a package-visible way to call the private
     * constructor.
     */
    ResponseCallback(ModelMsgCenter owner, byte _null) {
        this(owner);
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onFailure(Request req, Exception e) {
        // A missing task, because it was cancelled or already finished, means the failure is
        // ignored.
        ModelTask task = owner.pendingTasks.get(req);
        if (task != null) {
            ErrorListener callback = task.getCallback();
            if (callback != null) {
                if (e instanceof Exception) {
                    callback.onError(e);
                } else {
                    System.gc();
                    callback.onError(new IOException());
                }
            }
            // Removed after notifying, so the task is still pending while its error callback runs.
            owner.pendingTasks.remove(req);
        }
    }

    @Override
    public final void onSuccess(Request req, HttpResponse response) {
        ModelTask task = owner.pendingTasks.get(req);

        if (task == null) {
            // A reply for a cancelled request is logged and dropped; the map is left untouched.
            Log.e("ModelMsgCenter", "Task not found in mModelMap, is it be canceled?.");
            return;
        }

        ErrorListener callback = task.getCallback();
        final int type = task.getType();
        // TimeRecord start and end bracket the handling of the reply.
        TimeRecord.startTime = TimeUtil.now();
        switch (type) {
            // Types 101, 102 and 201 read the body as text and pass it to handleResult; an
            // exception is reported to the callback when one exists.
            case 101: {
                try {
                    String content = CommonUtils.readResponseBody(response);
                    task.handleResult(content);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                break;
            }
            case 102: {
                try {
                    String content = CommonUtils.readResponseBody(response);
                    task.handleResult(content);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                break;
            }
            // Type 103 buffers the entity and calls onDestroy without passing the content to the
            // task.
            case 103: {
                try {
                    final HttpEntity responseEntity = response.getEntity();
                    final BufferedHttpEntity entity = new BufferedHttpEntity(responseEntity);
                    InputStream is = entity.getContent();
                    task.onDestroy();
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                break;
            }
            case 201: {
                try {
                    String content = CommonUtils.readResponseBody(response);
                    task.handleResult(content);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                break;
            }
        }
        TimeRecord.endTime = TimeUtil.now();
        // Reached for any type code, including codes with no case, so the entry is always cleared
        // after a success.
        owner.pendingTasks.remove(req);
    }

}
