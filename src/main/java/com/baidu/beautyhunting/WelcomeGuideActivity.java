/*
 * Shows a full-screen, four-page first-run guide in a ViewPager, with a double-width background
 * image in a horizontal scroll view and four page indicator dots. GuidePagerAdapter serves the
 * pages, and GuidePageChangeListener receives this activity, whose package-visible screenWidth,
 * scrollView and pointViews it can reach. Tapping first_line on the last page goes to
 * GuideDoneListener.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.beautyhunting.util.DeviceInfo;

public class WelcomeGuideActivity extends Activity {

    // 界面滑动相关
    private ImageView backgroundView;
    private View[] pageViews;
    /**
     * One indicator dot per page; the size 4 matches the four inflated pages.
     */
    ImageView[] pointViews = new ImageView[4];
    // 适配屏幕
    int screenWidth;

    HorizontalScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup is inside one try; any exception is only printed, leaving whatever was built
        // so far on screen.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.welcome_guide);
            // 适配屏幕
            screenWidth = DeviceInfo.getScreenWidth(this);
            ViewPager home = (ViewPager) findViewById(R.id.home);
            LayoutInflater li = LayoutInflater.from(this);
            final View view1 = li.inflate(R.layout.item_welcome_1, null);
            View view2 = li.inflate(R.layout.item_welcome_2, null);
            View view3 = li.inflate(R.layout.item_welcome_3, null);
            // Pages are inflated without a parent and handed to the adapter in display order; only
            // page 4 gets a click target.
            View view4 = li.inflate(R.layout.item_welcome_4, null);

            // 完成引导，进入首页
            ((TextView) view4.findViewById(R.id.first_line)).setOnClickListener(new GuideDoneListener(this));

            pageViews = new View[] {
                view1, view2, view3, view4
            };
            GuidePagerAdapter adapter = new GuidePagerAdapter(this, pageViews);
            home.setAdapter(adapter);
            home.setOnPageChangeListener(new GuidePageChangeListener(this));

            scrollView = (HorizontalScrollView) findViewById(R.id.hsv);
            backgroundView = (ImageView) findViewById(R.id.hsv_bg);
            // The background is twice the screen width and fills the height, giving the scroll
            // view one extra screen of width to move across.
            backgroundView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * 2,
                FrameLayout.LayoutParams.MATCH_PARENT));

            pointViews[0] = (ImageView) findViewById(R.id.point0);
            pointViews[1] = (ImageView) findViewById(R.id.point1);
            pointViews[2] = (ImageView) findViewById(R.id.point2);
            pointViews[3] = (ImageView) findViewById(R.id.point3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
