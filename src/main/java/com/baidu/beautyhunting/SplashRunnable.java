/*
 * Runs once the splash screen is ready to route the user: to the main screen if the home guide was
 * already shown, otherwise to the welcome guide. Every path, including the early stop, finishes
 * the splash activity.
 */
package com.baidu.beautyhunting;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.LinearLayout;

final class SplashRunnable implements Runnable {

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BeautyApplication application = (BeautyApplication) activity.getApplication();
        application.waitForInitThread();
        // If the splash was stopped meanwhile, it closes without starting another screen.
        if (activity.stopped) {
            activity.finish();
            return;
        }
        PreferenceStore.getInstance(activity.getApplicationContext());
        boolean isHomeGuideShown = PreferenceStore.isHomeGuideShown();
        Intent intent = null;
        if (isHomeGuideShown) {
            // Before handing over, the status bar placeholder collapses to zero height and the
            // window leaves fullscreen mode. The measured bar height is passed on so the main
            // screen can lay out around it.
            if (activity.statusBarView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, 0);
                activity.statusBarView.setLayoutParams(lp);
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            intent = new Intent(activity.getApplicationContext(), BeautyHunting.class);
            intent.putExtra("statusbar_height", activity.statusBarHeight);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Sets the slide animation for entering the main screen, and the finish call after the
            // branch then closes the splash.
            activity.overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            // This is the first-launch path. The guide's done button later sets the flag that
            // sends future launches down the branch above.
            intent = new Intent(activity, WelcomeGuideActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        activity.finish();
    }

    final SplashActivity activity;
}
