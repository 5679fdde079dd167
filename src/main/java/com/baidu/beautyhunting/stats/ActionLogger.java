/*
 * Buffers action records as JSON objects and delivers them in one of two ways: POSTed in batches
 * on a single background executor, or, when the device is offline, written as .log files under
 * logBaseUrl. The log methods funnel each record into addLog, which flushes once batchSize entries
 * build up, while activation records are flushed at once. The logger listens for reachability
 * changes: it stops its executor when the network goes away and restarts it, draining
 * pendingTasks, when the network returns. Stored files are sent again by LogDirScanner at
 * construction and after each successful upload. finish stops the executor and writes whatever is
 * still buffered to disk.
 */
package com.baidu.beautyhunting.stats;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.network.ConnectivityListener;
import com.baidu.beautyhunting.network.ConnectivityMonitor;
import com.baidu.beautyhunting.network.NetworkMonitor;
import com.baidu.beautyhunting.network.ReachabilityState;
import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.util.DeviceInfo;
import com.baidu.beautyhunting.util.Md5Util;
import com.baidu.beautyhunting.util.TimeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects action logs, uploads them in batches and stores them as files while offline.
 */
public class ActionLogger implements ConnectivityListener {

    public static final String TAG = ActionLogger.class.getSimpleName();
    /**
     * Volatile so the double-checked read in getInstance sees a fully built logger; finish sets it
     * back to null.
     */
    private static volatile ActionLogger instance = null;
    /**
     * Jobs held back for the executor, guarded by locking the list itself; submitRunnable and
     * onConnectivityChanged remove entries as they submit them.
     */
    private List<Runnable> pendingTasks = new ArrayList<Runnable>();
    /**
     * Last reachability seen; onConnectivityChanged compares against it to detect the change from
     * unreachable to reachable.
     */
    private ReachabilityState networkStatus = ReachabilityState.NotReachable;

    Context context = null;
    /**
     * Single-thread executor, rebuilt lazily by ensureExecutor or runTask whenever it is null or
     * shut down.
     */
    ExecutorService executor = null;

    /**
     * At 50 buffered entries addLog flushes the batch, so the 50th logAction call triggers a file
     * write or an upload.
     */
    private int batchSize = 50;
    /**
     * Milliseconds (one minute) that a failed BatchUploadTask sleeps on the worker thread before
     * queuing itself again.
     */
    long retryDelay = 60000;
    /**
     * uploadLogs writes a new file only while fewer than this many files pass LogFileFilter; once
     * 200 exist, further batches are dropped.
     */
    private int maxLogFiles = 200;

    NetworkMonitor networkSource = null;
    /**
     * Batch being filled by addLog, guarded by this; it is null between flushes and starts as a
     * new array on the next addLog.
     */
    JSONArray pendingLogs;
    /**
     * Holds the activation record only briefly inside logAppActive; FlushTask also checks it
     * during finish.
     */
    JSONArray pendingActiveLogs;

    /**
     * Keeps the application context so the long-lived singleton holds no activity. The initial
     * reachability is read only after the listener is registered and monitoring has started, and
     * then a LogDirScanner is queued to send files left from earlier runs.
     */
    private ActionLogger(Context ctx) {
        context = ctx.getApplicationContext();
        networkSource = ConnectivityMonitor.getInstance(context);
        networkSource.addListener(this);
        networkSource.startMonitoring();
        networkStatus = networkSource.getReachability();
        submitRunnable(new LogDirScanner(this));
    }

