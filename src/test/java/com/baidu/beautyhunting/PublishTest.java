package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.media.CropImage;
import com.baidu.beautyhunting.media.ImagePreviewActivity;
import com.baidu.beautyhunting.media.MotuActivity;
import com.baidu.beautyhunting.media.TagGuide;
import com.baidu.beautyhunting.ui.NiceBrandViewHolder;
import com.baidu.beautyhunting.util.ServerConfig;
import com.baidu.beautyhunting.voice.VoiceRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ContestApi;
import stubserver.Store;

/**
 * Publishing a photo: the hall's camera button, the photo source, the filters, the
 * preview with a brand tag, voice note, caption and the Weibo toggle, the upload; the tag hint;
 * the avatar from the album; a contest entry's upload.
 */

public class PublishTest extends ServerTest {

    /**
     * The device's media store, as far as a camera request for a file needs it: a file to be
     * written is scanned and keeps its place.
     */
    public static final class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's microphone: a recording leaves its clip at the recorder's output path. */
    @Implements(MediaRecorder.class)
    public static final class Microphone extends ShadowMediaRecorder {
        static final byte[] CLIP = "#!AMR\n|||".getBytes();
        static volatile boolean on;

        @Implementation
        @Override
        protected void start() {
            super.start();
            on = true;
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            on = false;
            try {
                FileOutputStream out = new FileOutputStream(getOutputPath());
                out.write(CLIP);
                out.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** What a thread of the app threw, as the app's crash handler would get it. */
    private final List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();

    /**
     * The device's media store; frames are drawn as the clock goes (otherwise Robolectric's view
     * animation runner spins on the progress dialog's endless rotation); what the app's threads
     * throw is recorded, and the test fails if anything was.
     */
    @Before
    public void startDevice() {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowChoreographer.setPaused(true);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    }

    @After
    public void noThreadThrew() {
        assertEquals(Arrays.asList(), thrown);
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aPhotoFromTheCameraWithABrandTagAndAVoiceNoteIsPublishedAndTopsTheHall() throws Exception {
        // The device: a card with free space, and the player finds each clip 3 s long.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(ServerConfig.getInstance().getStorageRoot(), 1000, 1000, 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        final BeautyHunting main = startInHall();
        main.getContentFragment().getView().findViewById(R.id.title_button_right).performClick();
        MotuActivity motu = fromCamera(main);
        ImagePreviewActivity preview = next(motu, ImagePreviewActivity.class);
        // First use: the tag hint covers the screen until a tap.
        Intent hint = shadowOf(preview).getNextStartedActivity();
        assertTrue(hint.getBooleanExtra("is_first", false));
        TagGuide guide = Robolectric.buildActivity(TagGuide.class, hint).setup().get();
        guide.findViewById(R.id.tag_guide_id).performClick();
        assertTrue(guide.isFinishing());

        View photo = preview.findViewById(R.id.photo_preview);
        tap(photo, photo.getWidth() / 2, photo.getHeight() / 2);
        preview.findViewById(R.id.select_weight_1).performClick();
        final SearchBrandActivity brands = next(preview, SearchBrandActivity.class);
        final ListView found = (ListView) brands.findViewById(R.id.listview);
        assertTrue(MainScreen.waitFor(() -> found.getAdapter().getCount() == 3));
        found.getAdapter().getView(1, null, found).performClick();
        back(brands, preview);
        ((EditText) preview.findViewById(R.id.recording_edit_comment)).setText("新裙子");
        // The voice note: the record button held down while the microphone records.
        assertTrue(MainScreen.waitFor(() -> VoiceRecorder.getFormat() == 1));
        View record = preview.findViewById(R.id.recording_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(MainScreen.waitFor(() -> Microphone.on));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.recording_play).getVisibility());
        // A Weibo user's photo also goes to Weibo unless the toggle is turned off.
        CheckBox weibo = (CheckBox) preview.findViewById(R.id.syncto_sinaweibo);
        assertTrue(weibo.isChecked());
        weibo.performClick();
        preview.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> newest().content.equals("新裙子")));
        assertEquals("10001", newest().uid);
        assertEquals("飒拉", newest().coordinate.get(0).getAsJsonObject().getAsJsonObject("b").get("cname").getAsString());
        assertEquals(3, newest().voiceDur);
        assertTrue(Arrays.equals(Microphone.CLIP, new URL(AppConfig.imageHost + newest().voice).openStream().readAllBytes()));

        assertTrue(MainScreen.waitFor(() -> preview.isFinishing()));
        back(preview, motu);
        back(motu, main);
        final ListView hall = hallList(main);
        assertTrue(MainScreen.waitFor(() -> newest().mid.equals(
                ((NiceBrandViewHolder) hall.getAdapter().getView(hall.getHeaderViewsCount(), null, hall).getTag()).pictureId)));
    }

