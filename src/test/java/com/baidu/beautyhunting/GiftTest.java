package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.beautyhunting.ui.GiftListFragment;
import com.baidu.beautyhunting.ui.NiceBrandViewHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GiftApi;

/**
 * Gifts (jobs 36-37): a gift from the hall with free roses or paid through Alipay, and the gift
 * records of the menu's gift row.
 */
public class GiftTest extends ServerTest {

    /** From the hall's first row by someone else, the gift page with the paid gifts loaded. */
    private static GridView openGiftPage(BeautyHunting main, String[] author) throws Exception {
        ListView list = hallList(main);
        int position = list.getHeaderViewsCount();
        View cell;
        do {
            cell = list.getAdapter().getView(position++, null, list);
        } while ("10001".equals(((NiceBrandViewHolder) cell.getTag()).userId));
        author[0] = ((NiceBrandViewHolder) cell.getTag()).userId;
        cell.findViewById(R.id.icon_send_gifts).performClick();
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof GiftListFragment
                && main.findViewById(R.id.gift_list) != null
                && ((GridView) main.findViewById(R.id.gift_list)).getCount() > 1));
        return (GridView) main.findViewById(R.id.gift_list);
    }

    private static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void freeRosesFromTheHallReachTheReceiver() throws Exception {
        final BeautyHunting main = startInHall();
        String[] author = new String[1];
        GridView grid = openGiftPage(main, author);
        final GiftApi gifts = server.area(GiftApi.class);
        final int before = gifts.gifts().size();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MainScreen.settle();
        pressOk();
        assertTrue(MainScreen.waitFor(() -> gifts.gifts().size() == before + 1));
        GiftApi.Gift gift = gifts.gifts().get(before);
        assertEquals(author[0], gift.tuid);
        assertEquals(2, server.store().counter("10001", "remain_rose"));
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.send_gift_success).equals(ShadowToast.getTextOfLatestToast())));
    }
}
