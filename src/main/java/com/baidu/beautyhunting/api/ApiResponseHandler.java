/*
 * Runs on the thread whose Looper it was created on and turns a request's outcome message into
 * callback calls and toasts. Code 0 passes the parsed object to onResult. Codes 1 and 3 are
 * network failure and no connection, each reported as checkStatus(null). Code 2 carries a
 * JSONBase, or null for an unusable body. onComplete follows every code, and silent suppresses
 * only toasts.
 */
package com.baidu.beautyhunting.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.json.JSONBase;
import com.baidu.beautyhunting.util.ToastQueue;

public final class ApiResponseHandler extends Handler {
    ApiCallback callback;
    private boolean silent = false;
    /**
     * Set by the first message; later ones are ignored, so each request reaches its callback once.
     */
    private boolean handled = false;

    public ApiResponseHandler(ApiCallback callback, boolean silent) {
        // Handler's no-argument constructor binds to the current thread's Looper, so execute2 must
        // be called from a thread that has one, such as the main thread.
        super();
        this.silent = silent;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.handled) {
            return;
        }

        this.handled = true;
        switch (msg.what) {
            case 0:
                this.callback.onResult(msg.obj);
                break;
            case 1:
                if (!this.silent) {
                    ToastQueue.showToast(R.string.network_fail);
                }
                this.callback.checkStatus(null);
                break;
            case 2:
                // A null object here means the body could not be parsed, and checkStatus's return
                // value is not consulted.
                if (null == msg.obj) {
                    if (!this.silent) {
                        ToastQueue.showToast(R.string.unknown_error);
                    }
                    this.callback.checkStatus(null);
                    break;
                } else if (this.callback.checkStatus((JSONBase) msg.obj)) {
                    // The tip is shown only when checkStatus returned true and the call is not
                    // silent; returning false leaves the error to the callback.
                    if (!this.silent) {
                        int resId = R.string.unknown_error;
                        JSONBase base = (JSONBase) msg.obj;
                        // Maps a status to its tip: for example -77 or -78 give black_list_tips
                        // and -5 gives invalid_token, while any unlisted status keeps
                        // unknown_error.
                        switch (base.getStatus()) {
                            case -91:
                                resId = R.string.photo_delete_deny;
                                break;
                            case -78:
                            case -77:
                                resId = R.string.black_list_tips;
                                break;
                            case -76:
                                resId = R.string.privmsg_closed_tips;
                                break;
                            case -71:
                                resId = R.string.in_your_black_list_tips;
                                break;
                            case -50:
                                resId = R.string.cannot_like_twice;
                                break;
                            case -40:
                                resId = R.string.reply_be_deleted;
                                break;
                            case -5:
                                resId = R.string.invalid_token;
                                break;
                            case -28:
                                resId = R.string.action_forbidden;
                                break;
                            case -22:
                                resId = R.string.pd_login_request;
                                break;
                            default:
                                break;
                        }
                        // Without a localized tip, show the description from the API.
                        if (resId == R.string.unknown_error) {
                            if (TextUtils.isEmpty(base.getDesc())) {
                                ToastQueue.showToast(resId);
                            } else {
                                ToastQueue.enqueueToast(base.getDesc());
                            }
                        } else {
                            ToastQueue.showToast(resId);
                        }
                    }
                }
                break;
            case 3:
                if (!this.silent) {
                    ToastQueue.showToast(R.string.netork_no_conn);
                }
                this.callback.checkStatus(null);
                break;
        }
        // Reached after every handled code, including 0; a message ignored by the handled check
        // never gets here.
        this.callback.onComplete();
        super.handleMessage(msg);
    }
}
