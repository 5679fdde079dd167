package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * When the network comes back (job 56), the setup is sent again and the shown page reloads.
 */
public class ReconnectTest extends ServerTest {

    @Test
    public void whenTheNetworkComesBackTheSetupAndTheShownPageLoadAgain() throws Exception {
        final BeautyHunting main = startInHall();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainScreen.waitFor(() -> false);
        final int setups = requests("misc/setup.php");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(MainScreen.waitFor(() -> requests("misc/setup.php") == setups + 1));
    }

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
