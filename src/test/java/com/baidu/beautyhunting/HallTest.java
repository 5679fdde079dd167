/*
 * Checks the hall list against the stub server: an end-of-list load after a fling, and a like and
 * a follow, each read back from server.store(). It also checks the followed filter, whose row
 * count must match the store's own followed feed. Requests the app sent are counted from the
 * server's "request" records.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.baidu.beautyhunting.ui.NiceBrandViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/**
 * The beauty hall: the server's photos, the next page at the end, likes, follows, the
 * followed filter and pull to refresh.
 */
public class HallTest extends ServerTest {

    @Test
    public void theHallListsServerPhotosAndLoadsTheNextPageAtTheEnd() throws Exception {
        final BeautyHunting main = startInHall();
        // A fling this fast reaches the list's end. 25 rows shows that the end-of-list load has
        // added to the first page.
        hallList(main).fling(200000);
        assertTrue(MainScreen.waitFor(() -> hallRows(main) == 25));
    }

    @Test
    public void aLikeAndAFollowFromTheHallReachTheServer() throws Exception {
        final BeautyHunting main = startInHall();
        ListView list = hallList(main);
        // The first row whose photo the test user has not liked and whose author he does not follow.
        View cell;
        NiceBrandViewHolder row;
        int position = list.getHeaderViewsCount();
        // Looks for a photo the user has not liked, by an author who is someone else and not yet
        // followed, so that both the like count and the follow state can change.
        do {
            cell = list.getAdapter().getView(position++, null, list);
            row = (NiceBrandViewHolder) cell.getTag();
        } while (server.store().hasKissed("10001", row.pictureId) || "10001".equals(row.userId)
                || server.store().isFollowing("10001", row.userId));
        final String mid = row.pictureId;
        final String author = row.userId;
        final int likes = server.store().kissCount(mid);
        cell.findViewById(R.id.kiss_layout).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().kissCount(mid) == likes + 1));
        cell.findViewById(R.id.follow_user_button).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().isFollowing("10001", author)));
    }

    @Test
    public void theFollowedFilterShowsOnlyFollowedUsersAndPullingRefreshes() throws Exception {
        final BeautyHunting main = startInHall();
        // The store's followed feed for 10001 gives the number of rows the filtered hall should
        // show.
        final int followedPhotos = server.store().feed("10001", true, null, 20).size();
        main.findViewById(R.id.select_option_attention).performClick();
        assertTrue(MainScreen.waitFor(() -> hallRows(main) == followedPhotos));
        // The count is taken after the filtered list has loaded, so the later wait expects exactly
        // one more followed-wall request after s() on the hall's list.
        final int walls = wallRequests();
        ((PullToRefreshListView) main.findViewById(R.id.nice_list)).s();
        assertTrue(MainScreen.waitFor(() -> wallRequests() == walls + 1));
    }

    /** Requests for the followed users' wall. */
    private int wallRequests() {
        int n = 0;
        for (Object r : server.store().records("request")) {
            // A request counts only if its text holds both the wall path and reqtype=follow.
            if (r.toString().contains("get_wall.php") && r.toString().contains("reqtype=follow")) {
                n++;
            }
        }
        return n;
    }
}
