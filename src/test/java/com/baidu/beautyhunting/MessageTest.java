/*
 * Drives the message pages through the side menu against the stub server's PhotoApi and
 * MessageApi. Each test opens a page with openFromMenu or openChatWithLily, then waits for its
 * list through rows(). It acts on rendered rows or on dialogs through confirm(). Finally it reads
 * back the server's replies, talks, blacklist and counters. list() expects a PullToRefreshListView
 * in the active fragment. Names and counts such as Lily, Mei, Xiao, Tom, 2 and 3 are taken
 * straight from the server's seed data.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.ui.BlackListFragment;
import com.baidu.beautyhunting.ui.KissFragment;
import com.baidu.beautyhunting.ui.NiceFragment;
import com.baidu.beautyhunting.ui.PhotoFlowFragment;
import com.baidu.beautyhunting.ui.PrivateMsgListFragment;
import com.baidu.beautyhunting.ui.PrivmsgFragment;
import com.baidu.beautyhunting.ui.ReplyFragment;
import com.baidu.beautyhunting.ui.SettingsFragment;
import com.baidu.beautyhunting.ui.UserHomeFragment;
import com.baidu.beautyhunting.widget.EmotionUtil;
import com.baidu.beautyhunting.widget.MsgBubble;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.MessageApi;
import stubserver.PhotoApi;

/**
 * Messages: comments and likes on my photos, the private message list and chat, the
 * blacklist.
 */
public class MessageTest extends ServerTest {

