package com.baidu.beautyhunting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The main screen: the hub that holds the app's pages.
 */
public class BeautyHunting extends FragmentActivity {

    /** Page type of a page that has not been given one. */
    public static final int DEFAULT_PAGE_TYPE = -1;
    /** Lowest page type a page may return to. */
    public static final int MIN_PAGE_TYPE = 0;
    /** Page type of the brand page, where brand tags do not open the brand again. */
    public static final int BRAND_PAGE_TYPE = 20;

    private TabBar tabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        tabBar = new TabBar(findViewById(R.id.tab_bar));
    }

    public TabBar getTabBar() {
        return tabBar;
    }

    /** Called when a page's enter animation has ended. */
    public void onPageAnimationEnd() {
        tabBar.refresh();
    }

    /** Opens one of the bar's tabs (1 = publish a photo, 2 = change the avatar). */
    public void openTab(int index) {
        tabBar.refresh();
    }
}
