package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The photo source's own check (no storage: sd_error) and the coach mark nothing starts,
 * kept apart from PublishTest because the app's toast queue and folders outlive a test in one JVM.
 */
public class PublishChecksTest extends ServerTest {

    @Test
    public void withoutStorageTheCameraShowsTheSdError() throws Exception {
        final BeautyHunting main = startInHall();
        File beauty = new File(AppUrls.imageBaseUrl).getParentFile();
        // No storage for the app: where its folder should be there is a plain file.
        deleteAll(beauty);
        beauty.getParentFile().mkdirs();
        beauty.createNewFile();
        main.getContentFragment().getView().findViewById(R.id.title_button_right).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.photo_source_camera).performClick();
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.sd_error).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(source.isShowing());
    }

    /** The guide nothing in the app starts: started by its intent, a touch closes it. */
    @Test
    public void theInitGuideShowsItsHintAndATouchClosesIt() {
        InitGuideAcitvity guide = Robolectric.buildActivity(InitGuideAcitvity.class,
                new Intent().putExtra("type", 1)).setup().get();
        guide.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(guide.isFinishing());
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
