/*
 * Walks the start-up screens as a user would, after HostSetup has started the server. Each round
 * lets time pass, saves the screen, then builds whichever activity that screen queued. The welcome
 * guide starts nothing by itself, so the walk jumps to page index 3, saves it too and clicks
 * first_line to move on. The walk ends after five screens or when one starts nothing, and the
 * finally block stops the server even if a step throws.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host (`mvn test -Dtest=AppHost`): the server replacement runs, Robolectric
 * creates the application and launches the splash, each started activity is followed, and every
 * screen is saved as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        AppServer server = HostSetup.start();
        // A phone that the user touches is in touch mode.
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // At most five screens are followed, so a chain of screens that keep starting others
            // still ends.
            for (int screen = 1; activity != null && screen <= 5; screen++) {
                settle();
                save(activity);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null && activity instanceof WelcomeGuideActivity) {
                    ((ViewPager) activity.findViewById(R.id.home)).setCurrentItem(3);
                    settle();
                    save(activity);
                    activity.findViewById(R.id.first_line).performClick();
                    next = shadowOf(activity).getNextStartedActivity();
                }
                // The class is loaded by name from the intent's component and built with that
                // intent, so the screen sees the extras it was started with.
                activity = next == null ? null : (Activity) Robolectric
                        .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        } finally {
            HostSetup.stop(server);
        }
    }

    /**
     * Counter shared by every save, guide pages included, so file numbers follow the order of
     * capture.
     */
    private static int saved;

    /** Lets 2 s pass, on the looper's clock and for the server's replies. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms move the looper's clock 2000 ms, while the real sleeps give the
        // server's threads the same time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 pixel each way, since createBitmap rejects a zero size, as a view not yet
        // laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + (++saved) + "-" + activity.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file);
    }
}
