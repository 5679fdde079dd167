/*
 * Checks that a start without network recovers once the network returns. The active network is
 * cleared through the Robolectric shadow of ConnectivityManager before sign-in and start, and the
 * hall must show no rows. The test then restores a network and broadcasts CONNECTIVITY_ACTION. It
 * expects the hall to reach 20 rows and the server's request records to hold more setup requests
 * than before.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * When the network comes back, the setup is sent again and the shown page, which could
 * not load offline, loads.
 */
public class ReconnectTest extends ServerTest {

    @Test
    public void whenTheNetworkComesBackTheShownPageLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) BeautyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored later; it can be null here, which is why the
        // restore builds a connected wifi NetworkInfo instead.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainScreen.signIn();
        final BeautyHunting main = MainScreen.start().get();
        MainScreen.settle();
        assertEquals(0, hallRows(main));
        // This baseline is taken while offline, so the last assertion needs at least one setup
        // request made after the network came back.
        final int setups = requests("misc/setup.php");
        shadowOf(cm).setActiveNetworkInfo(wifi == null ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(MainScreen.waitFor(() -> hallRows(main) == 20));
        assertTrue(requests("misc/setup.php") > setups);
    }

    /**
     * Counts every recorded request whose text contains the path, so a path matching several
     * requests counts each one.
     */
    private int requests(String path) {
        int n = 0;
        for (Object r : server.store().records("request")) {
            if (r.toString().contains(path)) {
                n++;
            }
        }
        return n;
    }
}