    /**
     * Double-checked locking: ctx is used only by the call that creates the instance, and later
     * calls get the existing logger whatever context they pass.
     */
    public static ActionLogger getInstance(Context ctx) {
        if (instance == null) {
            synchronized (ActionLogger.class) {
                if (instance == null) {
                    instance = new ActionLogger(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this like ensureExecutor. An executor built here uses minimum-priority
     * threads and one built by ensureExecutor uses priority 3; whichever exists first is reused
     * until it is shut down.
     */
    private synchronized void runTask(UploadJob task) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new LowPriorityThreadFactory(this));
        }

        executor.submit(task);
    }

    /**
     * Submits the matching entry of pendingTasks if there is one and removes it from the list,
     * otherwise submits the given task.
     */
    void submitRunnable(Runnable task) {
        // Locking the list keeps the search and the removal atomic with the drain in
        // onConnectivityChanged. When a match is found, the list entry is submitted in place of
        // the argument; for the job classes here, which do not override equals, a match is the
        // same object.
        synchronized (pendingTasks) {
            int i = 0;
            for (; i < pendingTasks.size(); i++) {
                if (pendingTasks.get(i).equals(task)) {
                    break;
                }
            }

            // not found in pendingTasks, submit the given task
            if (i == pendingTasks.size()) {
                ensureExecutor();
                executor.submit(task);
            } else {
                executor.submit(pendingTasks.remove(i));
            }
        }
    }

    /**
     * Holding this while appending and swapping the batch stops concurrent callers from adding to
     * an array that has already been handed off.
     */
    private void addLog(JSONObject logObj) {
        synchronized (this) {
            if (pendingLogs == null) {
                pendingLogs = new JSONArray();
            }
            pendingLogs.put(logObj);
            // submit task to upload logs
            if (pendingLogs.length() >= batchSize) {
                // Offline, the batch is written to a .log file; online, it goes to a
                // BatchUploadTask, which retries the upload or falls back to a file itself.
                if (!ConnectivityMonitor.getInstance(context).isOnline()) {
                    uploadLogs(pendingLogs);
                } else {
                    runTask(new BatchUploadTask(this, pendingLogs, false));
                }
                // Dropping the reference means the handed-off array is never appended to again.
                pendingLogs = null;
            }
        }
    }

    /** Stores the time at which the app activation was uploaded. */
    static void saveActiveUploadTime(Context ctx) {
        // logAppActive sends an activation only while this key reads -1, so storing the upload
        // time stops further activation records.
        SharedPrefs.init(ctx);
        SharedPrefs.putLong("active", TimeUtil.now());
        SharedPrefs.commit();
    }

    final synchronized void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor(new LogThreadFactory(this));
        }
    }

