/*
 * Drives the settings page and the pages it opens from the signed-in hall, against the server
 * replacement that ServerTest starts for each test. Each test begins with startInHall and reaches
 * its page through openSettings, the menu fragment's title buttons or the content dispatcher. It
 * then checks results in three places: the server's recorded areas (MessageApi, SettingsApi),
 * Robolectric shadows of the application (started and stopped services, started activities,
 * broadcasts, toasts, dialogs), and files written under the download directories.
 * MainScreen.waitFor and settle let background work finish before each check.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.beautyhunting.push.PushPreferences;
import com.baidu.beautyhunting.push.PushService;
import com.baidu.beautyhunting.ui.FeedbackFragment;
import com.baidu.beautyhunting.ui.GameDetailFragment;
import com.baidu.beautyhunting.ui.SettingsFragment;
import com.baidu.beautyhunting.update.AdDownloadManager;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.vslib.config.VsConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MessageApi;
import stubserver.SettingsApi;

/**
 * Settings and the pages around it: switches, update check, feedback, about,
 * agreement, recommendations, web pages, game download, launcher shortcut.
 */
public class SettingsTest extends ServerTest {

    /**
     * Clicks the menu's right title button, then waits until the active fragment is a
     * SettingsFragment whose view already exists. The cast and every later findViewById on its
     * view need both, and the assertion fails the test if the wait gives up.
     */
    private static SettingsFragment openSettings(final BeautyHunting main) throws Exception {
        main.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof SettingsFragment
                && main.activeFragment.getView() != null));
        return (SettingsFragment) main.activeFragment;
    }

    /**
     * Each settings row has its own id, while every row's switch shares menu_item_switch, so the
     * row is found first and the switch is searched only inside it.
     */
    private static CheckBox rowSwitch(SettingsFragment settings, int row) {
        return (CheckBox) settings.getView().findViewById(row).findViewById(R.id.menu_item_switch);
    }

    /**
     * Clicks a button of the most recently shown dialog, then settles so the click's effects have
     * run before the caller asserts.
     */
    private static void clickDialogButton(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        MainScreen.settle();
    }

    /**
     * The Robolectric application, whose shadow records the services, activities and broadcasts
     * checked below.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsSwitchesKeepPushAndPrivateMessagesAndTheNextStartFollowsThem() throws Exception {
        BeautyHunting main = startInHall();
        SettingsFragment settings = openSettings(main);
        final CheckBox pm = rowSwitch(settings, R.id.settings_enable_privmsg);
        // Waiting until the switch is enabled again means its server round trip has ended; only
        // then are the box and the server's switch for "10001" both read as off.
        pm.performClick();
        assertTrue(MainScreen.waitFor(() -> pm.isEnabled()));
        assertFalse(pm.isChecked());
        assertFalse(server.area(MessageApi.class).isPmOn("10001"));

        CheckBox push = rowSwitch(settings, R.id.settings_enable_push);
        // Turning push off goes through a dialog: the positive button must clear the push
        // preference and stop the service carrying the push action.
        push.performClick();
        clickDialogButton(R.id.positiveButton);
        assertFalse(PushPreferences.getInstance(main).isEnabled());
        assertEquals("com.baidu.beautyhunting.push.MEIPAI_PUSH_SERVICE", shadowOf(app()).getNextStoppedService().getAction());

        // The next start: no push service, and the server's switch comes back with the profile.
        shadowOf(app()).clearStartedServices();
        // The local flag is turned on first, so the wait below can only pass if updateFromServer
        // brings back the server's off value.
        IdentityManager.getInstance(main).setPmEnable(true);
        // A fresh SplashActivity stands for the next start; with push off it must start no
        // service, which is observable because started services were cleared above.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app()).getNextStartedService());
        IdentityManager.getInstance(main).updateFromServer(main);
        assertTrue(MainScreen.waitFor(() -> !IdentityManager.getInstance(main).isPmEnabled()));

        // Turning push back on needs no dialog. The started intent is fed to a real PushService,
        // and the single start command must raise PushConstants.restarts by exactly one.
        push.performClick();
        assertTrue(PushPreferences.getInstance(main).isEnabled());
        Intent started = shadowOf(app()).getNextStartedService();
        int restarts = PushConstants.restarts;
        Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
        assertEquals(restarts + 1, PushConstants.restarts);
    }

    @Test
    public void pushGoesOffOnlyAfterConfirming() throws Exception {
        BeautyHunting main = startInHall();
        CheckBox push = rowSwitch(openSettings(main), R.id.settings_enable_push);
        push.performClick();
        assertTrue(PushPreferences.getInstance(main).isEnabled());
        clickDialogButton(R.id.negativeButton);
        assertTrue(push.isChecked());
        assertTrue(PushPreferences.getInstance(main).isEnabled());
        assertNull(shadowOf(app()).getNextStoppedService());
    }

    @Test
    public void theUpdateCheckComparesWithTheServersVersionAndDownloadsANewerOne() throws Exception {
        // The first click runs against the server's default version and must end in the up-to-date
        // toast with no alert. After setLatestVersion, the same click must show an alert whose
        // message contains 1.1.
        BeautyHunting main = startInHall();
        View update = openSettings(main).getView().findViewById(R.id.settings_check_update);
        update.performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(main.getString(R.string.app_name) + " 已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.area(SettingsApi.class).setLatestVersion(2, "1.1", "新的滤镜");
        update.performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download shows its progress, then offers the file for install.
        assertTrue(MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != dialog));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("正在下载", shadowOf(progress).getTitle());
        final File apk = new File(VsConfig.downloadDir, "beautyhunting-1.1.apk");
        final byte[] expected = server.area(SettingsApi.class).packageBytes("beautyhunting-1.1");
        // Starting the install activity is the download's last step. Once it appears, the file
        // must be complete, with bytes equal to the server's package, and the progress dialog must
        // be closed.
        assertTrue(MainScreen.waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null));
        assertTrue(Arrays.equals(expected, Files.readAllBytes(apk.toPath())));
        assertFalse(progress.isShowing());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at the very file written above, not at another copy.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsStoppedByTheApp() throws Exception {
        // A content of spaces only must bring the empty-content toast. The later wait requires
        // exactly one stored feedback, so this first attempt must not reach the server.
        final BeautyHunting main = startInHall();
        openSettings(main).getView().findViewById(R.id.settings_feedback).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof FeedbackFragment));
        MainScreen.settle();
        View page = main.activeFragment.getView();
        EditText content = (EditText) page.findViewById(R.id.content_edit_text);
        content.setText("   ");
        page.findViewById(R.id.title_button_right).performClick();
        MainScreen.settle();
        assertEquals(main.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        content.setText("照片加载有点慢");
        ((EditText) page.findViewById(R.id.contact_edit_text)).setText("qq 12345");
        page.findViewById(R.id.title_button_right).performClick();
        final SettingsApi api = server.area(SettingsApi.class);
        // The stored feedback and the return to the settings page are awaited together, so the
        // success toast is read only after the feedback page has closed.
        assertTrue(MainScreen.waitFor(() -> api.feedback().size() == 1 && main.activeFragment instanceof SettingsFragment));
        Map<String, String> sent = api.feedback().get(0);
        assertEquals("照片加载有点慢", sent.get("content"));
        assertEquals("qq 12345", sent.get("contact"));
        assertEquals(main.getString(R.string.send_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsNameAndVersionAndItsBackButtonClosesIt() throws Exception {
        // The about button starts an activity rather than showing a fragment, so its intent is
        // taken from the shadow and the activity is built by hand. The version line must equal
        // about_version formatted with 1.0.
        BeautyHunting main = startInHall();
        openSettings(main).getView().findViewById(R.id.settings_about).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.about_version, "1.0"),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.title_button_left).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theAgreementShowsItsAssetText() throws Exception {
        // The agreement page must show text that begins with its title line followed by a newline.
        BeautyHunting main = startInHall();
        openSettings(main).getView().findViewById(R.id.settings_agreement).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, intent).setup().get();
        String text = ((TextView) page.findViewById(R.id.agreement)).getText().toString();
        assertTrue(text.startsWith("美女猎手用户协议\n"));
    }

    @Test
    public void recommendationsLoadTheServersPageAndItsDownloadLinkGoesOut() throws Exception {
        // The recommendations page opens from the menu's left title button. The test fetches the
        // page's last loaded URL itself and takes the first href ending in .apk. It hands that
        // link to the page's download listener, which must start a VIEW intent for exactly that
        // address.
        BeautyHunting main = startInHall();
        main.menuFragment.getView().findViewById(R.id.title_button_left).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecommendationActivity page = Robolectric.buildActivity(RecommendationActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The web view's part: fetching the page through the device's proxy, and the tapped link.
        Matcher link = Pattern.compile("href=\"([^\"]+\\.apk)\"").matcher(fetch(url));
        assertTrue(link.find());
        shadowOf(web).getDownloadListener().onDownloadStart(link.group(1), "", "", "application/vnd.android.package-archive", 0);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.video.example/download/com.example.fruitgame.apk", view.getDataString());
    }

    @Test
    public void aVipPageShowsItsUrlAndKeepsItsLinks() throws Exception {
        // Dispatcher action 116 with a URL must open FaceSearchActivity on that URL. Its
        // WebViewClient returns true for a link to another host, so the web view does not load
        // that link itself.
        BeautyHunting main = startInHall();
        main.getContentFragment().getDispatcher().onAction(116, 0, "VIP", "http://images.example/vip.html");
        Intent intent = shadowOf(main).getNextStartedActivity();
        FaceSearchActivity page = Robolectric.buildActivity(FaceSearchActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web);
        assertEquals("http://images.example/vip.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/"));
    }

    @Test
    public void theGameDetailPageDownloadsTheGameAndOffersToInstallIt() throws Exception {
        // External storage is marked mounted before the click, since the game file goes under
        // AdDownloadManager.AD_DIR. The finished download must switch the button text to
        // install_game_button and leave a file equal to the server's package bytes.
        final BeautyHunting main = startInHall();
        main.showFragment(BeautyHunting.PAGE_GAME_DETAIL, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof GameDetailFragment && main.activeFragment.getView() != null));
        final View page = main.activeFragment.getView();
        assertTrue(MainScreen.waitFor(() -> "FruitGame".equals(((TextView) page.findViewById(R.id.game_name)).getText().toString())));
        final TextView button = (TextView) page.findViewById(R.id.game_download_button_text);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page.findViewById(R.id.game_download_button).performClick();
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.install_game_button).equals(button.getText().toString())));
        File apk = new File(AdDownloadManager.AD_DIR, "FruitGame.apk");
        assertTrue(Arrays.equals(server.area(SettingsApi.class).packageBytes("com.example.fruitgame"), Files.readAllBytes(apk.toPath())));
        // Back on the page later: the install button, no finished download's bar.
        main.showFragment(BeautyHunting.PAGE_NICE, TransitionType.NONE);
        main.showFragment(BeautyHunting.PAGE_GAME_DETAIL, TransitionType.NONE);
        button.setText(""); // so the wait below sees the page's new answer
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.install_game_button).equals(button.getText().toString())));
        View again = main.activeFragment.getView();
        // The progress bar of a finished download must stay hidden when the page is shown again.
        assertEquals(View.GONE, again.findViewById(R.id.game_download_progress).getVisibility());

        // On the reopened page the same button now starts the package installer for the file
        // already downloaded.
        again.findViewById(R.id.game_download_button).performClick();
        MainScreen.settle();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void aPackageAlreadyOnTheCardIsCheckedAgainstTheServersMd5() throws Exception {
        // The parent directory is created first, because nothing has downloaded into it yet in
        // this test.
        File apk = new File(AdDownloadManager.AD_DIR, "FruitGame.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), server.area(SettingsApi.class).packageBytes("com.example.fruitgame"));
        final BeautyHunting main = startInHall();
        main.showFragment(BeautyHunting.PAGE_GAME_DETAIL, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment.getView() != null));
        final TextView button = (TextView) main.activeFragment.getView().findViewById(R.id.game_download_button_text);
        // A file with the server's bytes is accepted at once: the page offers install and the file
        // is kept.
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.install_game_button).equals(button.getText().toString())));
        assertTrue(apk.exists());

        // Overwriting the file with three bytes makes it differ from the server's package.
        // Reopening the page must delete it and show the download button formatted with 40K.
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        main.showFragment(BeautyHunting.PAGE_NICE, TransitionType.NONE);
        main.showFragment(BeautyHunting.PAGE_GAME_DETAIL, TransitionType.NONE);
        final String download = main.getString(R.string.download_game_button, "40K");
        assertTrue(MainScreen.waitFor(() -> download.equals(button.getText().toString())));
        assertFalse(apk.exists());
    }

    @Test
    public void theLauncherShortcutIsAddedAndRemovedByBroadcast() throws Exception {
        // Both broadcasts are read from the end of the application's broadcast list, the add
        // second to last and the remove last, so earlier broadcasts of the run do not matter.
        BeautyHunting main = startInHall();
        CommonUtils.addLauncherShortcut(main);
        CommonUtils.removeLauncherShortcut(main, main.getString(R.string.app_name));
        java.util.List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        Intent add = sent.get(sent.size() - 2);
        Intent remove = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", add.getAction());
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", remove.getAction());
        assertEquals(main.getString(R.string.app_name), add.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut's launch intent must target SplashActivity, and an icon resource must be
        // attached.
        Intent launch = add.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(add.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE));
        // The app's own package info must request both launcher shortcut permissions.
        String[] permissions = main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(permissions).containsAll(Arrays.asList("com.android.launcher.permission.INSTALL_SHORTCUT",
                "com.android.launcher.permission.UNINSTALL_SHORTCUT")));
    }

    /**
     * Reads the whole response body in 4096-byte chunks until read returns -1, then decodes the
     * collected bytes as UTF-8.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
