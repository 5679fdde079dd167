/*
 * Clears the recorded statistics after reaching the hall, so only later records count. It then
 * fires dispatcher action 102 and expects the user home page and a UserHome page-view event in the
 * records.
 */
package com.baidu.beautyhunting;

import static org.junit.Assert.assertTrue;

import com.baidu.beautyhunting.ui.UserHomeFragment;

import org.junit.Test;

/**
 * Page and event statistics reach the mobstat stand-in.
 */
public class StatsTest extends ServerTest {

    @Test
    public void pagesAndEventsReachTheStatistics() throws Exception {
        final BeautyHunting main = startInHall();
        com.baidu.mobstat.b_2.records.clear();
        main.getContentFragment().getDispatcher().onAction(102, 0, "Lily", "10002");
        assertTrue(main.activeFragment instanceof UserHomeFragment);
        assertTrue(com.baidu.mobstat.b_2.records.contains("event:UserHome:UserHomePV"));
    }
}