    @Test
    @Config(shadows = Microphone.class)
    public void aVoiceNoteThePlayerCannotReadOffersToPublishWithoutIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(ServerConfig.getInstance().getStorageRoot(), 1000, 1000, 1000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        final BeautyHunting main = startInHall();
        main.getContentFragment().getView().findViewById(R.id.title_button_right).performClick();
        ImagePreviewActivity preview = next(fromCamera(main), ImagePreviewActivity.class);
        assertTrue(MainScreen.waitFor(() -> VoiceRecorder.getFormat() == 1));
        // The clip recorded now cannot be read back by the player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        View record = preview.findViewById(R.id.recording_record);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(MainScreen.waitFor(() -> Microphone.on));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        View failed = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(preview.getString(R.string.recording_message_failed),
                failed == null ? null : ((TextView) failed).getText().toString());
    }

    @Test
    public void aContestEntryCarriesTheElectionId() throws Exception {
        final BeautyHunting main = startInHall();
        // What the contest page's join button does.
        main.setElectionId("7");
        main.showPage(4);
        ImagePreviewActivity preview = next(fromCamera(main), ImagePreviewActivity.class);
        ((CheckBox) preview.findViewById(R.id.syncto_sinaweibo)).setChecked(false);
        preview.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> "7".equals(newest().tsid)));
        assertEquals(newest().mid, server.area(ContestApi.class).entry("10001").mid);
    }

    @Test
    public void anAvatarFromTheAlbumIsCroppedAndBecomesTheHead() throws Exception {
        final BeautyHunting main = startInHall();
        main.menuFragment.getView().findViewById(R.id.user_avatar).performClick();
        assertTrue(MainScreen.waitFor(() -> main.getContentFragment().getView() != null
                && main.getContentFragment().getView().findViewById(R.id.change_avatar).getVisibility() == View.VISIBLE));
        main.getContentFragment().getView().findViewById(R.id.change_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_source_album).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = new File(AppUrls.imageBaseUrl + "album.jpg");
        picture(file);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ImagePreviewActivity preview = next(main, ImagePreviewActivity.class);
        final CropImage crop = next(preview, CropImage.class);
        assertTrue(MainScreen.waitFor(() -> crop.findViewById(R.id.save).isEnabled()));
        crop.findViewById(R.id.save).performClick();
        assertTrue(MainScreen.waitFor(() -> crop.isFinishing()));
        back(crop, preview);
        preview.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().user("10001").head.startsWith("upload")));
        // Back on the main screen my details get the new head, and the menu card loads it.
        assertTrue(MainScreen.waitFor(() -> preview.isFinishing()));
        back(preview, main);
        assertTrue(MainScreen.waitFor(() -> server.store().user("10001").head.equals(IdentityManager.getInstance(main).getHead())));
        main.findViewById(R.id.tab_home).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().records("request").toString().contains("u=upload1%2Cupload1")));
    }

    /** The photo source's camera, its picture, and the filter screen it goes to. */
    private static MotuActivity fromCamera(BeautyHunting main) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_source_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        picture(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        return next(main, MotuActivity.class);
    }

    /** The activity from started for its result, made and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T shown = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        return shown;
    }

    /** done has finished: its result goes back to the activity that started it. */
    private static void back(Activity done, Activity to) {
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** A finger's tap at x, y on view. */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The server's newest photo. */
    private Store.Photo newest() {
        return server.store().feed("10001", false, null, 1).get(0);
    }

    /** What the camera or the album gives: a picture file. */
    private static void picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
