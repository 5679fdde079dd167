/*
 * Checks gift sending and gift records in the running app against the stub server. Each sending
 * test starts in the hall and calls openGiftPage, which picks a row by another user, opens its
 * gift grid and waits for the grid to fill. The test then clicks grid cell 0 (roses) or cell 1
 * (paid) and confirms the dialog with pressOk. It reads the outcome back from the server's GiftApi
 * gifts and orders lists, its counters and the latest toast. payForADiamond walks the payment
 * through two activities, each built from the intent the one before recorded. AliPay.answerPaid is
 * a static switch that one test turns on and puts back in a finally block.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.beautyhunting.alipay.AlipayActivity;
import com.baidu.beautyhunting.alipay.MainAlipayAcivity;

import com.baidu.beautyhunting.model.GiftItem;
import com.baidu.beautyhunting.ui.GiftListFragment;
import com.baidu.beautyhunting.ui.GiftReceiveFragment;
import com.baidu.beautyhunting.ui.NiceBrandViewHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GiftApi;

/**
 * Gifts: a gift from the hall with free roses or paid through Alipay, and the gift
 * records of the menu's gift row.
 */
public class GiftTest extends ServerTest {

    /** From the hall's first row by someone else, the gift page with the paid gifts loaded. */
    private static GridView openGiftPage(BeautyHunting main, String[] author) throws Exception {
        ListView list = hallList(main);
        // Starts past the header views, so that position indexes the adapter's first data row.
        int position = list.getHeaderViewsCount();
        View cell;
        // Each row is rendered afresh with a null convert view, and its NiceBrandViewHolder tag is
        // read. Rows by 10001, the signed-in user, are skipped so that the gift goes to someone
        // else.
        do {
            cell = list.getAdapter().getView(position++, null, list);
        } while ("10001".equals(((NiceBrandViewHolder) cell.getTag()).userId));
        // author is a one-element array used as an out-parameter, so the row's user id comes back
        // alongside the grid.
        author[0] = ((NiceBrandViewHolder) cell.getTag()).userId;
        cell.findViewById(R.id.icon_send_gifts).performClick();
        // The grid's items arrive from the server, so the view being present is not enough. More
        // than one item is required because the tests click both cell 0 and cell 1.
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
        // The gift count is taken before the click, so the new gift is found at index before,
        // after the earlier entries.
        final GiftApi gifts = server.area(GiftApi.class);
        final int before = gifts.gifts().size();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Lets the confirm dialog open before pressOk reads the latest dialog.
        MainScreen.settle();
        pressOk();
        assertTrue(MainScreen.waitFor(() -> gifts.gifts().size() == before + 1));
        GiftApi.Gift gift = gifts.gifts().get(before);
        assertEquals(author[0], gift.tuid);
        // The test sets no starting rose count here, so the expected 2 rests on the server's seed
        // for 10001 after one free gift.
        assertEquals(2, server.store().counter("10001", "remain_rose"));
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.send_gift_success).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withNoRosesLeftNothingIsSent() throws Exception {
        // Set before the app starts, so the server has no roses for the signed-in user from its
        // first request on.
        server.store().setCounter("10001", "remain_rose", 0);
        final BeautyHunting main = startInHall();
        GridView grid = openGiftPage(main, new String[1]);
        int before = server.area(GiftApi.class).gifts().size();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MainScreen.settle();
        pressOk();
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.gift_none_left).equals(ShadowToast.getTextOfLatestToast())));
        // The refusal shows gift_none_left, and the server's gift list keeps its size.
        assertEquals(before, server.area(GiftApi.class).gifts().size());
    }

    /** Pays for the first paid gift through Alipay; returns the message the payment screen shows. */
    private String payForADiamond(BeautyHunting main) throws Exception {
        GridView grid = openGiftPage(main, new String[1]);
        // Cell 1 is the first paid gift. The order dialog is kept so that the later wait can tell
        // a new dialog from it by identity.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog order = ShadowDialog.getLatestDialog();
        pressOk();
        // The package is registered after the order is confirmed but before MainAlipayAcivity is
        // set up, so that activity finds it installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(main.getPackageManager()).installPackage(alipay);
        // Robolectric starts no activity by itself. The main screen's startActivity intent builds
        // MainAlipayAcivity, and that activity's startActivityForResult intent builds
        // AlipayActivity.
        ActivityController<MainAlipayAcivity> start = Robolectric.buildActivity(MainAlipayAcivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ActivityController<AlipayActivity> pay = Robolectric.buildActivity(AlipayActivity.class,
                shadowOf(start.get()).getNextStartedActivityForResult().intent).setup();
        // Waits for a dialog other than the order dialog that has a message view, which is the
        // result the payment screen shows.
        assertTrue(MainScreen.waitFor(() -> ShadowDialog.getLatestDialog() != order
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null));
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        pressOk();
        // The activities are destroyed in the reverse order of their creation, after the result
        // dialog is confirmed.
        pay.destroy();
        start.destroy();
        return text;
    }

    @Test
    public void anUnpaidAlipayPaymentRecordsNothing() throws Exception {
        final BeautyHunting main = startInHall();
        GiftApi gifts = server.area(GiftApi.class);
        int before = gifts.gifts().size();
        // With AliPay not told to answer paid, this literal is the payment screen's message. One
        // unpaid order is recorded, and no gift.
        assertEquals("用户中途取消", payForADiamond(main));
        assertEquals(1, gifts.orders().size());
        assertFalse(gifts.orders().get(0).paid);
        assertEquals(before, gifts.gifts().size());
    }

    @Test
    public void aPaidAlipayPaymentRecordsTheGift() throws Exception {
        final BeautyHunting main = startInHall();
        GiftApi gifts = server.area(GiftApi.class);
        int before = gifts.gifts().size();
        // answerPaid is static and outlives the test, so the finally block puts it back to false
        // even if the assert fails.
        AliPay.answerPaid(true);
        try {
            assertEquals(main.getString(R.string.alipay_pay_success), payForADiamond(main));
        } finally {
            AliPay.answerPaid(false);
        }
        // index 0 is the only order, since a fresh server holds none before this payment.
        assertTrue(gifts.orders().get(0).paid);
        assertEquals(before + 1, gifts.gifts().size());
        assertEquals("diamond", gifts.gifts().get(before).type);
    }

    @Test
    public void smsPaySendsTheOrdersMessageAndRecordsNothing() throws Exception {
        final BeautyHunting main = startInHall();
        TelephonyManager phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // The payWith value asserted below follows from this SIM operator.
        shadowOf(phone).setSimOperator("46000");
        GiftApi gifts = server.area(GiftApi.class);
        int before = gifts.gifts().size();
        GridView grid = openGiftPage(main, new String[1]);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_group)).check(R.id.message_pay);
        pressOk();
        SmsManager sms = SmsManager.getDefault();
        assertTrue(MainScreen.waitFor(() -> shadowOf(sms).getLastSentTextMessageParams() != null));
        GiftApi.Order order = gifts.orders().get(0);
        assertEquals("sms:yd", order.payWith);
        // The text sent is "GIFT" followed by the order number.
        assertEquals("GIFT" + order.orderNo, shadowOf(sms).getLastSentTextMessageParams().getText());
        // Sending the text alone neither marks the order paid nor records a gift.
        assertFalse(order.paid);
        assertEquals(before, gifts.gifts().size());
        // The phone sent it: the code's receiver says so.
        shadowOf(sms).getLastSentTextMessageParams().getSentIntent().send(main, Activity.RESULT_OK, null);
        // The toast shows only after the sent intent fires with RESULT_OK.
        assertTrue(MainScreen.waitFor(() -> main.getString(R.string.pay_message_sent).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void theMenusGiftRowListsMyGiftsByTabAndFollowsAGiver() throws Exception {
        final BeautyHunting main = startInHall();
        main.findViewById(R.id.tab_home).performClick();
        main.menuFragment.getView().findViewById(R.id.menu_gift).performClick();
        // On this page gift_list is a PullToRefreshListView, unlike the GridView with the same id
        // on the gift page. The instanceof check tells the two pages apart.
        assertTrue(MainScreen.waitFor(() -> main.activeFragment instanceof GiftReceiveFragment
                && main.findViewById(R.id.gift_list) instanceof PullToRefreshListView));
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.gift_list)).getRefreshableView();
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2));
        assertEquals("10003", giver(list));
        main.findViewById(R.id.tab_btn_free).performClick();
        // Both tabs hold 2 rows, so only the giver changing to 10004 shows that the tab switched.
        assertTrue(MainScreen.waitFor(() -> rows(list) == 2 && "10004".equals(giver(list))));
        // The gift is named as the gift list names it.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("2个玫瑰", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // A newly rendered row's button works, since the adapter sets its listener in getView.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gift_follow_btn).performClick();
        assertTrue(MainScreen.waitFor(() -> server.store().isFollowing("10001", "10004")));
    }

    private static int rows(ListView list) {
        // Counts data rows only. For example, an adapter count of 4 with one header and one footer
        // gives 2. It returns 0 while no adapter is set, so waitFor can poll before the list
        // loads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The giver of the first row. */
    private static String giver(ListView list) {
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The giver's id comes from the GiftItem set as the avatar view's tag.
        return ((GiftItem) row.findViewById(R.id.avatar).getTag()).getUid();
    }
}
