// Stand-in for the cyberplayer SDK (not served by any registry)
// Keeps the statistics records the SDK would upload (play time, errors), oldest first, once
// StatManager has started.
package com.baidu.cyberplayer.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatUploader {
    /** Records "uploaded" so far, as JSON text. */
    public static final List<String> records = new ArrayList<String>();

    public static void upload(Context context, JSONObject record) {
        if (record == null || !StatManager.getInstance(context).isStarted()) {
            return;
        }
        synchronized (records) {
            records.add(record.toString());
        }
    }
}
