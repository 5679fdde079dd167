package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.baidu.cyberplayer.dlna.ContainerItem;
import com.baidu.cyberplayer.dlna.DLNAActionListener;
import com.baidu.cyberplayer.dlna.DLNADeviceEventListener;
import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.cyberplayer.dlna.DeviceChangeListener;
import com.baidu.cyberplayer.dlna.DeviceType;
import com.baidu.cyberplayer.dlna.DlnaController;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.MediaItem;
import com.baidu.cyberplayer.utils.ContentContainer;
import com.baidu.cyberplayer.utils.ContentItem;
import com.baidu.cyberplayer.utils.ContentResource;
import com.baidu.cyberplayer.utils.MediaControlPoint;
import com.baidu.cyberplayer.utils.MediaDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DLNA library through DlnaController. No licence server grants permission
 * "05", so enableDLNA is refused; the tests begin behind that check, at the enable message the
 * check guards, with devices on the control point stand-in's in-memory network.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaTest {
    private static final String MOVIE = "http://nas.example/video/movie.mp4";

    private final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    private final MediaDevice tv = MediaDevice.renderer("uuid:tv-1", "客厅电视");
    private final MediaDevice nas = MediaDevice.server("uuid:nas-1", "家庭存储");
    private DlnaController dlna;
    private List<MediaItem> browsed;
    private List<FileItem> files;
    private boolean enabled;

    @Before
    public void setUp() throws Exception {
        MediaControlPoint.clearNetwork();
        Field instance = DlnaController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        dlna = DlnaController.getInstance(RuntimeEnvironment.getApplication());
        dlna.addActionCallBack(new Recorder());
        dlna.addEventListener(new DLNADeviceEventListener() {
            @Override
            public void onEventReceived(DLNAEventType type, String value) {
                events.add(type + " " + value);
            }
        });
        dlna.addDeviceChangeListener(new DeviceChangeListener() {
            @Override
            public void onDeviceAdded(DeviceType type, String deviceName) {
                events.add("added " + type + " " + deviceName);
            }

            @Override
            public void onDeviceRemoved(DeviceType type, String deviceName) {
                events.add("removed " + type + " " + deviceName);
            }
        });
        dlna.initialize("app-ak", "app-sk");
    }

    @After
    public void tearDown() throws Exception {
        if (enabled) {
            dlna.disableDLNA();
            assertEquals("onDisableDLNA true 0", next());
        }
        MediaControlPoint.clearNetwork();
    }

    /** The step enableDLNA takes once permission "05" is granted: the enable message. */
    private void enableBehindTheLicenceCheck() throws Exception {
        Field field = DlnaController.class.getDeclaredField("handler");
        field.setAccessible(true);
        long end = System.currentTimeMillis() + 5000;
        while (field.get(dlna) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        ((Handler) field.get(dlna)).sendEmptyMessage(101);
        assertEquals("onEnableDLNA true 0", next());
        enabled = true;
    }

    private String next() throws InterruptedException {
        return calls.poll(5, TimeUnit.SECONDS);
    }

    private void awaitEvent(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        for (String e; System.currentTimeMillis() < end; ) {
            e = events.poll(100, TimeUnit.MILLISECONDS);
            if (event.equals(e)) {
                return;
            }
        }
        throw new AssertionError("no event " + event);
    }

    private void shareMovie() {
        ContentContainer root = new ContentContainer("0", "-1", "root");
        ContentContainer videos = new ContentContainer("1", "0", "视频");
        ContentItem movie = new ContentItem("11", "1", "电影", "object.item.videoItem");
        movie.addResource(new ContentResource(MOVIE, "http-get:*:video/mp4:*", 1048576, "0:03:20"));
        videos.addNode(movie);
        root.addNode(videos);
        ContentItem song = new ContentItem("2", "0", "歌曲", "object.item.audioItem");
        song.addResource(new ContentResource("http://nas.example/music/song.mp3", "http-get:*:audio/mpeg:*", 4096, "0:04:00"));
        root.addNode(song);
        MediaControlPoint.addDevice(nas);
        MediaControlPoint.setContentTree(nas, root);
    }

    @Test
    public void enablingIsRefusedWithoutALicence() throws Exception {
        MediaControlPoint.addDevice(tv);
        dlna.enableDLNA();
        assertEquals("onEnableDLNA false -4 Permission denied", next());
        assertEquals(null, dlna.getRenderList());
    }

    @Test
    public void aRendererIsFoundAndPlaysAUrl() throws Exception {
        shareMovie();
        MediaControlPoint.addDevice(tv);
        enableBehindTheLicenceCheck();
        assertEquals(Arrays.asList("客厅电视"), dlna.getRenderList());
        dlna.selectRenderDevice("客厅电视");
        assertEquals("onSelectRenderDevice true 0", next());
        dlna.setMediaURI(MOVIE);
        assertEquals("onSetMediaURI true 0", next());
        dlna.play();
        assertEquals("onPlay true 0", next());
        awaitEvent("RENDER_STATE_UPDATE PLAYING");
        awaitEvent("DURATION_UPDATE 00:03:20");
        assertEquals("00:03:20", dlna.getMediaDuration());
        dlna.seek("00:01:00");
        assertEquals("onSeek true 0", next());
        dlna.setVolume(30);
        assertEquals("onSetVolume true 0", next());
        dlna.getVolume();
        assertEquals("onGetVolume true 30 0", next());
        dlna.setMuteStat(true);
        assertEquals("onSetMute true 0", next());
        dlna.getMuteStat();
        assertEquals("onGetMute true true 0", next());
        dlna.pause();
        assertEquals("onPause true 0", next());
        awaitEvent("RENDER_STATE_UPDATE PAUSED_PLAYBACK");
        assertTrue(dlna.getMediaPosition().compareTo("00:01:00") >= 0);
        dlna.stop();
        assertEquals("onStop true 0", next());
        awaitEvent("RENDER_STATE_UPDATE STOPPED");
    }

    @Test
    public void aMediaServersContainersAndFilesAreListed() throws Exception {
        shareMovie();
        enableBehindTheLicenceCheck();
        assertEquals(Arrays.asList("家庭存储"), dlna.getServerList());
        dlna.selectServerDevice("家庭存储");
        assertEquals("onSelectServerDevice true 0", next());
        dlna.browser("0", "*", 0, 0, "");
        assertEquals("onBrowse true 0", next());
        assertEquals(2, browsed.size());
        assertEquals("视频", browsed.get(0).getTitle());
        assertEquals(1, ((ContainerItem) browsed.get(0)).getChildCount());
        assertEquals("http://nas.example/music/song.mp3", ((FileItem) browsed.get(1)).getUrl());
        dlna.browserFileItems("0", "*", 0, 0, "");
        assertEquals("onBrowseFileItems true 0", next());
        assertEquals(MOVIE, files.get(0).getUrl());
        assertEquals("0:03:20", files.get(0).getDuration());
        assertEquals("歌曲", files.get(1).getTitle());
    }

    @Test
    public void withNoDeviceSelectedActionsAreRefused() throws Exception {
        MediaControlPoint.addDevice(tv);
        enableBehindTheLicenceCheck();
        dlna.setMediaURI(MOVIE);
        assertEquals("onSetMediaURI false -3", next());
        dlna.play();
        assertEquals("onPlay false -3", next());
        dlna.getVolume();
        assertEquals("onGetVolume false -1 -3", next());
        dlna.browserFileItems("0", "*", 0, 0, "");
        assertEquals("onBrowseFileItems false -3", next());
    }

    @Test
    public void aDeviceThatGoesAwayIsReportedAndNoLongerPlays() throws Exception {
        MediaControlPoint.addDevice(tv);
        enableBehindTheLicenceCheck();
        awaitEvent("added MEDIA_RENDERER 客厅电视");
        assertNotNull(dlna.getRenderList());
        dlna.selectRenderDevice("客厅电视");
        assertEquals("onSelectRenderDevice true 0", next());
        MediaControlPoint.removeDevice(tv);
        awaitEvent("removed MEDIA_RENDERER 客厅电视");
        dlna.setMediaURI(MOVIE);
        assertEquals("onSetMediaURI false -1", next());
        dlna.selectRenderDevice("客厅电视");
        assertEquals("onSelectRenderDevice false -2", next());
    }

    /** Records each callback as "name success [value] code", plus the message on refusals. */
    private final class Recorder implements DLNAActionListener {
        private void add(String name, boolean success, int code, String message) {
            calls.add(name + " " + success + " " + code + (code == -4 ? " " + message : ""));
        }

        @Override
        public void onEnableDLNA(boolean success, int errorCode, String errorMessage) {
            add("onEnableDLNA", success, errorCode, errorMessage);
        }

        @Override
        public void onDisableDLNA(boolean success, int errorCode, String errorMessage) {
            add("onDisableDLNA", success, errorCode, errorMessage);
        }

        @Override
        public void onSelectRenderDevice(boolean success, int errorCode, String errorMessage) {
            add("onSelectRenderDevice", success, errorCode, errorMessage);
        }

        @Override
        public void onSelectServerDevice(boolean success, int errorCode, String errorMessage) {
            add("onSelectServerDevice", success, errorCode, errorMessage);
        }

        @Override
        public void onSetMediaURI(boolean success, int errorCode, String errorMessage) {
            add("onSetMediaURI", success, errorCode, errorMessage);
        }

        @Override
        public void onPlay(boolean success, int errorCode, String errorMessage) {
            add("onPlay", success, errorCode, errorMessage);
        }

        @Override
        public void onPause(boolean success, int errorCode, String errorMessage) {
            add("onPause", success, errorCode, errorMessage);
        }

        @Override
        public void onStop(boolean success, int errorCode, String errorMessage) {
            add("onStop", success, errorCode, errorMessage);
        }

        @Override
        public void onSeek(boolean success, int errorCode, String errorMessage) {
            add("onSeek", success, errorCode, errorMessage);
        }

        @Override
        public void onSetMute(boolean success, int errorCode, String errorMessage) {
            add("onSetMute", success, errorCode, errorMessage);
        }

        @Override
        public void onSetVolume(boolean success, int errorCode, String errorMessage) {
            add("onSetVolume", success, errorCode, errorMessage);
        }

        @Override
        public void onGetMute(boolean success, boolean mute, int errorCode, String errorMessage) {
            calls.add("onGetMute " + success + " " + mute + " " + errorCode);
        }

        @Override
        public void onGetVolume(boolean success, int volume, int errorCode, String errorMessage) {
            calls.add("onGetVolume " + success + " " + volume + " " + errorCode);
        }

        @Override
        public void onGetSupportedProtocols(boolean success, String protocols, int errorCode, String errorMessage) {
            calls.add("onGetSupportedProtocols " + success + " " + errorCode);
        }

        @Override
        public void onBrowse(boolean success, ArrayList<MediaItem> items, int errorCode, String errorMessage) {
            browsed = items;
            add("onBrowse", success, errorCode, errorMessage);
        }

        @Override
        public void onBrowseFileItems(boolean success, ArrayList<FileItem> items, int errorCode, String errorMessage) {
            files = items;
            add("onBrowseFileItems", success, errorCode, errorMessage);
        }
    }
}
