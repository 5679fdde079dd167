package com.baidu.beautyhunting.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.PushConstants;

/**
 * The push service the splash starts (action com.baidu.beautyhunting.push.MEIPAI_PUSH_SERVICE):
 * it keeps the push library's connection running.
 */
public class PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PushConstants.restartPushService(getApplicationContext());
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
