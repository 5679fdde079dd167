/*
 * Splash screen. onCreate activates a valid identity, lays out the splash with a fake status bar
 * sized like the real one, and starts the push service when push is enabled. It also records the
 * first install time and version once, then checks the ad channel. Each onStart schedules
 * SplashRunnable 1500 ms later and sends a SetupModelLoader through ModelMsgCenter. stopped is
 * true from onStop until the next onStart.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.beautyhunting.ad.AdConfigManager;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.SetupModelLoader;
import com.baidu.beautyhunting.net.QueryBuilder;
import com.baidu.beautyhunting.push.PushPreferences;
import com.baidu.beautyhunting.util.CommonUtils;
import com.baidu.beautyhunting.util.SxeLogPrefs;
import com.baidu.vslib.common.AppInfo;

import java.util.Date;

public class SplashActivity extends Activity{
	public static final String TAG = SplashActivity.class.getSimpleName();
	
	View statusBarView;
	int statusBarHeight;

	boolean stopped = false;
	
	/**
	 * 获取系统状态栏高度
	 */
	private int getStatusBarHeight() {
		// Falls back to 25 dp (50 px at density 2) when reading the platform's status_bar_height
		// fails.
		int result = CommonUtils.dpToPx(this, 25);
		try {
			Class<?> clazz = Class.forName("com.android.internal.R$dimen");
			Object object = clazz.newInstance(); 
			// Reads the resource id from the internal dimen class by reflection, then turns it
			// into pixels; any exception keeps the fallback.
			int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
			result = getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			Log.e(TAG, "getStatusHeight-dev-", e);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        IdentityManager idmgr = IdentityManager.getInstance((Context) this);
        idmgr.activateIfValid(this);
        
		// An OutOfMemoryError while inflating the splash is logged, and the rest of onCreate still
		// runs.
		try {
			this.setContentView(R.layout.splash);
			statusBarView = this.findViewById(R.id.fake_stauts);
			statusBarHeight = getStatusBarHeight();
			if (statusBarView != null) {
				// LinearLayout parameters: 1 px wide and as tall as the status bar.
				statusBarView.setLayoutParams(new LinearLayout.LayoutParams(1, statusBarHeight));
			}
		} catch (OutOfMemoryError e) {
			Log.e(SplashActivity.TAG,"onCreate-dev-", e);
		}
		
        PushPreferences pushPrefs = PushPreferences.getInstance(getApplicationContext());
        if (pushPrefs.isEnabled()) {
        	PreferenceStore prefs = PreferenceStore.getInstance(getApplicationContext());
        	// QueryBuilder.query runs only while this flag is set, and the flag is cleared right
        	// after, so the query fires on a single launch.
        	if (prefs.isStartApp182()) {
        		QueryBuilder.query(this);
        		prefs = PreferenceStore.getInstance(getApplicationContext());
        		prefs.clearStartApp182();
        	}
        	Intent pushService = new Intent("com.baidu.beautyhunting.push.MEIPAI_PUSH_SERVICE");
        	// Service intents must name their package since Android 5.0.
        	pushService.setPackage(getPackageName());
        	this.startService(pushService);  // 启动推送服务
        }
        
        SxeLogPrefs sxePreferences = new SxeLogPrefs(this);
        // Set only when the stored time is empty, so later launches keep the first values.
        if (sxePreferences.getFirstInstallTime().equals("") || sxePreferences.getFirstInstallTime() == null) {
        	sxePreferences.setFirstInstallTime(new Date());
        	sxePreferences.setFirstInstallVersion(AppInfo.version);
        }

        AdConfigManager.getInstance(this).checkAdChannel();
	}

	@Override
	protected void onStart() {
		stopped = false;
		super.onStart();

		Handler handler = new Handler();
		// Each onStart makes a new Handler, so every start, including a return to this screen,
		// schedules another SplashRunnable.
		handler.postDelayed(new SplashRunnable(this), 1500);
		
		ModelMsgCenter.getInstance().sendModel(getBaseContext(), new SetupModelLoader(getBaseContext()));
	}

	@Override
	protected void onStop() {
		stopped = true;
		super.onStop();
	}
}
