package com.baidu.beautyhunting;

import android.os.Handler;
import android.os.Message;

import com.baidu.beautyhunting.model.json.JSONSearchBrandResultInfo;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * Takes the brand search replies: message 6 carries the parsed result, message 7 an error.
 */
final class SearchBrandHandler extends Handler {
    final SearchBrandActivity activity;

    SearchBrandHandler(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.loading = false;
        if (msg.what == 6 && msg.obj instanceof JSONSearchBrandResultInfo) {
            activity.result = (JSONSearchBrandResultInfo) msg.obj;
            // A nonzero status shows the server's text; an empty result a hint. The list follows
            // the result either way.
            if (activity.result.status != 0 && activity.result.desc != null) {
                ToastQueue.enqueueToast(activity.result.desc);
            } else if (activity.result.datanum == 0) {
                ToastQueue.showToast(R.string.no_brand_info);
            }
            activity.adapter.notifyDataSetChanged();
        } else if (msg.what == 7) {
            ToastQueue.showToast(R.string.find_brand_fail);
        }
    }
}
