/*
 * Application object that keeps a static reference to itself and can decode bitmaps from the asset
 * folder. Its startup setup runs only in the main process: it installs CrashReporter, starts
 * ImageLoaderInitThread and asks IdentityManager to refresh from the server. Other code can call
 * waitForInitThread to block briefly until the image loader thread is done.
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.vslib.app.BaseApplication;
import com.baidu.vslib.common.VsLibManager;

import java.io.IOException;
import java.io.InputStream;

public class BeautyApplication extends BaseApplication {

	private static BeautyApplication instance = null;

	private Activity activity = null;

	// for load imageload config
	private Thread mInitThread = new ImageLoaderInitThread(this);

	// loading asset bitmap
	public static Bitmap loadAssetBitmap(Context ctx, String imagePath)
			throws IOException {
		AssetManager assetManager = ctx.getAssets();
		InputStream is = null;
		try {
			is = assetManager.open(imagePath.substring("file:///android_asset/"
					.length()));
			return BitmapFactory.decodeStream(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	public static BeautyApplication getInstance() {
		return instance;
	}

	public final void waitForInitThread() {				
		try {
			// Waits at most 8000 ms. In a non-main process the thread was never started, so join
			// returns at once. An interrupt just ends the wait.
			mInitThread.join(8000);
		} catch (InterruptedException e) {
		};
	}
	
	@Override
	public final String getAppName(){
		return "beautyhunting";
	}

	public void onCreate() {		
		super.onCreate();
		VsLibManager.getInstance().init();
		// instance is set only here, so getInstance returns null before onCreate has run.
		instance = this;

        // 仅在主进程启动时才做下列初始化操作
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process's name by matching its pid. If nothing matches, the name stays empty
        // and the process is treated as the main one.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
               if (appProcess.pid == pid) {  
            	   currentProcessName = appProcess.processName;
                 break;
               }
         }

        // 不包含':'的即为主进程
        if (!currentProcessName.contains(":")) {
        	CrashReporter crashReporter = CrashReporter.getInstance();
        	crashReporter.install();
        	
        	// 启动imageLoader设置线程
    		mInitThread.start();

    		IdentityManager idmgr = IdentityManager.getInstance(this);
    		idmgr.updateFromServer(this);
        }
		
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
