package com.baidu.beautyhunting;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.beautyhunting.model.json.JSONLoginResponse;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: starts the app from its splash to the main screen, as a user who has seen the
 * guide, and waits for the server's replies.
 */
final class MainScreen {

    /** Signs in as the server's seed user 10001 through the app's own login store. */
    static void signIn() {
        JSONLoginResponse reply = new Gson().fromJson(
                "{\"status\":0,\"uid\":\"10001\",\"nick_name\":\"demo\",\"sex\":\"0\"}",
                JSONLoginResponse.class);
        IdentityManager.getInstance(BeautyApplication.getInstance()).saveLogin(reply, "demo", "token-10001", "sina");
    }

    static ActivityController<BeautyHunting> start() throws InterruptedException {
        // A phone that the user touches is in touch mode.
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        PreferenceStore.getInstance(BeautyApplication.getInstance());
        PreferenceStore.setHomeGuideShown();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The setup reply comes within the splash's 1.5 s, as on a phone.
        long end = System.currentTimeMillis() + 5000;
        while (AppConfig.imageHost.equals(CdnUrls.imageHostUrl) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        return Robolectric.buildActivity(BeautyHunting.class, main).setup();
    }

    /** Lets a second pass, on the looper's clock and for replies in flight. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until done answers true, for at most 10 s of real time. */
    static boolean waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
