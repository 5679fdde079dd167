/*
 * Uploads one stored .log file through UploadJob: its contents, parsed as a JSON array, become the
 * "logdata" field, and the file is deleted after a 200 response. onFailure does nothing, so the
 * file stays on disk for a later LogDirScanner pass.
 */
package com.baidu.beautyhunting.stats;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadTask extends UploadJob {

    private String path;

    public FileUploadTask(ActionLogger logger, String fullyQualifiedFileName) {
        super(logger);
        path = fullyQualifiedFileName;
    }

    /**
     * A file is removed only after the server accepted it; if the delete fails, the next scan
     * sends the file again.
     */
    @Override
    public final void onSuccess() {
        File f = new File(path);
        f.delete();
    }

    /**
     * A missing file adds no logdata and an empty file sends an empty array. Unreadable content or
     * invalid JSON is logged, and the request still goes out without logdata.
     */
    @Override
    public final void attachLogData(JSONObject obj) {
        File f = new File(path);
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                byte[] b = new byte[fis.available()];
                fis.read(b);
                fis.close();
                String log_file = new String(b);

                if (log_file.length() != 0) {
                    JSONArray log = new JSONArray(log_file);
                    obj.put("logdata", log);
                } else {
                    obj.put("logdata", new JSONArray());
                }
            } catch (FileNotFoundException e) {
                Log.e(ActionLogger.TAG, "", e);
            } catch (IOException e) {
                Log.e(ActionLogger.TAG, "", e);
            } catch (JSONException e) {
                Log.e(ActionLogger.TAG, "", e);
            } finally {
                // The explicit close above covers the normal path, and this one covers the
                // exception paths; closing a FileInputStream twice has no further effect.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        Log.e(ActionLogger.TAG, "", e);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure() {
    }
}
