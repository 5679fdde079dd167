package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.beautyhunting.ui.NiceFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;

/**
 * Base of the main-screen tests: the server replacement runs for each test. The app keeps state
 * in static singletons, so each test class runs in a JVM of its own (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected AppServer server;

    @Before
    public void startServer() {
        server = HostSetup.start();
    }

    @After
    public void stopServer() {
        HostSetup.stop(server);
    }

    static ListView hallList(BeautyHunting main) {
        return ((PullToRefreshListView) main.findViewById(R.id.nice_list)).getRefreshableView();
    }

    /** Rows of the hall, without the list's header and footer views. */
    static int hallRows(BeautyHunting main) {
        ListView list = hallList(main);
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Signs in, starts the app and waits for the hall's first page. */
    static BeautyHunting startInHall() throws Exception {
        MainScreen.signIn();
        final BeautyHunting main = MainScreen.start().get();
        assertTrue(main.activeFragment instanceof NiceFragment);
        assertTrue(MainScreen.waitFor(() -> hallRows(main) == 20));
        return main;
    }
}