    @Test
    public void theCommentRowListsCommentsOnMyPhotosToAnswerDeleteBlockOrOpen() throws Exception {
        // Added before the app starts. With this reply, the badge and the comment list are both
        // expected to show 2.
        server.area(PhotoApi.class).reply("10005", "20020", "Lovely night", "10001");
        final BeautyHunting main = startInHall();
        main.findViewById(R.id.tab_home).performClick();
        final TextView badge = (TextView) main.findViewById(R.id.menu_comment_count);
        assertTrue(MainScreen.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString())));
        main.menuFragment.getView().findViewById(R.id.menu_comment).performClick();
        MainScreen.settle();
        assertTrue(main.activeFragment instanceof ReplyFragment);
        // Opening the comment page hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        final ListView list = list(main, R.id.reply_list);
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2));
        // This list is read at position 0 with no header offset.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Xiao", ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.content)).getText().toString().endsWith("Lovely night"));
        // Xiao's comment answers me: the app refuses to delete it.
        row.findViewById(R.id.reply_menu_delete).performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.reply_not_owned))));
        row.findViewById(R.id.reply_menu_reply).performClick();
        ((TextView) main.findViewById(R.id.rl_reply_input)).setText("Thank you");
        main.findViewById(R.id.rl_reply_commit_btn).performClick();
        // The answer lands as the second reply on photo 20020.
        assertTrue(MainScreen.waitFor(() -> server.store().replies("20020").size() == 2
                && "Thank you".equals(server.store().replies("20020").get(1).content)));
        // Confirming the second row's delete is expected to empty photo 20010's replies and leave
        // one row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.reply_menu_delete).performClick();
        confirm();
        assertTrue(MainScreen.waitFor(() -> server.store().replies("20010").isEmpty() && rows(list) == 1));
        // The row view rendered earlier still holds its data and listeners, so its buttons act on
        // the first comment, whose author is expected to be 10005.
        row.findViewById(R.id.reply_menu_blacklist).performClick();
        confirm();
        assertTrue(MainScreen.waitFor(() -> server.area(MessageApi.class).blacklist("10001").contains("10005")));
        row.findViewById(R.id.reply_menu_view_photo).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PhotoFlowFragment));
    }

    @Test
    public void theLikeRowListsWhoLikedMyPhotosAndOpensThemAndTheirPhotos() throws Exception {
        // openFromMenu settles before it returns, so the fragment is checked without waiting.
        final BeautyHunting main = openFromMenu(R.id.menu_like);
        assertTrue(main.activeFragment instanceof KissFragment);
        final ListView list = list(main, R.id.pullto_refresh_list);
        assertTrue(MainScreen.waitFor(() -> rows(list) == 3));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Newest like first: Mei's, though Yan liked the newer photo.
        assertEquals("Mei", ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
        row.findViewById(R.id.avatar).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof UserHomeFragment));
        row.findViewById(R.id.mini_photo).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PhotoFlowFragment));
    }

    @Test
    public void thePrivateMessageIconListsMyTalksToOpenOrDelete() throws Exception {
        final BeautyHunting main = startInHall();
        main.findViewById(R.id.tab_home).performClick();
        final TextView unread = (TextView) main.findViewById(R.id.menu_privmsg_count);
        assertTrue(MainScreen.waitFor(() -> unread.getVisibility() == View.VISIBLE && "1".equals(unread.getText().toString())));
        main.menuFragment.getView().findViewById(R.id.menu_privmsg).performClick();
        MainScreen.settle();
        assertTrue(main.activeFragment instanceof PrivateMsgListFragment);
        final ListView list = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2));
        // The second talk is long-clicked through the listener directly. Once confirmed, the
        // server's talk between 10001 and 10003 empties and one row is left.
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first + 1, null, list);
        assertEquals("Mei", ((TextView) row.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("Hello from Hangzhou", ((TextView) row.findViewById(R.id.content)).getText().toString());
        list.getOnItemLongClickListener().onItemLongClick(list, row, first + 1, 0);
        confirm();
        assertTrue(MainScreen.waitFor(() -> server.area(MessageApi.class).talk("10001", "10003").isEmpty()
                && rows(list) == 1));
        // Opening the remaining talk is expected to clear the server's unread private message
        // counter.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PrivmsgFragment));
        assertEquals("Lily", ((TextView) main.activeFragment.getView().findViewById(R.id.title_text)).getText().toString());
        assertTrue(MainScreen.waitFor(() -> server.store().counter("10001", "notify_privatemessage") == 0));
    }

    @Test
    public void aChatSendsTextAndEmoticonsButNoEmptyMessageAndClearsOrBlocks() throws Exception {
        final BeautyHunting main = openChatWithLily();
        final View page = main.activeFragment.getView();
        final ListView chat = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 3));
        final MessageApi pms = server.area(MessageApi.class);
        // Committing with an empty input adds nothing: the talk stays at its 3 seeded messages.
        page.findViewById(R.id.btn_commit).performClick();
        MainScreen.settle();
        assertEquals(3, pms.talk("10002", "10001").size());
        ((TextView) page.findViewById(R.id.et_content)).setText("See you ");
        page.findViewById(R.id.iv_smile).performClick();
        MainScreen.settle();
        // The grid found on the page is the one the first emotion is picked from. The loop then
        // gathers the cell tags of every pager page into a set, so a tag repeated across pages
        // counts once, and the set's size must equal the emotion count.
        GridView emotions = (GridView) page.findViewById(R.id.emotion_grid);
        // The panel's pages between them offer every emotion.
        ViewGroup pager = (ViewGroup) page.findViewById(R.id.emotion_select_pager);
        java.util.Set<Object> offered = new java.util.HashSet<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p).findViewById(R.id.emotion_grid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                offered.add(grid.getAdapter().getView(i, null, grid).getTag());
            }
        }
        assertEquals(EmotionUtil.getEmotionCount(), offered.size());
        emotions.performItemClick(emotions.getAdapter().getView(0, null, emotions), 0, 0);
        final String text = ((TextView) page.findViewById(R.id.et_content)).getText().toString();
        // The chosen emotion's bracketed token lands ahead of the typed text.
        assertTrue(text.matches("\\[.+\\]See you "));
        page.findViewById(R.id.btn_commit).performClick();
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 4));
        // Index 3 is the new message, after the 3 seeded ones.
        assertEquals(text, pms.talk("10002", "10001").get(3).content);
        page.findViewById(R.id.title_button_right).performClick();
        page.findViewById(R.id.clear_msg).performClick();
        confirm();
        // Clearing empties talk("10001", "10002") and the chat list, while talk("10002", "10001")
        // stays at 4.
        assertTrue(MainScreen.waitFor(() -> pms.talk("10001", "10002").isEmpty() && rows(chat) == 0));
        assertEquals(4, pms.talk("10002", "10001").size());
        page.findViewById(R.id.title_button_right).performClick();
        page.findViewById(R.id.add_to_black_list).performClick();
        confirm();
        assertTrue(MainScreen.waitFor(() -> pms.blacklist("10001").contains("10002")));
    }

    @Test
    public void aPhotoPickedInTheChatIsSentAndUploaded() throws Exception {
        final BeautyHunting main = openChatWithLily();
        final ListView chat = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 3));
        main.activeFragment.getView().findViewById(R.id.iv_extra_btn_photo).performClick();
        // The photo button starts a pick for result. The test answers it with a 4 by 4 PNG written
        // to a temp file.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        final MessageApi pms = server.area(MessageApi.class);
        // The upload appears as a fourth message with msgClass 2.
        assertTrue(MainScreen.waitFor(() -> pms.talk("10002", "10001").size() == 4
                && pms.talk("10002", "10001").get(3).msgClass == 2 && rows(chat) == 4));
    }

    @Test
    public void aPhotoFromThePartnerBurnsOnceViewed() throws Exception {
        // The Pm object is kept so that its msgClass can be read later; the server is expected to
        // change it in place.
        MessageApi.Pm pm = server.area(MessageApi.class).send("10002", "10001", "");
        pm.image = "3100020001,4100020001";
        pm.msgClass = 2;
        final BeautyHunting main = openChatWithLily();
        final ListView chat = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 4));
        MainScreen.settle();
        // Converts adapter position header + 3, the fourth data row, into an index among the
        // visible children.
        final MsgBubble bubble = (MsgBubble) chat.getChildAt(chat.getHeaderViewsCount() + 3 - chat.getFirstVisiblePosition());
        // The touch listener is set only after the bubble's image is ready, so it is polled for.
        assertTrue(MainScreen.waitFor(() -> shadowOf(bubble.getBubbleImage()).getOnTouchListener() != null));
        View.OnTouchListener touch = shadowOf(bubble.getBubbleImage()).getOnTouchListener();
        // ACTION_DOWN shows the big photo. The ACTION_UP after it is expected to turn the
        // message's msgClass to 3.
        touch.onTouch(bubble.getBubbleImage(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, main.activeFragment.getView().findViewById(R.id.big_photo).getVisibility());
        touch.onTouch(bubble.getBubbleImage(), MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(MainScreen.waitFor(() -> pm.msgClass == 3));
    }

    @Test
    public void privateMessagesTurnedOffInSettingsAreTurnedOnFromTheChat() throws Exception {
        final BeautyHunting main = startInHall();
        final MessageApi pms = server.area(MessageApi.class);
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof SettingsFragment));
        // The switch sits inside the settings row, and clicking it turns private messages off on
        // the server.
        main.activeFragment.getView().findViewById(R.id.settings_enable_privmsg)
                .findViewById(R.id.menu_item_switch).performClick();
        assertTrue(MainScreen.waitFor(() -> !pms.isPmOn("10001")));
        // Tapping the input while private messages are off asks to turn them on. Confirming sets
        // them on at the server and in IdentityManager.
        openChatWithLily(main).activeFragment.getView().findViewById(R.id.et_content).performClick();
        confirm();
        assertTrue(MainScreen.waitFor(() -> pms.isPmOn("10001")));
        assertTrue(IdentityManager.getInstance(main).isPmEnabled());
    }

    @Test
    public void turningOffPrivateMessagesWithATokenTheServerNoLongerTakesShowsTheTip() throws Exception {
        final BeautyHunting main = startInHall();
        // Only the server's token changes, so the app's stored token no longer matches and the
        // server's refusal shows as invalid_token.
        server.store().user("10001").token = "token-of-another-phone";
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof SettingsFragment));
        main.activeFragment.getView().findViewById(R.id.settings_enable_privmsg)
                .findViewById(R.id.menu_item_switch).performClick();
        assertTrue(MainScreen.waitFor(() -> ShadowToast.showedToast(main.getString(R.string.invalid_token))));
    }

    @Test
    public void theChatShowsAMessageSentMeanwhileOnce() throws Exception {
        final BeautyHunting main = openChatWithLily();
        final ListView chat = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 3));
        server.area(MessageApi.class).send("10002", "10001", "Are you there?");
        // Moving the main looper's clock 5 s lets tasks the chat posted with a delay run. The
        // idles after the new row appears must leave the count at 4, so the message is added once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(MainScreen.waitFor(() -> rows(chat) == 4));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainScreen.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainScreen.settle();
        assertEquals(4, rows(chat));
    }

    @Test
    public void theBlacklistFromSettingsListsBlockedUsersAndRemovesOne() throws Exception {
        // The blacklist is added to before the app starts. Two rows are then expected, the first
        // being Tom.
        server.area(MessageApi.class).blacklist("10001").add("10004");
        final BeautyHunting main = startInHall();
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof SettingsFragment));
        main.activeFragment.getView().findViewById(R.id.settings_blacklist).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof BlackListFragment));
        final ListView list = list(main, R.id.like_list);
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Tom", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.list_follow_btn).performClick();
        assertTrue(MainScreen.waitFor(() -> rows(list) == 1));
        // Only 10004 remains after the removal, so Tom was the other blocked user.
        assertEquals(java.util.Arrays.asList("10004"), server.area(MessageApi.class).blacklist("10001"));
    }

    @Test
    public void aRestartAfterTheChatDoesNotShowItBare() throws Exception {
        // Started through MainScreen directly, to keep the controller for recreate().
        MainScreen.signIn();
        ActivityController<BeautyHunting> controller = MainScreen.start();
        openChatWithLily(controller.get());
        // recreate() destroys and rebuilds the activity. It must come back to the hall, with no
        // chat list left showing.
        controller.recreate();
        MainScreen.settle();
        BeautyHunting main = controller.get();
        assertTrue(main.activeFragment instanceof NiceFragment);
        assertEquals(null, main.findViewById(R.id.privmsg_list));
    }

    /** Signs in, starts the app and opens the talk with Lily from the private message list. */
    private static BeautyHunting openChatWithLily() throws Exception {
        return openChatWithLily(startInHall());
    }

    /**
     * The two-argument form reuses an already started screen, as the restart and settings tests
     * need.
     */
    private static BeautyHunting openChatWithLily(final BeautyHunting main) throws Exception {
        openFromMenu(main, R.id.menu_privmsg);
        final ListView list = list(main, R.id.privmsg_list);
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2));
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof PrivmsgFragment));
        return main;
    }

    /** Signs in, starts the app and taps the menu's item id. */
    private static BeautyHunting openFromMenu(int id) throws Exception {
        return openFromMenu(startInHall(), id);
    }

    private static BeautyHunting openFromMenu(BeautyHunting main, int id) throws Exception {
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(id).performClick();
        MainScreen.settle();
        return main;
    }

    private static ListView list(BeautyHunting main, int id) {
        // The id must name a PullToRefreshListView in the active fragment; its refreshable view is
        // the inner ListView the tests read.
        return ((PullToRefreshListView) main.activeFragment.getView().findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // Data rows only, with headers and footers subtracted: 3 items with one header gives 2. It
        // returns 0 before an adapter is set.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps the positive button of the dialog shown last. */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }
}
