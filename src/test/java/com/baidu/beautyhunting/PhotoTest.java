/*
 * Exercises the photo detail and the screens reached from it end to end. `openDetail` enters the
 * detail through a hall row, `detailList` finds the `ViewPager` page currently shown, and `row`
 * builds a fresh adapter view from it for each check. Tests act through clicks, through `more()`
 * for the popup, and through `share()`, which relaunches `ShareActivity` from the intent the
 * detail started. They then check the store, `PhotoApi`, toasts and the recorded posts of Weibo,
 * QZone and WeChat, polling with `MainScreen.waitFor` wherever work finishes later.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.widget.EmotionInput;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.PhotoApi;
import stubserver.Store;

/**
 * Photos: the detail with likes, comments and the voice note; delete, report and
 * save; sharing; the full-screen viewer.
 */
public class PhotoTest extends ServerTest {

    /** Opens the detail of the hall's row through its comment button (action 111). */
    static BeautyHunting openDetail(int row) throws Exception {
        final BeautyHunting main = startInHall();
        ListView hall = hallList(main);
        // Header views are skipped so row 0 is the hall's first photo.
        View cell = hall.getAdapter().getView(hall.getHeaderViewsCount() + row, null, hall);
        cell.findViewById(R.id.comment_layout).performClick();
        // `detailList` returns null until the pager has built a page for its current item, so the
        // poll waits for both the fragment switch and a filled list.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PhotoFlowFragment
                && detailList(main) != null && detailList(main).getCount() > 0));
        return main;
    }

    /** The list of the detail page on screen: the photo's header, then its comments. */
    static ListView detailList(BeautyHunting main) {
        View root = main.activeFragment.getView();
        ViewPager pager = root == null ? null : (ViewPager) root.findViewById(R.id.pager);
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            // Each pager child's tag holds its page position; the pager keeps neighbouring pages
            // alive too, so the child whose tag equals `getCurrentItem` is the one on screen, not
            // simply the first child.
            if (((Integer) pager.getChildAt(i).getTag()) == pager.getCurrentItem()) {
                return (ListView) pager.getChildAt(i);
            }
        }
        return null;
    }

    static View row(BeautyHunting main, int position) {
        ListView list = detailList(main);
        // Builds a new view from the adapter on each call, so it reflects the data at call time
        // rather than a laid-out child.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static EditText commentInput(BeautyHunting main) {
        // The comment box belongs to the activity's `emotion_input`, so it is found from main
        // rather than from the fragment's view.
        return ((EmotionInput) main.findViewById(R.id.emotion_input)).getContentInput();
    }

    @Test
    public void theDetailPlaysTheVoiceNoteTakesAReplyAndALikeAndOpensTheOwner() throws Exception {
        // Every media source reports a 60000 ms duration and no preparation delay, so the voice
        // note can play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        final BeautyHunting main = openDetail(0);
        // The newest photo: Lily's, with two comments and a voice note.
        assertTrue(MainScreen.waitFor(() -> detailList(main).getAdapter().getCount() == 3));
        final View header = row(main, 0);
        assertEquals("Lily", text(header, R.id.nice_name));
        assertEquals("Nice colours", text(row(main, 1), R.id.pd_photo_comment).trim());
        header.findViewById(R.id.pf_voice_main).performClick();
        assertTrue(MainScreen.waitFor(() -> header.findViewById(R.id.pf_voice_playing).getVisibility() == View.VISIBLE));

        row(main, 1).findViewById(R.id.reply_comment).performClick();
        commentInput(main).append("Thank you");
        main.findViewById(R.id.btn_commit).performClick();
        final PhotoApi photos = server.area(PhotoApi.class);
        // 3 rows become 4 once the reply is shown.
        assertTrue(MainScreen.waitFor(() -> detailList(main).getAdapter().getCount() == 4));
        // Index 2 is the new reply after the photo's two existing ones; `PhotoApi.replyTo` must
        // name Tom, 10006, as the one replied to.
        Store.Reply reply = server.store().replies("20025").get(2);
        assertEquals("Thank you", reply.content);
        assertEquals("10006", photos.replyTo(reply.rid));
        // The reply takes row 1, the row the answered comment held, and carries the @Tom prefix.
        assertTrue(text(row(main, 1), R.id.pd_photo_comment).endsWith("@Tom: Thank you"));
        // My own reply can be deleted again.
        row(main, 1).findViewById(R.id.delete_reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Deleting brings the list back to 3 rows and the store back to 2 replies.
        assertTrue(MainScreen.waitFor(() -> detailList(main).getAdapter().getCount() == 3));
        assertEquals(2, server.store().replies("20025").size());

        // Swiping shows the next photo, which the test user likes.
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        assertTrue(MainScreen.waitFor(() -> "Xiao".equals(text(row(main, 0), R.id.nice_name))));
        row(main, 0).findViewById(R.id.kiss_layout).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().hasKissed("10001", "20024")));
        // The like count must read 2 after the like.
        assertTrue(MainScreen.waitFor(() -> "2".equals(text(row(main, 0), R.id.nice_like_count))));

        row(main, 0).findViewById(R.id.nice_head_pic).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof UserHomeFragment));
    }

    /** The detail's "more" popup, then button, then the dialog's confirm button where one opens. */
    static void more(BeautyHunting main, int button, boolean confirm) {
        View page = main.activeFragment.getView();
        page.findViewById(R.id.title_button_right).performClick();
        page.findViewById(button).performClick();
        if (confirm) {
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        }
    }

    /**
     * Compares against the toast text resolved from the string resource.
     */
    static boolean toast(BeautyHunting main, int text) {
        return ShadowToast.showedToast(main.getString(text));
    }

    @Test
    public void myOwnPhotoIsDeletedFromTheServerAndTheHall() throws Exception {
        // Hall row 5 holds photo 20020, which belongs to the test user 10001.
        final BeautyHunting main = openDetail(5);
        assertEquals("10001", server.store().photo("20020").uid);
        more(main, R.id.pd_delete_photo_btn, true);
        assertTrue(MainScreen.waitFor(() -> server.store().photo("20020") == null));
        assertTrue(MainScreen.waitFor(() -> toast(main, R.string.pd_delete_success)));
        main.activeFragment.getView().findViewById(R.id.title_button_left).performClick();
        // Back in the hall, the list must still show 20 rows, without 20020 and including 20005.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof com.baidu.beautyhunting.ui.NiceFragment
                && hallRows(main) == 20 && !hallMids(main).contains("20020") && hallMids(main).contains("20005")));
    }

    @Test
    public void afterDeletingMyPhotoTheNextPhotoIsShown() throws Exception {
        final BeautyHunting main = openDetail(5);
        more(main, R.id.pd_delete_photo_btn, true);
        assertTrue(MainScreen.waitFor(() -> server.store().photo("20020") == null));
        // Xiao's 20019, the hall's next photo, takes the deleted photo's place.
        assertTrue(MainScreen.waitFor(() -> "Xiao".equals(text(row(main, 0), R.id.nice_name))));
    }

    static java.util.List<String> hallMids(BeautyHunting main) {
        // Collects the mids of the hall's data rows, skipping headers and counting up to
        // `hallRows`.
        ListView hall = hallList(main);
        java.util.List<String> mids = new java.util.ArrayList<String>();
        for (int i = 0; i < hallRows(main); i++) {
            mids.add(((com.baidu.beautyhunting.model.DisplayItem) hall.getAdapter().getItem(hall.getHeaderViewsCount() + i)).getMid());
        }
        return mids;
    }

    @Test
    public void anotherUsersPhotoIsReportedAndSavedToTheGallery() throws Exception {
        final BeautyHunting main = openDetail(0);
        more(main, R.id.pd_report_photo, true);
        final PhotoApi photos = server.area(PhotoApi.class);
        assertTrue(MainScreen.waitFor(() -> photos.reports().size() == 1));
        assertTrue(MainScreen.waitFor(() -> toast(main, R.string.pd_report_success)));
        // The stored report holds the reporter 10001, the string msg and the photo 20025, in that
        // order.
        assertEquals("[10001, msg, 20025]", java.util.Arrays.toString(photos.reports().get(0)));

        // Saving opens no dialog, so confirm is false.
        more(main, R.id.pd_download_pic, false);
        // The expected path joins `imageBaseUrl` with the file name for this photo; the toast must
        // show the same path and the file must exist with content.
        final String saved = AppUrls.imageBaseUrl + "Beauty_3100020025_4100020025.jpg";
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.img_download_done, saved))));
        assertTrue(new java.io.File(saved).length() > 0);
        // The saved image must also be inserted through the content resolver, with `_data` set to
        // the file path.
        android.content.ContentValues values = org.robolectric.Shadows.shadowOf(main.getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals(saved, values.getAsString("_data"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndALostPhotoCannotBeDeleted() throws Exception {
        final BeautyHunting main = openDetail(5);
        // Spaces and newlines alone count as an empty comment.
        commentInput(main).setText("  \n ");
        main.findViewById(R.id.btn_commit).performClick();
        assertTrue(MainScreen.waitFor(() -> toast(main, R.string.empty_comment)));
        // The photo is removed from the store while the page still shows it, so the delete must be
        // refused with the deny toast.
        server.store().removePhoto("20020");
        more(main, R.id.pd_delete_photo_btn, true);
        assertTrue(MainScreen.waitFor(() -> toast(main, R.string.photo_delete_deny)));
        // The blank comment must not have sent any reply request.
        for (Object r : server.store().records("request")) {
            assertTrue(!r.toString().contains("reply/add.php"));
        }
    }

    @Test
    public void typingOverTheLastLetterOfAFullCommentReplacesIt() throws Exception {
        final BeautyHunting main = openDetail(0);
        EditText input = commentInput(main);
        // The input is filled to 140 characters, then the last one is selected and replaced; the
        // text must end in ! with the 139 before it unchanged.
        input.setText("好".repeat(140));
        input.setSelection(139, 140);
        input.getText().replace(139, 140, "!");
        assertEquals("好".repeat(139) + "!", input.getText().toString());
    }

    /** Opens ShareActivity as the detail's share button started it, and shares with text. */
    static ShareActivity share(BeautyHunting main, int button, String where, String text) throws Exception {
        // Row 0 is the photo header whose share buttons start `ShareActivity`; the intent carries
        // the target in wheretoshare and the photo id in mid.
        row(main, 0).findViewById(button).performClick();
        android.content.Intent sent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(where, sent.getStringExtra("wheretoshare"));
        assertEquals("20025", sent.getStringExtra("mid"));
        // Robolectric only records the start, so the activity is built from the captured intent,
        // and `picReady` must be true before the send button is pressed.
        final ShareActivity share = org.robolectric.Robolectric.buildActivity(ShareActivity.class, sent).setup().get();
        assertTrue(MainScreen.waitFor(() -> share.picReady));
        ((EditText) share.findViewById(R.id.edit_content)).setText(text);
        share.findViewById(R.id.title_button_right).performClick();
        return share;
    }

    @Test
    public void thePhotoIsSharedToWeiboQZoneAndWeChat() throws Exception {
        final BeautyHunting main = openDetail(0);
        assertTrue(MainScreen.waitFor(() -> detailList(main).getAdapter().getCount() == 3));
        // While the Weibo post runs, a progress dialog turns its star; frames then follow the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Weibo first refuses the text as a repeat; the second try posts it.
        com.weibo.sdk.android.WeiboStandIn.nextError = "{\"error\":\"repeat content!\",\"error_code\":20019}";
        final ShareActivity weibo = share(main, R.id.sinabtn, "sina", "Morning");
        // The repeat error shows its toast and leaves the activity open with no post recorded; the
        // second tap then posts and finishes it.
        assertTrue(MainScreen.waitFor(() -> toast(main, R.string.share_repeat)));
        assertTrue(!weibo.isFinishing() && com.weibo.sdk.android.WeiboStandIn.posts.isEmpty());
        weibo.findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> weibo.isFinishing() && com.weibo.sdk.android.WeiboStandIn.posts.size() == 1));
        com.weibo.sdk.android.WeiboStandIn.Post post = com.weibo.sdk.android.WeiboStandIn.posts.get(0);
        // The posted text is the typed text followed by the share link for 20025, and the picture
        // file must exist with content.
        assertEquals("Morning" + main.getString(R.string.new_share_link, "20025"), post.text);
        assertTrue(new java.io.File(post.picPath).length() > 0);

        final ShareActivity qzone = share(main, R.id.qqzonebtn, "qqzone", "Coffee");
        assertTrue(MainScreen.waitFor(() -> qzone.isFinishing()));
        // The last recorded request is the QZone upload, carrying the description and the picture
        // bytes.
        com.tencent.tauth.Tencent.Request upload = com.tencent.tauth.Tencent.requests.get(com.tencent.tauth.Tencent.requests.size() - 1);
        assertEquals("photo/upload_pic", upload.graphPath);
        assertTrue(upload.params.getString("photodesc").startsWith("Coffee"));
        assertTrue(upload.params.getByteArray("picture").length > 0);

        row(main, 0).findViewById(R.id.weixinbtn).performClick();
        // The second choice, to a WeChat friend: scene 0, a chat.
        android.app.AlertDialog choices = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享给微信好友", org.robolectric.Shadows.shadowOf(choices).getItems()[1].toString());
        choices.getListView().performItemClick(null, 1, 1);
        // `get(0)` expects no earlier entry in this test, and the chat share must include
        // thumbnail data.
        com.tencent.mm.sdk.openapi.j sent = com.tencent.mm.sdk.openapi.n.sent.get(0);
        assertEquals(0, sent.c_3);
        assertTrue(sent.b.thumbData.length > 0);
    }

    @Test
    public void theFullScreenViewerSwipesTheHallsPhotosOpensTheOwnerAndATapGoesBack() throws Exception {
        final BeautyHunting main = startInHall();
        // `dataModel` is private in `BaseListFragment`, so reflection reads the hall's model to
        // hand it to the viewer.
        java.lang.reflect.Field model = com.baidu.beautyhunting.ui.BaseListFragment.class.getDeclaredField("dataModel");
        model.setAccessible(true);
        final com.baidu.beautyhunting.ui.FullScreenImageFragment viewer =
                (com.baidu.beautyhunting.ui.FullScreenImageFragment) main.fragments[BeautyHunting.PAGE_FULL_SCREEN_IMAGE];
        // Page 1 shows the hall's first photo.
        viewer.setData((com.baidu.beautyhunting.model.BaseListModel<?, ?>) model.get(main.activeFragment), 1, true);
        main.showFragment(BeautyHunting.PAGE_FULL_SCREEN_IMAGE, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> viewer.isResumed()
                && ((ViewPager) viewer.getView().findViewById(R.id.full_photo_pager)).getChildCount() > 0));
        final ViewPager pager = (ViewPager) viewer.getView().findViewById(R.id.full_photo_pager);
        // The viewer's adapter is expected to hold 22 pages.
        assertEquals(22, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        MainScreen.settle();
        viewer.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof UserHomeFragment));
        // The second photo is Xiao's: her home page asks the server for her.
        assertTrue(MainScreen.waitFor(() -> server.store().records("request").toString().contains("tuid=10005")));

        main.showFragment(BeautyHunting.PAGE_FULL_SCREEN_IMAGE, TransitionType.NONE);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment == viewer && viewer.isResumed()));
        // The current photo's view is found by its position tag.
        View photo = pager.findViewWithTag(pager.getCurrentItem());
        // A down and an up at the same point 50 ms apart form a tap, which must bring back the
        // hall.
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof com.baidu.beautyhunting.ui.NiceFragment));
    }
}
