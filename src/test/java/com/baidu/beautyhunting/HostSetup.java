package com.baidu.beautyhunting;

import com.baidu.beautyhunting.util.ToastQueue;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import stubserver.AppServer;

/**
 * The host's part: the server replacement on loopback, and the device's HTTP proxy setting
 * pointing at it. The app's image loader, request workers and toast queue are static and outlive
 * a test: what the workers report after a test reaches the main looper while Robolectric starts
 * the next one (a failed image load's toast then shows without an application). So a test ends
 * with no work of the app in flight, and starts with an empty toast queue.
 */
final class HostSetup {

    static AppServer start() {
        AppServer server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // A toast cut off by the last test's end would hold back this test's toasts.
            java.lang.reflect.Field queue = ToastQueue.class.getDeclaredField("messageQueue");
            queue.setAccessible(true);
            ((List<?>) queue.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    static void stop(AppServer server) {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().stop();
        }
        try {
            MainScreen.waitFor(() -> !appThreadWorking());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Whether a thread other than this one runs the app's or the image loader's code. */
    private static boolean appThreadWorking() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = t.getKey().getState();
            if (t.getKey() != Thread.currentThread()
                    && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)) {
                for (StackTraceElement frame : t.getValue()) {
                    if (frame.getClassName().startsWith("com.baidu.")
                            || frame.getClassName().startsWith("com.nostra13.")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