    /**
     * shutdownNow interrupts the running job. Setting the field to null makes the next
     * ensureExecutor or runTask call build a fresh executor.
     */
    final synchronized void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
    }

    /**
     * The buffers are written from a plain thread because the executor has just been stopped.
     * Clearing instance makes the next getInstance call build a new logger with a new listener
     * registration.
     */
    public final void finish() {
        shutdownExecutor();
        // upload all pending logs
        new Thread(new FlushTask(this)).start();
        networkSource.removeListener(this);
        instance = null;
    }

    /**
     * Logs a failed voice recording.
     * key           name
     * actionID      10070
     * actionName    voice_record_fail
     */
    public final void logVoiceRecordFail(long ts) {
        JSONObject logObj = new JSONObject();
        try {
            // Only this record carries dev and tag, and here reqType is stored as a string, while
            // logVoiceRecord stores it as a number.
            logObj.put("actionID", String.valueOf(10070));
            logObj.put("actionName", "voice_record_fail");
            logObj.put("reqType", "0");
            logObj.put("ts", TimeUtil.toLogTimestamp(ts));
            logObj.put("dev", DeviceInfo.getDeviceModel());
            logObj.put("tag", "ALL");
            addLog(logObj);
        } catch (JSONException e) {
            // the log entry is dropped
        }
    }

    /**
     * Logs a voice recording with its duration.
     * key       name
     * actionID  2
     * reqType   0
     */
    public final void logVoiceRecord(long ts,long duration) {
        JSONObject logObj = new JSONObject();
        try {
            logObj.put("actionID", String.valueOf(2));
            logObj.put("reqType", 0);
            logObj.put("ts", TimeUtil.toLogTimestamp(ts));
            logObj.put("duration", String.valueOf(duration));
            addLog(logObj);
        } catch (JSONException e) {
            // the log entry is dropped
        }
    }

    /**
     * Logs the app activation once, when no activation time is stored and no .uuid file exists.
     * key           name
     * actionID      1
     * actionName    Active_app
     */
    public final void logAppActive(Context ctx, long ts) {
        // An activation is recorded only when both checks show it never happened: no stored upload
        // time and no .uuid file under logBaseUrl.
        SharedPrefs.init(ctx);
        long upload_ts = SharedPrefs.getLong("active");
        File great_uuid_flag_file = new File(AppUrls.logBaseUrl, ".uuid");
        boolean isNewUuid = false;
        if (upload_ts == -1 && !great_uuid_flag_file.exists()) {
            isNewUuid = true;
        }
        if (isNewUuid) {
            JSONObject logObj = new JSONObject();
            try {
                logObj.put("actionID", String.valueOf(1));
                logObj.put("actionName", "Active_app");
                logObj.put("ts", TimeUtil.toLogTimestamp(ts));
                // The activation record ignores batchSize and is flushed at once. It is sent with
                // active set to true, so a successful upload stores the time through
                // BatchUploadTask.onSuccess.
                synchronized (this) {
                    if (pendingActiveLogs == null) {
                        pendingActiveLogs = new JSONArray();
                    }
                    pendingActiveLogs.put(logObj);
                    if (!ConnectivityMonitor.getInstance(context).isOnline()) {
                        uploadLogs(pendingActiveLogs);
                    } else {
                        runTask(new BatchUploadTask(this, pendingActiveLogs, true));
                    }
                    pendingActiveLogs = null;
                }
            } catch (JSONException e) {
                // the log entry is dropped
            }
        }
    }

    /**
     * Reports an action to Mobstat and adds it to the batch.
     * key         name
     * actionID    actionID
     * actionName  actionName
     * extra       added when not empty
     */
    public final void logAction(Context context,long actionID, String actionName, long ts, String extra) {
        // This call runs before the JSON record is built, so it happens even if that record is
        // later dropped.
        com.baidu.mobstat.b_2.b(context,String.valueOf(actionID),actionName);
        JSONObject logObj = new JSONObject();
        try {
            logObj.put("actionID", String.valueOf(actionID));
            logObj.put("actionName", actionName);
            logObj.put("ts", TimeUtil.toLogTimestamp(ts));
            // A null or empty extra leaves the key out of the record.
            if(!TextUtils.isEmpty(extra)){
                logObj.put("extra", extra);
            }
            addLog(logObj);
        } catch (JSONException e) {
            // the log entry is dropped
        }
    }

    @Override
    public final void onConnectivityChanged(ReachabilityState status) {
        // Losing the network stops the executor and interrupts any upload in progress; buffered
        // entries stay in pendingLogs.
        if (status == ReachabilityState.NotReachable) {
            shutdownExecutor();
        } else {
            // Only a change away from NotReachable restarts the executor and drains pendingTasks;
            // a change between two reachable states leaves the running executor alone.
            if (this.networkStatus == ReachabilityState.NotReachable) {
                shutdownExecutor();
                ensureExecutor();
                synchronized (pendingTasks) {
                    for (Iterator<Runnable> it = pendingTasks.iterator(); it.hasNext();) {
                        Runnable r = it.next();
                        executor.submit(r);
                        it.remove();
                    }
                }
            }
        }

        // update status
        networkStatus = status;
    }

    /**
     * Writes the batch to disk rather than sending it. It creates the log directory if needed, and
     * it writes nothing when the directory already holds maxLogFiles accepted files or no SD card
     * is mounted. The file is named by the MD5 of the current time with a .log suffix, and write
     * errors drop the batch.
     */
    public final void uploadLogs(JSONArray log) {
        if(log != null){
            File file = new File(AppUrls.logBaseUrl);
            if(!file.exists() || !file.isDirectory()){
                file.mkdirs();
            }
            File[] files = file.listFiles(new LogFileFilter(this));
            // listFiles returns null when the directory cannot be listed, and that case still
            // allows a write.
            if(files == null || files.length < maxLogFiles){
                try {
                    String logstr = log.toString();
                    if(DeviceInfo.isSdCardMounted()) {
                        String md5Name = Md5Util.md5(String.valueOf(TimeUtil.now()));
                        String logFilePath = AppUrls.logBaseUrl  + md5Name + ".log";
                        File logFile = new File(logFilePath);
                        try {
                            if(!logFile.exists()){
                                logFile.createNewFile();
                            }
                            FileOutputStream out = new FileOutputStream(logFile);
                            try {
                                out.write(logstr.getBytes());
                            } finally {
                                out.close();
                            }
                        } catch (Exception e) {
                            // the logs are dropped when the file cannot be written
                        }

                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Performs the same hand-off as addLog but ignores batchSize, so a partial batch of, say, 12
     * entries is sent or written at once; a null or empty buffer does nothing.
     */
    public final void flushPendingLogs() {
        synchronized (this) {
            if (pendingLogs != null && pendingLogs.length() > 0) {
                // 没有网络, 将日志写入文件
                if (!ConnectivityMonitor.getInstance(context).isOnline()) {
                    uploadLogs(pendingLogs);
                } else {
                    runTask(new BatchUploadTask(this, pendingLogs, false));
                }
                pendingLogs = null;
            }
        }
    }
}
