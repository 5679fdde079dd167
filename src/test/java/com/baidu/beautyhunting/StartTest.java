/*
 * Tests the splash screen, the first-run guide, the setup reply and the crash log. Each test
 * starts and stops the server replacement itself, as ServerTest does, but without its list
 * helpers. passSplash is the shared entry point: it builds SplashActivity, advances the main
 * looper and returns the intent the splash started. A test can then follow the launch chain by
 * building the next activity from that intent.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.baidu.beautyhunting.util.CacheFiles;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the crash log, run against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void startServer() {
        server = HostSetup.start();
    }

    @After
    public void stopServer() {
        HostSetup.stop(server);
    }

    /**
     * Idles the main looper for 1600 ms of virtual time so the splash's pending work runs. The
     * splash must be finishing by then, and the intent it started names the next screen.
     */
    private static Intent passSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughTheGuideAndALaterRunStraightToTheMainScreen() {
        Intent next = passSplash();
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.home)).setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.first_line).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(BeautyHunting.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Once the main activity has been set up, the second pass must skip the guide. It goes
        // straight to BeautyHunting with a statusbar_height extra.
        Robolectric.buildActivity(BeautyHunting.class, main).setup();

        next = passSplash();
        assertEquals(BeautyHunting.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("statusbar_height"));
    }

    @Test
    public void theSetupReplyIsApplied() throws Exception {
        passSplash();
        // The reply is applied asynchronously. The loop polls for up to 10 seconds of wall time,
        // sleeping and idling the looper, until the image host URL matches the server's. The rank
        // is then compared with the server's tag id.
        long end = System.currentTimeMillis() + 10000;
        while (!server.store().imageUrl().equals(CdnUrls.imageHostUrl)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(server.store().tagId(), AppStateManager.getInstance().getRank());
        assertEquals(server.store().imageUrl(), CdnUrls.imageHostUrl);
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A no-op default handler is set first, so install runs with a harmless previous handler
        // in place. The handler read back is called directly, and exactly one log file containing
        // the exception's message must appear under the cache logs directory.
        Thread.setDefaultUncaughtExceptionHandler(new NoopHandler());
        CrashReporter.getInstance().install();
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(CacheFiles.cacheDir, "logs").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        String trace = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(trace.contains("IllegalStateException: boom"));
    }

    static final class NoopHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
        }
    }
}
