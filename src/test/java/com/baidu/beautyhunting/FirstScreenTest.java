package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;

import com.baidu.beautyhunting.prefs.SharedPrefs;
import com.baidu.beautyhunting.ui.NearByFragment;
import com.baidu.beautyhunting.ui.NiceFragment;
import com.baidu.beautyhunting.ui.RankListFragment;

import org.junit.Test;

/**
 * The first screen: a page kept when the system ended the app, once; else by the rank from
 * setup.
 */
public class FirstScreenTest extends ServerTest {

    @Test
    public void theFirstScreenIsTheSavedPageOnceThenChosenByRank() throws Exception {
        MainScreen.signIn();
        SharedPrefs.getInstance(BeautyApplication.getInstance());
        SharedPrefs.putInt("last_fragment", BeautyHunting.FRAGMENT_NEARBY);
        SharedPrefs.commit();
        assertTrue(MainScreen.start().get().activeFragment instanceof NearByFragment);
        server.store().setTagId(2);
        assertTrue(MainScreen.start().get().activeFragment instanceof RankListFragment);
        // A home page kept before the app was ended: a new start knows no user, so the hall shows.
        SharedPrefs.putInt("last_fragment", BeautyHunting.FRAGMENT_USER_PROFILE);
        SharedPrefs.commit();
        assertTrue(MainScreen.start().get().activeFragment instanceof NiceFragment);
    }
}
