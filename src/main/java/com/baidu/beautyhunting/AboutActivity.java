package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The about screen: app name, version and a short introduction under a back button; the right
 * title button is hidden. Opened from the settings page.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        ImageButton titleButtonLeft = (ImageButton) findViewById(R.id.title_button_left);
        findViewById(R.id.title_button_right).setVisibility(View.INVISIBLE);
        titleButtonLeft.setImageResource(R.drawable.back_btn_selector);
        titleButtonLeft.setOnClickListener(new FinishClickListener(this));
        ((TextView) findViewById(R.id.title_text)).setText(R.string.title_about);

        // The version comes from the package; an unknown package shows no version line.
        TextView versionView = (TextView) findViewById(R.id.about_version);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionView.setText(getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        com.baidu.mobstat.b_2.a(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.baidu.mobstat.b_2.b(this);
    }
}
