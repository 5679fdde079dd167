/*
 * Installs itself as the default uncaught-exception handler. It writes the throwable's stack trace
 * to a log file when one can be created, then hands off to the handler that was in place before
 * install. If there was none, it ends the process itself after a three-second pause.
 */
package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.CacheFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static CrashReporter instance;

    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    private CrashReporter() {

    }

    /**
     * Call once: a second call would record this object as previousHandler, and uncaughtException
     * would then call itself without end.
     */
    public final void install() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, final Throwable ex) {
        if (ex != null) {
            try {
                // Only FileNotFoundException is caught; a null logfile skips writing, but the
                // handoff below still runs.
                File logfile = CacheFiles.createLogFile();
                if (logfile != null) {
                    PrintWriter printWriter = new PrintWriter(logfile);
                    ex.printStackTrace(printWriter);
                    printWriter.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ie) {
                // safe to ignore
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }

    }

}
