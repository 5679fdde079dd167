/*
 * Scans logBaseUrl for stored log files and queues a FileUploadTask for each one, deleting any
 * .dat file it finds instead. If the directory is missing it is created, and with no SD card
 * mounted the scan does nothing. The logger runs it at construction and after every successful
 * upload.
 */
package com.baidu.beautyhunting.stats;

import com.baidu.beautyhunting.AppUrls;
import com.baidu.beautyhunting.util.DeviceInfo;

import java.io.File;

final class LogDirScanner implements Runnable {

    final ActionLogger owner;

    public LogDirScanner(ActionLogger logger) {
        owner = logger;
    }

    @Override
    public final void run() {
        if(DeviceInfo.isSdCardMounted()) {
            File file = new File(AppUrls.logBaseUrl);
            if(file.exists() && file.isDirectory()){
                File dats[] = file.listFiles(new DatFileFilter(this));
                // upload all possible log files
                int N = dats.length;
                for (int i = 0; i < N; i++) {
                    File logfile = dats[i];
                    String strFile = logfile.getAbsolutePath();
                    // Files from the filter that end in .dat are removed rather than sent; every
                    // other file gets its own task on the shared executor.
                    if (strFile.endsWith(".dat")) {
                        logfile.delete();
                    } else {
                        FileUploadTask task = new FileUploadTask(owner, logfile.getAbsolutePath());
                        owner.ensureExecutor();
                        owner.executor.submit(task);
                    }
                }
            }else {
                file.mkdirs();
            }
        }
    }
}
