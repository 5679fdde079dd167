/*
 * Opens the side menu over the hall and checks it against the stub server. The comment badge must
 * follow a counter set on the server, and the name shown must match the server's user 10001. A
 * menu row opens the ranking page, and the title's right button opens settings.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.ui.RankListFragment;
import com.baidu.beautyhunting.ui.SettingsFragment;

import org.junit.Test;

/**
 * The side menu: my card, the unread badges from the server, rows that open
 * their pages.
 */
public class MenuTest extends ServerTest {

    @Test
    public void theMenuShowsMyCardAndBadgesAndItsRowsOpenTheirPages() throws Exception {
        final BeautyHunting main = startInHall();
        // Set after the app starts; the badge is then polled until it reads 4.
        server.store().setCounter("10001", "notify_replyed", 4);
        main.findViewById(R.id.tab_home).performClick();
        final TextView comments = (TextView) main.findViewById(R.id.menu_comment_count);
        assertTrue(MainScreen.waitFor(() -> "4".equals(comments.getText().toString())));
        assertEquals(server.store().user("10001").nickName, ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        ListView rows = (ListView) main.findViewById(R.id.menu_list);
        // FRAGMENT_RANKING_LIST serves as both child index and position, so the menu rows are
        // taken to follow the order of the fragment constants.
        rows.performItemClick(rows.getChildAt(BeautyHunting.FRAGMENT_RANKING_LIST),
                BeautyHunting.FRAGMENT_RANKING_LIST, 0);
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof RankListFragment));
        assertFalse(main.getSlidingMenu().d());
        main.menuFragment.getView().findViewById(R.id.title_button_right).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof SettingsFragment));
    }
}
